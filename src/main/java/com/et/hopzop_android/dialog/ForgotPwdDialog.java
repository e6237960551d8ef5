/*
 * Shows a dialog that collects an email address and asks for a password reset by mailing a request
 * through NotificationMethods.sendMail. onCreate inflates the layout, binds views with
 * ButterKnife, sizes the window and logs a screen view. The submit button or the keyboard's done
 * action then runs saveLocBtnClcick. That method validates the address and checks connectivity,
 * then shows dialogLLay while the mail is sent. When the callback returns it hides dialogLLay,
 * toasts the outcome and dismisses.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.NotificationMethods;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgotPwdDialog extends AppCompatDialog {

    @BindView(R.id.dialogLLay)
    View dialogLLay;
    @BindView(R.id.emailEdit)
    EditText emailEdit;
    @BindView(R.id.dialog_title_view)
    TextView dialog_title_view;
    private Tracker mTracker;
    /**
     * Kept as an Activity because onCreate needs getApplication() for the tracker and
     * saveLocBtnClcick needs a context for system services and toasts.
     */
    private Activity mContext;
    public ForgotPwdDialog(Activity context) {
        super(context);
        mContext=context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_email);
            // Binding must follow setContentView, since the generated binder looks the views up
            // under the window's decor view.
            ButterKnife.bind(this);
            // Full width, with the height fitted to the content.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog_title_view.setText("Reset Password");

            // IME action "done" submits the request
            emailEdit.setOnEditorActionListener((view, i, keyEvent) -> {
                if (i == 6) {
                    saveLocBtnClcick();
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs after the submit.
                return false;
            });
            // The cast assumes the activity's Application is HopzopApplication; any exception in
            // this block is caught and only printed.
            HopzopApplication application = (HopzopApplication) (mContext.getApplication());
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {

                mTracker.setScreenName(mContext.getString(R.string.forgot_pwd_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.closeView)
    void closeBtnClcick()
    {
        dismiss();
    }

    @OnClick(R.id.changePwdBtn)
    void saveLocBtnClcick()
    {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, on every path, including the validation failures below.
        imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
        // Checks run in order: blank input, then format via Utils.isValidEmail, then connectivity;
        // a request is sent only when all three pass. For example "  " trims to length 0 and gets
        // the first error.
        if (emailEdit.getText().toString().trim().length() == 0) {
            emailEdit.requestFocus();
            emailEdit.setError("Enter the Email Id.");
        } else if (!Utils.isValidEmail(emailEdit.getText().toString().trim())) {
            emailEdit.requestFocus();
            emailEdit.setError("Please enter the valid email.");
        }else if (Utils.checkNetworkConnection(mContext)) {

            try {
                if(dialogLLay != null) {
                    // dialogLLay acts as a busy indicator: it is shown here and hidden again in
                    // the send callback.
                    dialogLLay.setVisibility(View.VISIBLE);
                }
                JSONObject emailJson = new JSONObject();
                // The untrimmed text is sent here, while validation used the trimmed value.
                emailJson.put("from", emailEdit.getText().toString());
                JSONArray jArray = new JSONArray();
                jArray.put("noreply@app-mail.example");
                jArray.put("support@app-mail.example");
                jArray.put("hi@app-mail.example");

                emailJson.put("to", jArray);
                emailJson.put("cc", new JSONArray());
                emailJson.put("subject", "Reset My Password");
                emailJson.put("message", "This user want to reset the password.  Email id: "+ emailEdit.getText().toString());
                emailJson.put("html", "");
                // The callback hides the indicator. It toasts a thank-you when the response equals
                // "success" ignoring case, and otherwise toasts the response text itself. It
                // dismisses in both cases.
                NotificationMethods.sendMail(mContext, emailJson, mailResponse -> {
                    if(dialogLLay != null) {
                        dialogLLay.setVisibility(View.GONE);
                    }
                    if (mailResponse.equalsIgnoreCase("success")) {
                        Utils.showToast( mContext,"Thanks for your request. We will get in touch with you for Reset Password.");

                    } else {
                        Utils.showToast( mContext,mailResponse);
                    }

                    dismiss();
                });
            } catch (Exception e) {
                // A JSON or send exception is only printed; the indicator stays visible and the
                // dialog stays open.
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork( mContext);

        }
    }

}
