/*
 * Shows a dialog in which the user picks a star rating and writes a review for the entity held in
 * a ResultBo, then posts both to the server. onCreate inflates the layout, binds the views, keeps
 * a live rating label and logs a screen view. The submit handler builds a JSON body and sends it
 * through ReviewRatingMethods, showing dialogLLay while the call runs. Only a response whose text
 * contains "success", in any case, closes the dialog and passes "success" to the caller's
 * listener; any other response only appears as a toast.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.endpoints.ReviewRatingMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

/**
 * Rate Us Dialog Box Class
 */

public class RateUsDialog extends AppCompatDialog {

    /**
     * Caller's callback, told "success" after a saved review; it may be null.
     */
    private AsyncDoneListener listener;

    /**
     * Supplies entityId and entityName for the request body.
     */
    private ResultBo bo;

    /**
     * Kept as an Activity because getApplication, getString and the input method service are
     * reached through it.
     */
    private Activity mContext;

    @BindView(R.id.reviewEdit)
    EditText reviewEdit;

    @BindView(R.id.ratingTxt)
    TextView ratingTxt;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    /**
     * Overlay shown while the request is in flight and hidden when the response arrives.
     */
    @BindView(R.id.dialogLLay)
    View dialogLLay;

    @BindView(R.id.dialog_title_view)
    TextView dialog_title_view;

    private Tracker mTracker;

    public RateUsDialog(Activity context, ResultBo resultBo, AsyncDoneListener listener) {
        super(context);
        this.mContext = context;
        this.bo = resultBo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_rate_us);
            // Must follow setContentView, because binding looks the views up in the inflated
            // layout; the @BindView fields stay null until it runs.
            ButterKnife.bind(this);
            // Widens the window to the full screen width while the height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_title_view.setText("Review & Rate Us");
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only user-made changes update the label, so a programmatic change leaves it
                    // alone; dragging to 3.5 stars shows "3.5/5", and a full 4 stars shows "4.0/5"
                    // because a float is concatenated.
                    if (fromUser) {
                        ratingTxt.setText(rating + "/5");
                    }
                }
            });

            // Any failure in this setup, including this cast, is caught below and only printed,
            // which leaves the dialog partly set up.
            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            // With no tracker, the screen view is not reported and setup continues.
            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.rate_us_screen));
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

    @OnClick(R.id.submitBtn)
    void submitBtnClcick() {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the network check, so it closes even when the device is
        // offline.
        imm.hideSoftInputFromWindow(reviewEdit.getWindowToken(), 0);
        try {
            if (Utils.checkNetworkConnection(mContext)) {
                JSONObject json = new JSONObject();
                json.put("userId", AppData.getEmail(mContext));
                json.put("entityId", bo.entityId);
                // Sends the bar's current float value, whether or not the user changed it.
                json.put("noOfStars", ratingBar.getRating());
                // loveIt and consReview are always sent empty; the whole review text goes in
                // prosReview.
                json.put("loveIt", "");
                json.put("prosReview", reviewEdit.getText().toString().trim());
                json.put("consReview", "");
                json.put("entityName", bo.entityName);
                if (dialogLLay != null) dialogLLay.setVisibility(View.VISIBLE);
                ReviewRatingMethods.createReviewRating(mContext, json, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String response) {
                        if (dialogLLay != null) dialogLLay.setVisibility(View.GONE);
                        Utils.showToast(mContext, response);
                        // The match ignores case, so "Review Saved Successfully" lowercases to
                        // text containing "success" and closes the dialog; any other reply leaves
                        // it open for another try.
                        if (response.toLowerCase().contains("success")) {
                            // Here the listener is told before the dialog is dismissed.
                            if (listener != null)
                                listener.onComplete("success");
                            dismiss();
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
