/*
 * Loads the signed-in user's posted requirements from the REST backend and publishes them through
 * LiveData. callMyPostedRequirements shows a loading overlay and sends a GET request carrying the
 * auth token. The callback hides the overlay and then takes one branch. An error message is logged
 * and shown as a toast. A 200 response with a result array is parsed with Gson and posted. An
 * empty or non-object result posts null. Otherwise the server's responseMsg is shown. On the error
 * branches the LiveData keeps its previous value.
 */
package com.et.hopzop_android.mypostedrequirements;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPostedRequirementsViewModel extends ViewModel {

    MutableLiveData<ArrayList<MyPostedRequirements_bo>> requirementsLiveData = new MutableLiveData<>();
    Activity activity;

    public LiveData<ArrayList<MyPostedRequirements_bo>> getResults() {
        return requirementsLiveData;
    }

    public void setDependencies(Activity activity) {
        this.activity=activity;
    }

    public void callMyPostedRequirements(final Activity activity) {
        Utils.showLoadingLay(activity);
        // The auth token from AppData goes in the query string, and no request body is sent
        // (null).
        RESTServiceCall.callGETMethod(activity, "https://api.example:4000/listings/bidding/myRequirementsByUserId/?access_token="+ AppData.getAuthToken(activity) ,  null
                ,new AsyncJsonDoneListener() {
                    @Override
                    public void resultJson(String errorMessage, JSONObject resultObj) {

                        // The overlay is hidden before any branch, so it is cleared whatever the
                        // outcome.
                        Utils.hideLoadingLay(activity);

                        // Priority 1 - Error
                        if (errorMessage !=null && errorMessage.length()>0 ){
                            RESTServiceCall.myLog("REQUIREMENTS_POSTED_BY_USERID",errorMessage);
                            Utils.showToast(activity, errorMessage);
                        }
                        // Priority 2 - Success
                        else if( resultObj!=null && resultObj.optInt("responseCode")==200 && resultObj.optJSONArray("result")!=null) {

                            JSONArray jsonArray = resultObj.optJSONArray("result");

                            if(jsonArray.length()>0) {

                                // A single entry that is not an object counts as no data. For
                                // example, a result of ["x"] posts null instead of being parsed by
                                // Gson.
                                if(jsonArray.length()==1 && !(jsonArray.opt(0) instanceof JSONObject) ){
                                    requirementsLiveData.setValue(null);
                                    return;
                                }
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<MyPostedRequirements_bo>>() {}.getType();
                                // The array is turned back into a JSON string for Gson. The
                                // TypeToken keeps the element type so each entry becomes a
                                // MyPostedRequirements_bo.
                                ArrayList<MyPostedRequirements_bo> arrayList = gson.fromJson( String.valueOf(resultObj.optJSONArray("result")) , listType);
                                requirementsLiveData.setValue(arrayList);

                            } else {
                                // No Data
                                requirementsLiveData.setValue(null);
                            }

                        }
                        // Priority 3 - Custom Error msg
                        else if (resultObj != null && resultObj.optString("responseMsg").length() > 0) {
                            // If none of the branches match, only the overlay is hidden and
                            // nothing is posted.
                            Utils.showToast(activity, resultObj.optString("responseMsg"));
                        }
                    }


                });
    }
}
