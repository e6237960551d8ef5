/*
 * Wraps Volley to send the app's REST calls (PUT, GET, DELETE, JSON-body POST, form POST, string
 * GET) and hands each outcome to a listener as either an error message or a parsed JSON result.
 * Most requests share one lazily built queue whose HTTP stack trusts a CA certificate loaded from
 * the app's raw resources. Product calls use a second queue built the same way, and plain JSON URL
 * fetches use a third with Volley's default stack. When a stored refresh token exists and the
 * error passes the AuthFailureError class check, most error handlers run refreshToken, then
 * re-issue the same call with the URL's access_token value swapped for the newly stored token.
 * Otherwise getErrorMessage turns the VolleyError into user-facing text, and a failed refresh
 * clears login data and opens the dashboard launch activity.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.et.hopzop_android.R;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncDoneLongListener;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the static queues and retry policies below, so every method can be called
 * from anywhere with a Context and needs no instance.
 */
public class RESTServiceCall {

    private static final String TAG = "RESTServiceCall";

    public static void myLog(String tag, String msg) {
    }

    /**
     * Created on the first getRequestQueue call and reused afterwards, so the Context passed on
     * that first call is the one that builds the pinned HTTP stack.
     */
    private static RequestQueue mRequestQueue;

    /**
     * A 10,000 ms socket timeout with 0 retries, so each request is tried once and fails with a
     * timeout error after about ten seconds of silence.
     */
    private static DefaultRetryPolicy drp = new DefaultRetryPolicy(
            10000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    );
    /**
     * Kept apart from mRequestQueue so product requests are built and queued separately from the
     * main API queue.
     */
    private static RequestQueue mProdcutsRequestQueue;
    /**
     * Built with the application context and Volley's default stack instead of the pinned one from
     * getHurlStack.
     */
    private static RequestQueue mJsonUrlRequestQueue;

    /**
     * Sends ipObject as the JSON body of a PUT and delivers either (null, response) or (message,
     * null) to the listener, with at most one token refresh and retry per auth failure.
     */
    public static void callPutMethod(final Context context, final String methodName, JSONObject ipObject,
                                     final AsyncJsonDoneListener listener) {
        myLog(TAG, methodName + "\n" + ipObject);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT,
                methodName, ipObject, response -> {
            myLog(TAG, response.toString());
            if (listener != null)
                listener.resultJson(null, response);
        }, error -> {

            // Both conditions must hold: an empty stored refresh token skips the refresh and
            // reports the error straight away.
            if (AppData.getRefreshToken(context).length() > 0
                    && error.getClass().isInstance(new AuthFailureError())) {
                refreshToken(context, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String success) {
                        if (success.equalsIgnoreCase("success")) {
                            // The retry goes through callPutMethod again with the rewritten URL,
                            // so its own errors are handled by this same logic.
                            callPutMethod(context, replaceAccessTokenInUrl(methodName, context), ipObject, listener);
                        } else {
                            if (listener != null) {
                                listener.resultJson(getErrorMessage(error), null);
                            }
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.resultJson(getErrorMessage(error), null);
                }
            }


        }) {
            // Headers are built per request, so a change to generateHeaders applies to every call
            // that uses it.
            @Override
            public Map<String, String> getHeaders() {

                return generateHeaders(context);
            }
        };
        // Without this the request would use Volley's default retry policy instead of the shared
        // single-try 10-second policy.
        request.setRetryPolicy(drp);
        getRequestQueue(context).add(request);
    }

    /**
     * Uses the URL itself as the cancel tag, so a second GET to the same URL cancels the first one
     * if it is still pending.
     */
    public static void callGETMethod(final Context context, final String methodName, JSONObject ipObject,
                                     final AsyncJsonDoneListener listener) {
        callGETMethod(context, methodName, ipObject, listener, methodName);
    }

    /**
     * The TAG parameter hides the class constant inside this method, which is why the log call
     * names RESTServiceCall.TAG explicitly.
     */
    public static void callGETMethod(final Context context, final String methodName, JSONObject ipObject,
                                     final AsyncJsonDoneListener listener, String TAG) {
        RequestQueue requestQueue = getRequestQueue(context);
        // Drops every pending request with this tag before queuing the new one, so only the latest
        // call per tag delivers a result. Cancelled requests get no callback.
        requestQueue.cancelAll(TAG);
        myLog(RESTServiceCall.TAG, methodName);

        // Uri.encode leaves letters, digits and ALLOWED_CHARS untouched and escapes the rest. For
        // example, a space becomes %20 while '?', '&', '=' and '/' stay as they are, so the query
        // structure survives.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Uri.encode(methodName, ALLOWED_CHARS), ipObject, response -> {

            myLog(RESTServiceCall.TAG, response.toString());
            listener.resultJson(null, response);
        }, error -> {
            if (AppData.getRefreshToken(context).length() > 0
                    && error.getClass().isInstance(new AuthFailureError())) {
                RESTServiceCall.refreshToken(context, success -> {
                    if (success.equalsIgnoreCase("success")) {
                        // The retry calls the four-argument overload, so it is tagged with the
                        // rewritten URL, not the tag the caller passed.
                        callGETMethod(context, replaceAccessTokenInUrl(methodName, context), ipObject, listener);
                    } else {
                        if (listener != null) {
                            listener.resultJson(getErrorMessage(error), null);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.resultJson(getErrorMessage(error), null);
                }
            }


        }) {
            @Override
            public Map<String, String> getHeaders() {
                return generateHeaders(context);
            }
        };
        request.setRetryPolicy(drp);
        // The tag must be set before add so a later cancelAll with the same tag can find this
        // request.
        request.setTag(TAG);
        requestQueue.add(request);
    }

    /**
     * Same flow as callPutMethod but with DELETE, and its success path calls the listener without
     * a null check, so callers must pass one.
     */
    public static void callDeleteMethod(final Context context, final String methodName, JSONObject ipObject,
                                        final AsyncJsonDoneListener listener) {
        myLog(TAG, methodName);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE,
                methodName, ipObject, response -> {
            myLog(TAG, response.toString());
            listener.resultJson(null, response);
        }, error -> {
            if (AppData.getRefreshToken(context).length() > 0
                    && error.getClass().isInstance(new AuthFailureError())) {
                refreshToken(context, success -> {
                    if (success.equalsIgnoreCase("success")) {
                        callDeleteMethod(context, replaceAccessTokenInUrl(methodName, context), ipObject, listener);
                    } else {
                        if (listener != null) {
                            listener.resultJson(getErrorMessage(error), null);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.resultJson(getErrorMessage(error), null);
                }
            }


        }) {
            @Override
            public Map<String, String> getHeaders() {
                return generateHeaders(context);
            }
        };
        request.setRetryPolicy(drp);
        getRequestQueue(context).add(request);
    }

    /**
     * Passed to Uri.encode as characters to keep. Because '%' is kept, escapes already present in
     * a URL are not encoded a second time.
     */
    public static final String ALLOWED_CHARS = "@#&=*+-_.,:!?()/~'%";

    /**
     * Every call builds a fresh map with a Basic Authorization header and a JSON Content-Type.
     */
    public static HashMap<String, String> generateHeaders(final Context context) {
        HashMap<String, String> headerMap = new HashMap<>();
        final String creds = String.format("%s:%s", "BASIC_AUTH_USERNAME", "BASIC_AUTH_PASSWORD");
        // NO_WRAP keeps the Base64 text on one line; a line break inside a header value would
        // break the Authorization header.
        final String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        headerMap.put("Authorization", auth);
        headerMap.put("Content-Type", "application/json");

        myLog(TAG, headerMap.toString());
        return headerMap;
    }


    /**
     * Builds a user-facing message in priority order: a JSON field from the error body, then a
     * fixed text for some status codes, then a text chosen by the error's class, and finally the
     * error's own message or a generic text.
     */
    public static String getErrorMessage(VolleyError error) {
        String errorMessage = null;

        // Only errors that came back with an HTTP response have a body or status code; connection
        // failures and timeouts skip to the class checks below.
        if (error.networkResponse != null) {
            if (error.networkResponse.data != null) {

                myLog(TAG, new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                    // optString with a null fallback returns null when the key is absent, so a
                    // body without responseMsg moves on to the message key. A body that is not
                    // JSON throws, is caught, and leaves errorMessage null for the checks below.
                    errorMessage = jsonObject.optString("responseMsg", null);
                    if (null == errorMessage) {
                        errorMessage = jsonObject.optString("message", null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // The status-code texts are used only when the response has no body; a non-JSON
                // body never reaches this switch. Any other code such as 403 leaves errorMessage
                // null.
                switch (error.networkResponse.statusCode) {


                    case 404:
                        errorMessage = "Requested service not found.";
                        break;
                    case 500:
                        errorMessage = "Unexpected error.";
                        break;
                    case 452:
                        errorMessage = "Input parameters are not valid.";
                        break;
                    case 401:
                        errorMessage = "Invalid Credentials.";
                        break;
                    default:
                        break;
                }
            }
        }


        // Also reached when the body was JSON but had neither key, or had a status code not listed
        // above.
        if (errorMessage == null) {
            if (error.getClass().isInstance(new NoConnectionError())) {
                errorMessage = "Unable to connect to the server.";
            } else if (error.getClass().isInstance(new TimeoutException())
                    || error.getClass().isInstance(new TimeoutError())) {
                errorMessage = "Your internet connection seems to be slow/lost or Unable to connect to the server.";
            } else if (error.getClass().isInstance(new SocketTimeoutException())
                    || error.getClass().isInstance(new SocketException())) {
                errorMessage = "No working Internet connection is found.";
            } else {
                // Last fallback, so the method never returns null.
                errorMessage = error.getMessage() != null ? error.getMessage() : "Error while retrieving the data.";
            }

        }

        myLog(TAG, "Error: " + errorMessage);

        return errorMessage;
    }


    /**
     * Posts ips as a UTF-8 JSON body and reads the reply as text. Success is decided by fields
     * inside the JSON reply, not only by the HTTP status.
     */
    public static void callPostStringRequest(final Context context, final String methodName, JSONObject ips,
                                             final AsyncJsonDoneListener listener) {

        myLog(TAG, methodName);
        myLog(TAG, ips != null ? ips.toString() : "");

        try {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, methodName,
                    response -> {

                        myLog(TAG, response);


                        // An empty or null reply counts as a failure even when the HTTP call
                        // succeeded.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject resultJSON = new JSONObject(response);

                                // Any one of three conditions counts as success: responseCode 200,
                                // type equal to "success" in any case, or a URL containing the
                                // notification short-URL path. For example,
                                // {"responseCode":201,"type":"ok"} fails unless the URL matches.
                                if ((resultJSON.optInt("responseCode") == 200) || resultJSON.optString("type").
                                        equalsIgnoreCase("success") || methodName.contains("notification/notify/shortUrl")) {
                                    if (listener != null)
                                        listener.resultJson(null, new JSONObject(response));

                                } else {
                                    // optString without a fallback returns an empty string when
                                    // responseMsg is missing, so the listener may get "" as its
                                    // error.
                                    if (listener != null)
                                        listener.resultJson(resultJSON.optString("responseMsg"), null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null)
                                    listener.resultJson("Error while updating data.", null);
                            }
                        } else {
                            if (listener != null)
                                listener.resultJson("Error while updating data.", null);

                        }

                    }, error -> {
                // The refresh-and-retry branch passes the same ips object to the retry, so the
                // body sent the second time is the one sent the first time.
                if (AppData.getRefreshToken(context).length() > 0
                        && error.getClass().isInstance(new AuthFailureError())) {
                    refreshToken(context, success -> {
                        if (success.equalsIgnoreCase("success")) {
                            callPostStringRequest(context, replaceAccessTokenInUrl(methodName, context), ips, listener);
                        } else {
                            if (listener != null) {
                                listener.resultJson(getErrorMessage(error), null);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.resultJson(getErrorMessage(error), null);
                    }
                }


            }) {
                // Sends the JSON object as the POST body

                @Override
                public byte[] getBody() {
                    // A null ips sends no body; the Content-Type below is still declared as JSON.
                    try {
                        return ips != null ? ips.toString().getBytes("utf-8") : null;
                    } catch (UnsupportedEncodingException uee) {
                        myLog("Unsupported Encoding while trying to get the bytes of %s using %s", ips.toString() + "utf-8");
                        return null;
                    }
                }

                @Override
                public Map<String, String> getHeaders() {
                    return generateHeaders(context);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }


            };

            // Unlike the other methods this one uses POST_drp, not the shared drp.
            stringRequest.setRetryPolicy(POST_drp);

            // Adding the newly created StringRequest to the network queue
            // for execution.
            getRequestQueue(context).add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Initialized during class loading, before any static method runs, so callPostStringRequest
     * can use it even though it is declared below that method.
     */
    private static DefaultRetryPolicy POST_drp = new DefaultRetryPolicy(
            0,
            -1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    );

    /**
     * Sends ips as form fields instead of a JSON body and parses any non-empty reply as JSON.
     * Unlike the other authenticated calls it sets its own headers instead of generateHeaders.
     */
    public static void callPostStringRequestFormData(final Context mContext, final String methodName, final HashMap ips,
                                                     final AsyncJsonDoneListener listener) {

        myLog(TAG, methodName);
        myLog(TAG, ips.toString());
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, methodName,
                    response -> {
                        myLog(TAG, response);
                        if (response != null && response.length() > 0) {

                            if (listener != null) {
                                try {
                                    listener.resultJson(null, new JSONObject(response));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.resultJson("Error while updating data.", null);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.resultJson("Error while updating data.", null);
                            }
                        }

                    }, error -> {
                if (AppData.getRefreshToken(mContext).length() > 0
                        && error.getClass().isInstance(new AuthFailureError())) {
                    refreshToken(mContext, success -> {
                        if (success.equalsIgnoreCase("success")) {
                            callPostStringRequestFormData(mContext, replaceAccessTokenInUrl(methodName, mContext), ips, listener);
                        } else {
                            if (listener != null) {
                                listener.resultJson(getErrorMessage(error), null);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.resultJson(getErrorMessage(error), null);
                    }
                }
            }) {
                // Sends the map as form-encoded POST parameters
                @Override
                protected Map<String, String> getParams() {
                    // StringRequest turns this map into the form-encoded body, so keys and values
                    // must be strings even though the parameter is a raw HashMap.
                    return ips;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Only Content-Type is sent; generateHeaders is not used here, so this request
                    // carries no Authorization header.
                    Map<String, String> headerMap = new HashMap<>();
                    headerMap.put("Content-Type", "application/x-www-form-urlencoded");

                    return headerMap;
                }

            };

            stringRequest.setRetryPolicy(drp);
            getRequestQueue(mContext).add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A GET whose text reply is parsed as JSON. A reply that is empty or not valid JSON is
     * reported as "Error while updating data." instead of being passed on raw.
     */
    public static void callGetStringRequest(final Context mContext, final String methodName, HashMap ips,
                                            final AsyncJsonDoneListener listener) {

        myLog(TAG, methodName);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, methodName,
                response -> {
                    myLog(TAG, response);
                    if (response != null && response.length() > 0) {

                        if (listener != null) {
                            try {
                                listener.resultJson(null, new JSONObject(response));
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.resultJson("Error while updating data.", null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.resultJson("Error while updating data.", null);
                        }
                    }

                }, error -> {
            // Same refresh-and-retry rule as the JSON request methods, re-entering this method
            // with the rewritten URL.
            if (AppData.getRefreshToken(mContext).length() > 0
                    && error.getClass().isInstance(new AuthFailureError())) {
                refreshToken(mContext, success -> {
                    if (success.equalsIgnoreCase("success")) {
                        callGetStringRequest(mContext, replaceAccessTokenInUrl(methodName, mContext), ips, listener);
                    } else {
                        if (listener != null) {
                            listener.resultJson(getErrorMessage(error), null);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.resultJson(getErrorMessage(error), null);
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                return generateHeaders(mContext);
            }

        };

        stringRequest.setRetryPolicy(drp);
        getRequestQueue(mContext).add(stringRequest);

    }

    /**
     * Asks AuthMethods.GetOAuthToken for new tokens using the stored refresh token and tells
     * listener1 either "success" or "failure". Callers retry their request only on "success".
     */
    private static void refreshToken(Context context, AsyncDoneListener listener1) {
        // Without a connection no refresh is attempted: the user sees the no-network notice and
        // the caller gets "failure" at once.
        if (Utils.checkNetworkConnection(context)) {

            HashMap<String, String> join = new HashMap<>();
            join.put("grant_type", "refresh_token");
            join.put("refresh_token", AppData.getRefreshToken(context));
            AuthMethods.GetOAuthToken(context, join, new AsyncDoneListener() {
                @Override
                public void onComplete(String success) {
                    // Matching is done on the lower-cased reply, so any result containing
                    // "success" in any case counts. For example, "Success: token saved" passes.
                    if (success.toLowerCase().contains("success")) {
                        if (listener1 != null) {
                            listener1.onComplete("success");
                        }
                    } else if (listener1 != null) {
                        // On a failed refresh the stored refresh token is emptied first, so later
                        // auth errors no longer trigger a refresh. The user is then sent to the
                        // launch screen before the caller hears "failure". With a null listener1
                        // none of this runs.
                        AppData.setRefreshToken(context, "");
                        launchLoginScreen(context);
                        listener1.onComplete("failure");
                    }
                }
            });
        } else {
            Utils.showNoNetwork(context);
            if (listener1 != null)
                listener1.onComplete("failure");
        }
    }

    /**
     * Replaces the value after access_token= with the token now stored in AppData, so a retry
     * after a refresh sends the new token. A URL without access_token= is returned unchanged.
     */
    private static String replaceAccessTokenInUrl(String methodName, Context context) {
        if (methodName.contains("access_token=")) {
            // Everything after the marker is taken first. For example, for
            // "/x?access_token=abc&y=1" this gives "abc&y=1".
            String tempString = methodName.substring(methodName.indexOf("access_token=") + "access_token=".length());
            // The value ends at the next '&'. Continuing the example, "abc&y=1" is cut to "abc";
            // with no '&' the whole tail is the value.
            if (tempString.contains("&")) {
                tempString = tempString.substring(0, tempString.indexOf("&"));
                // String.replace swaps every occurrence of the old value in the URL, not only the
                // one after access_token=.
                methodName = methodName.replace(tempString, AppData.getAuthToken(context));
            } else
                methodName = methodName.replace(tempString, AppData.getAuthToken(context));
        }
        return methodName;
    }

    /**
     * Reports a time in milliseconds for the given position using a JSON time-zone service, and
     * falls back to the device clock when offline or when the call fails.
     */
    public static void getTimeByLatLng(Activity activity, double lat, double lng, AsyncDoneLongListener listener) {
        if (Utils.checkNetworkConnection(activity)) {
            RESTServiceCall.callGETMethod(activity, "http://api.timezonedb.com/v2/get-time-zone?key=YOUR_TIMEZONEDB_API_KEY&format=json&by=position&lat="
                    + lat + "&lng=" + lng, null, new AsyncJsonDoneListener() {
                @Override
                public void resultJson(String error, JSONObject resultJson) {
                    if (resultJson != null) {
                        // Subtracts the offset from the timestamp, both in seconds, then converts
                        // to milliseconds. For example, timestamp 5000 and gmtOffset 3600 give
                        // (5000 - 3600) * 1000 = 1,400,000.
                        listener.onComplete((resultJson.optLong("timestamp") - resultJson.optLong("gmtOffset")) * 1000);
                    } else {
                        // On any error the device clock is reported instead, so the listener is
                        // always called exactly once.
                        listener.onComplete(System.currentTimeMillis());
                    }
                }
            });
        } else {
            listener.onComplete(System.currentTimeMillis());
        }
    }

    /**
     * Used to get the same instance of HTTP Stack for Volley requests in entire app
     *
     * @return RequestQueue
     */
    static RequestQueue getRequestQueue(Context context) {
        // Creates the request queue only once and reuses it afterwards
        if (mRequestQueue == null) {
            // getHurlStack may return null if the certificate setup throws; that value is passed
            // to Volley as is.
            mRequestQueue = Volley.newRequestQueue(context, getHurlStack(context));
        }
        return mRequestQueue;
    }

    // Trusts only the CA certificate bundled with the app
    private static HurlStack getHurlStack(Context context) {

        // Any failure while reading the certificate or building the SSL context is caught below
        // and ends with a null return.
        try {
            // Initiate Key-Store for X.509 Certificate Public Key
            InputStream keyStoreInputStream = context.getResources().openRawResource(R.raw.hopzop_cert);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(keyStoreInputStream);
            keyStoreInputStream.close();

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty store, so the bundled certificate is its
            // only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String algorithm = "X509";
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            // Pinning SSL Socket Factory
            SSLSocketFactory noSSLv3Factory = sslContext.getSocketFactory();

            // The null first argument means no URL rewriter, so request URLs are used unchanged.
            return new HurlStack(null, noSSLv3Factory);
        } catch (Exception e) {
            myLog("my_app", "SSL Exception: " + e.toString());
            e.printStackTrace();
        }

        // Reached only after an exception above has been logged and printed.
        return null;
    }


    /**
     * Clears stored login data before switching screens, so the launch activity starts with no
     * saved session.
     */
    private static void launchLoginScreen(Context context) {
        AppData.clearWhenLogout(context);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LaunchDashBoardActivity in
        // the back stack instead of stacking a new copy over them.
        context.startActivity(new Intent(context, LaunchDashBoardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Only an Activity context can be finished; the 0, 0 transition makes the switch without
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
        }

    }

    /**
     * Fetches a JSON document with no custom headers and no token refresh: any error goes straight
     * to the listener through getErrorMessage.
     */
    public static void callGetDataFromJSONURL(final Context context, String jsonURL, AsyncJsonDoneListener listener) {
        myLog(TAG, jsonURL);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, jsonURL, null,
                response -> {
                    myLog(TAG, response.toString());
                    listener.resultJson(null, response);
                }, error -> {
            if (listener != null) {
                listener.resultJson(getErrorMessage(error), null);
            }
        });
        request.setRetryPolicy(drp);

        // The queue is built lazily from the application context and reused for later calls.
        if (mJsonUrlRequestQueue == null) {
            mJsonUrlRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mJsonUrlRequestQueue.add(request);
    }


    /**
     * Same GET flow as callGETMethod but with product headers and the products queue, and without
     * cancelling earlier requests by tag.
     */
    public static void callGETProductsMethod(final Context context, final String methodName, JSONObject ipObject,
                                             final AsyncJsonDoneListener listener) {
        myLog(TAG, methodName);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Uri.encode(methodName, ALLOWED_CHARS), ipObject, response -> {

            myLog(TAG, response.toString());
            listener.resultJson(null, response);
        }, error -> {
            Log.e(TAG, "callGETProductsMethod: " + error.toString());
            if (AppData.getRefreshToken(context).length() > 0
                    && error.getClass().isInstance(new AuthFailureError())) {
                RESTServiceCall.refreshToken(context, success -> {
                    if (success.equalsIgnoreCase("success")) {
                        callGETProductsMethod(context, replaceAccessTokenInUrl(methodName, context), ipObject, listener);
                    } else {
                        if (listener != null) {
                            listener.resultJson(getErrorMessage(error), null);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.resultJson(getErrorMessage(error), null);
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Uses only the X-USERNAME and X-PASSWORD headers; no Authorization or
                // Content-Type header is added.
                return generateProductHeaders();
            }
        };
        request.setRetryPolicy(drp);
        getProductsRequestQueue(context).add(request);
    }


    /**
     * Returns a new map on every call, so callers may change it without affecting other requests.
     */
    public static HashMap<String, String> generateProductHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-USERNAME", "PRODUCTS_USERNAME");
        headerMap.put("X-PASSWORD", "PRODUCTS_PASSWORD");
        myLog(TAG, headerMap.toString());
        return headerMap;
    }

    /**
     * Used to get the same instance of HTTP Stack for product Volley requests in entire app
     *
     * @return RequestQueue
     */
    static RequestQueue getProductsRequestQueue(Context context) {
        // Creates the request queue only once and reuses it afterwards
        if (mProdcutsRequestQueue == null) {
            // Uses the same pinned stack setup as getRequestQueue, but the queue itself is a
            // separate instance.
            mProdcutsRequestQueue = Volley.newRequestQueue(context, getHurlStack(context));
        }
        return mProdcutsRequestQueue;
    }

    /**
     * True only when the error has a network response whose status is 500 or 503. A null error, a
     * timeout or a connection error without a response gives false.
     */
    public static boolean is500ErrorOccured(VolleyError e1) {
        return !(e1 == null
                || e1.networkResponse == null)
                && (e1.networkResponse.statusCode == 500
                || e1.networkResponse.statusCode == 503
        );
    }

    /**
     * Posts ips as a JSON body like callPostStringRequest but hands back the raw reply string
     * instead of parsed JSON. Errors arrive through the same onComplete method, so the listener
     * cannot tell a message from a reply by type.
     */
    public static void callCreateLiteEntity(final Context context, final String methodName, JSONObject ips,
                                            final AsyncDoneListener listener) {

        myLog(TAG, methodName);
        myLog(TAG, ips != null ? ips.toString() : "");

        try {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, methodName,
                    response -> {

                        myLog(TAG, response);


                        // Any non-empty reply is passed through unchanged, whatever its content or
                        // the HTTP success fields inside it.
                        if (response != null && response.length() > 0) {

                            if (listener != null) {
                                try {
                                    listener.onComplete(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // An empty reply is reported with the literal "Failure", which differs
                            // in case from the "failure" sent by refreshToken.
                            if (listener != null)
                                listener.onComplete("Failure");

                        }

                    }, error -> {
                if (AppData.getRefreshToken(context).length() > 0
                        && error.getClass().isInstance(new AuthFailureError())) {
                    refreshToken(context, success -> {
                        if (success.equalsIgnoreCase("success")) {
                            callCreateLiteEntity(context, replaceAccessTokenInUrl(methodName, context), ips, listener);
                        } else {
                            if (listener != null) {
                                // The refresh failed, so the error text comes from the original
                                // VolleyError, not from the refresh attempt.
                                listener.onComplete(getErrorMessage(error));
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onComplete(getErrorMessage(error));
                    }
                }


            }) {
                // Sends the JSON object as the POST body

                @Override
                public byte[] getBody() {
                    try {
                        return ips != null ? ips.toString().getBytes("utf-8") : null;
                    } catch (UnsupportedEncodingException uee) {
                        myLog("Unsupported Encoding while trying to get the bytes of %s using %s", ips.toString() + "utf-8");
                        return null;
                    }
                }

                @Override
                public Map<String, String> getHeaders() {
                    return generateHeaders(context);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }


            };

            // Uses the shared 10-second single-try policy, unlike callPostStringRequest, which
            // uses POST_drp.
            stringRequest.setRetryPolicy(drp);

            // Adding the newly created StringRequest to the network queue
            // for execution.
            getRequestQueue(context).add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
