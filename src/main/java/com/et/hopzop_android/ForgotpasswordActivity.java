/*
 * Lets a user set a new password after opening a reset link. onCreate passes the launching intent
 * to onNewIntent. That method disables the update button, parses the link and asks the server to
 * check the token, and only a "Valid Token" reply stores tokenFromLink and re-enables the button.
 * updatePasswordBtnClick runs from the button or the keyboard Done action, checks both fields, and
 * calls callSavePwd. callSavePwd posts the token and password, then returns to the login screen
 * when the reply contains "success".
 */
package com.et.hopzop_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class ForgotpasswordActivity extends Activity {
    String userEmail, tokenFromLink;
    private Tracker mTracker;
    @BindView(R.id.pswEdit)
    EditText passwordEdit;
    @BindView(R.id.confpswEdit)
    EditText confPasswordEdit;
    @BindView(R.id.updatePwdBtn)
    Button updatePwdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_forgot_new_password);
            ButterKnife.bind(this);
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
            // Handles the launching link the same way as one delivered later, and must follow
            // ButterKnife.bind because it uses updatePwdBtn.
            onNewIntent(getIntent());
            confPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        // Done on the confirmation field submits like the button; returning false
                        // lets the editor's default Done handling still run.
                        case EditorInfo.IME_ACTION_DONE: {
                            updatePasswordBtnClick();
                            break;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.forgot_pwd_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @OnClick(R.id.updatePwdBtn)
    public void updatePasswordBtnClick() {
        // A password made only of spaces counts as empty, but the match check below compares the
        // untrimmed texts exactly.
        if (passwordEdit.getText().toString().trim().length() == 0) {
            passwordEdit.requestFocus();
            passwordEdit.setError("Enter the new password.");
        } else if (!passwordEdit.getText().toString().equals(confPasswordEdit.getText().toString())) {
            confPasswordEdit.requestFocus();
            confPasswordEdit.setError("Passwords must be same.");
        } else if (tokenFromLink != null && tokenFromLink.length() > 0) {
            callSavePwd(confPasswordEdit.getText().toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The button stays disabled until the server accepts the token in this link.
        updatePwdBtn.setEnabled(false);
        String action = intent.getAction();
        final String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // Example: data ending "?email=E&token=T" gives userEmail "E", the text between the
            // first '=' and the first '&'.
            userEmail = data.substring(data.indexOf("=") + 1, data.indexOf("&"));
            // For the same data this gives "email=E&token=T", everything after the last '?', which
            // is what is sent for validation.
            String token = data.substring(data.lastIndexOf("?") + 1);
            if (Utils.checkNetworkConnection(this)) {
                AccountMethods.validateForgotLink(this, token, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String status) {
                        if (status.toLowerCase().equalsIgnoreCase("Valid Token")) {
                            // For the same data this stores "T", the text after "token=", which
                            // callSavePwd sends.
                            tokenFromLink = data.substring(data.indexOf("token=") + 6);
                            updatePwdBtn.setEnabled(true);
                        }else{
                            updatePwdBtn.setEnabled(false);
                            Utils.showToast(ForgotpasswordActivity.this, status);
                        }
                    }
                });
            } else {
                Utils.showNoNetwork(this);
            }
        }
    }

    private void callSavePwd(String password_String) {
        try {
            if (Utils.checkNetworkConnection(this)) {
                JSONObject obj = new JSONObject();
                obj.put("token", tokenFromLink);
                obj.put("password", password_String);
                AccountMethods.savePassword(this, obj, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String status) {
                        // The server's reply is shown whatever it says; only a reply containing
                        // "success" leaves the screen.
                        Utils.showToast(ForgotpasswordActivity.this, status);
                        if (status.toLowerCase().contains("success")) {
                            // CLEAR_TOP removes activities above an existing login screen, and
                            // finish closes this one.
                            ForgotpasswordActivity.this.startActivity(new Intent(ForgotpasswordActivity.this, LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            ForgotpasswordActivity.this.finish();
                        }
                    }
                });
            } else {
                Utils.showNoNetwork(ForgotpasswordActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
