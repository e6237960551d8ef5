/*
 * Shows a dialog that asks the user to name an address and its coordinates, then saves it to the
 * account through AccountMethods.SaveLocation. onCreate inflates the layout, binds the views,
 * shows the address, makes the keyboard's Done action act like the save button and logs a screen
 * view. Saving first checks that the trimmed name is not empty. When online, it posts the name,
 * address and coordinates while dialogLLay is shown. A response containing "success", in any case,
 * dismisses the dialog and then tells the caller's listener "success"; any other response only
 * appears as a toast.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SaveLocation Dialog Box Class
 */

public class SaveLocationDialog extends AppCompatDialog {

    @BindView(R.id.title_edit)
    EditText titleView;

    @BindView(R.id.locationText)
    TextView locationText;

    @BindView(R.id.dialogLLay)
    View dialogLLay;

    /**
     * Coordinates passed in by the caller and sent unchanged as latitude and longitude.
     */
    double lat, lng;

    private AsyncDoneListener listener;

    /**
     * Shown in locationText and sent as userAddress.
     */
    private String address;

    /**
     * Needed as an Activity for getApplication, getString and the input method service.
     */
    private Activity mContext;

    private Tracker mTracker;

    public SaveLocationDialog(Activity context, String address, double lat, double lng, AsyncDoneListener listener) {
        super(context);
        this.mContext = context;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.save_loc_alert_lay);
            ButterKnife.bind(this);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The null check keeps a missing label from stopping the rest of the setup.
            if (locationText != null) locationText.setText(address);

            titleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on the keyboard runs the same validation and save as the button.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        saveLocBtnClcick();
                    }
                    // Returning false also leaves the action to the editor's default handling.
                    return false;
                }
            });

            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.save_loc_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.saveBtn)
    void saveLocBtnClcick() {
        // Because of the trim, a name of only spaces such as "   " counts as empty and gets the
        // error instead of a request.
        if (titleView != null && titleView.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
            // The name is trimmed again, so the saved title has no leading or trailing spaces.
            saveLocation(titleView.getText().toString().trim());
        } else if (titleView != null) {
            titleView.setError("Enter the Location name.");
        }
    }

    private void saveLocation(String title) {
        // When offline, nothing is sent and the no-network notice is shown instead.
        if (Utils.checkNetworkConnection(mContext)) {
            JSONObject json = new JSONObject();
            try {
                // The stored email is sent under the userName key.
                json.put("userName", AppData.getEmail(mContext));
                json.put("locationName", title);
                json.put("userAddress", address);
                json.put("longitude", lng);
                json.put("latitude", lat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dialogLLay != null) dialogLLay.setVisibility(View.VISIBLE);
            AccountMethods.SaveLocation(mContext, json, new AsyncDoneListener() {
                @Override
                public void onComplete(String response) {
                    if (dialogLLay != null) dialogLLay.setVisibility(View.GONE);
                    Utils.showToast(mContext, response);
                    // The match ignores case, so "Location saved successfully" closes the dialog;
                    // other replies keep the typed name so the user can try again.
                    if (response.toLowerCase().contains("success")) {
                        // Here the dialog is dismissed before the listener is told.
                        dismiss();
                        if (listener != null)
                            listener.onComplete("success");
                    }
                }
            });
        } else {
            Utils.showNoNetwork(mContext);
        }
    }
}
