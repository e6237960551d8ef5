/*
 * Hosts the sign-up and PIN-reset flows. The LAUNCH_FOR_SIGNUP extra picks the flow, and when it
 * is missing the flow is PIN reset. The activity starts with SIgnupFragment, then reacts to the
 * shared SIgnupViewModel. The existence result leads either to the OTP screen or to a dialog
 * pointing back to login. A verified code swaps in ChangePinFragment. An updated PIN returns to
 * login, and a created account opens the dashboard and closes this activity.
 */
package com.et.hopzop_android.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.utils.Utils;

public class SignupNewActivity extends AppCompatActivity {
    public static final String LAUNCH_FOR_SIGNUP = "LAUNCH_FOR_SIGNUP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_signup_new);

            mViewModel = ViewModelProviders.of(this).get(SIgnupViewModel.class);
            // Runs only on first creation. After recreation the fragment manager restores the
            // fragments, and the retained ViewModel still holds the mode.
            if (savedInstanceState == null) {
                mViewModel.setLaunchFor(getIntent().getBooleanExtra(LAUNCH_FOR_SIGNUP, false));
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, SIgnupFragment.newInstance())
                        .commitNow();
            }
            // LiveData replays its last value to a new observer. After recreation, a stored
            // existence result would run the routing again and push a second OTP screen or dialog.
            // This flag drops that one replay.
            mSkipUserExistsReplay = savedInstanceState != null && mViewModel.getUserExistsData().getValue() != null;
            listenData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void listenData() {
        mViewModel.getUserExistsData().observe(SignupNewActivity.this, result -> {
            if (mSkipUserExistsReplay) {
                mSkipUserExistsReplay = false;
                return;
            }
            if (mViewModel.isLaunchForSignup()) {
                // Signup with an existing user shows the login dialog, and signup with a new user
                // goes to the OTP screen. Reset is the reverse. Any reply other than "UserExists"
                // counts as a new user.
                if (result.equalsIgnoreCase("UserExists")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("User already exists, Please Login");
                    builder.setPositiveButton("Login", (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(this, LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    });
                    builder.show();
                } else {
                    launchOTPScreen();
                }
            } else {
                if (result.equalsIgnoreCase("UserExists")) {
                    launchOTPScreen();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("User doesn't exists, Please SignUp");
                    builder.setPositiveButton("SignUp", (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(this, LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    });
                    builder.show();
                }
            }

        });

        mViewModel.getOTPVerified().observe(this, result -> {
            // The tag check keeps a replayed true from adding ChangePinFragment a second time.
            if (result && getSupportFragmentManager().findFragmentByTag("ChangePinFragment") == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ChangePinFragment.newInstance(), "ChangePinFragment")
                        .commitNow();
            }
        });

        mViewModel.getPWD_UPDATED().observe(this, result -> {
            if (result) {
                Utils.showToast(this, "Pin is successfully updated. Please login with new Pin.");
                startActivity(new Intent(this, LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        mViewModel.getUSER_CREATED().observe(this, result -> {
            if (result) {
                startActivity(new Intent(this, LaunchDashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // finish removes this activity, so Back from the dashboard does not return into
                // the flow.
                finish();
            }
        });
    }

    /**
     * Added to the back stack under its tag, so Back returns to phone entry. Unlike the other
     * transactions, commit runs asynchronously.
     */
    private void launchOTPScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, VerifyOTPFragment.newInstance(), "VerifyOTPFragment")
                .addToBackStack("VerifyOTPFragment")
                .commit();
    }

    SIgnupViewModel mViewModel;
    /**
     * Set in onCreate and cleared by the first userExistsData callback after recreation.
     */
    private boolean mSkipUserExistsReplay;

}
