/*
 * Shows the full details of one listing, which arrives as a serialized ResultBo in the launching
 * intent, and lets a logged-in user act on it. onCreate binds the views and reads the item.
 * updateUI fills every section and requests the first page of reviews, and listenData receives
 * those pages from SearchDetailsViewModel. A single ViewPager shows images, videos or docs, and a
 * Handler auto-advances the images between onResume and onPause. Check-in runs as an asynchronous
 * chain: permission, then location settings, then last known location, then a distance test, then
 * the server call. Favourite and bookmark changes are written back into mResultObj so that
 * onBackPressed can return them to the caller.
 */
package com.et.hopzop_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.adapter.MyPagerAdapter;
import com.et.hopzop_android.adapter.ReviewedPersonsAdapter;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.ReviewedPersonsBo;
import com.et.hopzop_android.dialog.ContactmeDialog;
import com.et.hopzop_android.dialog.RateUsDialog;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.endpoints.NotificationMethods;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.qr.QRCodeUtils;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.CarouselEffectTransformer;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MyImageUtils;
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
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * The activity is also the map callback. updateUI passes it to getMapAsync, and onMapReady places
 * the listing's pin. Most handlers dereference mResultObj without a null check, so they rely on
 * the intent having supplied ITEM.
 */
public class DetailsActivity extends BaseActivityNoMenu implements OnMapReadyCallback {

    private static final String TAG = "DetailsActivity";
    /**
     * These are the intent extra keys. SLAT and SLNG carry the user's origin as doubles, read in
     * updateUI. ITEM carries the serialized ResultBo. L_POS carries the list position that
     * visibleDefaultImage uses to pick a default thumbnail.
     */
    public static final String SLAT = "s_lat";
    public static final String SLNG = "s_lng";
    public static final String ITEM = "item";
    public static final String L_POS = "L_POS";
    /**
     * This request code is passed to startResolutionForResult when location settings need
     * changing. onActivityResult matches it to resume the check-in lookup once the user accepts.
     */
    private final int REQUEST_CHECK_SETTINGS = 2;

    /**
     * ButterKnife.bind in onCreate fills these fields. They are null before that call, so nothing
     * that touches them may run earlier.
     */
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.descTxt)
    TextView descTxt;
    @BindView(R.id.addrTxt)
    TextView addrTxt;
    @BindView(R.id.ratingTxt)
    TextView ratingTxt;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.realTimeStatusTxt)
    TextView realTimeStatusTxt;
    @BindView(R.id.lastUpdatedTxt)
    TextView lastUpdatedTxt;
    /**
     * webTxt and phoneTxt are the tappable rows, and their *Lay parents are hidden entirely when
     * the listing has no website or phone. The *Val text views under them open and close as an
     * accordion in onCallUSClick and onWebSitClick.
     */
    @BindView(R.id.webTxt)
    View webTxt;
    @BindView(R.id.webTxtLay)
    View webTxtLay;
    @BindView(R.id.phoneTxt)
    View phoneTxt;
    @BindView(R.id.phoneTxtLay)
    View phoneTxtLay;
    /**
     * updateUI decides whether this is visible from the listing's owner email.
     * sendClaimMyBusinessMail handles the tap.
     */
    @BindView(R.id.claim_my_business_btn)
    View claimMyBusinessBtn;
    /**
     * These three text views act as media tabs. The selected tab is marked by yellow text, and
     * each tab's click handler compares against that colour, so tapping the tab already shown does
     * nothing.
     */
    @BindView(R.id.imagesTxt)
    TextView imagesTxt;
    @BindView(R.id.videosTxt)
    TextView videosTxt;
    @BindView(R.id.docsTxt)
    TextView docsTxt;
    @BindView(R.id.dealImageView)
    ImageView dealImageView;
    /**
     * bindViewsInRTLayout clears and refills this container with one row for the real-time status
     * message and one row per custom key/value pair.
     */
    @BindView(R.id.rtViewsLay)
    LinearLayout rtViewsLay;
    @BindView(R.id.ophrsValueTxt)
    TextView openHoursTxt;
    /**
     * This one pager is reused for images, videos and docs. Each tab switch installs a fresh
     * MyPagerAdapter instead of updating the old one.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Shows the position as "n of total" for the current tab, for example "1 of 4" right after a
     * tab switch.
     */
    @BindView(R.id.pagesTxt)
    TextView pagesTxt;
    @BindView(R.id.dots_layout)
    LinearLayout dotsLayout;
    @BindView(R.id.phoneTxtVal)
    TextView phoneTxtVal;
    @BindView(R.id.webTxtVal)
    TextView webTxtVal;
    @BindView(R.id.fbIcon)
    ImageView fbIcon;
    @BindView(R.id.twitterIcon)
    ImageView twitterIcon;
    @BindView(R.id.gplusIcon)
    ImageView gplusIcon;
    @BindView(R.id.linkedinIcon)
    ImageView linkedinIcon;
    @BindView(R.id.instagramIcon)
    ImageView instagramIcon;
    @BindView(R.id.youtubeIcon)
    ImageView youtubeIcon;
    @BindView(R.id.sociaLay)
    View sociaLay;
    @BindView(R.id.dividerTxt)
    TextView dividerTxt;
    @BindView(R.id.doc_dividerTxt)
    TextView docDivider;
    /**
     * Load more works in two stages (see onLoadMoreClick). listenData shows it only when the first
     * page has more than two reviews.
     */
    @BindView(R.id.loadMoreTxt)
    View loadMoreTxt;
    @BindView(R.id.favImg)
    ImageView favImg;
    @BindView(R.id.viewOnMapTxt)
    TextView viewOnMapTxt;
    /**
     * Lists the reviews held in mResults. The adapter is limited to showing two rows until Load
     * more expands it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView myReviewsList;
    @BindView(R.id.recentReviewTxt)
    View recentReviewTxt;
    @BindView(R.id.bookmarkImg)
    ImageView bookmarkImg;
    @BindView(R.id.book_online_btn)
    TextView book_online_btn;
    @BindView(R.id.call_book_btn)
    Button call_book_btn;
    /**
     * offersTxt is visible only when isOfferAvailable is "Y". Tapping it toggles offerCard, which
     * offersClicked fills with rows inside offersLay.
     */
    @BindView(R.id.offers_txt)
    View offersTxt;
    @BindView(R.id.offersLay)
    LinearLayout offersLay;
    @BindView(R.id.offerCard)
    View offerCard;

    /**
     * getCurretnTimeFromAPI sets this to an Open Now or Close Now label, in green or red.
     */
    @BindView(R.id.open_close_btn)
    TextView open_close_btn;
    /**
     * bindSlots fills this with one row per opening slot. onNormalHrsClick toggles it for listings
     * whose type is not 24H7.
     */
    @BindView(R.id.slotLay)
    LinearLayout slotLay;
    /**
     * These are partner offers, shown as logos or labels. The grid below holds the listing's own
     * e-commerce links. bindOnlineServices fills both.
     */
    @BindView(R.id.online_partner_serv_lay)
    LinearLayout onlinePartnerServlay;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.online_direct_serv_lay)
    GridLayout onlineDirectServlay;

    /**
     * Created only when the first review page arrives. Later pages and Load more just raise its
     * visible item count.
     */
    ReviewedPersonsAdapter personsAdapter;
    LinearLayoutManager layoutManager;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * The user's origin, taken from the intent with 0 as the default. onDirectionClick treats a
     * zero in either value as an unknown origin.
     */
    private double sLati, sLong;
    /**
     * Taken from L_POS with a default of 0. It is only passed to MyImageUtils when building the
     * default thumbnail.
     */
    private int listPos;
    /**
     * The analytics tracker from the application object. Every send here is guarded by a null
     * check, so a missing tracker only skips logging.
     */
    private Tracker mTracker;

    /**
     * Built fresh in each displayLocationSettingsRequest call and used only to describe the
     * accuracy needed for the settings check.
     */
    private LocationRequest mLocationRequest;
    /**
     * Request code for the location permission dialog, matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_MAPS = 22;

    /**
     * The listing being shown. It is read from the intent in onCreate and replaced after a rating
     * is submitted. Server callbacks change its isBookmarked and isAddedToFav flags in place, so
     * the returned result reflects what the user did here.
     */
    private ResultBo mResultObj;
    /**
     * The latest review list from the view model. listenData replaces this reference with each
     * emission instead of appending, and onLoadMoreClick compares its size with the adapter's
     * count.
     */
    ArrayList<ReviewedPersonsBo> mResults = new ArrayList<>();
    /**
     * Obtained through ViewModelProviders scoped to this activity. It owns review paging state:
     * page number, the isLast flag and whether more can be fetched.
     */
    SearchDetailsViewModel mDetailsViewModel;


    /**
     * The toolbar home button goes through onBackPressed, so it also returns the result extras
     * instead of just closing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The result is set only when the activity was started for a result. It hands back the current
     * bookmark and favourite flags plus the entity id, so the caller can update its row. The
     * launching intent itself is reused as the result intent, so its original extras travel back
     * as well.
     */
    @Override
    public void onBackPressed() {
        if (getCallingActivity() != null) {
            Intent intent = getIntent();
            intent.putExtra("ISBOOKMARKED", mResultObj.isBookmarked);
            intent.putExtra("ISADDEDTOFAV", mResultObj.isAddedToFav);
            intent.putExtra("ENTITYID", mResultObj.entityId);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * The order matters here. Views must be bound and mResultObj read before updateUI and
     * displayShowCase, which both dereference them, and the view model must exist before updateUI
     * asks it for reviews. Any exception is printed and swallowed, leaving the screen partly
     * filled rather than crashing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_details);
            ButterKnife.bind(this);
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            mDetailsViewModel = ViewModelProviders.of(this).get(SearchDetailsViewModel.class);

            if (getIntent() != null) {
                mResultObj = (ResultBo) getIntent().getSerializableExtra(ITEM);
                // A missing L_POS falls back to 0, which gives the first default thumbnail
                // variant.
                listPos = getIntent().getIntExtra(L_POS, 0);
            }
            // displayShowCase runs after updateUI so its targets already hold the listing's
            // content. listenData registers the observer after updateUI has started the first
            // review request.
            updateUI();
            displayShowCase();
            listenData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     /**
      * Fills every section from mResultObj and starts a fresh review load. It runs from onCreate
      * and again after a rating is submitted, so the steps tolerate repeats: view containers are
      * cleared before refilling, the item decoration is added once, and the map fragment is hidden
      * again.
      */
     void updateUI() {
        if (getIntent() != null) {
            sLati = getIntent().getDoubleExtra(SLAT, 0);
            sLong = getIntent().getDoubleExtra(SLNG, 0);
        }

        // The map loads asynchronously while hidden. onMapReady adds the pin, and viewOnMapClick
        // later shows or hides the fragment.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();


        if (mResultObj != null) {

            titleTxt.setText(mResultObj.entityName);
            descTxt.setText(mResultObj.entityDescription);
            // Collapses the description to the readmore_maxline_count integer resource and lets
            // Utils add the "...Read more" expander.
            Utils.makeTextViewResizable(descTxt, getResources().getInteger(R.integer.readmore_maxline_count), "...Read more", true, true);

            if (mResultObj.entityAddress != null) {
                addrTxt.setText(mResultObj.entityAddress.getAddress());
                // The landmark goes on its own line only when it is non-empty. A null
                // entityAddress hides the whole address view instead.
                if (mResultObj.entityAddress.nearestLandmark != null && mResultObj.entityAddress.nearestLandmark.length() > 0) {
                    addrTxt.append("\nLandmark: " + mResultObj.entityAddress.nearestLandmark);
                }
            } else {
                addrTxt.setVisibility(View.GONE);
            }
            if (mResultObj.getPhoneNo() != null && mResultObj.getPhoneNo().length() > 0) {
                phoneTxtVal.setText(mResultObj.getPhoneNo());
            } else {
                phoneTxtLay.setVisibility(View.GONE);
            }

            if (mResultObj.websiteUrl != null && mResultObj.websiteUrl.length() > 0) {
                webTxtVal.setText(mResultObj.websiteUrl);
            } else {
                webTxtLay.setVisibility(View.GONE);
            }
            assignOpenHours();
            // Decides the open or closed label, preferring the listing's location-based time over
            // the device clock when coordinates are present.
            getCurretnTimeFromAPI();

            // Only listings flagged "Y" (in any case) get the real-time label, the last-updated
            // text and the custom rows. Otherwise those views keep their layout defaults.
            if (mResultObj.isRealTimeManaged != null && mResultObj.isRealTimeManaged.equalsIgnoreCase("Y")) {
                realTimeStatusTxt.setText("Real Time Managed");
                lastUpdatedTxt.setVisibility(View.VISIBLE);
                lastUpdatedTxt.setText(mResultObj.modifiedTimeString());
                bindViewsInRTLayout();
            }

            ratingBar.setRating(mResultObj.averageRating);
            // For example, 5 reviews produce the text "5 Review(s) " next to the star bar.
            ratingTxt.setText(mResultObj.totalNumberOfReviews + " Review(s) ");

            imagesVideosViewVisible();
            // Unlike the other flags, isAddedToFav and isBookmarked are compared without a null
            // check, so every ResultBo reaching here must have them set.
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
            // A null isCallToBook or isOfferAvailable, or any value other than "Y", hides the
            // related control.
            if (mResultObj.isCallToBook != null && mResultObj.isCallToBook.equalsIgnoreCase("Y")) {
                call_book_btn.setVisibility(View.VISIBLE);
            } else {
                call_book_btn.setVisibility(View.GONE);
            }
            if (mResultObj.isOfferAvailable != null && mResultObj.isOfferAvailable.equalsIgnoreCase("Y")) {
                offersTxt.setVisibility(View.VISIBLE);
            } else {
                offersTxt.setVisibility(View.GONE);
            }
            // The claim option is only offered while the listing still has a placeholder owner address
            if (mResultObj.businessOwnerEmailId.equalsIgnoreCase("noreply@listings.example") || mResultObj.businessOwnerEmailId.equalsIgnoreCase("owner@vendor.example")) {
                claimMyBusinessBtn.setVisibility(View.VISIBLE);
            } else {
                claimMyBusinessBtn.setVisibility(View.GONE);
            }

            // Builds the direct and partner online-service buttons last, after the main fields are
            // set.
            bindOnlineServices();
        }

        // The back view is looked up by id and may be absent from the layout, hence the null check
        // before attaching the listener.
        if (findViewById(R.id.backView) != null) {
            findViewById(R.id.backView).setOnClickListener(v -> {
                onBackPressed();
            });
        }
        layoutManager = new LinearLayoutManager(this);
        myReviewsList.setLayoutManager(layoutManager);
        // Without this check, every rerun of updateUI would stack another divider decoration on
        // the same list.
        if (myReviewsList.getItemDecorationCount() == 0)
            myReviewsList.addItemDecoration(new SimpleDividerItemDecoration(this));

        // The review views are hidden and the local list emptied before the request. listenData
        // reveals them only when a non-empty first page arrives.
        hideRecentReviewView();
        mResults.clear();
        getReviewRatings();
    }

    /**
     * Observes review pages from the view model. On page 0 it builds a new adapter showing at most
     * two reviews, and shows Load more only if more than two exist. For example, 5 reviews give 2
     * rows plus Load more, while 2 reviews give both rows and no Load more. On later pages it just
     * raises the adapter's count to the whole list.
     */
    void listenData() {
        // The lambda parameter shares the field's name, so the field is written through this.
        mDetailsViewModel.getGReviewsData().observe(this, mResults -> {
            this.mResults = mResults;
            // If page 0 comes back empty, nothing is shown and no adapter is created. A later page
            // would then reach personsAdapter without one.
            if (mDetailsViewModel.getPageNumber() == 0) {
                if (this.mResults.size() > 0) {
                    visibleRecentReviewView();
                    if (this.mResults.size() > 2)
                        loadMoreTxt.setVisibility(View.VISIBLE);
                    else
                        loadMoreTxt.setVisibility(View.GONE);
                    personsAdapter = new ReviewedPersonsAdapter(this, this.mResults, this.mResults.size() > 2 ? 2 : this.mResults.size(), null);
                    myReviewsList.setAdapter(personsAdapter);
                }
            } else {
                personsAdapter.setItemsCount(this.mResults.size());
            }

        });
    }

    /**
     * Location coordinates are stored with longitude at index 0 and latitude at index 1, the same
     * order onMapReady uses when building its LatLng. The label is updated when RESTServiceCall
     * returns a time for that point, and ResultBo.checkIsOpen judges it.
     */
    void getCurretnTimeFromAPI() {
        if (mResultObj != null && mResultObj.location != null && mResultObj.location.coordinates.size() > 1) {
            // The Long result is passed to checkIsOpen, which in the fallback branch receives
            // System.currentTimeMillis.
            RESTServiceCall.getTimeByLatLng(this, mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0), (Long result) -> {
                if (mResultObj.checkIsOpen(result)) {
                    open_close_btn.setText(getString(R.string.open_now) + " Now");
                    open_close_btn.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.green));
                } else {
                    open_close_btn.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.red));
                    open_close_btn.setText(getString(R.string.close) + " Now");
                }
            });
        } else {
            // Without at least two coordinates, the device clock decides open or closed. This
            // branch dereferences mResultObj, so it relies on updateUI calling it only inside its
            // null check.
            if (mResultObj.checkIsOpen(System.currentTimeMillis())) {
                open_close_btn.setText(getString(R.string.open_now) + " Now");
                open_close_btn.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.green));
            } else {
                open_close_btn.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.red));
                open_close_btn.setText(getString(R.string.close) + " Now");
            }
        }
    }

    /**
     * Resumes image auto-sliding and logs a screen view. Sliding restarts only under the
     * conditions in startPageSLiding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPageSLiding();
        if (mTracker != null) {
            mTracker.setScreenName("Detail Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Stopping here removes the pending page-change message, so the pager is not advanced while
     * the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPageSLiding();
    }

    /**
     * Only the images tab auto-advances, and only with two or more images, since a single image
     * has nowhere to slide.
     */
    private void startPageSLiding() {
        if (isInImagesTab && imgsList != null && imgsList.size() > 1) {
            reSendMessage();
        }
    }

    /**
     * Removes any queued CHANGEPAGE message. The null check covers a call before the handler field
     * has been set.
     */
    private void stopPageSLiding() {
        if (splashHandler != null)
            splashHandler.removeMessages(CHANGEPAGE);
    }

    /**
     * The message code the slide handler reacts to. reSendMessage removes messages with code 0,
     * which is this same value.
     */
    final int CHANGEPAGE = 0;
    /**
     * Set true only by imagesTxtClick and false by the videos and docs tabs. It decides whether
     * page changes reschedule the slide timer.
     */
    boolean isInImagesTab = false;
    /**
     * The media pager's page listener; it is swapped out on each redraw so only one stays attached.
     */
    private ViewPager.OnPageChangeListener mediaPageListener;
    // Advances the image carousel to the next page, wrapping around at the end
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves to the next page, wrapping to 0 after the last, then queues the next step.
            // With 3 images the pages go 0, 1, 2, 0, and so on, each after 6 seconds.
            switch (msg.what) {
                case CHANGEPAGE:
                    if (viewPager.getCurrentItem() < imgsList.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                    reSendMessage();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drops any pending advance before queuing a new one 6000 ms later. Manual swipes and the
     * timer therefore never leave two advances queued, and the next automatic move always counts
     * from the latest call.
     */
    private void reSendMessage() {
        Message message = new Message();
        message.what = CHANGEPAGE;
        splashHandler.removeMessages(0);
        splashHandler.sendMessageDelayed(message, 6000);
    }

    /**
     * Places a pin titled with the entity name at the listing's coordinates and centres the camera
     * there, then animates to zoom 12 over 1000 ms. Without at least two coordinates, the map
     * stays at its default view.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (mResultObj != null && mResultObj.location != null && mResultObj.location.coordinates.size() > 1) {
            LatLng curLoc = new LatLng(mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0));
            mMap.addMarker(new MarkerOptions()
                    .position(curLoc)
                    .title(mResultObj.entityName)
                    .icon(Utils.bitmapDescriptorFromVector(this, R.drawable.ic_pin_yellow)));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(curLoc));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);
        }
    }

    /**
     * Favouriting only goes one way here: when isAddedToFav is already "Y", the tap changes
     * nothing. An empty stored email means the user is not logged in. The analytics event is sent
     * in every case, logged in or not.
     */
    @OnClick(R.id.favImg)
    void favOnClick() {
        if (AppData.getEmail(this).length() == 0) {
            Utils.showToast(this, getString(R.string.login_alert_msg));
        } else {
            if (!mResultObj.isAddedToFav.equalsIgnoreCase("Y")) {
                callAddToFav();
            }
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_fav))
                    .build());
    }

    /**
     * The fallback media: a single default thumbnail chosen from the first category and the list
     * position. With no category, the pager receives an empty list.
     */
    private void visibleDefaultImage() {
        imgsList = new ArrayList<>();
        if (mResultObj.category != null && mResultObj.category.length > 0)
            imgsList.add(MyImageUtils.getDefaultThumbnailImage(mResultObj.category[0], listPos));
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
    }

    /**
     * Shows one tab per media kind present and opens the first available one, in the order images,
     * videos, docs. For example, with only videos and docs the first divider hides, the docs
     * divider shows, and the videos tab opens. With no storage location or media object, it falls
     * back to the default image.
     */
    void imagesVideosViewVisible() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 && mResultObj.entityRichMedia != null) {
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
            // Divider rules: dividerTxt sits between images and videos, docDivider before docs.
            // Each is shown only when the tabs on both of its sides are visible.
            if (imagesTxt.getVisibility() == View.VISIBLE && videosTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDivider.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE && videosTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDivider.setVisibility(View.GONE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.GONE);
                docDivider.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (videosTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.GONE);
                docDivider.setVisibility(View.VISIBLE);
                videosTxtClick();
            } else {
                dividerTxt.setVisibility(View.GONE);
                docDivider.setVisibility(View.GONE);
                if (imagesTxt.getVisibility() == View.VISIBLE)
                    imagesTxtClick();
                else if (videosTxt.getVisibility() == View.VISIBLE)
                    videosTxtClick();
                else if (docsTxt.getVisibility() == View.VISIBLE)
                    docsTxtClick();
                else {
                    // All three tabs are hidden, so the page dots are hidden and the default
                    // thumbnail is shown.
                    dotsLayout.setVisibility(View.GONE);
                    visibleDefaultImage();
                }
            }
            // The carousel transformer is applied to whichever adapter was just installed. The
            // call repeats harmlessly on each rerun.
            viewPager.setPageTransformer(true, new CarouselEffectTransformer(this));
            if (mediaPageListener != null) {
                viewPager.removeOnPageChangeListener(mediaPageListener);
            }
            mediaPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    // The page count uses the videos list when the videos tab is yellow. Otherwise
                    // it uses imgsList, which holds either images or docs. A page change on the
                    // images tab restarts the timer, so a manual swipe gets a full 6 seconds
                    // before the next automatic move.
                    if (videosTxt.getCurrentTextColor() == ContextCompat.getColor(DetailsActivity.this, R.color.yellow))
                        pagesTxt.setText((position + 1) + " of " + mResultObj.getVideosList().size());
                    else
                        pagesTxt.setText((position + 1) + " of " + imgsList.size());

                    if (isInImagesTab) {
                        reSendMessage();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }
            };
            viewPager.addOnPageChangeListener(mediaPageListener);
        } else {
            visibleDefaultImage();
            dotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Image or doc URLs for the pager. Each tab switch replaces the list rather than clearing it,
     * and the slide handler reads its size to know where to wrap.
     */
    ArrayList<String> imgsList;

    /**
     * Builds each URL as storage location, then "/", then file name. The yellow-colour test makes
     * a second tap on the selected tab do nothing, and it also stops a rerun of updateUI from
     * reloading a tab already selected.
     */
    @OnClick(R.id.imagesTxt)
    void imagesTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 && mResultObj.entityRichMedia != null && mResultObj.entityRichMedia.entityImages != null && mResultObj.entityRichMedia.entityImages.length > 0 && imagesTxt.getCurrentTextColor() != ContextCompat.getColor(this, R.color.yellow)) {
            isInImagesTab = true;
            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

            imgsList = new ArrayList<>();
            for (int i = 0; i < mResultObj.entityRichMedia.entityImages.length; i++) {
                imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityImages[i]);
            }
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
            // The counter starts at "1 of n" because a new adapter always opens on page 0.
            pagesTxt.setText("1"+" of "+imgsList.size());
            startPageSLiding();
        }
    }

    /**
     * The video entries come ready-made from ResultBo.getVideosList. Switching here stops
     * auto-sliding, since only images slide.
     */
    @OnClick(R.id.videosTxt)
    void videosTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 && mResultObj.entityRichMedia != null && mResultObj.getVideosList() != null && mResultObj.getVideosList().size() > 0 && videosTxt.getCurrentTextColor() != ContextCompat.getColor(this, R.color.yellow)) {
            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            isInImagesTab = false;
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mResultObj.getVideosList(), "videos"));
            pagesTxt.setText("1"+" of "+mResultObj.getVideosList().size());

            stopPageSLiding();
        }
    }

    /**
     * Docs reuse imgsList, so the page counter and the slide handler read the same field whichever
     * tab is active.
     */
    @OnClick(R.id.docsTxt)
    void docsTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 && mResultObj.entityRichMedia != null && mResultObj.entityRichMedia.entityDocs != null && mResultObj.entityRichMedia.entityDocs.length > 0 && docsTxt.getCurrentTextColor() != ContextCompat.getColor(this, R.color.yellow)) {
            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));

            imgsList = new ArrayList<>();

            isInImagesTab = false;
            for (int i = 0; i < mResultObj.entityRichMedia.entityDocs.length; i++) {
                imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityDocs[i]);
            }
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imgsList, "docs"));
            pagesTxt.setText("1"+" of "+imgsList.size());
            stopPageSLiding();
        }
    }

    /**
     * Unlike favourites, a bookmark toggles. An existing "Y" deletes it and anything else creates
     * it, in both cases only for a logged-in user.
     */
    @OnClick(R.id.bookmarkImg)
    void bookmarkClick() {
        if (AppData.getEmail(this).length() == 0) {
            Utils.showToast(this, getString(R.string.login_alert_msg));
        } else {
            if (!mResultObj.isBookmarked.equalsIgnoreCase("Y")) {
                callBookmarkPlace();
            } else {
                callDeleteBookmark();
            }
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_bookmark))
                    .build());
    }

    /**
     * ACTION_DIAL opens the dialer with the country-coded number filled in. It does not place the
     * call. A missing phone number skips the dialer but still logs the event.
     */
    @OnClick(R.id.call_book_btn)
    void onCallToBookNowClicked() {
        if (mResultObj.getPhoneNo() != null && mResultObj.getPhoneNo().length() > 0) {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + mResultObj.getPhoneNoWithCCode())));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_call_to_book))
                    .build());
    }

    @OnClick(R.id.book_online_btn)
    void onBookOnlineButtonClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mResultObj.onlineBookingURL)));
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_book_online))
                    .build());
    }

    /**
     * The first tap reveals the number and closes an open website and social panel. A second tap
     * hides it and opens the dialer. The phone and website rows therefore work as an accordion
     * with at most one open.
     */
    @OnClick(R.id.phoneTxt)
    void onCallUSClick() {
        if (phoneTxtVal.getVisibility() == View.VISIBLE) {
            phoneTxtVal.setVisibility(View.GONE);

            if (mResultObj.getPhoneNo() != null && mResultObj.getPhoneNo().length() > 0) {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mResultObj.getPhoneNoWithCCode())));
            }
            if (mTracker != null)
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_call_us))
                        .build());

        } else {
            phoneTxtVal.setVisibility(View.VISIBLE);
            if (webTxtVal.getVisibility() == View.VISIBLE) {
                webTxtVal.setVisibility(View.GONE);
                sociaLay.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.webTxt)
    void onWebSitClick() {
        if (webTxtVal.getVisibility() == View.VISIBLE) {
            webTxtVal.setVisibility(View.GONE);
            if (mResultObj.websiteUrl != null && mResultObj.websiteUrl.length() > 0) {
                String url = mResultObj.websiteUrl;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
            if (mTracker != null)
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_weblink))
                        .build());
            sociaLay.setVisibility(View.GONE);
        } else {

            webTxtVal.setVisibility(View.VISIBLE);
            if (phoneTxtVal.getVisibility() == View.VISIBLE) {
                phoneTxtVal.setVisibility(View.GONE);
            }
            showSocialMediaIcons();
        }
    }

    /**
     * Each icon is visible only when its link is non-empty. A null socialMedia hides the whole
     * row, which is why the icon handlers below can read socialMedia without a null check.
     */
    private void showSocialMediaIcons() {
        if (mResultObj.socialMedia != null) {
            sociaLay.setVisibility(View.VISIBLE);

            if (mResultObj.socialMedia.facebook != null && mResultObj.socialMedia.facebook.length() > 0) {
                fbIcon.setVisibility(View.VISIBLE);
            } else {
                fbIcon.setVisibility(View.GONE);
            }
            if (mResultObj.socialMedia.twitter != null && mResultObj.socialMedia.twitter.length() > 0) {
                twitterIcon.setVisibility(View.VISIBLE);
            } else {
                twitterIcon.setVisibility(View.GONE);
            }
            if (mResultObj.socialMedia.google != null && mResultObj.socialMedia.google.length() > 0) {
                gplusIcon.setVisibility(View.VISIBLE);
            } else {
                gplusIcon.setVisibility(View.GONE);
            }
            if (mResultObj.socialMedia.linkdin != null && mResultObj.socialMedia.linkdin.length() > 0) {
                linkedinIcon.setVisibility(View.VISIBLE);
            } else {
                linkedinIcon.setVisibility(View.GONE);
            }
            if (mResultObj.socialMedia.instagram != null && mResultObj.socialMedia.instagram.length() > 0) {
                instagramIcon.setVisibility(View.VISIBLE);
            } else {
                instagramIcon.setVisibility(View.GONE);
            }
            if (mResultObj.socialMedia.youtube != null && mResultObj.socialMedia.youtube.length() > 0) {
                youtubeIcon.setVisibility(View.VISIBLE);
            } else {
                youtubeIcon.setVisibility(View.GONE);
            }
        } else {
            sociaLay.setVisibility(View.GONE);
        }
    }

    /**
     * 24H7 listings toggle the single text line, while others toggle the slot list built by
     * bindSlots. openingHourType must be non-null.
     */
    @OnClick(R.id.normalHrsLay)
    void onNormalHrsClick() {
        if (mResultObj.openingHourType.equalsIgnoreCase("24H7")) {
            if (openHoursTxt.getVisibility() != View.VISIBLE) {
                openHoursTxt.setVisibility(View.VISIBLE);
            } else {
                openHoursTxt.setVisibility(View.GONE);
            }
        } else {
            if (slotLay.getVisibility() != View.VISIBLE) {
                slotLay.setVisibility(View.VISIBLE);
            } else {
                slotLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the hidden map and its label. The scroll to the map's bottom is posted with a 100 ms
     * delay, so it runs after the show transaction has been laid out and getBottom reflects the
     * visible fragment.
     */
    @OnClick(R.id.viewOnMapTxt)
    void viewOnMapClick() {
        if (mapFragment.isHidden()) {
            viewOnMapTxt.setText("Hide Map");
            getSupportFragmentManager().beginTransaction().show(mapFragment).commit();
            nestedScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nestedScroll.scrollTo(0, mapFragment.getView().getBottom());
                }
            }, 100);
            if (mTracker != null)
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_view_on_map))
                        .build());
        } else {
            viewOnMapTxt.setText("Show On Map");
            getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
        }
    }

    @OnClick(R.id.ratingTxt)
    void noOfReviewsClicked() {
        // The 100 ms delay lets layout settle before scrolling to the review list's top.
        nestedScroll.postDelayed(() -> nestedScroll.scrollTo(0, myReviewsList.getTop()), 100);
    }

    @OnClick(R.id.fbIcon)
    void onfbClick() {
        if (mResultObj.socialMedia.facebook != null && mResultObj.socialMedia.facebook.length() > 0) {
            String url = mResultObj.socialMedia.facebook;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_fb))
                    .build());
    }

    @OnClick(R.id.twitterIcon)
    void onTwitterClick() {
        if (mResultObj.socialMedia.twitter != null && mResultObj.socialMedia.twitter.length() > 0) {
            String url = mResultObj.socialMedia.twitter;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_twitter))
                    .build());
    }

    @OnClick(R.id.gplusIcon)
    void onGPlusClick() {
        if (mResultObj.socialMedia.google != null && mResultObj.socialMedia.google.length() > 0) {
            String url = mResultObj.socialMedia.google;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_gplus))
                    .build());
    }

    @OnClick(R.id.instagramIcon)
    void onInstagramClick() {
        if (mResultObj.socialMedia.instagram != null && mResultObj.socialMedia.instagram.length() > 0) {
            String url = mResultObj.socialMedia.instagram;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_instagram))
                    .build());
    }

    @OnClick(R.id.linkedinIcon)
    void onLinkedinClick() {
        if (mResultObj.socialMedia.linkdin != null && mResultObj.socialMedia.linkdin.length() > 0) {
            String url = mResultObj.socialMedia.linkdin;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_linkedin))
                    .build());
    }

    /**
     * Same pattern as the other social handlers. The analytics event is sent even when no link is
     * present.
     */
    @OnClick(R.id.youtubeIcon)
    void onYOutubeClick() {
        if (mResultObj.socialMedia.youtube != null && mResultObj.socialMedia.youtube.length() > 0) {
            String url = mResultObj.socialMedia.youtube;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_youtube))
                    .build());
    }

    /**
     * Builds a maps directions URL. saddr is the user's origin "lat,lng", or left empty when
     * either origin value is 0. daddr is the listing as "lat,lng" from coordinates 1 and 0. For
     * example, origin 12.9,77.6 and coordinates [77.7, 13.0] yield saddr=12.9,77.6 and
     * daddr=13.0,77.7.
     */
    @OnClick(R.id.directionLay)
    void onDirectionClick() {
        if (mResultObj != null && mResultObj.location != null && mResultObj.location.coordinates.size() > 1) {
            StringBuilder uri = new StringBuilder();
            uri.append("https://maps.google.com/maps?f=d&hl=en");

            if (sLati != 0 && sLong != 0) {
                uri.append("&source=s_d" + "&saddr=" + sLati + "," + sLong);
            } else {
                uri.append("&source=s_d" + "&saddr=");
            }
            uri.append("&daddr=" + String.valueOf(mResultObj.location.coordinates.get(1) + "," + mResultObj.location.coordinates.get(0)));

            // Any failure to start the viewer is caught and printed, so the tap then does nothing
            // visible.
            try {
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri.toString()))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_drive))
                    .build());
    }

    /**
     * Sends the long listing URL to NotificationMethods.getShortURL. A reply starting with "https"
     * is taken as the short link and shared with the name and short description. Any other reply
     * is treated as a message and shown as a toast.
     */
    @OnClick(R.id.shareTextUrl)
    void shareTextUrl() {
        if (mResultObj != null) {
            final String shareBody = formLongURL(mResultObj.entityId);
            try {
                if (Utils.checkNetworkConnection(this)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("longUrl", shareBody);

                    NotificationMethods.getShortURL(this, jsonObject, s -> {
                        if (s.startsWith("https")) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mResultObj.entityName);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, mResultObj.entityName + "\n" + mResultObj.entityShortDescription + "\n" + s);
                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        } else {
                            Utils.showToast(this, s);
                        }

                    });

                } else {
                    Utils.showNoNetwork(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_share))
                    .build());
    }

    /**
     * The share link is this fixed path with the entity id appended.
     */
    String formLongURL(String id) {
        return "http://listings.example/listings/entity/" + id;
    }

    /**
     * Once the rating dialog reports back, the listing is fetched again and updateUI rerun, so the
     * average rating and reviews include the new one. Without a network connection, the refresh is
     * skipped.
     */
    @OnClick(R.id.rateUsBtn)
    void onRateusClick() {
        if (AppData.getEmail(this).length() > 0)
            new RateUsDialog(this, mResultObj, s -> {
                if (Utils.checkNetworkConnection(DetailsActivity.this))
                    ListingMethods.getEntity(DetailsActivity.this, mResultObj.entityId, o -> {
                        mResultObj = (ResultBo) o;

                        updateUI();

                    });
            }).show();
        else
            Utils.showToast(this, getString(R.string.login_alert_msg));
    }

    @OnClick(R.id.contactmeBtn)
    void onContactMeClick() {

        // The second argument, 0 here and 1 in iHaveAQueryClick, is the only difference between
        // the two ContactmeDialog calls.
        if (AppData.getEmail(this).length() > 0)
            new ContactmeDialog(this, 0, mResultObj, null).show();
        else
            Utils.showToast(this, getString(R.string.login_alert_msg));
    }

    @OnClick(R.id.haveAQueryBtn)
    void iHaveAQueryClick() {
        if (AppData.getEmail(this).length() > 0)
            new ContactmeDialog(this, 1, mResultObj, null).show();
        else
            Utils.showToast(this, getString(R.string.login_alert_msg));
    }

    /**
     * The entry point of the check-in chain. Login, coordinates and network are checked here.
     * Permission, location settings, device location and the distance test follow asynchronously
     * through checkMapsPermissionenabled, displayLocationSettingsRequest, getDeviceLocation and
     * callCheckInService.
     */
    @OnClick(R.id.checkedinBtn)
    void callSaveCheckInPlace() {
        try {
            if (AppData.getEmail(this).length() == 0) {
                Utils.showToast(this, getString(R.string.login_alert_msg));
            } else if (mResultObj.location != null && mResultObj.location.coordinates != null && mResultObj.location.coordinates.size() >= 2) {
                if (Utils.checkNetworkConnection(this)) {
                    checkMapsPermissionenabled();

                } else {
                    Utils.showNoNetwork(this);
                }
            } else {
                Utils.showToast(this, "Unable to locate the entity.");
            }
            if (mTracker != null)
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction(getString(R.string.ga_checkin))
                        .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the check-in with the time formatted by Utils.ISO_DTF. SimpleDateFormat uses the
     * device's default time zone because none is set. The server's reply is shown as a toast
     * whatever it says.
     */
    private void callCheckInService() {
        try {
            if (Utils.checkNetworkConnection(this)) {
                JSONObject params = new JSONObject();
                params.put("userName", AppData.getEmail(this));
                params.put("entityId", mResultObj.entityId);
                params.put("entityName", mResultObj.entityName);
                params.put("checkedInDateTime", new SimpleDateFormat(Utils.ISO_DTF).format(new Date()));

                AccountMethods.saveCheckedInPlace(this, params, s -> Utils.showToast(this, s));
            } else {
                Utils.showNoNetwork(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Success is detected by the word "success" anywhere in the reply, ignoring case. Only then do
     * the icon and isBookmarked change, so onBackPressed reports the real state.
     */
    void callBookmarkPlace() {
        try {
            if (Utils.checkNetworkConnection(this)) {
                JSONObject params = new JSONObject();
                params.put("userName", AppData.getEmail(this));
                params.put("entityId", mResultObj.entityId);
                params.put("entityName", mResultObj.entityName);

                AccountMethods.createBookmark(this, params, s -> {
                    Utils.showToast(this, s);
                    if (s.toLowerCase().contains("success")) {
                        bookmarkImg.setImageResource(R.drawable.detail_bookmark_sel);
                        mResultObj.isBookmarked = "Y";
                    }
                });
            } else {
                Utils.showNoNetwork(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts either "success" or "deleted" in the reply before marking the listing unbookmarked
     * with "N".
     */
    private void callDeleteBookmark() {
        try {
            if (Utils.checkNetworkConnection(this)) {
                AccountMethods.deleteBookmark(this, mResultObj.entityId, mResultObj.entityName, s -> {
                    Utils.showToast(this, s);
                    if (s.toLowerCase().contains("success") || s.toLowerCase().contains("deleted")) {
                        bookmarkImg.setImageResource(R.drawable.detail_add_bookmark);
                        mResultObj.isBookmarked = "N";
                    }
                });
            } else {
                Utils.showNoNetwork(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like bookmarking, the flag and icon change only after a reply containing "success". The
     * reply is shown as a toast either way.
     */
    void callAddToFav() {
        try {
            if (Utils.checkNetworkConnection(this)) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", AppData.getEmail(this));
                jsonObject.put("entityId", mResultObj.entityId);
                jsonObject.put("entityName", mResultObj.entityName);
                AccountMethods.addToFav(this, jsonObject, s -> {
                    if (s.toLowerCase().contains("success")) {
                        mResultObj.isAddedToFav = "Y";
                        favImg.setImageResource(R.drawable.detail_loveit_sel);
                    }
                    Utils.showToast(this, s);
                });
            } else {
                Utils.showNoNetwork(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works in two stages. While the adapter shows fewer rows than are loaded (two at first), a
     * tap expands it to every loaded row. Once all are shown, a tap fetches the next page, but
     * only if the view model allows scrolling and isLast is "N". For example, with 5 loaded the
     * first tap shows 5, and the next tap requests page 1.
     */
    @OnClick(R.id.loadMoreTxt)
    void onLoadMoreClick() {
        if (layoutManager.getItemCount() < mResults.size()) {
            if (personsAdapter != null)
                personsAdapter.setItemsCount(mResults.size());

            // When the view model says this is the last page, nothing more can be fetched, so the
            // button goes away right after expanding.
            if (mDetailsViewModel.getIsLast().equalsIgnoreCase("Y")) {
                loadMoreTxt.setVisibility(View.GONE);
            }
        } else {
            if (mDetailsViewModel.isScrollList() && mDetailsViewModel.getIsLast().equalsIgnoreCase("N")) {
                if (Utils.checkNetworkConnection(getApplicationContext())) {
                    mDetailsViewModel.increasePageNumber();
                    getReviewRatings();
                }else{
                    Utils.showNoNetwork(this);
                }
            }
        }
    }

    /**
     * Reviews are requested by both entityId and placeId. Results come back through the LiveData
     * observed in listenData, not through a return value.
     */
    private void getReviewRatings() {
        if (Utils.checkNetworkConnection(getApplicationContext())) {
            mDetailsViewModel.getReviewRatings(this,mResultObj.entityId,mResultObj.placeId);
        }else{
            Utils.showNoNetwork(this);
        }
    }

    private void hideRecentReviewView() {
        recentReviewTxt.setVisibility(View.GONE);
        myReviewsList.setVisibility(View.GONE);
        loadMoreTxt.setVisibility(View.GONE);
    }

    /**
     * listenData decides the final visibility of Load more after calling this, based on the review
     * count.
     */
    private void visibleRecentReviewView() {
        recentReviewTxt.setVisibility(View.VISIBLE);
        myReviewsList.setVisibility(View.VISIBLE);
        loadMoreTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the first deal file in PDFwebview, with a shared-element transition from the
     * thumbnail. The length() > 1 test treats names of one character or fewer as absent.
     */
    @OnClick(R.id.dealImageView)
    void clickOnDealImageView() {
        if (mResultObj.realTimeStatus != null && mResultObj.realTimeStatus.dealImages != null && mResultObj.realTimeStatus.dealImages.length > 0 && mResultObj.realTimeStatus.dealImages[0].length() > 1) {
            Intent intent = new Intent(this, PDFwebview.class);
            intent.putExtra("URL", mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.realTimeStatus.dealImages[0]);
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, dealImageView, ViewCompat.getTransitionName(dealImageView)).toBundle());
        }
    }

    /**
     * Needs rt_is_active "Y" and a non-null rt_custom_info. Otherwise the container stays empty
     * after being cleared. A deal file ending in .pdf shows a PDF icon, and any other file is
     * loaded as an image from the storage location.
     */
    private void bindViewsInRTLayout() {
        if (rtViewsLay != null)
            rtViewsLay.removeAllViews();
        if (mResultObj.realTimeStatus != null && mResultObj.realTimeStatus.rt_is_active != null && mResultObj.realTimeStatus.rt_is_active.equalsIgnoreCase("Y") && mResultObj.realTimeStatus.rt_custom_info != null) {
            if (mResultObj.realTimeStatus.dealImages != null && mResultObj.realTimeStatus.dealImages.length > 0 && mResultObj.realTimeStatus.dealImages[0].length() > 1) {
                dealImageView.setVisibility(View.VISIBLE);
                if (mResultObj.realTimeStatus.dealImages[0].toLowerCase().endsWith(".pdf")) {
                    dealImageView.setImageResource(R.drawable.pdficon);
                } else {
                    Picasso.with(this).load(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.realTimeStatus.dealImages[0]).into(dealImageView);

                    MyImageUtils.loadImage(this,mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.realTimeStatus.dealImages[0],0,dealImageView);
                }
            } else {
                dealImageView.setVisibility(View.GONE);
            }
            if (mResultObj.realTimeStatus.rt_status_message != null && mResultObj.realTimeStatus.rt_status_message.length() > 0) {
                // The status message row is green when rt_is_Open is "Y" and red otherwise. Its
                // value field is left unset.
                View row = LayoutInflater.from(this).inflate(R.layout.rt_custom_row, null, false);
                TextView keyTxt = (TextView) row.findViewById(R.id.keyText);
                keyTxt.setText(mResultObj.realTimeStatus.rt_status_message);
                if(mResultObj.realTimeStatus.rt_is_Open!=null && mResultObj.realTimeStatus.rt_is_Open.equalsIgnoreCase("Y"))
                    keyTxt.setTextColor(ContextCompat.getColor(this, R.color.green));
                else
                    keyTxt.setTextColor(ContextCompat.getColor(this, R.color.red));

                rtViewsLay.addView(row);
            }
            // Adds one row per custom pair, with the key followed by ": ", for example "Parking: "
            // next to its value.
            for (int i = 0; i < mResultObj.realTimeStatus.rt_custom_info.length; i++) {
                View row = LayoutInflater.from(this).inflate(R.layout.rt_custom_row, null, false);
                TextView keyTxt = (TextView) row.findViewById(R.id.keyText);
                TextView valTxt = (TextView) row.findViewById(R.id.keyValText);
                keyTxt.setText(mResultObj.realTimeStatus.rt_custom_info[i].rt_custom_info_key + ": ");
                valTxt.setText(mResultObj.realTimeStatus.rt_custom_info[i].rt_custom_info_value);
                rtViewsLay.addView(row);
            }
        }
    }

    /**
     * Only fine location is tested, but fine and coarse are requested together. When the
     * permission is already granted, the chain skips ahead to the settings check.
     */
    private void checkMapsPermissionenabled() {
        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_MAPS);
            } else {
                displayLocationSettingsRequest(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayLocationSettingsRequest(this);

                }
            }
        }
    }

    /**
     * Asks Play services whether current settings meet a high-accuracy request (10 s interval, 5 s
     * fastest). A new GoogleApiClient is created per call and disconnected in the callback.
     * SUCCESS continues to getDeviceLocation, and SETTINGS_CHANGE_UNAVAILABLE ends the check-in
     * with no message.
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
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(DetailsActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }


    /**
     * Uses the last cached location rather than requesting a new fix. A null result or a failed
     * task gives a retry toast. LocationUtils.calDistance between the user and the listing must be
     * at most 200 for the check-in to be sent. A SecurityException is caught and ignored.
     */
    private void getDeviceLocation() {
        try {

            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(DetailsActivity.this,
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful()) {
                                Location mLastKnownLocation = task.getResult();
                                if (mLastKnownLocation != null) {
                                    int dist = LocationUtils.calDistance(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude(), mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0));
                                    if (dist <= 200) {
                                        callCheckInService();
                                    } else {

                                        Utils.showToast(DetailsActivity.this, getString(R.string.checkin_out_of_range));
                                    }
                                } else {
                                    Utils.showToast(DetailsActivity.this, "Unable to find user the location. Try again!");

                                }

                            } else {
                                Utils.showToast(DetailsActivity.this, "Unable to find user the location. Try again!");
                            }
                        }
                    });
        } catch (SecurityException e) {
        }
    }

    /**
     * Both detail views start hidden. A 24H7 listing gets fixed text, and any other type gets slot
     * rows. openingHourType must not be null.
     */
    private void assignOpenHours() {
        openHoursTxt.setVisibility(View.GONE);
        slotLay.setVisibility(View.GONE);
        if (mResultObj.openingHourType.equalsIgnoreCase("24H7")) {
            openHoursTxt.setText("Monday - Sunday 24hours");
        } else {
            bindSlots();
        }
    }

    /**
     * For each day it adds a spacer padding_1x tall, then one row per slot. The day name shows
     * only on the first slot row and is INVISIBLE on the others, which keeps its space so the
     * times line up. A slot named Closed shows just that word, and any other slot shows "name from
     * - to".
     */
    private void bindSlots() {
        slotLay.removeAllViews();
        for (int i = 0; i < mResultObj.openingTimes.size(); i++) {

            View divider = new View(this);
            divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.padding_1x)));
            slotLay.addView(divider);

            for (int j = 0; j < mResultObj.openingTimes.get(i).slots.size(); j++) {

                View row = getLayoutInflater().inflate(R.layout.et_detail_slot_row, null);
                TextView day_txt = (TextView) row.findViewById(R.id.day_txt);
                TextView time_txt = (TextView) row.findViewById(R.id.time_txt);

                day_txt.setText(mResultObj.openingTimes.get(i).dayOfWeek);

                if (j == 0)
                    day_txt.setVisibility(View.VISIBLE);
                else
                    day_txt.setVisibility(View.INVISIBLE);

                if (mResultObj.openingTimes.get(i).slots.get(j).slotName.equalsIgnoreCase("Closed"))
                    time_txt.setText(mResultObj.openingTimes.get(i).slots.get(j).slotName);
                else
                    time_txt.setText(mResultObj.openingTimes.get(i).slots.get(j).slotName + " " + mResultObj.openingTimes.get(i).slots.get(j).from + " - " + mResultObj.openingTimes.get(i).slots.get(j).to);

                slotLay.addView(row);
            }
        }
    }

    /**
     * Direct e-commerce links become label buttons. Partner offers show a logo when imgeUrl is
     * non-empty and a label button otherwise. Both containers are emptied first, so reruns of
     * updateUI do not duplicate rows.
     */
    private void bindOnlineServices() {
        onlineDirectServlay.removeAllViews();
        if (mResultObj.eComUrls != null && mResultObj.eComUrls.size() > 0) {
            onlineDirectServlay.setVisibility(View.VISIBLE);
            for (int i = 0; i < mResultObj.eComUrls.size(); i++) {
                View row = LayoutInflater.from(this).inflate(R.layout.online_serv_row, null, false);
                Button lblBtn = (Button) row.findViewById(R.id.lblBtn);
                ImageView logoImage = (ImageView) row.findViewById(R.id.imageView);
                logoImage.setVisibility(View.GONE);
                asssignBtnLabel(lblBtn, i, mResultObj.eComUrls.get(i).label, mResultObj.eComUrls.get(i).url, mResultObj.eComUrls.get(i).color);
                onlineDirectServlay.addView(row);
            }
        } else {
            onlineDirectServlay.setVisibility(View.GONE);
        }

        onlinePartnerServlay.removeAllViews();
        if (mResultObj.eComOffers != null && mResultObj.eComOffers.size() > 0) {
            onlinePartnerServlay.setVisibility(View.VISIBLE);
            for (int i = 0; i < mResultObj.eComOffers.size(); i++) {
                View row = LayoutInflater.from(this).inflate(R.layout.online_serv_row, null, false);
                Button lblBtn = (Button) row.findViewById(R.id.lblBtn);
                ImageView logoImage = (ImageView) row.findViewById(R.id.imageView);

                if (mResultObj.eComOffers.get(i).imgeUrl.length() > 0) {
                    Picasso.with(this).load(mResultObj.eComOffers.get(i).imgeUrl).into(logoImage);
                    logoImage.setVisibility(View.VISIBLE);
                    lblBtn.setVisibility(View.GONE);
                } else {
                    logoImage.setVisibility(View.GONE);
                    asssignBtnLabel(lblBtn, i, mResultObj.eComOffers.get(i).name, mResultObj.eComOffers.get(i).url, null);
                }
                // Copies the loop index into a final variable so the click listener opens the
                // offer from its own row.
                final int finalI = i;
                logoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchURL(mResultObj.eComOffers.get(finalI).url);
                    }
                });
                onlinePartnerServlay.addView(row);
            }
        } else {
            onlinePartnerServlay.setVisibility(View.GONE);
        }
    }

    // Without an explicit color the buttons cycle through four background styles
    private void asssignBtnLabel(Button lblBtn, int i, String label, String url, String colorCode) {
        // For example, at index 5 with no colour, 5 % 4 = 1 gives the brown background.
        // Color.parseColor receives the server string as it is. An empty label hides the button,
        // but the click listener is still attached.
        if (label.length() > 0) {
            lblBtn.setText(label);
            lblBtn.setVisibility(View.VISIBLE);
            if (colorCode != null && colorCode.length() > 0) {
                lblBtn.setBackgroundColor(Color.parseColor(colorCode));
            } else {
                if (i % 4 == 0)
                    lblBtn.setBackgroundResource(R.drawable.yellow_btn);
                else if (i % 4 == 1)
                    lblBtn.setBackgroundResource(R.drawable.brown_btn);
                else if (i % 4 == 2)
                    lblBtn.setBackgroundResource(R.drawable.green_btn);
                else
                    lblBtn.setBackgroundResource(R.drawable.red_btn);
            }

        } else {
            lblBtn.setVisibility(View.GONE);
        }
        lblBtn.setOnClickListener(v -> {
            launchURL(url);
        });
    }


    private void launchURL(String weblink) {
        try {
            if (weblink != null && weblink.length() != 0) {
                String url = weblink;
                if (!url.toLowerCase().contains("http://") && !url.toLowerCase().contains("https://")) {
                    url = "http://" + url;
                }
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS: {
                // After the user enables location, the last location is read 3000 ms later. Any
                // other result code ends the check-in.
                if (resultCode == Activity.RESULT_OK) {
                    new android.os.Handler().postDelayed(new Runnable() {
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


    /**
     * Sends a claim request by mail, naming the entity id and the user's stored name, email and
     * phone. The cc array and html field are sent empty. Only a reply equal to "success" (ignoring
     * case) shows the thanks message, and any other reply is shown as it is.
     */
    @OnClick(R.id.claim_my_business_btn)
    void sendClaimMyBusinessMail() {
        try {
            if (AppData.getEmail(this).length() == 0) {
                Utils.showToast(this, getString(R.string.login_alert_msg));
            } else {
                if (Utils.checkNetworkConnection(this)) {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", AppData.getEmail(this));
                    JSONArray toarray = new JSONArray();
                    toarray.put("contact@vendor.example");
                    toarray.put("info@listings.example");
                    jsonObject.put("to", toarray);
                    JSONArray ccarray = new JSONArray();
                    jsonObject.put("cc", ccarray);
                    jsonObject.put("subject", "Claim my business");
                    jsonObject.put("message", "This user want to claim the business for the entity " + mResultObj.entityId + ". User details are Name: " + AppData.getPersonName(this) + " Email id: " + AppData.getEmail(this) + " Contact Number: " + AppData.getMobileNumber(this));
                    jsonObject.put("html", "");

                    NotificationMethods.sendMail(this, jsonObject, new AsyncDoneListener() {
                        @Override
                        public void onComplete(String result) {
                            if (result.equalsIgnoreCase("success")) {
                                Utils.showToast(DetailsActivity.this, "Thanks for your request. We will get in touch with you for verification.");
                            } else {
                                Utils.showToast(DetailsActivity.this, result);
                            }
                        }
                    });


                } else
                    Utils.showNoNetwork(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A four-step walkthrough over favourite, bookmark, website and opening hours, each titled
     * with the entity name. It uses a 150-alpha black mask and a 500 ms delay. The id "DETAIL_1"
     * identifies this sequence to the showcase library.
     */
    private void displayShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setMaskColor(Color.argb(150, 0, 0, 0));
        config.setDelay(500);
        config.setDismissTextStyle(Typeface.DEFAULT_BOLD);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "DETAIL_1");

        sequence.setConfig(config);

        sequence.addSequenceItem(findViewById(R.id.favImg), "Add " + mResultObj.entityName + " to your favourites", "Next").setConfig(config);

        sequence.addSequenceItem(findViewById(R.id.bookmarkImg), "Add " + mResultObj.entityName + " to your bookmarks", "Next").setConfig(config);

        sequence.addSequenceItem(findViewById(R.id.webTxt), "Find " + mResultObj.entityName + " social links here.", "Next").setConfig(config);

        sequence.addSequenceItem(findViewById(R.id.openHoursTxt), "Find " + mResultObj.entityName + " operating hours.", "Got it").setConfig(config);

        sequence.start();
    }

    /**
     * Tapping while the card is open closes it. Opening fetches the active offers each time. An
     * empty result keeps the card hidden and shows a long toast.
     */
    @OnClick(R.id.offers_txt)
    void offersClicked() {
        if (offerCard.getVisibility() == View.VISIBLE) {
            offerCard.setVisibility(View.GONE);
        } else {
            if (Utils.checkNetworkConnection(this)) {
                ListingMethods.getOfferByEntityId(this, mResultObj.entityId, new MyALListener() {
                    @Override
                    public void onCompleted(ArrayList result) {
                        if (result != null && result.size() > 0) {
                            offerCard.setVisibility(View.VISIBLE);
                            bindOffers(result);
                        } else {
                            offerCard.setVisibility(View.GONE);
                            Utils.showLongToast(DetailsActivity.this, "No Active Offers found.");
                        }
                    }
                });
            } else {
                Utils.showNoNetwork(this);
            }
        }
    }

    /**
     * Rebuilds the offer rows from scratch. Each claim button captures its own OfferBo and checks
     * login at tap time rather than when binding.
     */
    private void bindOffers(ArrayList<OfferBo> result) {
        offersLay.removeAllViews();
        for (OfferBo offerBo : result) {
            View row = getLayoutInflater().inflate(R.layout.offer_row, null);
            TextView name_txt = (TextView) row.findViewById(R.id.name_txt);
            TextView desc_txt = (TextView) row.findViewById(R.id.desc_txt);
            View claim_btn = (View) row.findViewById(R.id.claim_btn);

            name_txt.setText(offerBo.offerName);
            desc_txt.setText(offerBo.offerDescription);
            claim_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppData.getEmail(DetailsActivity.this).length() > 0)
                        claimOffer(offerBo);
                    else
                        Utils.showToast(DetailsActivity.this, getString(R.string.login_alert_msg));
                }
            });

            offersLay.addView(row);
        }
    }

    /**
     * Claims the offer with the user's email as userId. A non-empty reply is encoded as a QR
     * bitmap qrCodeImageWIdth pixels wide and shown with the entity and offer names. An empty
     * reply or a null bitmap shows nothing.
     */
    private void claimOffer(OfferBo offerBo) {
        if (Utils.checkNetworkConnection(this)) {
            try {
                JSONObject params = new JSONObject();
                params.put("entityId", mResultObj.entityId);
                params.put("entityName", mResultObj.entityName);
                params.put("offerId", offerBo.offerId);
                params.put("offerName", offerBo.offerName);
                params.put("userId", AppData.getEmail(this));
                ListingMethods.claimOffer(this, params, result -> {
                    if (result != null && result.length() > 0) {
                        Bitmap bitmap = QRCodeUtils.generateQRCode(result, this.getResources().getDimensionPixelSize(R.dimen.qrCodeImageWIdth));
                        if (bitmap != null) {
                            QRCodeUtils.showQrCodeAlert(bitmap, mResultObj.entityName, offerBo.offerName, this, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(this);
        }
    }

}
