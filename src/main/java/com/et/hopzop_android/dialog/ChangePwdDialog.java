/*
 * Lets the signed-in user change their secret. onCreate reads the stored user data and picks a
 * mode: a typed current password when the user name is a valid email, otherwise a four-digit
 * current PIN. Submission can come from the button, from the keyboard Done action on the
 * confirmation field, or automatically from the text watchers once the PIN fields are full.
 * changePwdBtnClick validates the fields, builds a JSON request and passes it to
 * AccountMethods.updatePasswordNew. The newuser flag set in onCreate decides both which current
 * field is validated and which one supplies existingPwd.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.PinEntryEditText;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class ChangePwdDialog extends AppCompatDialog {

    private Activity mContext;
    EditText curPwdEdit;
    /**
     * PIN fields for the new value, its confirmation and the current PIN; the text watchers treat
     * exactly four characters as a complete entry.
     */
    PinEntryEditText newPswEdit,confPswEdit, currentPswPin;

    TextView currentpwdtext;
    /**
     * True means PIN mode: currentPswPin is shown, validated and sent. False means password mode,
     * using curPwdEdit. It is set once in onCreate.
     */
    boolean newuser = false;

    TextView dialog_title_view;
    JSONObject userObj;
    private AsyncDoneListener listener;
    private Tracker mTracker;
    View dialogLLay;

    public ChangePwdDialog(Activity context) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including the tracker call, sits in one try, so a failure part-way is only
        // printed and the dialog keeps whatever was wired before it.
        try {
            setContentView(R.layout.dialog_change_pwd);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            currentpwdtext=(TextView)findViewById(R.id.currentpwdtxt);

            currentPswPin=(PinEntryEditText)findViewById(R.id.currentpinEdit);
            curPwdEdit = (EditText) findViewById(R.id.curPwdEdit);

            newPswEdit = (PinEntryEditText) findViewById(R.id.newPswEdit);
            confPswEdit = (PinEntryEditText) findViewById(R.id.confPswEdit);
            dialog_title_view = (TextView) findViewById(R.id.dialog_title_view);
            dialogLLay = (View) findViewById(R.id.dialogLLay);
            View closeViev = (View) findViewById(R.id.closeView);
            View changePwdView = (View) findViewById(R.id.changePwdBtn);

            userObj = AppData.getUserdata(mContext);

            if(userObj.optString("userName")==null){
                newuser = true;
                currentPswPin.setVisibility(View.VISIBLE);
                curPwdEdit.setVisibility(View.GONE);
                currentpwdtext.setText("Current PIN");
            }
            else if(Utils.isValidEmail(userObj.optString("userName"))) {
                newuser = false;
                currentPswPin.setVisibility(View.GONE);
                curPwdEdit.setVisibility(View.VISIBLE);
                currentpwdtext.setText("Current Password");
            }
            else{
                newuser = true;
                currentPswPin.setVisibility(View.VISIBLE);
                curPwdEdit.setVisibility(View.GONE);
                currentpwdtext.setText("Current PIN");
            }

            dialog_title_view.setText("Change Password");

            closeViev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeBtnClick();
                }
            });

            changePwdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePwdBtnClick();
                }
            });

            currentPswPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // When this field and both new PIN fields hold four characters, the form submits
                // at once; when only this field is complete, focus moves on. Example: typing the
                // fourth digit here with new and confirm still empty just focuses newPswEdit.
                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length()==4 && newPswEdit.getText().toString().length()==4 && confPswEdit.getText().toString().length()==4){
                        changePwdBtnClick();
                    }
                    else if(editable.toString().length()==4){
                        newPswEdit.requestFocus();
                    }
                }
            });

            newPswEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // A complete new PIN submits if the confirmation is also complete, otherwise focus
                // moves to the confirmation. This also fires in password mode, where validation
                // then stops on an empty current password.
                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length()==4 && confPswEdit.getText().toString().length()==4){
                        changePwdBtnClick();
                    }
                    else if(editable.toString().length()==4){
                        confPswEdit.requestFocus();
                    }
                }
            });

            confPswEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // As the last field in the chain it never moves focus; any mismatch with the new
                // PIN is caught by the equality check in changePwdBtnClick.
                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length()==4 && newPswEdit.getText().toString().length()==4){
                        changePwdBtnClick();
                    }
                }
            });

            // Done submits even when fields are short, so validation reports what is missing;
            // returning false leaves the event unconsumed for default editor handling.
            confPswEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        changePwdBtnClick();
                    }
                    return false;
                }
            });

            HopzopApplication application = ((HopzopApplication) mContext.getApplication());
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.change_pwd_screen));
                // Send a screen view.
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void closeBtnClick(){
        dismiss();
    }

    /**
     * Stops at the first failure in this order, focusing that field and setting its error: blank
     * current password (password mode), current PIN under four characters (PIN mode), new PIN
     * under four characters, then a confirmation that differs after trimming. Because the
     * confirmation must equal a new PIN of at least four characters, it needs no length check of
     * its own.
     */
    void changePwdBtnClick() {
        InputMethodManager inputManager = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                confPswEdit.getWindowToken(), 0);
         if(!newuser&&curPwdEdit.getText().toString().trim().length()==0){
            curPwdEdit.requestFocus();
            curPwdEdit.setError("Enter the current password.");
        }
        else if(newuser&&currentPswPin.getText().toString().trim().length()<4){
             currentPswPin.requestFocus();
             currentPswPin.setError("Enter 4 digit current pin.");
         }
        else if(newPswEdit.getText().toString().trim().length() < 4) {
            newPswEdit.requestFocus();
            newPswEdit.setError("Enter 4 digit pin.");
        }
        else if (!confPswEdit.getText().toString().trim()
                .equals(newPswEdit.getText().toString().trim())) {
            confPswEdit.requestFocus();
            confPswEdit.setError("Passwords must be same.");
        }
        else {
            try {
                if(Utils.checkNetworkConnection(mContext)) {
                    JSONObject obj = new JSONObject();
                    // existingPwd comes from whichever current field newuser selects, which is the
                    // only one validated above.
                    if(!newuser){
                        obj.put("existingPwd", curPwdEdit.getText().toString().trim());
                    }
                    else{
                        obj.put("existingPwd", currentPswPin.getText().toString().trim());
                    }

                    obj.put("username", AppData.getEmail(mContext));
                    obj.put("newPwd", confPswEdit.getText().toString().trim());

                    if(dialogLLay!=null)
                    dialogLLay.setVisibility(View.VISIBLE);

                    // The server's reply is always shown as a toast, but the dialog closes only
                    // when that reply contains success in any letter case; otherwise the user can
                    // edit and resubmit.
                    AccountMethods.updatePasswordNew(mContext, obj, new AsyncDoneListener() {
                        @Override
                        public void onComplete(String result) {
                            if(dialogLLay!=null)
                            dialogLLay.setVisibility(View.GONE);
                            Utils.showToast(mContext, result);
                            if(result.toLowerCase().contains("success")){
                                dismiss();
                            }
                        }
                    });
                }else{
                    Utils.showNoNetwork(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
