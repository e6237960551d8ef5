/*
 * Holds the entered phone details and runs the server calls for the sign-up and PIN-reset flows.
 * The activity and its fragments share one instance. setPhone stores the number, and every request
 * uses the dialing code joined to the number as the username. Results go out through LiveData:
 * userExistsData holds the raw existence reply, and OTPGenerated, OTPVerified, PWD_UPDATED and
 * USER_CREATED signal each step. createUSer chains into a password-grant token request with the
 * chosen PIN, so USER_CREATED is set only after both calls succeed. Server failures show the
 * server's text as a toast, and thrown exceptions are only printed.
 */
package com.et.hopzop_android.login;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.AuthMethods;
import com.et.hopzop_android.endpoints.OTPMethods;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class SIgnupViewModel extends ViewModel {

    /**
     * true means sign-up and false means PIN reset. The host activity overwrites it from its
     * launch extra on first creation.
     */
    private boolean isLaunchForSignup = true;
    /**
     * The default dialing code and ISO country match the fragment's starting "91" and "IN".
     */
    private String phoneCCode = "91";
    private String phoneNo;
    private String selContryCode = "IN";

    public void setPhone(String ccode, String phNo) {
        phoneCCode = ccode;
        phoneNo = phNo;
    }

    public void setCountryCode(String ccode) {
        selContryCode = ccode;
    }

    /**
     * Joined with no "+" or separator, so "91" and "9876543210" give "919876543210". setPhone must
     * be called first, or the number part is the text "null".
     */
    public String getPhoneNoWithCCode() {
        return phoneCCode + phoneNo;
    }

    private MutableLiveData<String> userExistsData = new MutableLiveData();

    public MutableLiveData<String> getUserExistsData() {
        return userExistsData;
    }

    private MutableLiveData<Boolean> OTPGenerated = new MutableLiveData();

    public MutableLiveData<Boolean> getOTPGenerated() {
        return OTPGenerated;
    }

    private MutableLiveData<Boolean> OTPVerified = new MutableLiveData();

    public MutableLiveData<Boolean> getOTPVerified() {
        return OTPVerified;
    }

    public void setLaunchFor(boolean b) {
        isLaunchForSignup = b;
    }

    public boolean isLaunchForSignup() {
        return isLaunchForSignup;
    }

    private MutableLiveData<Boolean> PWD_UPDATED = new MutableLiveData();

    public MutableLiveData<Boolean> getPWD_UPDATED() {
        return PWD_UPDATED;
    }

    private MutableLiveData<Boolean> USER_CREATED = new MutableLiveData();

    public MutableLiveData<Boolean> getUSER_CREATED() {
        return USER_CREATED;
    }

    public void checkUserExists(Activity activity) {
        if (Utils.checkNetworkConnection(activity.getApplicationContext())) {
            AccountMethods.checkUserExists(activity, getPhoneNoWithCCode(), result -> {
                // Null or empty replies are not posted, so observers only see real results.
                if (result != null && result.length() > 0) {
                    userExistsData.setValue(result);
                }
            });
        } else {
            Utils.showNoNetwork(activity);
        }
    }

    public void generateOTP(Activity activity) {
        if (Utils.checkNetworkConnection(activity.getApplicationContext())) {
            try {
                OTPMethods.generateOTP(activity, getPhoneNoWithCCode(), result -> {
                    // Any reply other than "success" posts false. resendOTP posts to this same
                    // LiveData, so one observer covers both requests.
                    OTPGenerated.setValue(result.equalsIgnoreCase("success"));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(activity);
        }
    }

    public void resendOTP(Activity activity) {
        if (Utils.checkNetworkConnection(activity.getApplicationContext())) {
            try {
                OTPMethods.resendOTP(activity, getPhoneNoWithCCode(), result -> {
                    OTPGenerated.setValue(result.equalsIgnoreCase("success"));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(activity);
        }
    }

    /**
     * Unlike the generate and resend methods, this one does not check the network before calling.
     */
    public void verifyOTP(Activity activity, String otp) {
        try {
            OTPMethods.verifyOTP(activity, getPhoneNoWithCCode(), otp, result -> {
                if (result.equalsIgnoreCase("success")) {
                    OTPVerified.setValue(true);
                } else {
                    Utils.showToast(activity, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePwd(Activity activity, String newPin) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", getPhoneNoWithCCode());
            // existingPwd is sent as an empty string, and the request carries only the new PIN.
            obj.put("existingPwd", "");
            obj.put("newPwd", newPin);
            AccountMethods.forgotPwdNew(activity, obj, result -> {
                // Success is tested with contains, not the equality check the other calls use, so
                // any reply that includes "success" counts.
                if (result.toLowerCase().contains("success")) {
                    PWD_UPDATED.setValue(true);
                } else {
                    Utils.showToast(activity, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account is built from the stored phone parts. The joined number is the username and the
     * chosen PIN is the password, with the name and email fields empty.
     */
    public void createUSer(Activity activity, String selectedPin) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("firstName", "");
            obj.put("lastName", "");
            obj.put("username", getPhoneNoWithCCode());
            obj.put("emailId", "");
            obj.put("phoneCountryCode", phoneCCode);
            obj.put("mobileNumber", phoneNo);
            obj.put("countryCode", selContryCode);
            obj.put("password", selectedPin);
            obj.put("role", "USER");

            AccountMethods.CreateUser(activity, obj, result -> {
                if (result.equalsIgnoreCase("success")) {
                    // Logs in straight away with the same username and PIN. Until that succeeds,
                    // USER_CREATED stays unset.
                    getOAuthToken(activity, selectedPin);
                } else {
                    Utils.showToast(activity, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOAuthToken(Activity activity, String selectedPin) {
        try {
            if (Utils.checkNetworkConnection(activity.getApplicationContext())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("grant_type", "password");
                map.put("username", getPhoneNoWithCCode());
                map.put("password", selectedPin);
                AuthMethods.GetOAuthToken(activity, map, result -> {
                    if (result.equalsIgnoreCase("success")) {
                        AppData.setEmail(activity, getPhoneNoWithCCode());
                        // The role is stored locally as "USER", matching the role sent at
                        // creation, instead of being fetched from the server as in LoginViewModel.
                        AppData.setRole(activity, "USER");
                        USER_CREATED.setValue(true);
                    } else {
                        Utils.showToast(activity, result);
                    }
                });
            } else {
                Utils.showNoNetwork(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
