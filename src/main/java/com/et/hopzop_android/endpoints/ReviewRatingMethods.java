/*
 * Wraps three review-rating backend calls that share one pattern. Each call shows a loading
 * overlay, builds a URL from a fixed host plus account data from AppData, and sends it through
 * RESTServiceCall. The callback hides the overlay and then maps the reply onto the caller's
 * listener. A non-empty msg is treated as a transport error. Otherwise a JSON body with
 * responseCode 200 and a "result" array counts as success, and a null listener simply drops the
 * outcome.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;

import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewRatingMethods {

    /**
     * Posts rewObj with the auth token in the query string. Every branch calls the listener with
     * one string: the error msg, the first element of "result", or fixed error text, so the caller
     * can tell success from failure only by the string's content.
     */
    public static void createReviewRating(Activity context, JSONObject rewObj, AsyncDoneListener listener) {
        Utils.showLoadingLay(context);
        String urlHere = "https://app-backend.example:4000" + "/review_rating/review/?access_token=" + AppData.getAuthToken(context);
        RESTServiceCall.callPostStringRequest(context, urlHere, rewObj, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String msg, JSONObject success) {
                Utils.hideLoadingLay(context);
                if (msg != null && msg.length() > 0) {
                    if (listener != null)
                        listener.onComplete(msg);
                } else if (success != null) {
                    // A 200 reply with an empty "result" array falls to the else branch; for
                    // example, result [] yields "Error while updating reviews.".
                    if (success.optInt("responseCode") == 200
                            && success.optJSONArray("result") != null
                            && success.optJSONArray("result").length() > 0) {
                        if (listener != null)
                            listener.onComplete(success.optJSONArray("result").optString(0));
                    } else {
                        if (listener != null)
                            listener.onComplete("Error while updating reviews.");
                    }
                } else {
                    if (listener != null)
                        listener.onComplete("Error while updating reviews.");
                }
            }
        });
    }

    /**
     * The current user's email goes into the path unencoded. On a msg error only a toast is shown
     * and the listener is never called, so a caller waiting on it gets no callback in that case.
     */
    public static void getReviewByUserId(Activity context, MyALListener listener) {
        Utils.showLoadingLay(context);
        String urlHere = "https://app-backend.example:4000" + "/review_rating/review/user/" + AppData.getEmail(context) + "/";
        RESTServiceCall.callGetStringRequest(context, urlHere, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String msg, JSONObject success) {
                Utils.hideLoadingLay(context);
                if (msg != null && msg.length() > 0) {
                    Utils.showToast(context, msg);
                } else if (success != null) {
                    if (success.optInt("responseCode") == 200
                            && success.optJSONArray("result") != null) {
                        if (listener != null) {
                            Gson gson = new Gson();
                            // TypeToken captures the generic List<ReviewsBo> type so Gson builds
                            // ReviewsBo elements rather than maps.
                            Type listType = new TypeToken<List<ReviewsBo>>() {
                            }.getType();
                            // The JSONArray is turned back into JSON text for Gson. Gson creates
                            // an ArrayList for a List target, so the assignment holds at runtime.
                            ArrayList<ReviewsBo> reviews = gson.fromJson(String.valueOf(success.optJSONArray("result")), listType);
                            listener.onCompleted(reviews);
                        }
                    } else {
                        if (listener != null)
                            listener.onCompleted(null);
                    }
                } else {
                    if (listener != null)
                        listener.onCompleted(null);
                }
            }
        });
    }

    /**
     * Requests one page of an entity's reviews with a fixed page size of 15; for example,
     * startIndex 2 sends page=2&size=15. The raw array goes to the listener, null goes on a
     * non-200 reply or a missing result, and a msg error only shows a toast.
     */
    public static void getReviewByEntityId(Activity context, String entityId, int startIndex, AsyncJSonArrayListerner listener) {
        Utils.showLoadingLay(context);
        String urlHere = "https://app-backend.example:4000" + "/review_rating/review/entity/page/" + entityId + "?page=" + startIndex + "&size=15";
        RESTServiceCall.callGetStringRequest(context, urlHere, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String msg, JSONObject success) {
                Utils.hideLoadingLay(context);
                if (msg != null && msg.length() > 0) {
                    Utils.showToast(context, msg);
                } else if (success != null) {
                    if (success.optInt("responseCode") == 200
                            && success.optJSONArray("result") != null) {
                        if (listener != null)
                            listener.onResult(success.optJSONArray("result"));
                    } else {
                        if (listener != null)
                            listener.onResult(null);
                    }
                } else {
                    if (listener != null)
                        listener.onResult(null);
                }
            }
        });
    }
}
