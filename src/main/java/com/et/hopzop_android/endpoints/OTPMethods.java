/*
 * Drives a phone one-time-code flow through three GET requests that send, resend and check a code.
 * Each request carries the CONSUMER app id and the mobile number in its query string. Each method
 * shows the loading overlay first and hides it when the callback runs, then turns the JSON reply
 * into a string for the listener, with success reported as the literal success. The methods differ
 * in how they treat a non-empty v and a message field.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;

import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.Utils;

import org.json.JSONObject;

public class OTPMethods {

    /**
     * A non-empty v is only shown as a toast and the listener is not called. A reply whose type is
     * success (case ignored) yields success, and any other reply, including a null one, yields a
     * fixed error text.
     */
    public static void generateOTP(Activity activity, String mobile , final AsyncDoneListener listener){
        Utils.showLoadingLay(activity);
        try {
            // The request is sent with a null body, and an exception thrown while issuing it is
            // only printed by the catch below.
            RESTServiceCall.callGetStringRequest(activity,"https://api.example:4000/thirdPartyServices/sendOtp?appId=CONSUMER&mobileNo="+mobile, null,(v,jsonObject)->{
                Utils.hideLoadingLay(activity);
                if(v != null && v.length() > 0){
                    Utils.showToast(activity,v);
                }else if (jsonObject != null && jsonObject.optString("type").length() > 0 && jsonObject.optString("type").equalsIgnoreCase("success")) {
                    if (listener != null) {
                        listener.onComplete("success");
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete("Error while generating OTP.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike generateOTP, this method both toasts a non-empty v and forwards it to the listener. A
     * failed reply that carries a message passes that message on before the fixed error text is
     * used.
     */
    public static void resendOTP(Activity activity, String mobile , final AsyncDoneListener listener){
        Utils.showLoadingLay(activity);
        try {
            RESTServiceCall.callGetStringRequest(activity,"https://api.example:4000/thirdPartyServices/resendOtp?appId=CONSUMER&mobileNo="+mobile, null,(v,jsonObject)->{
                Utils.hideLoadingLay(activity);
                if(v != null && v.length() > 0){
                    Utils.showToast(activity,v);
                    if (listener != null)
                        listener.onComplete(v);
                }else if (jsonObject != null && jsonObject.optString("type").length() > 0 && jsonObject.optString("type").equalsIgnoreCase("success")) {
                    if (listener != null) {
                        listener.onComplete("success");
                    }
                } else if (jsonObject != null && jsonObject.optString("message").length() > 0) {
                    if (listener != null) {
                        listener.onComplete(jsonObject.optString("message"));
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete("Error while generating OTP.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code is sent as a second query parameter after the number. As in generateOTP, a
     * non-empty v is only toasted.
     */
    public static void verifyOTP(Activity activity, String mobile, String otp, final AsyncDoneListener listener){
        Utils.showLoadingLay(activity);
        try {
            RESTServiceCall.callGetStringRequest(activity,"https://api.example:4000/thirdPartyServices/verifyOtp?appId=CONSUMER&mobileNo="+mobile+"&otp="+otp,null,(v,jsonObject)->{
                Utils.hideLoadingLay(activity);
                if(v != null && v.length() > 0){
                    Utils.showToast(activity,v);
                }else if(jsonObject != null){
                    if(listener != null){
                        if(jsonObject.optString("type").length() > 0 && jsonObject.optString("type").equalsIgnoreCase("success"))
                            listener.onComplete("success");
                        else if(jsonObject.optString("message").length() > 0)
                            listener.onComplete(jsonObject.optString("message"));
                        else
                            listener.onComplete("Error while verifying the OTP.");
                    }
                } else {
                    // This branch is reached only when v is empty and the reply is null.
                    if (listener != null) {
                        listener.onComplete("Error while verifying the OTP.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
