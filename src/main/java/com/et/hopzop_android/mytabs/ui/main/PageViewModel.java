/*
 * Holds the state the tab fragments share: a FAB visibility flag, the user's posted requirements
 * and the user's favourites, each in its own MutableLiveData. Fragments call the call* methods to
 * start network work, and each of those methods checks connectivity first. Results are written
 * with setValue, and fragments observe them through the read-only getters. setValue must run on
 * the main thread, so these writes rely on the network callbacks arriving there.
 */
package com.et.hopzop_android.mytabs.ui.main;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.mypostedrequirements.MyPostedRequirements_bo;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View model shared by the tab fragments of the hosting activity.
 */
public class PageViewModel extends ViewModel {

    /**
     * Starts as true, so observers see the FAB shown before setFabVisible is ever called.
     */
    private MutableLiveData<Boolean> isFabVisible = new MutableLiveData<>(true);
    /**
     * Has no initial value, so observers receive nothing until the first fetch completes. Null is
     * also posted to mean "no requirements".
     */
    private MutableLiveData<ArrayList<MyPostedRequirements_bo>> requirementsLiveData = new MutableLiveData<>();

    private MutableLiveData<ArrayList<ReviewsBo>> mFavouritesLiveData = new MutableLiveData<>();

    public PageViewModel() {
    }

    /**
     * Unlike the other getters, this one returns the mutable instance, so callers can set it
     * directly.
     */
    public MutableLiveData<Boolean> isFabVisible() {
        return isFabVisible;
    }


    public void setFabVisible(boolean enableFab) {
        isFabVisible.setValue(enableFab);
    }

    public LiveData<ArrayList<MyPostedRequirements_bo>> getResults(){
        return requirementsLiveData;
    }


    public LiveData<ArrayList<ReviewsBo>> getFavData(){
        return mFavouritesLiveData;
    }


    public void callMyPostedRequirements(Activity activity){

        // When offline this does nothing, with no notice, unlike callDeleteRequirement.
        if(Utils.checkNetworkConnection(activity.getApplicationContext())) {

            // The loading layer is shown before the request and hidden first thing in the
            // callback, whichever branch follows.
            Utils.showLoadingLay(activity);
            RESTServiceCall.callGETMethod(activity, "https://api.example:4000/listings/bidding/myRequirementsByUserId/"
                    +"?access_token="+AppData.getAuthToken(activity), null, new AsyncJsonDoneListener() {
                @Override
                public void resultJson(String result, JSONObject jsonResponse) {
                    Utils.hideLoadingLay(activity);

                    // A non-empty result string is logged and shown as a toast, and the JSON is
                    // then not read at all.
                    if(result!=null && result.length()>0){
                        RESTServiceCall.myLog("REQUIREMENTS_POSTED_BY_USERID", result);
                        Utils.showToast(activity, result);
                    }
                    else if(jsonResponse!=null && jsonResponse.optInt("responseCode")==200 && jsonResponse.optJSONArray("result")!=null){

                        JSONArray arr = jsonResponse.optJSONArray("result");
                        // An empty array posts null, which the fragment shows as the empty-state
                        // text.
                        if(arr.length()>0){

                            // a single non-object entry means there are no requirements
                            if(arr.length()==1 && !(arr.opt(0) instanceof JSONObject)){
                                requirementsLiveData.setValue(null);
                                return;
                            }

                            // Gson maps each object of the result array onto
                            // MyPostedRequirements_bo fields by name.
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<MyPostedRequirements_bo>>() {
                            }.getType();

                           // The token names List, yet the value is assigned to ArrayList; this
                           // works because Gson builds an ArrayList by default for a List type.
                           ArrayList<MyPostedRequirements_bo> list = gson.fromJson(String.valueOf(jsonResponse.optJSONArray("result")), type);

                            requirementsLiveData.setValue(list);
                        }
                        else{
                            requirementsLiveData.setValue(null);
                        }
                    }
                    else if(jsonResponse!=null && jsonResponse.optString("responseMsg").length()>0){
                        Utils.showToast(activity, jsonResponse.optString("responseMsg"));
                    }

                }
            });
        }
    }

    /**
     * No loading layer and no offline notice here; the lambda simply publishes whatever list
     * getFavorites hands back.
     */
    public void callFavoritesAPI(Activity activity) {

        if(Utils.checkNetworkConnection(activity.getApplicationContext())) {

            AccountMethods.getFavorites(activity, list -> mFavouritesLiveData.setValue(list));
        }
    }

    /**
     * Deletes on the server by requirementId, then removes the same item from the locally held
     * list, so no refetch is needed.
     */
    public void callDeleteRequirement(Activity activity, MyPostedRequirements_bo bo) {

        if(Utils.checkNetworkConnection(activity.getApplicationContext())) {

            Utils.showLoadingLay(activity);
            RESTServiceCall.callPutMethod(activity, "https://api.example:4000/listings/bidding/deleteMyRequirments/" +  bo.requirementId
                    +"?access_token="+AppData.getAuthToken(activity), null, new AsyncJsonDoneListener() {
                @Override
                public void resultJson(String result, JSONObject jsonResponse) {
                    Utils.hideLoadingLay(activity);

                    if(result!=null && result.length()>0){
                        Utils.showToast(activity, result);
                    }
                    else if(jsonResponse!=null && jsonResponse.optInt("responseCode")==200 && jsonResponse.optJSONArray("result")!=null) {

                        if (jsonResponse.optJSONArray("result").length()>0) {
                            // The first entry of the result array is shown as the server's
                            // confirmation text.
                            Utils.showToast(activity, jsonResponse.optJSONArray("result").optString(0));

                            ArrayList<MyPostedRequirements_bo> list = requirementsLiveData.getValue();
                            // Removal uses MyPostedRequirements_bo's equals to find the entry.
                            list.remove(bo);

                            // Setting the same list instance again still notifies observers,
                            // because setValue dispatches on every call.
                            requirementsLiveData.setValue(list);
                        }
                        else{
                            Utils.showToast(activity, "Error while deleting requirement.");
                        }

                    }
                    else{
                        Utils.showToast(activity, "Error while deleting requirement.");
                    }
                }
            });
        }
        else{
            // Unlike the two fetch methods, an offline delete tells the user.
            Utils.showNoNetwork(activity);
        }
    }
}
