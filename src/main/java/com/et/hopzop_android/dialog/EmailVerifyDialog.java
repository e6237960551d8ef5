/*
 * Lets the user confirm their email with a code. Opening the dialog immediately asks the server to
 * send one, the resend button asks again, and submit sends the typed code for validation. While a
 * request runs the dialogLLay view is shown, and the request's callback hides it again. A
 * successful validation records the email as verified, passes "success" to the caller's listener
 * and closes the dialog; any other reply is shown as a toast. Close dismisses without notifying
 * the listener.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EmailVerifyDialog extends AppCompatDialog {

    @BindView(R.id.otpEdit)
    EditText otpEdit;
    @BindView(R.id.dialogLLay)
    View dialogLLay;
    @BindView(R.id.dialog_title_view)
    TextView dialog_title_view;

    private Tracker mTracker;  // Google Analytics.
    private AsyncDoneListener listener;
    private Activity mContext;

    public EmailVerifyDialog(Activity mContext, AsyncDoneListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_email_veri);
            ButterKnife.bind(this);
            // Width fills the screen while height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog_title_view.setText("Verify Email");
            // The first code request is sent as soon as the dialog is created, without waiting for
            // a tap.
            callGetOTP();

            // Obtain the shared Tracker instance.
            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.verify_email_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.closeView)
    void closeBtnClcick() {
        dismiss();
    }

    @OnClick(R.id.resendBtn)
    void resendBtnClcick() {
        callGetOTP();
    }

    private void callGetOTP() {
        // Without a connection no request is made and only the no-network message is shown.
        if (Utils.checkNetworkConnection(mContext)) {
            try {
                if (dialogLLay != null) dialogLLay.setVisibility(View.VISIBLE);
                AccountMethods.verifyEmailToGetOTP(mContext, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String aVoid) {
                        if (dialogLLay != null) dialogLLay.setVisibility(View.GONE);
                        // The server's reply text is shown to the user as a toast, whatever it
                        // says.
                        Utils.showToast(mContext, aVoid);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(mContext);
        }
    }


    @OnClick(R.id.submitBtn)
    void submitBtnClcick() {
        // Blank or whitespace-only input is rejected locally, with focus and an error on the
        // field, before any network call.
        if (otpEdit.getText().toString().trim().length() == 0) {
            otpEdit.requestFocus();
            otpEdit.setError("Enter the Security Code.");
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(otpEdit.getWindowToken(), 0);
        try {
            if (Utils.checkNetworkConnection(mContext)) {

                if (dialogLLay != null) dialogLLay.setVisibility(View.VISIBLE);

                AccountMethods.validateEmailToken(mContext, otpEdit.getText().toString().trim(), new AsyncDoneListener() {
                    @Override
                    public void onComplete(String aVoid) {
                        if (dialogLLay != null) dialogLLay.setVisibility(View.GONE);
                        // Success is recognised from the reply text alone: exactly "Valid Token"
                        // ignoring case, or any text containing "success" in any case. Other
                        // replies keep the dialog open so the user can try again.
                        if (aVoid.equalsIgnoreCase("Valid Token") || aVoid.toLowerCase().contains("success")) {
                            AppData.updateEmailVerified(mContext);
                            if (listener != null) listener.onComplete("success");
                            dismiss();
                        } else {
                            Utils.showToast(mContext, aVoid);
                        }

                    }
                });

            } else {
                Utils.showNoNetwork(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
