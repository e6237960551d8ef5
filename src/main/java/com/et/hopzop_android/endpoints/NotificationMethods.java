/*
 * Wraps two POST calls to the notification service. Each shows the loading overlay, sends the
 * given JSON body and, when the reply arrives, hides the overlay and reduces the outcome to one
 * string for the caller's listener. Success values and fixed error texts share that one string, so
 * callers must compare its text to tell them apart.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;

import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.utils.Utils;

import org.json.JSONObject;

public class NotificationMethods {

    /**
     * A non-empty v is forwarded unchanged. Otherwise a reply whose kind equals SHORT_URL_SUCCESS
     * (case ignored) yields its id field, and any other reply, including a null one, yields a
     * fixed error text.
     */
    public static void getShortURL(Activity context, JSONObject object, final AsyncDoneListener listener){
        Utils.showLoadingLay(context);
        RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/notification/notify/shortUrl", object, new AsyncJsonDoneListener() {

            @Override
            public void resultJson(String v, JSONObject jsonObject) {
                // The overlay is hidden before any branch runs, so the one shown at the start is
                // cleared whichever result follows.
                Utils.hideLoadingLay(context);
                if(v != null && v.length() > 0){
                    if(listener != null)
                        listener.onComplete(v);
                }else if(jsonObject != null && jsonObject.optString("kind").length() > 0 && jsonObject.optString("kind").equalsIgnoreCase("SHORT_URL_SUCCESS")){
                    if(listener != null)
                        listener.onComplete(jsonObject.optString("id"));
                }else{
                    if(listener != null)
                        listener.onComplete("Error while getting short URL.");
                }
            }
        });
    }

    /**
     * Two success shapes are accepted. A type of success is passed on as the type value itself, so
     * a body with type SUCCESS passes SUCCESS with the reply's case kept. A responseCode of 200 is
     * passed on as the literal success.
     */
    public static void sendMail(Activity context, JSONObject object, final AsyncDoneListener listener){
        Utils.showLoadingLay(context);
        RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/notification/notify/sendEmail/", object, new AsyncJsonDoneListener() {

            @Override
            public void resultJson(String v, JSONObject jsonObject) {
                Utils.hideLoadingLay(context);
                if(v != null && v.length() > 0){
                    if(listener != null)
                        listener.onComplete(v);
                }else if(jsonObject != null && jsonObject.optString("type").length() > 0 && jsonObject.optString("type").equalsIgnoreCase("success")){
                    if(listener != null)
                        listener.onComplete(jsonObject.optString("type"));
                }else if(jsonObject != null && jsonObject.optString("responseCode").length() > 0 && jsonObject.optString("responseCode").equalsIgnoreCase("200")){
                    if(listener != null)
                        listener.onComplete("success");
                }else{
                    if(listener != null)
                        listener.onComplete("Error while Sending Email.");
                }
            }
        });
    }
}
