/*
 * Shows the signed-in user's account hub. The header is filled from the user data stored through
 * AppData, and a list of rows each open another screen. onCreate binds the views, fills in the
 * name, email, picture and country, and attaches a click handler to each row. All of this sits in
 * one try block, so an exception stops the remaining setup and is only logged. Most handlers send
 * an analytics event after starting their screen, and onResume reports a screen view each time the
 * page comes back to the front.
 */
package com.et.hopzop_android.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.MyBookmarksActivity;
import com.et.hopzop_android.MyCheckInsActivity;
import com.et.hopzop_android.MyLocationActivity;
import com.et.hopzop_android.MyOffersActivity;
import com.et.hopzop_android.MyProfileActivity;
import com.et.hopzop_android.MyReviewsActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.requirements.PostRequirements;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity {

    ImageView userImage;
    TextView userNameTxt, emailTxt, locationTxt;

    View myRequirementsLay, myConnectsLay, myFavLay, myClaimedOffersLay, myProfilesLay,
            mySavedLocLay, myBookmarksLay, myReviewsLay, myCheckinLay;

    private Tracker mTracker;
    JSONObject userObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_my_account);

            // Every use of the tracker below is null-checked, so the handlers still navigate if it
            // is missing.
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            userImage = findViewById(R.id.p_image);
            userNameTxt = findViewById(R.id.pUserNameTxt);
            emailTxt = findViewById(R.id.p_email_txt);
            locationTxt = findViewById(R.id.p_location_txt);

            myRequirementsLay = findViewById(R.id.requirements_row);
            myConnectsLay = findViewById(R.id.my_connects_row);
            myFavLay = findViewById(R.id.my_fav_row);
            myClaimedOffersLay = findViewById(R.id.claimed_offers_row);
            myProfilesLay = findViewById(R.id.profile_row);
            mySavedLocLay = findViewById(R.id.savedlocations_row);
            myBookmarksLay = findViewById(R.id.my_bookmarks_row);
            myReviewsLay = findViewById(R.id.reviewsrating_row);
            myCheckinLay = findViewById(R.id.checkin_row);

            emailTxt.setText(AppData.getEmail(this));
            userNameTxt.setText(AppData.getPersonName(this));
            userObj = AppData.getUserdata(this);
            // optString returns "" for a missing key, so without user data or a profileImage entry
            // no image is loaded.
            String reProfileImage = userObj != null ? userObj.optString("profileImage") : "";
            if (reProfileImage.length() > 0) {
                // Joins the storage location and file name with "/": "imgs" and "a.jpg" give
                // "imgs/a.jpg". A missing location gives "/a.jpg".
                String imgUrl = userObj.optString("profileImageStorageLocation") + "/" + reProfileImage;
                Picasso.with(this).load(imgUrl).placeholder(R.drawable.nophoto).into(userImage);
            }

            // The country is shown only when an address object exists and its country is
            // non-empty. Otherwise the layout's own text stays.
            if (userObj != null && userObj.optJSONObject("userAddress") != null && userObj.optJSONObject("userAddress").optString("country").length() > 0) {
                locationTxt.setText(userObj.optJSONObject("userAddress").optString("country"));
            }

            myRequirementsLay.setOnClickListener(view -> myRequirementsOnClick());
            myConnectsLay.setOnClickListener(view -> myConnectsOnClick());
            myFavLay.setOnClickListener(view -> favOnClick());
            myClaimedOffersLay.setOnClickListener(view -> claimedOffersOnClick());

            myProfilesLay.setOnClickListener(view -> profileOnClick());
            mySavedLocLay.setOnClickListener(view -> savedLocationsOnClick());
            myBookmarksLay.setOnClickListener(view -> bookmarksOnClick());
            myReviewsLay.setOnClickListener(view -> reviewratingOnClick());
            myCheckinLay.setOnClickListener(view -> checkinOnClick());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void myRequirementsOnClick() {
        startActivity(new Intent(MyAccountActivity.this, PostRequirements.class));
        if (mTracker != null) {
            // The event is sent after the screen is started and sets only an action, taken from a
            // string resource.
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_reqiurements)).build());
        }
    }

    void myConnectsOnClick() {
        // No navigation and no analytics, only a notice.
        Utils.showToast(this, getString(R.string.upcoming_feature_alert_msg));
    }

    void favOnClick() {
        // Passes 2 as the LAUNCH extra. CLEAR_TOP closes any activities above an existing
        // MyTabsActivity in the task instead of stacking a new one on top. The analytics action is
        // the ga_connects string.
        startActivity(new Intent(MyAccountActivity.this, MyTabsActivity.class).putExtra(MyTabsActivity.LAUNCH, 2).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_connects)).build());
        }
    }

    void claimedOffersOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyOffersActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_offers)).build());
        }
    }

    void profileOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyProfileActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_myprofile)).build());
        }
    }

    void savedLocationsOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyLocationActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_mylocation)).build());
        }
    }

    void bookmarksOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyBookmarksActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_bookmark)).build());
        }
    }

    void reviewratingOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyReviewsActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_reviews)).build());
        }
    }

    void checkinOnClick() {
        startActivity(new Intent(MyAccountActivity.this, MyCheckInsActivity.class));
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_checkin)).build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            // Sets the screen name on the tracker, so the screen-view hit and any later hits carry
            // it.
            mTracker.setScreenName("My Account Page");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
