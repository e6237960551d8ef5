/*
 * Shows the detail page for one listing that arrives serialized as a ResultBo in the launching
 * intent, and lets the signed-in user favourite, bookmark, rate, share, claim, call, map and check
 * in to it. onCreate hands the item to DetailViewModel, binds the views, then draws the header,
 * the media pager and five tab fragments; later server replies change mResultObj in place and
 * redraw it through updateUI. The media pager is driven by three label TextViews whose yellow text
 * colour marks the selected kind, and a Handler flips image pages every six seconds while the
 * activity is resumed. Check-in is a chain: permission request, location-settings check, last
 * known location, distance test, then the server call.
 */
package com.et.hopzop_android.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.adapter.MyPagerAdapter;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.dialog.RateUsDialog;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.endpoints.NotificationMethods;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncDoneLongListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.CarouselEffectTransformer;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class EntityDetailActivityLatest extends AppCompatActivity {

    private static final String TAG = "DetailsActivity";
    /**
     * Keys for the launching intent's extras: start latitude and longitude, the serialized
     * listing, and a position that helps pick the default thumbnail.
     */
    public static final String SLAT = "s_lat", SLNG = "s_lng", ITEM = "item", L_POS = "L_POS";
    private Tracker mTracker;
    TextView categoryTxt, favCountTxt, ratingTxt, addrTxt, titleTxt, openCloseTxt;
    ImageView favImg, bookmarkImg, moreView;
    Button callBtn;
    ImageView whatsappBtn;
    ViewPager viewPager, tabViewPager;
    TextView pagesTxt, backView, imagesTxt, dividerTxt, videosTxt, docDividerTxt,
            docsTxt, showOnMap;
    RatingBar ratingBar;
    /**
     * Paths the media pager currently shows for images, documents or the default thumbnail; its
     * size drives the page counter and the auto-slide wrap-around.
     */
    ArrayList<String> imgsList;
    TabsPagerAdapter tabsPagerAdapter;
    TabLayout tabsLayout;
    private DetailViewModel detailViewModel;
    /**
     * The listing on screen; the server callbacks flip its isAddedToFav and isBookmarked flags in
     * place, and onBackPressed sends those same flags back to the caller.
     */
    private ResultBo mResultObj;
    /**
     * Filled in updateUI from the SLAT and SLNG extras, with 0 when an extra is absent.
     */
    private double sLati, sLong;
    private LocationRequest mLocationRequest;
    private GoogleMap mMap;
    LinearLayout dotsLayout;
    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult tell the
     * location-settings dialog and the permission prompt apart.
     */
    private final int REQUEST_CHECK_SETTINGS = 2, MY_PERMISSIONS_REQUEST_MAPS = 22;
    /**
     * The what value of the auto-slide message; stopPageSLiding and reSendMessage remove pending
     * messages by this value.
     */
    final int CHANGEPAGE = 0;
    /**
     * True only while the images label is selected; it gates the six-second auto-slide, which
     * videos and documents never use.
     */
    boolean isInImagesTab = false;
    /**
     * The media pager's page listener; it is swapped out on each redraw so only one stays attached.
     */
    private ViewPager.OnPageChangeListener mediaPageListener;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_entity_detail_collapse_latest);

            // ViewModelProviders.of(this) scopes the view model to this activity, so the same
            // instance survives configuration changes.
            detailViewModel = ViewModelProviders.of(this).get(DetailViewModel.class);


            // Obtain the shared Tracker instance.
            HopzopApplication application = (HopzopApplication) getApplication();
            mTracker = application.getDefaultTracker();


            // A missing ITEM extra leaves mResultObj null, which skips the view-model calls below.
            if (getIntent() != null) {
                mResultObj = (ResultBo) getIntent().getSerializableExtra(ITEM);
            }

            if (mResultObj != null) {
                detailViewModel.setmResultObj(mResultObj);
                // The view model gets the listing and starts its service calls before any view is
                // bound.
                detailViewModel.callServices(this);
            }

            // This must run before displayShowCase and updateUI, because both read the view fields
            // it assigns.
            bindViews();

            displayShowCase();

            // The order matters: updateUI picks the media kind and fills the header, then the
            // open/closed label is fetched, then the tab pager is attached.
            updateUI();
            getCurrentTimeFromAPI();
            setupTabs();

            Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        } catch (Exception e) {
            // Any exception in setup skips the remaining steps and is only printed, so the screen
            // can be left partly built.
            e.printStackTrace();
        }
    }

    private void displayShowCase() {
        // Builds a two-step tour that points at the favourite and bookmark icons; the sequence id
        // lets the library remember the tour across launches.
        ShowcaseConfig config = new ShowcaseConfig();
        // Alpha 150 of 255 over black dims the rest of the screen behind each highlighted icon.
        config.setMaskColor(Color.argb(150, 0, 0, 0));
        config.setDelay(500); // half second between each showcase view
        config.setDismissTextStyle(Typeface.DEFAULT_BOLD);


        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "DETAIL_1");
        sequence.setConfig(config);
        sequence.addSequenceItem(findViewById(R.id.favImg), "Add " + mResultObj.entityName + " to your favourites", "Next").setConfig(config);
        sequence.addSequenceItem(findViewById(R.id.bookmarkImg), "Add " + mResultObj.entityName + " to your bookmarks", "Next").setConfig(config);
        sequence.start();
    }

    /**
     * Caches every view the handlers use and wires the clicks; it must run once, after
     * setContentView.
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backView = (TextView) findViewById(R.id.backView);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);

        pagesTxt = (TextView) findViewById(R.id.pagesTxt);
        imagesTxt = (TextView) findViewById(R.id.imagesTxt);
        dividerTxt = (TextView) findViewById(R.id.dividerTxt);
        videosTxt = (TextView) findViewById(R.id.videosTxt);
        docDividerTxt = (TextView) findViewById(R.id.doc_dividerTxt);
        docsTxt = (TextView) findViewById(R.id.docsTxt);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        openCloseTxt = (TextView) findViewById(R.id.open_close_txt);

        favImg = (ImageView) findViewById(R.id.favImg);

        bookmarkImg = (ImageView) findViewById(R.id.bookmarkImg);

        moreView = (ImageView) findViewById(R.id.moreView);

        categoryTxt = (TextView) findViewById(R.id.category_txt);
        favCountTxt = (TextView) findViewById(R.id.fav_count_txt);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingTxt = (TextView) findViewById(R.id.rating_txt);
        addrTxt = (TextView) findViewById(R.id.addr_txt);

        callBtn = (Button) findViewById(R.id.call_btn);

        showOnMap = (TextView) findViewById(R.id.viewOnMapTxt);

        whatsappBtn = (ImageView) findViewById(R.id.whatsapp_btn);

        tabsLayout = findViewById(R.id.tabsLayout);
        tabViewPager = findViewById(R.id.tabViewPager);

        callBtn.setOnClickListener(v -> onCallClicked());
        backView.setOnClickListener(v -> onBackPressed());
        imagesTxt.setOnClickListener(v -> imagesTxtClick());
        videosTxt.setOnClickListener(v -> videosTxtClick());
        docsTxt.setOnClickListener(v -> docsTxtClick());

        // The overflow icon opens the popup built in showMoreOptionsPopUpMenuDialog, whose items
        // are handled in onMenuItemClick.
        moreView.setOnClickListener(v -> showMoreOptionsPopUpMenuDialog(v));
        showOnMap.setOnClickListener(v -> mapOnClick());
        favImg.setOnClickListener(v -> favOnClick());
        bookmarkImg.setOnClickListener(v -> bookmarkOnClick());

    }

    /**
     * Redraws the header from mResultObj; it runs at start-up, after a successful
     * add-to-favourites and after a rating refetch, so each run fully overwrites the earlier one.
     */
    void updateUI() {

        if (getIntent() != null) {
            sLati = getIntent().getDoubleExtra(SLAT, 0);
            sLong = getIntent().getDoubleExtra(SLNG, 0);
        }

        if (mResultObj != null) {

            titleTxt.setText(mResultObj.entityName);
            setTitle(mResultObj.entityName);
            // First fills the category label from the listing's own strings; the names resolved by
            // the view model replace it below when they are not empty.
            categoryTxt.setText(Utils.getStringFromStringList(mResultObj.category));

            String categoryList = detailViewModel.getCategoriesByIds(getApplicationContext());
            if (categoryList != null && categoryList.length() > 0) {
                categoryTxt.setText(categoryList);
            }


            // The read-more collapse is applied only when there is more than one category, e.g.
            // two categories get a collapsed label with "...Read more", one does not.
            if (mResultObj.category != null && mResultObj.category.length > 1) {
                Utils.makeTextViewResizable(categoryTxt, getResources().getInteger(R.integer.readmore_maxline_count), "...Read more", true, true);
            }


            if (mResultObj.entityAddress != null) {
                addrTxt.setText(mResultObj.entityAddress.getAddress());
                // Overwrites the plain address just set with the same text behind a green bold
                // label, rendered through Html.fromHtml.
                addrTxt.setText(Html.fromHtml("<font color='green'><b>Address :</b></font>" + mResultObj.entityAddress.getAddress()));
            } else {
                addrTxt.setVisibility(View.GONE);
            }

            // The review count is printed as "N Review(s) ", e.g. 12 gives "12 Review(s) ".
            ratingBar.setRating(mResultObj.averageRating);
            ratingTxt.setText(mResultObj.totalNumberOfReviews + " Review(s) ");

            // Chooses which media kind the pager starts on and hides labels with nothing behind
            // them.
            imagesVideosViewVisible();

            // The flags are strings; "Y" in any case counts as set and every other value is drawn
            // as unset.
            if (mResultObj.isAddedToFav.equalsIgnoreCase("Y")) {
                favImg.setImageResource(R.drawable.detail_loveit_sel);
            } else {
                favImg.setImageResource(R.drawable.detail_add_loveit);
            }

            if (mResultObj.isBookmarked.equalsIgnoreCase("Y")) {
                bookmarkImg.setImageResource(R.drawable.detail_bookmark_sel);
            } else {
                bookmarkImg.setImageResource(R.drawable.detail_add_bookmark);
            }

            if (mResultObj.isBookmarked.equalsIgnoreCase("Y")) {
                bookmarkImg.setImageResource(R.drawable.detail_bookmark_sel);
            } else {
                bookmarkImg.setImageResource(R.drawable.detail_add_bookmark);
            }
        }

    }

    /**
     * Opens the map screen; the coordinates list holds longitude at index 0 and latitude at index
     * 1, as the LAT and LANG extras show.
     */
    void mapOnClick() {
        startActivity(new Intent(EntityDetailActivityLatest.this, ShowOnMapActivity.class)
                .putExtra("LAT", mResultObj.location.coordinates.get(1))
                .putExtra("LANG", mResultObj.location.coordinates.get(0))
                .putExtra("NAME", mResultObj.entityName));
    }

    /**
     * An empty stored email means nobody is signed in. There is no remove path: tapping an already
     * favourited listing sends only the analytics event, which goes out in every case.
     */
    void favOnClick() {
        if (AppData.getEmail(EntityDetailActivityLatest.this).length() == 0) {
            Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.login_alert_msg));
        } else {
            if (!mResultObj.isAddedToFav.equalsIgnoreCase("Y")) {
                callAddToFav();
            }
        }
        //Google Analytics
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_fav))
                    .build());
        }
    }

    /**
     * Unlike favourites, bookmarks toggle: an unset flag creates a bookmark and a set one deletes
     * it, with the login check done first.
     */
    void bookmarkOnClick() {
        if (AppData.getEmail(EntityDetailActivityLatest.this).length() == 0) {
            Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.login_alert_msg));
        } else {
            if (!mResultObj.isBookmarked.equalsIgnoreCase("Y")) {
                callBookmarkPlace();
            } else {
                callDeleteBookmark();
            }
        }
        //Google Analytics
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_bookmark))
                    .build());
        }
    }

    /**
     * Posts user email, entity id and entity name; the icon and flag change only after the server
     * reply, and the reply text is always shown as a toast.
     */
    void callBookmarkPlace() {
        try {
            if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {
                JSONObject json = new JSONObject();
                json.put("userName", AppData.getEmail(EntityDetailActivityLatest.this));
                json.put("entityId", mResultObj.entityId);
                json.put("entityName", mResultObj.entityName);

                AccountMethods.createBookmark(EntityDetailActivityLatest.this, json, result -> {
                    Utils.showToast(EntityDetailActivityLatest.this, result);
                    // Any reply containing "success" in any case counts as success; other replies
                    // leave the bookmark state unchanged.
                    if (result.toLowerCase().contains("success")) {
                        bookmarkImg.setImageResource(R.drawable.detail_bookmark_sel);
                        mResultObj.isBookmarked = "Y";
                    }
                });
            } else {
                Utils.showNoNetwork(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void callDeleteBookmark() {

        try {
            if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {

                AccountMethods.deleteBookmark(EntityDetailActivityLatest.this, mResultObj.entityId, mResultObj.entityName, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String result) {
                        Utils.showToast(EntityDetailActivityLatest.this, result);
                        // Deletion also accepts a reply containing "deleted", so either wording
                        // returns the icon and flag to unset.
                        if (result.toLowerCase().contains("success") || result.toLowerCase().contains("deleted")) {
                            bookmarkImg.setImageResource(R.drawable.detail_add_bookmark);
                            mResultObj.isBookmarked = "N";
                        }
                    }
                });
            } else {
                Utils.showNoNetwork(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same request body as a bookmark; on success the flag is set, the updated object is pushed
     * back into the view model, and the whole header is redrawn.
     */
    void callAddToFav() {
        try {
            if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {

                JSONObject json = new JSONObject();
                json.put("userName", AppData.getEmail(EntityDetailActivityLatest.this));
                json.put("entityId", mResultObj.entityId);
                json.put("entityName", mResultObj.entityName);

                AccountMethods.addToFav(EntityDetailActivityLatest.this, json, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String result) {

                        if (result.toLowerCase().contains("success")) {
                            mResultObj.isAddedToFav = "Y";
                            favImg.setImageResource(R.drawable.detail_loveit_sel);

                            // Keeps the view model, which the tab fragments can also reach,
                            // holding the same flags as this activity.
                            detailViewModel.setmResultObj(mResultObj);

                            updateUI();
                        }
                        Utils.showToast(EntityDetailActivityLatest.this, result);

                    }
                });
            } else {
                Utils.showNoNetwork(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the dialer only when a phone number is present and non-empty; the analytics event is
     * sent either way.
     */
    void onCallClicked() {
        if (mResultObj.getPhoneNo() != null && mResultObj.getPhoneNo().length() > 0) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mResultObj.getPhoneNoWithCCode())));
        }
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_call_to_book))
                    .build());
        }
    }


    @Override
    public void onBackPressed() {
        // getCallingActivity is non-null only when this screen was started for a result; the
        // caller then receives the current bookmark and favourite flags and the entity id so it
        // can refresh its own row.
        if (getCallingActivity() != null) {
            Intent it = getIntent();
            it.putExtra("ISBOOKMARKED", mResultObj.isBookmarked);
            it.putExtra("ISADDEDTOFAV", mResultObj.isAddedToFav);
            it.putExtra("ENTITYID", mResultObj.entityId);
            setResult(RESULT_OK, it);
        }
        finish();
        super.onBackPressed();
    }


    /**
     * Decides the open/closed label: with at least two coordinates the time at the listing's
     * location is fetched from the server, otherwise the device clock is passed to checkIsOpen.
     */
    void getCurrentTimeFromAPI() {
        if (mResultObj != null && mResultObj.location != null && mResultObj.location.coordinates.size() > 1) {

            RESTServiceCall.getTimeByLatLng(this, mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0), new AsyncDoneLongListener() {
                @Override
                public void onComplete(Long result) {
                    // The reply is the Long time at the listing's location; checkIsOpen turns it
                    // into open or closed, which gives green "<open_now> Now" or red "<close>
                    // Now".
                    if (mResultObj.checkIsOpen(result)) {
                        openCloseTxt.setText(getString(R.string.open_now) + " Now");
                        openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivityLatest.this, R.color.green));
                    } else {
                        openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivityLatest.this, R.color.red));
                        openCloseTxt.setText(getString(R.string.close) + " Now");
                    }
                }
            });
        } else {

            if (mResultObj.checkIsOpen(System.currentTimeMillis())) {
                openCloseTxt.setText(getString(R.string.open_now) + " Now");
                openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivityLatest.this, R.color.green));
            } else {
                openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivityLatest.this, R.color.red));
                openCloseTxt.setText(getString(R.string.close) + " Now");
            }
        }
    }

    @Override
    protected void onResume() {
        // The image auto-slide runs only between onResume and onPause, so no page flips are queued
        // while the screen is hidden.
        super.onResume();
        startPageSLiding();

        //GoogleAnalaytics

        if (mTracker != null) {
            mTracker.setScreenName("Detail Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        stopPageSLiding();
    }


    private void startPageSLiding() {
        // More than one image is required; with a single image there is nothing to flip to.
        if (isInImagesTab && imgsList != null && imgsList.size() > 1) {
            reSendMessage();
        }
    }


    private void stopPageSLiding() {
        // Dropping the pending CHANGEPAGE message ends the loop, because each flip schedules the
        // next one.
        if (splashHandler != null) {
            splashHandler.removeMessages(CHANGEPAGE);
        }
    }


    /**
     * Created during construction on the main thread, so the Handler delivers on that thread and
     * may touch the pager directly.
     */
    private Handler splashHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CHANGEPAGE: // forward one page at a time

                    // Steps one page forward and wraps at the end, e.g. with 3 images the current
                    // page 2 is not below 2, so the pager returns to 0.
                    if (viewPager.getCurrentItem() < imgsList.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        // If we have reached the last page, return to the first one.
                        viewPager.setCurrentItem(0);
                    }

                    // Call the method that will force the next page flip
                    reSendMessage();

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clears any queued flip before posting a new one 6000 ms ahead, so at most one flip is
     * pending and a manual swipe restarts the six-second wait.
     */
    private void reSendMessage() {
        android.os.Message msg;

        msg = new android.os.Message();
        msg.what = CHANGEPAGE;


        /* Remove any previous messages so if the user has
         * changed pages we no longer follow our timer.
         */
        splashHandler.removeMessages(CHANGEPAGE);

        /* This time it's forwards one step only */
        splashHandler.sendMessageDelayed(msg, 6000);
    }


    /**
     * Fallback for listings without usable media: one thumbnail chosen from the first category and
     * the L_POS extra, which defaults to 0. Without any category the carousel is left empty.
     */
    private void visibleDefaultImage() {
        imgsList = new ArrayList<>();
        if (mResultObj.category != null && mResultObj.category.length > 0) {
            imgsList.add(MyImageUtils.getDefaultThumbnailImage(mResultObj.category[0], getIntent().getIntExtra(L_POS, 0)));
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
    }

    /**
     * Media is considered only when a storage location string and a media object both exist; each
     * label is then shown only if its list is non-empty.
     */
    void imagesVideosViewVisible() {
        if (mResultObj.entityRichMediaStorageLocation != null &&
                mResultObj.entityRichMediaStorageLocation.length() > 0
                && mResultObj.entityRichMedia != null) {

            if (mResultObj.entityRichMedia.entityImages != null && mResultObj.entityRichMedia.entityImages.length > 0) {
                imagesTxt.setVisibility(View.VISIBLE);
            } else {
                imagesTxt.setVisibility(View.GONE);
            }
            if (mResultObj.getVideosList() != null && mResultObj.getVideosList().size() > 0) {
                videosTxt.setVisibility(View.VISIBLE);
            } else {
                videosTxt.setVisibility(View.GONE);
            }
            if (mResultObj.entityRichMedia.entityDocs != null && mResultObj.entityRichMedia.entityDocs.length > 0) {
                docsTxt.setVisibility(View.VISIBLE);
            } else {
                docsTxt.setVisibility(View.GONE);
            }

            // Dividers sit between visible labels, and the first kind present in the order images,
            // videos, documents is selected, e.g. videos and documents only shows the document
            // divider and selects videos.
            if (imagesTxt.getVisibility() == View.VISIBLE &&
                    videosTxt.getVisibility() == View.VISIBLE
                    && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDividerTxt.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE &&
                    videosTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDividerTxt.setVisibility(View.GONE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE &&
                    docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.GONE);
                docDividerTxt.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (videosTxt.getVisibility() == View.VISIBLE &&
                    docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.GONE);
                docDividerTxt.setVisibility(View.VISIBLE);
                videosTxtClick();
            } else {
                dividerTxt.setVisibility(View.GONE);
                docDividerTxt.setVisibility(View.GONE);

                if (imagesTxt.getVisibility() == View.VISIBLE) {
                    imagesTxtClick();
                } else if (videosTxt.getVisibility() == View.VISIBLE) {
                    videosTxtClick();
                } else if (docsTxt.getVisibility() == View.VISIBLE) {
                    docsTxtClick();
                } else {
                    // All three labels hidden: the page dots are removed and the default thumbnail
                    // is shown instead.
                    dotsLayout.setVisibility(View.GONE);
                    visibleDefaultImage();
                }
            }


            // The page listener is replaced every time this method runs, including each redraw
            // triggered by updateUI.
            viewPager.setPageTransformer(true, new CarouselEffectTransformer(this));
            if (mediaPageListener != null) {
                viewPager.removeOnPageChangeListener(mediaPageListener);
            }
            mediaPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Yellow text on the videos label marks videos as selected, so the counter
                    // uses the video list size; otherwise imgsList holds the images or documents,
                    // e.g. position 0 of 4 reads "1 of 4".
                    int currentlySelectedTextColor = videosTxt.getCurrentTextColor();
                    if (currentlySelectedTextColor == ContextCompat.getColor(EntityDetailActivityLatest.this, R.color.yellow)) {
                        pagesTxt.setText((position + 1) + " of " + mResultObj.getVideosList().size());
                    } else {
                        pagesTxt.setText((position + 1) + " of " + imgsList.size());
                    }

                    // A page change while on images restarts the six-second timer from the newly
                    // shown page.
                    if (isInImagesTab) {
                        reSendMessage();
                    }

                }
            };
            viewPager.addOnPageChangeListener(mediaPageListener);


        } else {
            // Without a storage location or media object only the default thumbnail is shown.
            visibleDefaultImage();
            dotsLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Selects the images kind when its label is not already yellow; tapping the selected label
     * does nothing, so the pager is not rebuilt.
     */
    void imagesTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null &&
                mResultObj.entityRichMediaStorageLocation.length() > 0
                && mResultObj.entityRichMedia != null
                && mResultObj.entityRichMedia.entityImages != null
                && mResultObj.entityRichMedia.entityImages.length > 0) {

            int currentlySelectedTextColor = imagesTxt.getCurrentTextColor();
            if (currentlySelectedTextColor != ContextCompat.getColor(this, R.color.yellow)) {
                isInImagesTab = true;
                imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
                docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

                imgsList = new ArrayList<>();
                for (int i = 0; i < mResultObj.entityRichMedia.entityImages.length; i++) {
                    // Each path is the storage location, a slash and the file name, e.g. location
                    // "L" with images "a.jpg" and "b.jpg" gives "L/a.jpg" and "L/b.jpg" and a
                    // counter of "1 of 2".
                    imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityImages[i]);

                }

                viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
                pagesTxt.setText("1 of " + imgsList.size());
                // Starts the auto-slide for the new list, which needs isInImagesTab set just
                // above.
                startPageSLiding();
            }

        }
    }


    /**
     * Selects videos when not already selected; the pager is given the list from getVideosList
     * rather than built paths.
     */
    void videosTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null &&
                mResultObj.entityRichMediaStorageLocation.length() > 0
                && mResultObj.entityRichMedia != null
                && mResultObj.getVideosList() != null
                && mResultObj.getVideosList().size() > 0) {

            int currentlySelectedTextColor = videosTxt.getCurrentTextColor();
            if (currentlySelectedTextColor != ContextCompat.getColor(this, R.color.yellow)) {
                imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
                videosTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

                // Clearing the flag before stopping the slide keeps onPageSelected from
                // rescheduling flips while on videos.
                isInImagesTab = false;

                viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mResultObj.getVideosList(), "videos"));
                pagesTxt.setText("1 of " + mResultObj.getVideosList().size());
                stopPageSLiding();
            }
        }
    }


    /**
     * Selects documents when not already selected; document paths are built like image paths and
     * stored in imgsList, so the counter and pager use the same field.
     */
    void docsTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null &&
                mResultObj.entityRichMediaStorageLocation.length() > 0
                && mResultObj.entityRichMedia != null
                && mResultObj.entityRichMedia.entityDocs != null
                && mResultObj.entityRichMedia.entityDocs.length > 0) {

            int currentlySelectedTextColor = docsTxt.getCurrentTextColor();
            if (currentlySelectedTextColor != ContextCompat.getColor(this, R.color.yellow)) {
                imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
                videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
                docsTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));

                imgsList = new ArrayList<>();

                isInImagesTab = false;


                for (int i = 0; i < mResultObj.entityRichMedia.entityDocs.length; i++) {
                    imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityDocs[i]);

                }

                viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "docs"));
                pagesTxt.setText("1 of " + imgsList.size());
                stopPageSLiding();
            }
        }
    }

    /**
     * Five tabs in fixed order: updates, offers, products and services, ratings and reviews,
     * about; their titles come from string resources.
     */
    private void setupTabs() {
        // Setup fragments for the tabs
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        tabsPagerAdapter.addFragment(new UpdatesFragment(), getString(R.string.tab_updates));
        tabsPagerAdapter.addFragment(new OffersFragment(), getString(R.string.tab_offers_ending));
        tabsPagerAdapter.addFragment(new Products_ServicesFragment(), getString(R.string.tab_prod_serv));
        tabsPagerAdapter.addFragment(new RatingsFragment(), getString(R.string.tab_rat_reviews));
        tabsPagerAdapter.addFragment(new AboutFragment(), getString(R.string.tab_about));


        tabViewPager.setAdapter(tabsPagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter and keeps tab taps and swipes
        // in sync.
        tabsLayout.setupWithViewPager(tabViewPager);

    }


    void showMoreOptionsPopUpMenuDialog(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.inflate(R.menu.menu_entity_details_options);

        // The claim item is shown only when the owner email matches one of two fixed addresses,
        // ignoring case; any other owner email, or none, hides it.
        if (mResultObj.businessOwnerEmailId != null
                && (mResultObj.businessOwnerEmailId.equalsIgnoreCase("noreply@listings.example")
                || mResultObj.businessOwnerEmailId.equalsIgnoreCase("owner@vendor.example"))) {
            popup.getMenu().findItem(R.id.action_claim_my_business).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.action_claim_my_business).setVisible(false);
        }

        popup.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        popup.show();
    }


    /**
     * Dispatches the overflow items; the wrong-info item only shows a toast.
     */
    private boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.action_checkin:
                checkMapsPermissionEnabled();
                break;

            case R.id.action_claim_my_business:
                sendClaimMyBusinessMail();
                break;

            case R.id.action_rateus:
                onRateusClick();
                break;

            case R.id.action_share:
                shareClicked();
                break;

            case R.id.action_wrong_info:
                Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.upcoming_feature_alert_msg));
                break;

        }
        // Returns false for every item, including handled ones.
        return false;
    }


    /**
     * Only a signed-in user can rate; once the dialog reports back, the listing is refetched so
     * the new average and review count appear.
     */
    void onRateusClick() {
        if (AppData.getEmail(this).length() > 0) {
            new RateUsDialog(EntityDetailActivityLatest.this, mResultObj, result -> {
                if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {
                    ListingMethods.getEntity(EntityDetailActivityLatest.this, mResultObj.entityId, result1 -> {
                        if (result1 != null) {
                            // The refetched object replaces mResultObj entirely, so any in-place
                            // flag changes made before are replaced by the server copy.
                            mResultObj = (ResultBo) result1;
                            detailViewModel.setmResultObj(mResultObj);
                            updateUI();
                            // Reviews are reloaded from page 0 only if a non-empty review list was
                            // already loaded; otherwise nothing is requested.
                            if (detailViewModel.getGReviewsData() != null && detailViewModel.getGReviewsData().getValue() != null
                                    && detailViewModel.getGReviewsData().getValue().size() > 0) {
                                detailViewModel.setPageNumber(0);
                                detailViewModel.getReviewRatings(EntityDetailActivityLatest.this);
                            }

                        }
                    });
                }
            }).show();
        } else {
            Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.login_alert_msg));
        }
    }


    /**
     * Shortens the long listing URL through the server and shares the short one; the analytics
     * event is sent even when offline or on failure.
     */
    void shareClicked() {

        String longUrl = formLongURL(mResultObj.entityId);

        try {
            if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {

                JSONObject json = new JSONObject();
                json.put("longUrl", longUrl);

                NotificationMethods.getShortURL(EntityDetailActivityLatest.this, json, result -> {

                    // A reply starting with "https" is treated as the short URL; any other reply
                    // is shown to the user as a message.
                    if (result.startsWith("https")) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mResultObj.entityName);
                        // The share text is the name, a newline, the short description or nothing,
                        // a newline and the short URL.
                        String shareTxt = mResultObj.entityName + "\n"
                                + (mResultObj.entityShortDescription != null ? mResultObj.entityShortDescription : "")
                                + "\n" + result;
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } else {
                        Utils.showToast(EntityDetailActivityLatest.this, result);
                    }

                });
            } else {
                Utils.showNoNetwork(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //GoogleAnalaytics

        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_share))
                    .build());
        }
    }


    /**
     * Appends the id to a fixed base path without encoding it.
     */
    String formLongURL(String id) {

        return "http://listings.example/listings/entity/" + id;
    }


    /**
     * Sends a claim request by mail through the server, with the signed-in user's email as sender.
     */
    void sendClaimMyBusinessMail() {

        try {
            if (AppData.getEmail(EntityDetailActivityLatest.this).length() == 0) {
                Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.login_alert_msg));
            } else {

                if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {

                    JSONObject json = new JSONObject();
                    json.put("from", AppData.getEmail(EntityDetailActivityLatest.this));
                    // Two fixed recipients, an empty cc list, a fixed subject and a plain-text
                    // body with the entity id and the user's stored name, email and phone; the
                    // html field is empty.
                    JSONArray toArray = new JSONArray();
                    toArray.put("contact@vendor.example");
                    toArray.put("info@listings.example");
                    json.put("to", toArray);
                    JSONArray ccArray = new JSONArray();
                    json.put("cc", ccArray);
                    json.put("subject", "Claim my business");
                    json.put("message", "This user want to claim the business for the entity " +
                            mResultObj.entityId + ". User details are Name: " + AppData.getPersonName(EntityDetailActivityLatest.this) +
                            " Email id: " + AppData.getEmail(EntityDetailActivityLatest.this) +
                            " Contact Number: " + AppData.getMobileNumber(EntityDetailActivityLatest.this));
                    json.put("html", "");

                    NotificationMethods.sendMail(EntityDetailActivityLatest.this, json, new AsyncDoneListener() {
                        @Override
                        public void onComplete(String result) {
                            // Here only an exact "success" reply, ignoring case, gives the
                            // thank-you toast; any other text is shown as it is.
                            if (result.equalsIgnoreCase("success")) {
                                Utils.showToast(EntityDetailActivityLatest.this, "Thanks for your request. We will get in touch with you for verification.");
                            } else {
                                Utils.showToast(EntityDetailActivityLatest.this, result);
                            }
                        }
                    });

                } else {
                    Utils.showNoNetwork(EntityDetailActivityLatest.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First link of the check-in chain: without fine location permission both location permissions
     * are requested and the chain continues in onRequestPermissionsResult; with it, the settings
     * check starts at once.
     */
    private void checkMapsPermissionEnabled() {
        try {

            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(EntityDetailActivityLatest.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_MAPS);

            } else {
                displayLocationSettingsRequest(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayLocationSettingsRequest(EntityDetailActivityLatest.this);
                }
            }
            break;
        }
    }

    /**
     * Checks that device location settings suit a high-accuracy request; success goes straight to
     * reading the location, while a fixable state opens the system dialog whose answer returns
     * through onActivityResult.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10000 ms normal and 5000 ms fastest interval, with high accuracy; these describe the
        // request whose settings are checked, and no updates are subscribed here.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) asks for the resolution dialog to offer enabling location directly.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getDeviceLocation();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(EntityDetailActivityLatest.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {

                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.

                        break;
                }
            }
        });
    }


    /**
     * Permission is requested earlier in the chain; a SecurityException is still caught and
     * ignored, which ends check-in with no message.
     */
    @SuppressLint("MissingPermission")
    private void getDeviceLocation() {

        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

            // Uses the last known fix rather than a fresh one; a null result, as when no fix is
            // cached, gives the try-again toast.
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if (task.isSuccessful()) {
                        Location myLocation = null;
                        if (task.getResult() != null) {
                            myLocation = (Location) task.getResult();
                        }


                        if (myLocation != null) {
                            double myLatitude = myLocation.getLatitude();
                            double myLongitude = myLocation.getLongitude();

                            // The distance runs from the device to the listing, with latitude at
                            // index 1 and longitude at index 0 of the listing's coordinates.
                            double distance = LocationUtils.calDistance(myLatitude, myLongitude, mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0));
                            // A distance of 200 or less counts as on site and checks in; anything
                            // larger shows the out-of-range message.
                            if (distance <= 200) {
                                callCheckInService();
                            } else {
                                Utils.showToast(EntityDetailActivityLatest.this, getString(R.string.checkin_out_of_range));
                            }

                        } else {
                            Utils.showToast(EntityDetailActivityLatest.this, "Unable to find user the location. Try again!");
                        }

                    } else {
                        Utils.showToast(EntityDetailActivityLatest.this, "Unable to find user the location. Try again!");
                    }
                }
            });
        } catch (SecurityException e) {
        }
    }


    /**
     * Last link of the check-in chain: posts user, entity id, entity name and the current time,
     * and shows whatever text the server returns.
     */
    private void callCheckInService() {
        try {
            if (Utils.checkNetworkConnection(EntityDetailActivityLatest.this)) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("userName", AppData.getEmail(EntityDetailActivityLatest.this));
                jsonObj.put("entityId", mResultObj.entityId);
                jsonObj.put("entityName", mResultObj.entityName);
                // The time is formatted with Utils.ISO_DTF in the device's default time zone,
                // since SimpleDateFormat uses it unless told otherwise.
                jsonObj.put("checkedInDateTime", (new SimpleDateFormat(Utils.ISO_DTF)).format(new Date()));

                AccountMethods.saveCheckedInPlace(EntityDetailActivityLatest.this, jsonObj, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String result) {
                        Utils.showToast(EntityDetailActivityLatest.this, result);

                    }
                });
            } else {
                Utils.showNoNetwork(EntityDetailActivityLatest.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only RESULT_OK from the location-settings dialog continues check-in; a cancel
                // ends it with no message.
                if (resultCode == RESULT_OK) {

                    // Give the location provider a moment after settings were enabled.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDeviceLocation();
                        }
                    }, 3000);


                }
                break;
        }


    }


}
