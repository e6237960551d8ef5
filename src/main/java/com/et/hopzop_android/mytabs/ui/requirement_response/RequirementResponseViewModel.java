/*
 * Holds the state shared by the requirement response screens: the requirement being viewed, the
 * search radius, the selected entity and response, and the fetched responses.
 * getRequirementResponseById queries the server for responses near the requirement and groups them
 * by entityId into mapRequirementResponseListData, and setSelEntity then publishes one group
 * through requirementResponseListData. postRequirement sends a new reply to the selected entity
 * and merges the server's answer back into both LiveData values. setRequirement must come before
 * fetching or posting, and setSelEntityResponse before posting, or those methods return without
 * doing anything.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.mypostedrequirements.MyPostedRequirements_bo;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequirementResponseViewModel extends ViewModel {

    private String selEntity;
    /**
     * Radius in kilometres, 25 until the slider moves; sent to the server in metres.
     */
    private int searchRadius=25;
    private RequirementResponse_bo selEntityResponse;
    /**
     * Responses of the selected entity only, replaced by setSelEntity, by a refresh with
     * needRefresh set, and by a successful post.
     */
    private MutableLiveData<List<RequirementResponse_bo>> requirementResponseListData=new MutableLiveData<>();
    /**
     * All fetched responses keyed by entityId; set to null when the server answers with a message
     * instead of results.
     */
    private MutableLiveData<Map<String, List<RequirementResponse_bo>>> mapRequirementResponseListData=new MutableLiveData<>();
    private MyPostedRequirements_bo requirement;
    public ArrayList<RequirementResponse_bo> response_list;
    /**
     * Set to true after a post returns at least one saved response.
     */
    MutableLiveData<Boolean> postedRepsonseData=new MutableLiveData<>();

    public void setSelEntityResponse(RequirementResponse_bo selEntityResponse) {
        this.selEntityResponse = selEntityResponse;
    }

    public void setResponseList(ArrayList<RequirementResponse_bo> response_list) {
        this.response_list = response_list;
    }

    public ArrayList<RequirementResponse_bo> getResponseList() {
        return response_list;
    }

    public RequirementResponse_bo getSelEntityResponse() {
        return selEntityResponse;
    }

    public String getSelEntity() {
        return selEntity;
    }

    public void setSelEntity(String selEntity) {
        this.selEntity = selEntity;
        // Publishes null when nothing has been fetched yet or the map has no group for this
        // entity.
        requirementResponseListData.setValue(mapRequirementResponseListData.getValue() == null ? null : mapRequirementResponseListData.getValue().get(selEntity));
    }

    public void setSearchRadius(int searchRadius) {
        this.searchRadius = searchRadius;
    }

    public void setRequirement(MyPostedRequirements_bo requirement) {
        this.requirement = requirement;
    }

    public MyPostedRequirements_bo getRequirement() {
        return requirement;
    }

    public MutableLiveData<List<RequirementResponse_bo>> getRequirementResponseListData() {
        return requirementResponseListData;
    }

    /**
     * When needRefresh is true the selected entity's group is published again after the fetch, for
     * a screen already showing it.
     */
    public void getRequirementResponseById(Activity activity, boolean needRefresh) {
        if (!Utils.checkNetworkConnection(activity.getApplicationContext()) || requirement==null) {
            return;
        }
        Utils.showLoadingLay(activity);
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("requirementRequestId", requirement.requirementId);
        // Coordinates are stored longitude first, so index 1 is latitude and index 0 is longitude.
        builder.appendQueryParameter("latitude", "" + requirement.location.coordinates[1]);
        builder.appendQueryParameter("longitude", "" + requirement.location.coordinates[0]);
        // Example: the default radius of 25 is sent as searchRadius=25000.
        builder.appendQueryParameter("searchRadius", "" + (searchRadius * 1000));
        builder.appendQueryParameter("access_token", AppData.getAuthToken(activity.getApplicationContext()));

        // The builder holds only query parameters, so its string starts with "?" and follows the
        // path directly.
        RESTServiceCall.callGETMethod(activity, "https://api.example:4000/listings/bidding/myRequirementsResponseByRequirementRequestIdAndLocation/"+builder.toString(), null, (error, respObj) -> {
            Utils.hideLoadingLay(activity);
            // A transport error shows a toast and leaves both LiveData values unchanged.
            if (error != null && error.length() > 0) {
                Utils.showToast(activity, error);
                return;
            }
            // Results are parsed only for code 200 with a non-empty array whose first element is
            // an object; any other reply without a responseMsg changes nothing.
            if (respObj != null && respObj.optInt("responseCode") == 200 && respObj.optJSONArray("result") != null && respObj.optJSONArray("result").length() > 0 && respObj.optJSONArray("result").opt(0) instanceof JSONObject) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<RequirementResponse_bo>>() {
                }.getType();
                ArrayList<RequirementResponse_bo> listRequirements = gson.fromJson(String.valueOf(respObj.optJSONArray("result")), listType);
                // group the responses by the entity that posted them
                Map<String, List<RequirementResponse_bo>> map = new HashMap<>();
                // Responses are grouped by entityId in server order, and only the first response
                // of each entity gets its distance from the requirement's location computed.
                for (RequirementResponse_bo response : listRequirements) {
                    if (map.get(response.entityId) != null) {
                        List<RequirementResponse_bo> list = map.get(response.entityId);
                        list.add(response);
                        map.put(response.entityId, list);
                    } else {
                        List<RequirementResponse_bo> list = new ArrayList<>();
                        response.distance = response.calDistance(requirement.location);
                        list.add(response);
                        map.put(response.entityId, list);
                    }
                }
                mapRequirementResponseListData.setValue(map);
                if (needRefresh)
                    requirementResponseListData.setValue(mapRequirementResponseListData.getValue().get(selEntity));
            } else if (respObj != null && respObj.optString("responseMsg").length() > 0) {
                // Clearing the map makes the list observer show its empty state.
                mapRequirementResponseListData.setValue(null);
            }
        }, "/listings/bidding/myRequirementsResponseByRequirementRequestIdAndLocation/");
    }

    public MutableLiveData<Map<String, List<RequirementResponse_bo>>> getMapRequirementResponseListData() {
        return mapRequirementResponseListData;
    }

    /**
     * Flattens the selected entity's responses into display strings in response order: the text if
     * non-empty, then the first image URL if the response has images. For example, one response
     * with text and two images gives two entries. Returns null when no response is selected or its
     * entityId is empty.
     */
    public List<String> getSelEntityResponses() {
        if (selEntityResponse == null || selEntityResponse.entityId.length() == 0)
            return null;
        // The map must already hold a group for this entity, since its value and the group are
        // used without a null check.
        List<RequirementResponse_bo> list = mapRequirementResponseListData.getValue().get(selEntityResponse.entityId);
        List<String> listStr = new ArrayList<>();
        for (RequirementResponse_bo r : list) {
            if (r.requirementResponseText != null && r.requirementResponseText.length() > 0)
                listStr.add(r.requirementResponseText);
            if (r.listImages != null && r.listImages.length > 0) {
                listStr.add(r.getImageUrl());
            }
        }
        return listStr;
    }


    public void postRequirement(Activity activity, CreatePostResponse_bo bdata) {
        try {
            // Returns silently unless a requirement and a selected response with an entityId are
            // present.
            if (requirement == null || selEntityResponse == null || selEntityResponse.entityId == null)
                return;
            Utils.showLoadingLay(activity);
            bdata.entityId = selEntityResponse.entityId;
            bdata.requirementId = requirement.requirementId;
            bdata.entityCategory = requirement.entityCategory;
            // The inner location is built from the requirement's type and the same coordinates
            // array, so the reply is posted at the requirement's position.
            CreatePostResponse_bo.LLocation loc2 = bdata.new LLocation();
            loc2.type = requirement.location.type;
            loc2.coordinates = requirement.location.coordinates;
            bdata.location = loc2;
            String authToken = AppData.getAuthToken(activity.getApplicationContext());
            // The body is bdata serialized by Gson and parsed back into a JSONObject; a
            // JSONException there is caught below.
            RESTServiceCall.callPostStringRequest(activity, "https://api.example:4000/listings/bidding/myRequirmentsResponse/?access_token=" + authToken, (new JSONObject(new Gson().toJson(bdata))), (error, respObj) -> {
                Utils.hideLoadingLay(activity);
                if (error != null && error.length() > 0) {
                    Utils.showToast(activity, error);
                    return;
                }
                if (respObj != null && respObj.optInt("responseCode") == 200 && respObj.optJSONArray("result") != null && respObj.optJSONArray("result").length() > 0 && respObj.optJSONArray("result").opt(0) instanceof JSONObject) {

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<RequirementResponse_bo>>() {
                    }.getType();
                    ArrayList<RequirementResponse_bo> listRequirements = gson.fromJson(String.valueOf(respObj.optJSONArray("result")), listType);
                    if (listRequirements.size() > 0) {
                        if (requirementResponseListData.getValue()!=null) {
                            // Existing entries go first, so the newly saved responses end up at
                            // the end, and the map entry for selEntity is replaced with the same
                            // merged list. When no entity list has been published nothing is
                            // merged, but success is still signalled.
                            listRequirements.addAll(0, requirementResponseListData.getValue());
                            requirementResponseListData.setValue(listRequirements);
                            mapRequirementResponseListData.getValue().put(selEntity, listRequirements);
                        }
                        postedRepsonseData.setValue(true);
                    }
                } else if (respObj != null && respObj.optString("responseMsg").length() > 0) {
                    Utils.showToast(activity, respObj.optString("responseMsg"));
                }
            });
        } catch (Exception ex) {
            // Any exception thrown before the request is sent hides the loading layer shown above.
            ex.printStackTrace();
            Utils.hideLoadingLay(activity);
        }

    }

}
