/*
 * Handles password login in three chained steps. callOAuth sends a password-grant token request.
 * On success it saves the username and fetches the current user, then the user role.
 * LoginCompleted turns true only once the role has been stored. A failure at any step shows an
 * error toast and ends the chain. isInNewLogin picks whether a bad-credentials error talks about
 * username and password or mobile number and PIN.
 */
package com.et.hopzop_android.login;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.AuthMethods;
import com.et.hopzop_android.fcm.ServerUtilities;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.SnackBarUtils;
import com.et.hopzop_android.utils.Utils;

import java.util.HashMap;

public class LoginViewModel extends ViewModel {
    /**
     * Starts with no value and is only ever set to true, as the last step of getUserRole, so
     * observers fire once the whole chain has succeeded.
     */
    private MutableLiveData<Boolean> LoginCompleted = new MutableLiveData();

    public MutableLiveData<Boolean> getLoginCompleted() {
        return LoginCompleted;
    }

    /**
     * Defaults to true, so the mobile-number-and-PIN wording is used until a caller sets it to
     * false.
     */
    private MutableLiveData<Boolean> isInNewLogin = new MutableLiveData(true);

    public void setIsInNewLogin(boolean b) {
        isInNewLogin.setValue(b);
    }

    public MutableLiveData<Boolean> getIsInNewLogin() {
        return isInNewLogin;
    }

    public void callOAuth(Activity activity, String un, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("grant_type", "password");
        map.put("username", un);
        map.put("password", pwd);

        AuthMethods.GetOAuthToken(activity, map, result -> {
            if (result.equalsIgnoreCase("success")) {
                AppData.setEmail(activity, un);
                getCurrentUser(activity);
            } else {
                // Any non-success result containing "bad", in any case, counts as a credentials
                // error. Any other text is shown to the user as it is.
                if (result.toLowerCase().contains("bad")) {
                    if (!isInNewLogin.getValue()) {
                        SnackBarUtils.showErrorToast(activity, "Incorrect Username or Password. Please retry.");
                    } else {
                        SnackBarUtils.showErrorToast(activity, "Incorrect Mobile Number or PIN. Please retry.");
                    }
                } else {
                    SnackBarUtils.showErrorToast(activity, result);
                }
            }
        });
    }

    private void getCurrentUser(Activity activity) {
        if (Utils.checkNetworkConnection(activity)) {
            // Only "success" moves on to the role request. "failure" shows a toast, and any other
            // result ends the chain without a message.
            AccountMethods.getCurrentUser(activity, (result) -> {
                if (result.equalsIgnoreCase("success")) {
                    getUserRole(activity);
                } else if (result.equalsIgnoreCase("failure")) {
                    SnackBarUtils.showErrorToast(activity, "Error while fetching the user details.");
                }
            });
        } else {
            Utils.showNoNetwork(activity);
        }
    }

    private void getUserRole(Activity activity) {
        if (Utils.checkNetworkConnection(activity)) {
            AccountMethods.getUserRole(activity, result -> {
                Log.e("TAG", "getUserRole: " + result);
                // A null role stops login before anything is stored, so LoginCompleted stays
                // unset.
                if (result == null) {
                    SnackBarUtils.showErrorToast(activity, "Error while fetching the user role.");
                    return;
                }
                // The role is saved before LoginCompleted is set, so observers that react to
                // completion can already read it.
                AppData.setRole(activity, result);
                ServerUtilities.checkIsRegister(activity);
                LoginCompleted.setValue(true);
            });
        } else {
            Utils.showNoNetwork(activity);
        }
    }
}
