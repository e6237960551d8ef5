/*
 * Shows the details of one place, passed in through the launching Intent as a serialized
 * G_Detail_BO: name, address, phone, website, rating, open status, opening hours, an image
 * carousel, Google reviews and a map marker. onCreate binds the views and reads the extras, then
 * updateUI fills the views and hides sections this screen does not use. The image pager advances
 * itself through a Handler message loop that onResume starts and onPause stops. The phone and
 * website rows switch between showing their value and launching a dial or browser intent. A
 * separate chain runs from the location permission, through a settings check, to the last known
 * location, which is then compared with the place's coordinates.
 */
package com.et.hopzop_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.adapter.MyPagerAdapter;
import com.et.hopzop_android.adapter.ReviewedPersonsAdapter;
import com.et.hopzop_android.bo.G_Detail_BO;
import com.et.hopzop_android.utils.CarouselEffectTransformer;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GoogleDetailsActivity extends BaseActivityNoMenu implements OnMapReadyCallback {

    /**
     * Intent extra keys. ITEM carries the G_Detail_BO, SLAT and SLNG carry the starting
     * coordinates used as the directions origin, and L_POS carries an int that is stored in
     * listPos.
     */
    public static final String ITEM = "item",
            SLAT = "s_lat",
            SLNG = "s_lng",
            L_POS = "L_POS";
    private static final String TAG = "GoogleDetailsActivity";
    /**
     * The what-code of the single auto-advance message. Both stopping and rescheduling remove
     * messages by this code, so at most one page change is ever pending.
     */
    final int CHANGEPAGE = 0;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.descTxt)
    TextView descTxt;
    @BindView(R.id.addrTxt)
    TextView addrTxt;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ratingTxt)
    TextView ratingTxt;
    @BindView(R.id.open_close_btn)
    TextView open_close_btn;
    @BindView(R.id.pagesTxt)
    TextView pagesTxt;

    @BindView(R.id.imagesTxt)
    TextView imagesTxt;
    @BindView(R.id.videosTxt)
    TextView videosTxt;
    @BindView(R.id.docsTxt)
    TextView docsTxt;
    @BindView(R.id.dividerTxt)
    TextView dividerTxt;
    @BindView(R.id.doc_dividerTxt)
    TextView docDivider;
    @BindView(R.id.recentReviewTxt)
    TextView recentReviewTxt;
    @BindView(R.id.loadMoreTxt)
    View loadMoreTxt;
    @BindView(R.id.phoneTxt)
    View phoneTxt;
    @BindView(R.id.phoneTxtVal)
    TextView phoneTxtVal;
    @BindView(R.id.phoneTxtLay)
    View phoneTxtLay;
    @BindView(R.id.webTxtLay)
    View webTxtLay;
    @BindView(R.id.webTxt)
    View webTxt;
    @BindView(R.id.webTxtVal)
    TextView webTxtVal;
    @BindView(R.id.sociaLay)
    View sociaLay;
    @BindView(R.id.dealImageView)
    ImageView dealImageView;
    @BindView(R.id.recyclerView)
    RecyclerView myReviewsList;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ophrsValueTxt)
    TextView openHoursTxt;
    @BindView(R.id.bookmarkImg)
    ImageView bookmarkImg;
    @BindView(R.id.favImg)
    ImageView favImg;
    @BindView(R.id.viewOnMapTxt)
    TextView viewOnMapTxt;
    @BindView(R.id.dots_layout)
    LinearLayout dotsLayout;
    /**
     * Set to true only when visibleDefaultImage finds at least one image. It gates auto-sliding
     * both on resume and on page selection, and the fallback icon path leaves it false, so a pager
     * showing only the icon never slides.
     */
    boolean isInImagesTab;
    /**
     * Images shown by the pager, also read by the handler to know when to wrap. Stays null until
     * visibleDefaultImage runs with a non-null list.
     */
    ArrayList<String> imgsList;
    SupportMapFragment mapFragment;
    LinearLayoutManager layoutManager;
    /**
     * Request codes: REQUEST_CHECK_SETTINGS is matched in onActivityResult and
     * MY_PERMISSIONS_REQUEST_MAPS in onRequestPermissionsResult.
     */
    private final int REQUEST_CHECK_SETTINGS = 2;
    private final int MY_PERMISSIONS_REQUEST_MAPS = 22;
    private GoogleMap mMap;
    private G_Detail_BO mResultObj;
    private Tracker mTracker;
    /**
     * Directions origin read from the SLAT and SLNG extras, defaulting to 0. onDirectionClick
     * treats a 0 in either value as no origin.
     */
    private double sLati, sLong;
    private LocationRequest mLocationRequest;
    private int listPos;
    // Advances the image pager every few seconds and reschedules itself
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHANGEPAGE) {
                // Wraps around at the last page. With 3 images the pager moves 0 to 1 to 2, and at
                // 2 (which is not less than 2) it goes back to 0. Rescheduling afterwards keeps
                // the loop running until onPause removes the pending message.
                if (viewPager.getCurrentItem() < imgsList.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else
                    viewPager.setCurrentItem(0);

                reSendMessage();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating, binding or filling the UI is caught and printed, so the
        // activity stays open with whatever views were set before the failure.
        try {
            setContentView(R.layout.activity_details);
            ButterKnife.bind(this);
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            if (getIntent() != null) {
                // mResultObj stays null if the ITEM extra is missing. updateUI checks for null
                // before filling the text views.
                mResultObj = (G_Detail_BO) getIntent().getSerializableExtra(ITEM);
                listPos = getIntent().getIntExtra(L_POS, 0);
            }
            updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every view from mResultObj and the intent extras. The map is requested first, and the
     * review list is set up after the place fields.
     */
    void updateUI() {
        if (getIntent() != null) {
            sLati = getIntent().getDoubleExtra(SLAT, 0);
            sLong = getIntent().getDoubleExtra(SLNG, 0);

        }
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Starts loading the map in the background; onMapReady adds the marker later. The fragment
        // is hidden right away, so the map only appears after viewOnMapClick shows it.
        mapFragment.getMapAsync(this);
        getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
        if (mResultObj != null) {
            titleTxt.setText(mResultObj.name);
            descTxt.setText(mResultObj.vicinity);
            // Collapses the description to the readmore_maxline_count number of lines, with a
            // "...Read more" tail.
            Utils.makeTextViewResizable(descTxt, getResources().getInteger(R.integer.readmore_maxline_count), "...Read more", true, true);

            // Only a null address hides the row, so an empty string still shows an empty row.
            // Phone and website are hidden when they are either null or empty.
            if (mResultObj.address != null)
                addrTxt.setText(mResultObj.address);
            else
                addrTxt.setVisibility(View.GONE);

            if (mResultObj.phoneNo != null && mResultObj.phoneNo.length() > 0)
                phoneTxtVal.setText(mResultObj.phoneNo);
            else
                phoneTxtLay.setVisibility(View.GONE);
            if (mResultObj.website != null && mResultObj.website.length() > 0)
                webTxtVal.setText(mResultObj.website);
            else
                webTxtLay.setVisibility(View.GONE);


            // assignOpenHours sets the hours text but leaves it hidden. The open or closed label
            // comes from the isOpenNow flag on the object, not from a request.
            assignOpenHours();
            getCurretnTimeFromAPI();

            ratingBar.setRating((float) mResultObj.rating);
            ratingTxt.setText(mResultObj.totalReviews + " Review(s) ");
            // Hides the sections this screen does not fill for a Google place: call buttons,
            // options, partner services, favourite, bookmark, videos, documents, offers and direct
            // services.
            findViewById(R.id.c_btn_lay).setVisibility(View.GONE);
            findViewById(R.id.options_lay).setVisibility(View.GONE);
            findViewById(R.id.online_partner_serv_lay_scroll).setVisibility(View.GONE);
            favImg.setVisibility(View.GONE);
            bookmarkImg.setVisibility(View.GONE);
            // When imgsList is null the pager gets no adapter and isInImagesTab stays false. A
            // non-null but empty list takes the fallback icon path instead.
            if (mResultObj.imgsList != null)
                visibleDefaultImage();
            videosTxt.setVisibility(View.GONE);
            docsTxt.setVisibility(View.GONE);
            dividerTxt.setVisibility(View.GONE);
            docDivider.setVisibility(View.GONE);
            findViewById(R.id.offers_txt).setVisibility(View.GONE);
            findViewById(R.id.online_direct_serv_lay).setVisibility(View.GONE);
        }


        if (findViewById(R.id.backView) != null) {
            findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        // The review list is a vertical list with a divider drawn between items.
        layoutManager = new LinearLayoutManager(this);
        myReviewsList.setLayoutManager(layoutManager);
        myReviewsList.addItemDecoration(new SimpleDividerItemDecoration(this));


        if (mResultObj.reviewsList != null && mResultObj.reviewsList.size() > 0) {
            visibleRecentReviewView();
            // Load-more is hidden right after visibleRecentReviewView made it visible, because the
            // adapter receives every review at once.
            loadMoreTxt.setVisibility(View.GONE);

            // The adapter gets the full list and its size as the item count. The click listener is
            // empty, so tapping a review does nothing.
            ReviewedPersonsAdapter offerlistadapter = new ReviewedPersonsAdapter(this, (ArrayList) mResultObj.reviewsList, mResultObj.reviewsList.size(), (item, position) -> {

            });
            myReviewsList.setAdapter(offerlistadapter);

        } else
            hideRecentReviewView();


    }


    /**
     * Reads only the isOpenNow flag. True gives the open_now string plus " Now" in green; false
     * gives the close string plus " Now" in red.
     */
    void getCurretnTimeFromAPI() {
        if (mResultObj.isOpenNow) {
            open_close_btn.setText(getString(R.string.open_now) + " Now");
            open_close_btn.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            open_close_btn.setTextColor(ContextCompat.getColor(this, R.color.red));
            open_close_btn.setText(getString(R.string.close) + " Now");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts auto-sliding after onPause cleared it, but only when images are present.
        startPageSLiding();

        // A screen-view hit is sent on every resume, not just the first one.
        if (mTracker != null) {
            mTracker.setScreenName("Google Detail Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPageSLiding();
    }

    private void startPageSLiding() {
        // Needs more than one image, since with a single image the handler would only keep
        // resetting the pager to 0.
        if (isInImagesTab && imgsList != null && imgsList.size() > 1) {
            reSendMessage();
        }

    }

    private void stopPageSLiding() {
        if (splashHandler != null)
            splashHandler.removeMessages(CHANGEPAGE);
    }

    private void reSendMessage() {

        // A fresh Message is built each time. Removing any pending one first stops the handler
        // loop and onPageSelected from stacking two timers; the next page change comes 6000 ms
        // later.
        Message msg = new Message();
        msg.what = CHANGEPAGE;
        splashHandler.removeMessages(CHANGEPAGE);
        splashHandler.sendMessageDelayed(msg, 6000);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The marker is added only when lat is non-null and non-zero; lng is not checked.
        if (mResultObj != null && mResultObj.lat != null && mResultObj.lat != 0) {
            LatLng myLoc = new LatLng(mResultObj.lat, mResultObj.lng);
            mMap.addMarker(new

                    MarkerOptions()
                    .position(myLoc).title(mResultObj.name)
                    // maps pin icon
                    .

                            icon(Utils.bitmapDescriptorFromVector(this, R.drawable.ic_pin_yellow)));


            // Centres the camera on the place, then animates the zoom to level 12 over 1000 ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(myLoc));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);
        }

    }

    /**
     * Sets up the pager. It uses the place's images when there is at least one, otherwise a
     * single-item list holding the place icon.
     */
    private void visibleDefaultImage() {
        if (mResultObj.imgsList!=null &&  mResultObj.imgsList.size() >0) {
            isInImagesTab = true;
            // The cast requires mResultObj.imgsList to actually be an ArrayList. The field then
            // shares that same list.
            this.imgsList = (ArrayList<String>) mResultObj.imgsList;
            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
            // The counter starts at "1 of N", and onPageSelected shows position plus one. For
            // example, position 2 of 5 images displays "3 of 5".
            pagesTxt.setText("1 of " + imgsList.size());
            // Sliding starts before the listener and transformer are attached. The first automatic
            // change still only comes 6000 ms later.
            startPageSLiding();
            viewPager.setPageTransformer(true, new CarouselEffectTransformer(this));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pagesTxt.setText((position + 1) + " of " + imgsList.size());
                    // A manual swipe also lands here and restarts the 6000 ms countdown, so the
                    // pager never jumps right after the user moves it.
                    if (isInImagesTab)
                        reSendMessage();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        else
        {
            // Fallback: one-item list with the icon. No page listener is added and pagesTxt is
            // left unchanged.
            imgsList = new ArrayList<>();
            imgsList.add(mResultObj.icon);
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
        }
    }


    /**
     * Works in two taps. The first tap reveals the number and hides the website value and social
     * row. The second tap hides the number, opens the dialer with a tel: URI when a number exists,
     * and sends the call event even when there is no number.
     */
    @OnClick(R.id.phoneTxt)
    void onCallUSClick() {
        if(phoneTxtVal.getVisibility() == View.VISIBLE) {
            phoneTxtVal.setVisibility(View.GONE);
            if (mResultObj.phoneNo != null && mResultObj.phoneNo.length() > 0) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mResultObj.phoneNo)));
            }
            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_call_us))
                        .build());
            }
        }else{
            phoneTxtVal.setVisibility(View.VISIBLE);
            if(webTxtVal.getVisibility() == View.VISIBLE) {
                webTxtVal.setVisibility(View.GONE);
                sociaLay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Same two-tap pattern as the phone row. The first tap reveals the website and hides the phone
     * value; the second tap opens it in a browser and sends the weblink event.
     */
    @OnClick(R.id.webTxt)
    void onWebSitClick() {
        if(webTxtVal.getVisibility() == View.VISIBLE) {
            webTxtVal.setVisibility(View.GONE);
            if (mResultObj.website != null && mResultObj.website.length() > 0) {
                String url = mResultObj.website;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_weblink))
                        .build());
            }
            sociaLay.setVisibility(View.GONE);
        }else{
            webTxtVal.setVisibility(View.VISIBLE);
            if(phoneTxtVal.getVisibility() == View.VISIBLE) {
                phoneTxtVal.setVisibility(View.GONE);

            }
            showSocialMediaIcons();
        }

    }

    /**
     * Sets sociaLay to GONE, so the social row stays hidden in both branches of onWebSitClick.
     */
    private void showSocialMediaIcons()
    {
        sociaLay.setVisibility(View.GONE);
    }
    /**
     * Switches the hours text between visible and gone each time the Opening hours label is clicked.
     */
    @OnClick(R.id.openHoursTxt)
    void onNormalHrsClick() {

        if(openHoursTxt.getVisibility() != View.VISIBLE)
        {
            openHoursTxt.setVisibility(View.VISIBLE);
        }
        else
        {
            openHoursTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the map fragment between shown and hidden and updates the label to match. The
     * analytics event is sent only when the map is shown.
     */
    @OnClick(R.id.viewOnMapTxt)
    void viewOnMapClick() {
        if (mapFragment.isHidden()) {
            viewOnMapTxt.setText("Hide Map");
            getSupportFragmentManager().beginTransaction().show(mapFragment).commit();

            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_view_on_map))
                        .build());
            }
        } else {
            viewOnMapTxt.setText("Show On Map");
            getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
        }
    }

    /**
     * Opens driving directions in a maps URL. For example, an origin of 12.9,77.6 and a place at
     * 13.0,77.7 gives "...&source=s_d&saddr=12.9,77.6&daddr=13.0,77.7".
     */
    @OnClick(R.id.diretionLay)
    void onDirectionClick() {


        if (mResultObj != null && mResultObj.lat != null) {
            StringBuilder url = new StringBuilder();
            url.append("https://maps.google.com/maps?f=d&hl=en");

            // If either origin coordinate is 0, saddr is left empty, so the directions use no
            // given start point.
            if (sLati != 0 && sLong != 0)
                url.append("&source=s_d&saddr=" + sLati + "," + sLong);
            else
                url.append("&source=s_d&saddr=");

            url.append("&daddr=").append(mResultObj.lat + "," + mResultObj.lng);

            // The start call is wrapped in try, so a missing handler activity is printed instead
            // of closing the screen. The drive event below is sent even when lat is null and
            // nothing opens.
            Intent no = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url.toString())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(no);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_drive))
                    .build());
        }


    }

    private void hideRecentReviewView() {
        recentReviewTxt.setVisibility(View.GONE);
        myReviewsList.setVisibility(View.GONE);
        loadMoreTxt.setVisibility(View.GONE);
    }

    private void visibleRecentReviewView() {
        recentReviewTxt.setText("Reviews on Google");
        recentReviewTxt.setVisibility(View.VISIBLE);
        myReviewsList.setVisibility(View.VISIBLE);
        loadMoreTxt.setVisibility(View.VISIBLE);
    }


    /**
     * If fine location is not granted, it asks for both fine and coarse location, and the answer
     * arrives in onRequestPermissionsResult. If it is already granted, it goes straight to the
     * settings check.
     */
    private void checkMapsPermissionenabled() {
        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(GoogleDetailsActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_MAPS);
            } else {
                displayLocationSettingsRequest(GoogleDetailsActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS:
                // Only the first result, fine location, is checked. A denial or an empty result
                // does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayLocationSettingsRequest(GoogleDetailsActivity.this);
                }
        }
    }

    /**
     * Builds a high-accuracy request (interval 10000 ms, fastest 5000 ms) and asks whether the
     * device settings satisfy it. SUCCESS reads the location, RESOLUTION_REQUIRED shows the system
     * dialog whose answer returns to onActivityResult, and SETTINGS_CHANGE_UNAVAILABLE does
     * nothing.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        getDeviceLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(GoogleDetailsActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Reads the fused provider's last known location, which can be null even when the task
     * succeeds. A null location and a failed task both show the same retry toast. A
     * SecurityException from missing permission is caught without any message.
     */
    private void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    Location location = null;
                    if (task.isSuccessful()) {
                        if (task.getResult() != null)
                            location = (Location) task.getResult();
                        if (location != null) {
                            // Shows the out-of-range toast when calDistance returns more than 200
                            // in its own units. A location within that range produces no message.
                            if (LocationUtils.calDistance(location.getLatitude(), location.getLongitude(), mResultObj.lat, mResultObj.lng) > 200) {
                                Utils.showToast(GoogleDetailsActivity.this, getString(R.string.checkin_out_of_range));
                            }
                        } else {
                            Utils.showToast(GoogleDetailsActivity.this, "Unable to find user the location. Try again!");

                        }
                    } else {
                        Utils.showToast(GoogleDetailsActivity.this, "Unable to find user the location. Try again!");
                    }
                }
            });
        } catch (SecurityException e) {
        }
    }

    /**
     * The hours text is set while the view stays hidden, and onNormalHrsClick reveals it later.
     * slotLay is always hidden here.
     */
    private void assignOpenHours() {
        openHoursTxt.setVisibility(View.GONE);
        findViewById(R.id.slotLay).setVisibility(View.GONE);
        openHoursTxt.setText(mResultObj.openingHours);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user accepts the settings dialog, the location is read after a 3000 ms delay.
        // Any other result code does nothing.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        getDeviceLocation();

                    }
                }, 3000);

            }
        }

    }
}
