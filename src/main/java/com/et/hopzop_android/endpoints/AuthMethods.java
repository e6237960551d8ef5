/*
 * Requests an OAuth token by posting form data through a Volley string request and saves the
 * returned access and refresh tokens in AppData. A loading overlay is shown before the request is
 * queued and hidden at the start of both the success and error callbacks. Every outcome reaches
 * the caller as a single string through AsyncDoneListener.onComplete: "success" when a token was
 * stored, otherwise an error message.
 */
package com.et.hopzop_android.endpoints;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMethods {

    /**
     * onDone may be null, and every callback path checks for that, so a caller can fire the
     * request just to store tokens; requestData becomes the POST form body.
     */
    public static void GetOAuthToken(final Context context, final HashMap<String, String> requestData, final AsyncDoneListener onDone) {
        RESTServiceCall.myLog("GetOAuthToken", requestData.toString());
        Utils.showLoadingLay(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://auth-server.example:4000/uaa/oauth/token",
                response -> {
                    Utils.hideLoadingLay(context);
                    if (response != null && response.length() > 0) {
                        RESTServiceCall.myLog("/uaa/oauth/token", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a non-empty access_token counts as success; the refresh token
                            // is stored as optString returns it, which is an empty string when the
                            // field is absent.
                            if (jsonObject.optString("access_token").length() > 0) {
                                AppData.setAuthToken(context, jsonObject.optString("access_token"));
                                AppData.setRefreshToken(context, jsonObject.optString("refresh_token"));
                                if (onDone != null) {
                                    onDone.onComplete("success");
                                }
                            } else {
                                if (onDone != null) {
                                    onDone.onComplete("Invalid credentials.");
                                }
                            }
                        } catch (Exception e) {
                            // A 2xx body that is not valid JSON is reported to the caller with the
                            // same message as rejected credentials.
                            e.printStackTrace();
                            if (onDone != null) {
                                onDone.onComplete("Invalid credentials.");
                            }
                        }
                    } else {
                        if (onDone != null) {
                            onDone.onComplete("Invalid credentials.");
                        }
                    }
                }, error -> {
            Utils.hideLoadingLay(context);
            if (onDone != null) {
                String errorMsg = null;
                // An error response body is read as JSON for its error_description. optString with
                // a null fallback keeps errorMsg null when that field is missing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                        errorMsg = jsonObject.optString("error_description", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Falls back to RESTServiceCall's generic message when there is no response body,
                // the body is not JSON, or the description is empty, as with a timeout that has no
                // networkResponse.
                if (errorMsg == null || errorMsg.length() <= 0) {
                    onDone.onComplete(RESTServiceCall.getErrorMessage(error));
                } else {
                    onDone.onComplete(errorMsg);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these entries into the request body, matching the
                // Content-Type header set below.
                return requestData;
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The fixed Basic credential identifies the client to the token endpoint; the
                // user's own credentials travel in requestData.
                headers.put("Authorization", "Basic YnJvd3Nlcjo=");
                return headers;
            }
        };

        // No retries on failure
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));

        // Adding request to request queue
        RESTServiceCall.getRequestQueue(context).add(stringRequest);
    }
}
