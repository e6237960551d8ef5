/*
 * Callback contract for passing a received one-time code to a listener.
 */
package com.et.hopzop_android.login;

public interface MyOTPReceived {
    void otpReceived(String otp);
}
