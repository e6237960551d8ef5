/*
 * Sends a customer's request to the business described by a ResultBo, in one of two modes chosen
 * by comingFor. The value 1 shows a free-text query box; any other value shows a radio group for
 * the preferred contact channel. ButterKnife binds the views and the close and submit handlers
 * once the layout is set. submitBtnClcick checks the network and the mode's input. querySubmit or
 * contactMeSubmit then build a JSON body from the stored email, the saved user profile and the
 * business id and name, and pass it to the matching AccountMethods call.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class ContactmeDialog extends AppCompatDialog {

    private Activity mContext;

    @BindView(R.id.dialog_title_view)
    TextView dialog_title_view;

    @BindView(R.id.prefTxt)
    TextView prefTxt;

    @BindView(R.id.pref_mode_radioGrp)
    RadioGroup pref_mode_radioGrp;

    @BindView(R.id.queryEdit)
    EditText queryEdit;

    @BindView(R.id.mobile_radio)
    RadioButton mobile_radio;

    @BindView(R.id.email_radio)
    RadioButton email_radio;

    @BindView(R.id.both_radio)
    RadioButton both_radio;

    @BindView(R.id.dialogLLay)
    View dialogLLay;

    /**
     * 1 selects query mode; every other value, including the default 0, selects contact-me mode.
     */
    private int comingFor = 0;
    /**
     * Must be non-null: onCreate reads its entityName for the prompt, and both submit methods send
     * its id and name.
     */
    private ResultBo bo;
    private AsyncDoneListener listener;
    private Tracker mTracker;

    public ContactmeDialog(Activity context, int comingFor, ResultBo res,
                           AsyncDoneListener listener) {
        super(context);
        mContext = context;
        this.comingFor = comingFor;
        this.bo = res;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_contact_me_lay);
            // Binding must follow setContentView, because the annotated views exist only once the
            // layout is inflated.
            ButterKnife.bind(this);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Used only here, to record the screen view for whichever mode is active.
            mTracker = ((HopzopApplication) mContext.getApplication()).getDefaultTracker();
            if(comingFor==1){
                dialog_title_view.setText("I have a query");

                prefTxt.setText(("Please type in your query, " + bo.entityName + " will get back you."));
                pref_mode_radioGrp.setVisibility(View.GONE);
                queryEdit.setVisibility(View.VISIBLE);

                if (mTracker != null) {
                    mTracker.setScreenName(mContext.getString(R.string.have_a_query_screen));
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
            }
            else {
                pref_mode_radioGrp.setVisibility(View.VISIBLE);
                queryEdit.setVisibility(View.GONE);
                dialog_title_view.setText("Contact me");
                prefTxt.setText(("Do you want " + bo.entityName + " to contact you? If yes, please let us know your preferred way to reach you (Your details will be shared)."));
                if (mTracker != null) {
                    mTracker.setScreenName(mContext.getString(R.string.contact_me_screen));
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.closeView)
    void closeBtnClcick(){
        dismiss();
    }

    @OnClick(R.id.submitBtn)
    void submitBtnClcick(){
        // The network check comes first, so with no connection neither mode validates its input.
        if (Utils.checkNetworkConnection(mContext)) {
            if(comingFor==1){
                // In query mode the keyboard is hidden before validation, so an empty query shows
                // only the field error.
                InputMethodManager inputManager = (InputMethodManager)
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        queryEdit.getWindowToken(), 0);
                if(queryEdit.getText().toString().trim().length()==0){
                    queryEdit.setError("Please enter the query.");
                }else {
                    querySubmit();
                }
            }
            else {
                // RadioGroup reports -1 when no button is checked, so submitting without a choice
                // only shows a toast.
                if (pref_mode_radioGrp.getCheckedRadioButtonId() == -1) {
                    Utils.showToast(mContext, "Please select the Preferred mode of Contact.");
                } else {
                    contactMeSubmit();
                }
            }
        }else{
            Utils.showNoNetwork(mContext);
        }
    }

    /**
     * Adds the user's name and mobile number when saved user data exists; without it those keys
     * are left out rather than sent empty.
     */
    private void querySubmit() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("emailId", AppData.getEmail(mContext));

            JSONObject userObj = AppData.getUserdata(mContext);
            if (userObj != null) {
                obj.put("firstName", userObj.optString("firstName"));
                obj.put("lastName", userObj.optString("lastName"));
                String mobileNumber = userObj.optString("mobileNumber");
                obj.put("mobileNumber", mobileNumber);
            }
            obj.put("entityId", bo.entityId);
            obj.put("entityName", bo.entityName);
            obj.put("customerQuery", queryEdit.getText().toString().trim());

            // Shown while the request runs and hidden first thing in the callback, whatever the
            // result.
            if(dialogLLay!=null)
                dialogLLay.setVisibility(View.VISIBLE);
            AccountMethods.customerQuerySubmit(mContext, obj, new AsyncDoneListener() {
                @Override
                public void onComplete(String result) {
                    if(dialogLLay!=null)
                        dialogLLay.setVisibility(View.GONE);
                    // Only a reply equal to success, ignoring case, counts. Then the listener is
                    // notified and the dialog closes; any other reply is shown as a toast and the
                    // dialog stays open for another try.
                    if (result.toLowerCase().equalsIgnoreCase("success")) {
                        Utils.showToast(mContext, "Thanks, we will get back to you shortly.");
                        if (listener != null)
                            listener.onComplete(result);
                        dismiss();
                    } else {
                        Utils.showToast(mContext, result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void contactMeSubmit() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("emailId", AppData.getEmail(mContext));

            JSONObject userObj = AppData.getUserdata(mContext);
            if (userObj != null) {
                obj.put("firstName", userObj.optString("firstName"));
                obj.put("lastName", userObj.optString("lastName"));
                String mobileNumber = userObj.optString("mobileNumber");
                obj.put("mobileNumber", mobileNumber);
            }
            obj.put("entityId", bo.entityId);
            obj.put("entityName", bo.entityName);

            // Mobile and Email map to their own buttons; any other checked button, such as
            // both_radio, sends Both. The submit handler has already ruled out the unchecked case.
            if (pref_mode_radioGrp.getCheckedRadioButtonId() == mobile_radio.getId()) {
                obj.put("preferredModeOfCommunication", "Mobile");
            } else if (pref_mode_radioGrp.getCheckedRadioButtonId() == email_radio.getId()) {
                obj.put("preferredModeOfCommunication", "Email");
            } else {
                obj.put("preferredModeOfCommunication", "Both");
            }

            if(dialogLLay!=null)
                dialogLLay.setVisibility(View.VISIBLE);
            // Completion works as for the query: success, ignoring case, notifies the listener and
            // closes the dialog; any other reply is shown as a toast.
            AccountMethods.contactMe(mContext, obj, new AsyncDoneListener() {
                @Override
                public void onComplete(String result) {
                    if(dialogLLay!=null)
                        dialogLLay.setVisibility(View.GONE);
                    if (result.toLowerCase().equalsIgnoreCase("success")) {
                        Utils.showToast(mContext, "Thanks, we will get back to you shortly.");
                        if (listener != null)
                            listener.onComplete(result);
                        dismiss();
                    } else {
                        Utils.showToast(mContext, result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
