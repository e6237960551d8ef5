/*
 * Verifies a mobile number with a one-time code. On creation it reads the number, email and
 * optional password from the launching intent and requests a code for the number; a successful
 * request starts a 60-second countdown. Submitting the entered code calls the verification
 * endpoint. On success, a caller that used startActivityForResult gets RESULT_OK; otherwise the
 * screen signs in with the email and password, loads the current user and opens the dashboard. The
 * resend button is disabled while a resend is pending and until the countdown ends, and is capped
 * by maxNumberTries. The timer is cancelled in onDestroy so no callbacks reach the views
 * afterwards.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.AuthMethods;
import com.et.hopzop_android.endpoints.OTPMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class VerifyActivity extends AppCompatActivity{

    @BindView(R.id.otpEdit)
    EditText otpEdit;

    @BindView(R.id.timertext)
    TextView timerText;

    @BindView(R.id.resendotp)
    Button resendOTP;
    @BindView(R.id.dashboardjumplayout)
    LinearLayout jumpDashboardLayout;

    /**
     * Intent extra keys under which the launching screen passes the number, the email and the
     * password.
     */
    static final String MOBILE_NUM = "mobileNumber";
    static final String EMAIL = "emailId";
    static final String PASSWORD = "password";

    /**
     * password stays null when the intent has no password extra, and is then sent as-is in the
     * token request.
     */
    String mobileNumber,emailId,password;

    /**
     * Built in onCreate and started only after a generate or resend call reports success.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set when the countdown starts and cleared in onFinish, so a success arriving while the timer
     * runs does not restart it.
     */
    private boolean timerHasStarted = false;

    private Tracker mTracker;
    /**
     * Resend attempts are counted on click and given back when the request fails or there is no
     * network, so only attempts not known to fail count. Example: after three resends that each
     * succeed, the count is 3 and the next click only shows the limit toast.
     */
    int totalNumberTries=0;
    int maxNumberTries=3;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // An exception anywhere in setup is printed, and the activity stays open with whatever was
        // set up before it.
        try {
            setContentView(R.layout.activity_verify);
            ButterKnife.bind(this);

            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            mobileNumber = getIntent().getStringExtra(MOBILE_NUM);
            emailId = getIntent().getStringExtra(EMAIL);
            // The password extra is optional; it is read only when present.
            if(getIntent()!=null && getIntent().getStringExtra(PASSWORD)!=null){
                password =  getIntent().getStringExtra(PASSWORD);
            }
            // 60000 ms in total with 1000 ms ticks, so onTick updates the remaining seconds about
            // once per second.
            countDownTimer = new MyCountDownTimer(60000, 1000);

            // The keyboard's Done action submits the code the same way as the submit button;
            // returning false leaves the keyboard's default handling in place.
            otpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitBtnClick();
                    }
                    return false;
                }
            });

            // No code is requested automatically when the number is missing or empty.
            if (mobileNumber!=null && mobileNumber.length()>0){
                generateOTP();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent to analytics on every resume, and skipped if no tracker was
        // obtained.
        if(mTracker!=null){
            mTracker.setScreenName(getString(R.string.verify_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.resendotp)
    void resendBtnClick(){
        // The count only rises inside this branch, so it stops at maxNumberTries and further
        // clicks show the toast.
        if(totalNumberTries != maxNumberTries) {

            totalNumberTries++;

            // The button stays disabled until the countdown finishes or the request fails, which
            // prevents overlapping resend calls.
            resendOTP.setEnabled(false);
            callResendOTP();
        }else {
            Utils.showToast(VerifyActivity.this,"You have reached maximum number of times. Please try later.");
        }
    }
    /**
     * The layout holding this button is shown only when the countdown ends; it skips verification
     * and goes straight to sign-in and the dashboard.
     */
    @OnClick(R.id.dashboardJumpBtn)
    void dashboardJumpBtnClick(){
        callGetCurretnUserAndLaunchDashBoard();
    }

    @OnClick(R.id.submitBtn)
    void submitBtnClick(){
        try {
            // Empty or whitespace-only input shows an inline error and stops before any network
            // call.
            if (otpEdit.getText().toString().trim().length() == 0) {
                otpEdit.requestFocus();
                otpEdit.setError("Please enter the OTP.");
                return;
            }
            // The keyboard is hidden before the network call starts.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(otpEdit.getWindowToken(), 0);

            if (Utils.checkNetworkConnection(VerifyActivity.this)) {

                // The untrimmed text is sent. Only a case-insensitive "success" counts as
                // verified; any other message is shown as a toast.
                OTPMethods.verifyOTP(VerifyActivity.this, mobileNumber, otpEdit.getText().toString(), message -> {
                    if (message.equalsIgnoreCase("success") ) {
                        // getCallingActivity is non-null only when the screen was started for a
                        // result; that caller then decides what follows, and otherwise this screen
                        // signs in by itself.
                        if(getCallingActivity()==null) {
                            callGetCurretnUserAndLaunchDashBoard();
                        }else{
                            setResult(RESULT_OK);
                            finish();
                        }
                    }else {
                        Utils.showToast(VerifyActivity.this,message);
                    }

                });
            } else {
                Utils.showNoNetwork(VerifyActivity.this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs two async steps in a chain: a password-grant token request using the stored email and
     * password, then, on success, it saves the email and fetches the current user. The dashboard
     * starts only if the user fetch also returns "success". The network is checked before each
     * step.
     */
    private void callGetCurretnUserAndLaunchDashBoard() {
        if(Utils.checkNetworkConnection(VerifyActivity.this)){

            HashMap<String,String> params = new HashMap<>();
            params.put("grant_type","password");
            params.put("username",emailId);
            params.put("password",password);

            AuthMethods.GetOAuthToken(VerifyActivity.this, params, new AsyncDoneListener() {
                @Override
                public void onComplete(String status) {
                    if(status.equalsIgnoreCase("success")){

                        AppData.setEmail(VerifyActivity.this, emailId);
                        if(Utils.checkNetworkConnection(VerifyActivity.this)){
                            AccountMethods.getCurrentUser(VerifyActivity.this, new AsyncDoneListener() {
                                @Override
                                public void onComplete(String msg) {
                                    if (msg.equalsIgnoreCase("success")) {
                                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                                        // existing dashboard in the task, and finish drops this
                                        // screen so Back does not return to it.
                                        startActivity(new Intent(VerifyActivity.this, LaunchDashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    } else if (msg.equalsIgnoreCase("failure")) {
                                        Utils.showToast(VerifyActivity.this, "Error while fetching the user details.");
                                    }
                                }
                            });
                        }else {
                            Utils.showNoNetwork(VerifyActivity.this);
                        }
                    }else
                    {
                        // A failed token request shows the returned status text as the toast.
                        Utils.showToast(VerifyActivity.this,status);
                    }
                }
            });
        }else {
            Utils.showNoNetwork(VerifyActivity.this);
        }
    }

    /*
    * Generate new Otp
    * */
    private void generateOTP() {

        // Only a successful response starts the countdown; a failed request leaves the timer
        // hidden and the resend button as it was.
        if (Utils.checkNetworkConnection(VerifyActivity.this)) {
            try {
                OTPMethods.generateOTP(VerifyActivity.this, mobileNumber, message -> {
                    if (message.equalsIgnoreCase("success")) {
                        if (!timerHasStarted) {
                            countDownTimer.start();
                            timerHasStarted = true;
                            timerText.setVisibility(View.VISIBLE);

                            // Shows the full 60 seconds at once rather than waiting for the first
                            // tick.
                            timerText.setText(getString(R.string.timer_text,"60"));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(VerifyActivity.this);
        }
    }

    /**
     * Same success path as generateOTP, but on failure it reverses the click's bookkeeping.
     */
    private void callResendOTP(){
        if (Utils.checkNetworkConnection(VerifyActivity.this)) {
            try {
                OTPMethods.resendOTP(VerifyActivity.this, mobileNumber, message -> {
                    if (message.equalsIgnoreCase("success")) {
                        if (!timerHasStarted) {
                            countDownTimer.start();
                            timerHasStarted = true;
                            timerText.setVisibility(View.VISIBLE);

                            timerText.setText(getString(R.string.timer_text,"60"));
                        }
                    } else {
                        // A failed resend returns the attempt and re-enables the button, so a
                        // retry does not use up the limit.
                        totalNumberTries--;
                        resendOTP.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network the request is never sent, so the attempt is returned and the button
            // re-enabled, the same as on failure.
            totalNumberTries--;
            resendOTP.setEnabled(true);
            Utils.showNoNetwork(VerifyActivity.this);
        }


    }

    /**
     * Inner (non-static) class, so its callbacks read and write the activity's fields and views
     * directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next successful resend start the countdown again.
            timerHasStarted= false;
            resendOTP.setEnabled(true);
            jumpDashboardLayout.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.INVISIBLE);

            // Once every try is used, the label becomes "Call". Clicks still reach resendBtnClick,
            // which then only shows the limit toast.
            if(totalNumberTries==maxNumberTries) {
                resendOTP.setText("Call");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59400 ms left shows "59".
            timerText.setText(getString(R.string.timer_text,millisUntilFinished / 1000 + ""));
        }
    }

}
