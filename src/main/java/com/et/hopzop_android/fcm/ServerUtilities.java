/*
 * Registers the device's FCM token with the backend for the signed-in user. checkIsRegister
 * fetches the current token from Firebase and passes it to register, which the messaging service
 * also calls on a token refresh. register returns early when offline, when there is no email or an
 * empty one, or when the token matches the one recorded for that email. Otherwise it sends a JSON
 * payload through AccountMethods.insertToken and records the token only when the reply mentions
 * success.
 */
package com.et.hopzop_android.fcm;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

public final class ServerUtilities {

    private static final String TAG = "ServerUtils";


    public static void checkIsRegister(Activity activity) {
        // A listener scoped to the activity is removed when the activity stops, so a token that
        // arrives after that is not registered.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, instanceIdResult -> {
            String token = instanceIdResult.getToken();
            RESTServiceCall.myLog(TAG, "Token: " + token);
            if(null != token && token.length() > 0){
                register(activity, token);
            }
        });
    }

    public static void register(final Context context, final String regId) {
        try {
            if(!Utils.checkNetworkConnection(context) || AppData.getEmail(context) == null){
                return;
            }
            // Skip if this token is already registered for the current user
            String temptoken = NotifyPref.getInsertedUserToken(context);
            if(null != temptoken && temptoken.equalsIgnoreCase(regId)){
                return;
            }
            // The empty-email case is checked separately from the null case above.
            if(AppData.getEmail(context).length() <= 0){
                return;
            }
            JSONObject object = new JSONObject();
            object.put("username", AppData.getEmail(context));
            object.put("userDeviceOS", "ANDROID");
            object.put("userDeviceToken", regId);
            object.put("appId", "CONSUMER");
            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            object.put("deviceId", android_id);
            AccountMethods.insertToken(context, object, result -> {
                // This is a case-insensitive substring match; for example, a reply of "Token
                // Inserted SUCCESSFULLY" counts, and only then is the duplicate check above armed
                // for this token.
                if(result.toLowerCase().contains("success")){
                    NotifyPref.setTokenInsertedPerUser(context, regId);
                }
            });
        }catch (Exception e){
            // Errors such as JSONException from put are printed and swallowed, with no retry.
            e.printStackTrace();
        }

    }

    /**
     * Only logs the call; nothing is sent to the backend.
     */
    public static void unregister(final Context context, final String regId) {
        Log.i(TAG, "unregistering device (regId = " + regId + ")");

    }

}
