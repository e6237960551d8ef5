/*
 * Fetches the entities created by the signed-in user, newest first, and publishes them through a
 * LiveData that the screen observes. getEntitiesByCreatedUser shows a loading overlay and sends a
 * GET with the stored auth token. In the callback it hides the overlay, then either shows the
 * error as a toast or parses the result array with Gson into Result_list_Bo items.
 */
package com.et.hopzop_android.liteentity;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmittedEntityViewModel extends ViewModel {

    /**
     * Holds null when the server reports no entities, otherwise the parsed list.
     */
    private MutableLiveData<ArrayList> mResultData = new MutableLiveData<>();
    String isLast = "Y";
    int pageNumber = 0, totalPages;

    public LiveData<ArrayList> getResults() {
        return mResultData;
    }

    void getEntitiesByCreatedUser(Activity context) {

        Utils.showLoadingLay(context);

        RESTServiceCall.callGETMethod(context, "https://api.example:4000/listings/entity/findEntitiesByCreatedByUserSort/dateCreated/DESC?access_token=" + AppData.getAuthToken(context), null, (error, response) -> {
            Utils.hideLoadingLay(context);
            // An error text ends the call after the toast, so observers keep the previous value.
            if (error != null && error.length() > 0) {
                Utils.showToast(context, error);
                return;
            }

            // A non-200 response or a missing result array publishes nothing, leaving the last
            // value in place.
            if (response != null && response.optInt("responseCode") == 200) {
                if (response.optJSONArray("result") != null) {

                    JSONArray jsonArray = response.optJSONArray("result");
                    if (jsonArray.length() > 0) {

                        // A single non-object entry means the server returned no entities
                        if (jsonArray.length() == 1 && !(jsonArray.opt(0) instanceof JSONObject)) {
                            mResultData.setValue(null);
                            return;
                        }

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Result_list_Bo>>() {
                        }.getType();

                        // The array is turned back into a string for Gson. Gson builds an
                        // ArrayList for a List type, which the raw cast relies on.
                        mResultData.setValue((ArrayList) gson.fromJson(String.valueOf(response.optJSONArray("result")), type));
                    } else {
                        // An empty result array is published as null, the same as the no-entities
                        // case above.
                        mResultData.setValue(null);
                    }
                }

            }
        });

    }
}
