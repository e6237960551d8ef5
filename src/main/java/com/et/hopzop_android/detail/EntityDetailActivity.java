/*
 * Shows the detail screen for one listing, received as a serialized ResultBo, and lets a logged-in
 * user favourite, bookmark, rate, share, call, check in or claim it. onCreate reads the entity and
 * hands it to DetailViewModel. It then binds views and fills the header. The open/closed label
 * comes either from the server's real-time status or from a time check. The top ViewPager shows
 * images, videos or documents, and on the images tab a Handler advances the page every six seconds
 * while the activity is resumed. Favourite and bookmark changes are written back into mResultObj
 * so onBackPressed can return them to a caller that started this screen for a result.
 */
package com.et.hopzop_android.detail;

import android.Manifest;
import android.app.Activity;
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
import android.os.Message;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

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

/**
 * mResultObj is the single copy of the entity that every handler reads and mutates. Each time it
 * changes, it is pushed back into detailViewModel so the view model sees the same state.
 */
public class EntityDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller must put a Serializable ResultBo; onCreate reads it
     * back with getSerializableExtra.
     */
    public static final String ITEM = "item";
    private static final String TAG = "DetailsActivity";
    TextView titleTxt, openCloseTxt, addrTxt, show_rt_msg_txt, categoryTxt, favCountTxt;
    TextView backView, videosTxt, imagesTxt, docsTxt, dividerTxt, docDividerTxt;
    ViewPager tabViewPager;
    TabLayout tabsLayout;
    ViewPager viewPager;
    LinearLayout dotsLayout;
    TextView pagesTxt;
    Button callBtn;
    ImageView whatsappBtn, moreView;
    TextView showOnMap;
    ImageView favImg, bookmarkImg;
    RatingBar ratingBar;
    TextView ratingTxt;
    /**
     * SLAT and SLNG are optional double extras read by updateUI into sLati and sLong, defaulting
     * to 0 when absent.
     */
    public static final String SLAT = "s_lat";
    public static final String SLNG = "s_lng";
    private double sLati, sLong;
    private ResultBo mResultObj;
    /**
     * Backing list for the top carousel: image URLs, document URLs or one default thumbnail. The
     * auto-slide handler and the page counter read its size, so it must match whatever adapter is
     * on viewPager.
     */
    ArrayList<String> imgsList;
    TabsPagerAdapter tabsPagerAdapter;
    /**
     * Request code passed to startResolutionForResult and checked again in onActivityResult to
     * resume the check-in flow.
     */
    private final int REQUEST_CHECK_SETTINGS = 2;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_MAPS = 22;
    private LocationRequest mLocationRequest;
    private GoogleMap mMap;
    private Tracker mTracker;
    /**
     * Int extra forwarded to MyImageUtils.getDefaultThumbnailImage together with the first
     * category when no media is available; it defaults to 0.
     */
    public static final String L_POS = "L_POS";
    private DetailViewModel detailViewModel;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed so the favourite and bookmark result
        // is still delivered to the caller.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_entity_detail_collapse);
            // ViewModelProviders scopes the view model to this activity, so the same instance is
            // returned across configuration changes.
            detailViewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            if (getIntent() != null) {
                // Null when the extra is missing or of another type. Everything after this point
                // dereferences mResultObj, so a missing item ends in the catch below.
                mResultObj = (ResultBo) getIntent().getSerializableExtra(ITEM);
            }
            if (mResultObj != null) {
                // The view model must hold the entity before callServices runs, because
                // callServices is given only the activity and not the entity.
                detailViewModel.setmResultObj(mResultObj);
                detailViewModel.callServices(this);
            }

            // Views must be bound before displayShowCase and updateUI, because both write to these
            // fields.
            bindViews();

            displayShowCase();

            updateUI();

            // When the server marks real-time status as active ("Y", any case), its open flag
            // decides the label directly. Otherwise getCurrentTimeFromAPI works out open or closed
            // from a time value.
            if (mResultObj.realTimeStatus != null && mResultObj.realTimeStatus.rt_is_active != null
                    && mResultObj.realTimeStatus.rt_is_active.equalsIgnoreCase("Y")) {

                if (mResultObj.realTimeStatus != null && mResultObj.realTimeStatus.rt_is_Open != null &&
                        mResultObj.realTimeStatus.rt_is_Open.equalsIgnoreCase("Y")) {
                    openCloseTxt.setText(getString(R.string.open_now) + " Now");
                    openCloseTxt.setTextColor(ContextCompat.getColor(this, R.color.green));
                } else {
                    openCloseTxt.setTextColor(ContextCompat.getColor(this, R.color.red));
                    openCloseTxt.setText(getString(R.string.close) + " Now");
                }

                // The status message link is shown only for a non-empty message. Tapping it opens
                // the message in an alert dialog.
                if (mResultObj.realTimeStatus != null && mResultObj.realTimeStatus.rt_status_message != null &&
                        mResultObj.realTimeStatus.rt_status_message.length() > 0) {
                    show_rt_msg_txt.setVisibility(View.VISIBLE);
                    show_rt_msg_txt.setOnClickListener(v -> {
                        Utils.showAlertDialog(EntityDetailActivity.this, mResultObj.realTimeStatus.rt_status_message);
                    });
                } else {
                    show_rt_msg_txt.setVisibility(View.GONE);
                }
            } else {
                getCurrentTimeFromAPI();
            }

            // Tabs are set up after the header is filled, and the support toolbar is installed
            // last so the up arrow can be enabled.
            setupTabs();

            Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-step guided tour that highlights the favourite icon and then the bookmark icon,
     * over a black mask at alpha 150 of 255, with a 500 ms delay. "DETAIL_1" is the id the library
     * uses to key this sequence.
     */
    private void displayShowCase() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setMaskColor(Color.argb(150, 0, 0, 0));
        config.setDelay(500L);
        config.setDismissTextStyle(Typeface.DEFAULT_BOLD);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "DETAIL_1");
        sequence.setConfig(config);

        sequence.addSequenceItem(
                findViewById(R.id.favImg),
                "Add " + mResultObj.entityName + " to your favourites",
                "Next"
        ).setConfig(config);
        sequence.addSequenceItem(
                findViewById(R.id.bookmarkImg),
                "Add " + mResultObj.entityName + " to your bookmarks", "Next"
        ).setConfig(config);

        sequence.start();

    }

    /**
     * Looks up every view and attaches click handlers that forward to the methods below. It needs
     * mResultObj to be non-null because it reads the phone number immediately.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        backView = findViewById(R.id.backView);
        dotsLayout = findViewById(R.id.dots_layout);
        pagesTxt = findViewById(R.id.pagesTxt);
        imagesTxt = findViewById(R.id.imagesTxt);
        dividerTxt = findViewById(R.id.dividerTxt);
        videosTxt = findViewById(R.id.videosTxt);
        docDividerTxt = findViewById(R.id.doc_dividerTxt);
        docsTxt = findViewById(R.id.docsTxt);
        titleTxt = findViewById(R.id.title_txt);
        openCloseTxt = findViewById(R.id.open_close_txt);
        show_rt_msg_txt = findViewById(R.id.show_rt_msg_txt);
        favImg = findViewById(R.id.favImg);
        bookmarkImg = findViewById(R.id.bookmarkImg);
        moreView = findViewById(R.id.moreView);
        categoryTxt = findViewById(R.id.category_val_txt);
        favCountTxt = findViewById(R.id.fav_count_txt);
        ratingBar = findViewById(R.id.ratingBar);
        ratingTxt = findViewById(R.id.rating_txt);
        addrTxt = findViewById(R.id.addr_txt);
        callBtn = findViewById(R.id.call_btn);
        showOnMap = findViewById(R.id.viewOnMapTxt);
        whatsappBtn = findViewById(R.id.whatsapp_btn);
        tabsLayout = findViewById(R.id.tabsLayout);
        tabViewPager = findViewById(R.id.tabViewPager);

        // The number is captured once here for the click lambda. The call button is hidden when
        // the number is null or empty.
        final String phoneNumber = mResultObj.getPhoneNo();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            callBtn.setVisibility(View.VISIBLE);
        } else {
            callBtn.setVisibility(View.GONE);
        }

        callBtn.setOnClickListener(v -> {
            onCallClicked(phoneNumber);
        });
        backView.setOnClickListener(v -> {
            onBackPressed();
        });
        imagesTxt.setOnClickListener(v -> {
            imagesTxtClick();
        });
        videosTxt.setOnClickListener(v -> {
            videosTxtClick();
        });
        docsTxt.setOnClickListener(v -> {
            docsTxtClick();
        });
        moreView.setOnClickListener(v -> {
            showMoreOptionsPopUpMenuDialog(v);
        });
        showOnMap.setOnClickListener(v -> {
            mapOnClick();
        });
        favImg.setOnClickListener(v -> {
            favOnClick();
        });
        bookmarkImg.setOnClickListener(v -> {
            bookmarkOnClick();
        });
    }

    /**
     * Re-runnable refresh of the header from mResultObj. It is called on create and again after
     * favourite changes and after a rate-us reload replaces the entity.
     */
    void updateUI() {
        if (getIntent() != null) {
            sLati = getIntent().getDoubleExtra(SLAT, 0);
            sLong = getIntent().getDoubleExtra(SLNG, 0);
        }
        if (mResultObj != null) {

            titleTxt.setText(mResultObj.entityName);
            setTitle(mResultObj.entityName);

            // The raw category list is shown first. It is then replaced by the names from
            // detailViewModel.getCategoriesByIds, but only when that returns a non-empty string.
            categoryTxt.setText(Utils.getStringFromStringList(mResultObj.category));

            String catsText = detailViewModel.getCategoriesByIds(this.getApplicationContext());
            if (catsText != null && catsText.length() > 0) {
                categoryTxt.setText(catsText);
            }

            // The "Read more" collapse is applied only when there are at least two categories,
            // limited to the line count in R.integer.readmore_maxline_count.
            if (mResultObj.category != null && mResultObj.category.length > 1) {
                Utils.makeTextViewResizable(categoryTxt, getResources().getInteger(R.integer.readmore_maxline_count), "...Read more", true, true);
            }

            if (mResultObj.entityAddress != null) {
                addrTxt.setText(mResultObj.entityAddress.getAddress());
                // Renders the address with a red bold "Address:" prefix through Html.fromHtml.
                // With no address object the field is hidden.
                addrTxt.setText(Html.fromHtml("<font color='#ff1819'><strong>Address: </strong></font>" + mResultObj.entityAddress.getAddress()));
            } else {
                addrTxt.setVisibility(View.GONE);
            }

            ratingBar.setRating(mResultObj.averageRating);
            ratingTxt.setText(mResultObj.totalNumberOfReviews + " Review(s) ");

            // Decides which media labels are shown and loads the initial carousel content.
            imagesVideosViewVisible();

            // Flags are "Y"/"N" strings compared case-insensitively. Anything other than "Y" shows
            // the unselected icon. A null flag throws here.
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

            // INVISIBLE, not GONE, keeps the count's space in the layout.
            favCountTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Location coordinates are indexed as longitude at 0 and latitude at 1, which is why index 1
     * is sent as "LAT" and index 0 as "LANG".
     */
    void mapOnClick() {
        startActivity(new Intent(EntityDetailActivity.this, ShowOnMapActivity.class)
                .putExtra("LAT", mResultObj.location.coordinates.get(1))
                .putExtra("LANG", mResultObj.location.coordinates.get(0))
                .putExtra("NAME", mResultObj.entityName)
        );
    }

    /**
     * An empty stored email means no login, so the user only sees a toast. Otherwise the current
     * flag chooses between remove and add. The analytics event is sent in every case, including
     * when the user is not logged in.
     */
    void favOnClick() {
        if (AppData.getEmail(this).length() == 0) {
            Utils.showToast(EntityDetailActivity.this, getString(R.string.login_alert_msg));
        } else {
            if (mResultObj.isAddedToFav.equalsIgnoreCase("Y")) {
                callRemoveFromFav();
            } else {
                callAddToFav();
            }
        }

        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_fav))
                    .build());
        }
    }

    void bookmarkOnClick() {
        if (AppData.getEmail(this).length() == 0) {
            Utils.showToast(EntityDetailActivity.this, getString(R.string.login_alert_msg));
        } else {
            if (mResultObj.isBookmarked.equalsIgnoreCase("Y")) {
                callDeleteBookmark();
            } else {
                callBookmarkPlace();
            }
        }
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_bookmark))
                    .build());
        }

    }

    /**
     * Posts userName, entityId and entityName. Success is detected by the reply containing
     * "success" in any case, and only then are the icon and isBookmarked changed. The reply text
     * is always shown as a toast.
     */
    void callBookmarkPlace() {
        try {
            if (Utils.checkNetworkConnection(this)) {

                JSONObject mObj = new JSONObject();
                mObj.put("userName", AppData.getEmail(this));
                mObj.put("entityId", mResultObj.entityId);
                mObj.put("entityName", mResultObj.entityName);

                AccountMethods.createBookmark(this, mObj, s -> {
                    Utils.showToast(this, s);
                    if (s.toLowerCase().contains("success")) {
                        bookmarkImg.setImageResource(R.drawable.detail_bookmark_sel);
                        mResultObj.isBookmarked = "Y";
                    }
                });

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either "success" or "deleted" anywhere in the reply, in any case, counts as removal and
     * resets the icon and the flag to "N".
     */
    private void callDeleteBookmark() {
        try {
            if (Utils.checkNetworkConnection(EntityDetailActivity.this)) {

                AccountMethods.deleteBookmark(this, mResultObj.entityId, mResultObj.entityName, new AsyncDoneListener() {
                    @Override
                    public void onComplete(String result) {
                        Utils.showToast(EntityDetailActivity.this, result);
                        if (result.toLowerCase().contains("success") || result.toLowerCase().contains("deleted")) {
                            bookmarkImg.setImageResource(R.drawable.detail_add_bookmark);
                            mResultObj.isBookmarked = "N";
                        }
                    }
                });

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a reply containing "success" it sets the flag, syncs the view model and re-runs updateUI.
     * The reply is toasted afterwards whether or not it succeeded.
     */
    void callAddToFav() {
        try {
            if (Utils.checkNetworkConnection(this)) {

                JSONObject mObj = new JSONObject();
                mObj.put("userName", AppData.getEmail(this));
                mObj.put("entityId", mResultObj.entityId);
                mObj.put("entityName", mResultObj.entityName);

                AccountMethods.addToFav(this, mObj, s -> {
                    if (s.toLowerCase().contains("success")) {
                        mResultObj.isAddedToFav = "Y";
                        favImg.setImageResource(R.drawable.detail_loveit_sel);
                        detailViewModel.setmResultObj(mResultObj);
                        updateUI();
                    }
                    Utils.showToast(EntityDetailActivity.this, s);
                });

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "has been remove" or "success" in the reply, in any case, counts as removed. The flag then
     * becomes "N" and the header is refreshed.
     */
    void callRemoveFromFav() {
        try {
            if (Utils.checkNetworkConnection(EntityDetailActivity.this)) {

                AccountMethods.callRemoveFromFavorite(this, mResultObj.entityId, s -> {
                    if (s.toLowerCase().contains("has been remove") || s.toLowerCase().contains("success")) {
                        mResultObj.isAddedToFav = "N";
                        favImg.setImageResource(R.drawable.detail_add_loveit);
                        detailViewModel.setmResultObj(mResultObj);
                        updateUI();
                    }
                    Utils.showToast(EntityDetailActivity.this, s);
                });

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The emptiness check uses the argument, but the dialled number comes from
     * getPhoneNumberIncludePlus. ACTION_DIAL only opens the dialer pre-filled, so no call
     * permission is needed. The analytics event is sent even when nothing is dialled.
     */
    void onCallClicked(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mResultObj.getPhoneNumberIncludePlus()));
            startActivity(intent);
        }
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction(getString(R.string.ga_call_to_book))
                    .build());
        }

    }

    /**
     * Only when the screen was started for a result, the intent it arrived with is reused to
     * return the current bookmark and favourite flags and the entity id, with RESULT_OK.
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
     * With at least two coordinates, the server is asked for the time at the entity's latitude
     * (index 1) and longitude (index 0), and checkIsOpen judges that value asynchronously.
     * Otherwise the device clock in milliseconds is used at once.
     */
    void getCurrentTimeFromAPI() {
        if (mResultObj != null && mResultObj.location != null && mResultObj.location.coordinates.size() > 1) {
            RESTServiceCall.getTimeByLatLng(this, (mResultObj.location.coordinates.get(1)),
                    (mResultObj.location.coordinates.get(0)), (AsyncDoneLongListener) aLong -> {
                        if(mResultObj.checkIsOpen(aLong)){
                            openCloseTxt.setText(getString(R.string.open_now) + " Now");
                            openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivity.this, R.color.green));
                        } else {
                            openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivity.this, R.color.red));
                            openCloseTxt.setText(getString(R.string.close) + " Now");
                        }
                    });
        } else {
            if (mResultObj.checkIsOpen(System.currentTimeMillis())) {
                openCloseTxt.setText(getString(R.string.open_now) + " Now");
                openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivity.this, R.color.green));
            } else {
                openCloseTxt.setTextColor(ContextCompat.getColor(EntityDetailActivity.this, R.color.red));
                openCloseTxt.setText(getString(R.string.close) + " Now");
            }
        }
    }


    /**
     * Auto-sliding restarts on every resume, but only if the images tab is active with more than
     * one image. A screen view is reported at the same time.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending message stops the carousel while the activity is not in the
        // foreground.
        stopPageSLiding();
    }

    /**
     * CHANGEPAGE is the only message type splashHandler handles. isInImagesTab is true only while
     * the images label is selected, and it gates all auto-sliding.
     */
    final int CHANGEPAGE = 0;
    boolean isInImagesTab = false;
    /**
     * The media pager's page listener; it is swapped out on each redraw so only one stays attached.
     */
    private ViewPager.OnPageChangeListener mediaPageListener;

    /**
     * A single image never slides, so nothing is scheduled for lists of zero or one.
     */
    private void startPageSLiding() {
        if (isInImagesTab) {
            if (imgsList != null && imgsList.size() > 1) {
                reSendMessage();
            }
        }
    }

    private void stopPageSLiding() {
        if (splashHandler != null) {
            splashHandler.removeMessages(CHANGEPAGE);
        }
    }

    /**
     * Any pending CHANGEPAGE message is removed before a new one is queued 6000 ms ahead. This
     * keeps at most one pending page change, even when both a swipe and the handler reschedule.
     */
    private void reSendMessage() {
        Message message = new Message();
        message.what = CHANGEPAGE;
        splashHandler.removeMessages(CHANGEPAGE);
        splashHandler.sendMessageDelayed(message, 6000);
    }

    // Moves the image carousel to the next page (wrapping to the first) and schedules the next move.
    private final Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHANGEPAGE) {
                // With 3 images, pages 0 and 1 step forward and page 2 wraps to 0. setCurrentItem
                // also fires onPageSelected, which reschedules through reSendMessage.
                if (viewPager.getCurrentItem() < imgsList.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                reSendMessage();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills the carousel with one placeholder thumbnail chosen from the first category and the
     * L_POS extra. Without any category the carousel is left empty.
     */
    private void visibleDefaultImage() {
        imgsList = new ArrayList<>();
        if (mResultObj.category != null && mResultObj.category.length > 0) {
            imgsList.add(MyImageUtils.getDefaultThumbnailImage(mResultObj.category[0], getIntent().getIntExtra(L_POS, 0)));
        }
        viewPager.setAdapter(
                new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
    }

    /**
     * Shows each media label only when the storage location is non-empty and its list is
     * non-empty. It chooses the first tab in the order images, videos, docs. Dividers appear only
     * between two adjacent visible labels.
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

            // Example: images, videos and docs all present gives both dividers, and images is
            // selected.
            if (imagesTxt.getVisibility() == View.VISIBLE && videosTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDividerTxt.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE && videosTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.VISIBLE);
                docDividerTxt.setVisibility(View.GONE);
                imagesTxtClick();
            } else if (imagesTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
                dividerTxt.setVisibility(View.GONE);
                docDividerTxt.setVisibility(View.VISIBLE);
                imagesTxtClick();
            } else if (videosTxt.getVisibility() == View.VISIBLE && docsTxt.getVisibility() == View.VISIBLE) {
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
                    // No media at all hides the dots and falls back to the single default
                    // thumbnail.
                    dotsLayout.setVisibility(View.GONE);
                    visibleDefaultImage();
                }
            }

            viewPager.setPageTransformer(true, new CarouselEffectTransformer(this));
            // Keeps the "n of m" counter in step with swipes. The videos label being yellow means
            // the video list supplies m; otherwise imgsList does. Example: position 2 with 5
            // images shows "3 of 5".
            if (mediaPageListener != null) {
                viewPager.removeOnPageChangeListener(mediaPageListener);
            }
            mediaPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (videosTxt.getCurrentTextColor() == ContextCompat.getColor(EntityDetailActivity.this, R.color.yellow)) {
                        pagesTxt.setText((position + 1) + " of " + mResultObj.getVideosList().size());
                    } else {
                        pagesTxt.setText((position + 1) + " of " + imgsList.size());
                    }

                    // A manual swipe on the images tab restarts the 6-second timer, so the next
                    // automatic move comes a full interval later.
                    if (isInImagesTab) {
                        reSendMessage();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(mediaPageListener);
        } else {

            visibleDefaultImage();
            dotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the images tab. Yellow text marks the selected label, and the other two go black.
     * Each image URL is the storage location, a slash and the file name; for example "base" and
     * "a.jpg" give "base/a.jpg".
     */
    void imagesTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 &&
                mResultObj.entityRichMedia != null &&
                mResultObj.entityRichMedia.entityImages != null && mResultObj.entityRichMedia.entityImages.length > 0) {

            // Tapping the already-selected label returns early, so the adapter and page position
            // are not rebuilt.
            if (imagesTxt.getCurrentTextColor() == ContextCompat.getColor(this, R.color.yellow)) {
                return;
            }

            isInImagesTab = true;

            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

            imgsList = new ArrayList<>();
            for (int i = 0; i < mResultObj.entityRichMedia.entityImages.length; i++) {
                imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityImages[i]);
            }
            viewPager.setAdapter(
                    new MyPagerAdapter(getSupportFragmentManager(), imgsList, "images"));
            pagesTxt.setText("1 of " + imgsList.size());

            // Starts sliding only if there is more than one image, because startPageSLiding checks
            // the size.
            startPageSLiding();
        }
    }

    /**
     * Selects the videos tab. The adapter gets getVideosList() directly rather than imgsList, and
     * sliding stops because isInImagesTab is cleared.
     */
    void videosTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 &&
                mResultObj.entityRichMedia != null &&
                mResultObj.getVideosList() != null && mResultObj.getVideosList().size() > 0) {

            if (videosTxt.getCurrentTextColor() == ContextCompat.getColor(this, R.color.yellow)) {
                return;
            }

            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

            isInImagesTab = false;
            viewPager.setAdapter(
                    new MyPagerAdapter(getSupportFragmentManager(), mResultObj.getVideosList(), "videos"));
            pagesTxt.setText("1 of " + mResultObj.getVideosList().size());

            stopPageSLiding();
        }
    }


    /**
     * Selects the documents tab by rebuilding imgsList with document URLs in the same
     * "location/name" form. This keeps the page counter's imgsList size correct for documents.
     */
    void docsTxtClick() {
        if (mResultObj.entityRichMediaStorageLocation != null && mResultObj.entityRichMediaStorageLocation.length() > 0 &&
                mResultObj.entityRichMedia != null &&
                mResultObj.entityRichMedia.entityDocs != null && mResultObj.entityRichMedia.entityDocs.length > 0) {

            if (docsTxt.getCurrentTextColor() == ContextCompat.getColor(this, R.color.yellow)) {
                return;
            }

            imagesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            videosTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            docsTxt.setTextColor(ContextCompat.getColor(this, R.color.yellow));

            imgsList = new ArrayList<>();
            isInImagesTab = false;
            for (int i = 0; i < mResultObj.entityRichMedia.entityDocs.length; i++) {
                imgsList.add(mResultObj.entityRichMediaStorageLocation + "/" + mResultObj.entityRichMedia.entityDocs[i]);
            }
            viewPager.setAdapter(
                    new MyPagerAdapter(getSupportFragmentManager(), imgsList, "docs"));
            pagesTxt.setText("1 of " + imgsList.size());
            stopPageSLiding();
        }
    }


    /**
     * Five fixed tabs in this order: updates, offers, products and services, ratings and reviews,
     * about. setupWithViewPager takes each tab title from the adapter.
     */
    private void setupTabs() {
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        tabsPagerAdapter.addFragment(new UpdatesFragment(), getString(R.string.tab_updates));
        tabsPagerAdapter.addFragment(new OffersFragment(), getString(R.string.tab_offers_ending));
        tabsPagerAdapter.addFragment(new Products_ServicesFragment(), getString(R.string.tab_prod_serv));
        tabsPagerAdapter.addFragment(new RatingsFragment(), getString(R.string.tab_rat_reviews));
        tabsPagerAdapter.addFragment(new AboutFragment(), getString(R.string.tab_about));
        tabViewPager.setAdapter(tabsPagerAdapter);
        tabsLayout.setupWithViewPager(tabViewPager);
    }

    /**
     * Opens the overflow menu. The claim-business item is shown only when the owner email equals,
     * ignoring case, one of two fixed addresses; otherwise it stays hidden.
     */
    void showMoreOptionsPopUpMenuDialog(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.menu_entity_details_options);
        if (mResultObj.businessOwnerEmailId != null && (mResultObj.businessOwnerEmailId.equalsIgnoreCase("noreply@listings.example") ||
                mResultObj.businessOwnerEmailId.equalsIgnoreCase("staff@vendor.example"))) {
            popup.getMenu().findItem(R.id.action_claim_my_business).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.action_claim_my_business).setVisible(false);
        }

        // The result of onMenuItemClick is ignored, and the listener always reports the click as
        // unhandled.
        popup.setOnMenuItemClickListener(item -> {
            onMenuItemClick(item);
            return false;
        });
        popup.show();
    }

    /**
     * Routes each menu id to its action. "Wrong info" only shows a toast, and unknown ids do
     * nothing.
     */
    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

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
                Utils.showToast(this, getString(R.string.upcoming_feature_alert_msg));
                break;
        }
        return false;
    }

    /**
     * Requires login. After the dialog's callback, the entity is fetched again, replaces
     * mResultObj and the view model's copy, and the header is refreshed. Reviews are reloaded from
     * page 0.
     */
    void onRateusClick() {
        if (AppData.getEmail(this).length() > 0) {
            RateUsDialog rateUsDialog = new RateUsDialog(this, mResultObj, s -> {

                if (Utils.checkNetworkConnection(this)) {
                    ListingMethods.getEntity(this, mResultObj.entityId, o -> {
                        if (o != null) {
                            mResultObj = (ResultBo) o;
                            detailViewModel.setmResultObj(mResultObj);
                            updateUI();

                            detailViewModel.setPageNumber(0);
                            detailViewModel.getReviewRatings(this);
                        }
                    });
                }
            });
            rateUsDialog.show();
        } else {
            Utils.showToast(this, getString(R.string.login_alert_msg));
        }

    }


    /**
     * Turns the listing link into a short URL first. A reply starting with "https" is treated as
     * the URL and shared as name, short description (or an empty line) and link. Any other reply
     * is shown as an error toast. The analytics event is sent whatever happens.
     */
    void shareClicked() {
        String sharingURL = formLongURL(mResultObj.entityId);
        try {

            if (Utils.checkNetworkConnection(EntityDetailActivity.this)) {
                JSONObject reqJSONObject = new JSONObject();
                reqJSONObject.put("longUrl", sharingURL);

                NotificationMethods.getShortURL(EntityDetailActivity.this, reqJSONObject, result -> {
                    if (result.startsWith("https")) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        String shareBody = result;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mResultObj.entityName);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, mResultObj.entityName
                                + "\n" + (mResultObj.entityShortDescription != null ? mResultObj.entityShortDescription : "") + "\n" + shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share"));

                    } else {
                        Utils.showToast(EntityDetailActivity.this, result);
                    }
                });

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder().setAction(getString(R.string.ga_share)).build());

        }
    }

    /**
     * Appends the id to a fixed listing path; for example id "42" becomes that path followed by
     * "42".
     */
    String formLongURL(String id) {
        return "http://listings.example/listings/entity/" + id;
    }

    /**
     * Requires login and a network connection. The JSON holds the user's email as sender, two
     * fixed recipients, an empty cc list, a subject, and a message with entity id, name, email and
     * mobile number. Only a reply equal to "success" (ignoring case) shows the thank-you toast;
     * other replies are shown as they are.
     */
    void sendClaimMyBusinessMail() {
        try {
            if (AppData.getEmail(EntityDetailActivity.this).length() == 0) {
                Utils.showToast(EntityDetailActivity.this, getString(R.string.login_alert_msg));
            } else {
                if (Utils.checkNetworkConnection(this)) {

                    JSONObject mObj = new JSONObject();
                    mObj.put("from", AppData.getEmail(EntityDetailActivity.this));
                    JSONArray toArray = new JSONArray();
                    toArray.put("contact@vendor.example");
                    toArray.put("info@listings.example");
                    mObj.put("to", toArray);

                    mObj.put("cc", new JSONArray());
                    mObj.put("subject", "Claim my business");
                    mObj.put("message", "This user want to claim the business for the entity " + mResultObj.entityId +
                            ". User details are Name: " + AppData.getPersonName(EntityDetailActivity.this) + " Email id: "
                            + AppData.getEmail(EntityDetailActivity.this) + " Contact Number: " + AppData.getMobileNumber(EntityDetailActivity.this));
                    mObj.put("html", "");

                    NotificationMethods.sendMail(this, mObj, s -> {
                        if (s.equalsIgnoreCase("success")) {
                            Utils.showToast(EntityDetailActivity.this, "Thanks for your request. We will get in touch with you for verification.");
                        } else {
                            Utils.showToast(EntityDetailActivity.this, s);
                        }
                    });

                } else {
                    Utils.showNoNetwork(EntityDetailActivity.this);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of check-in. Without fine location permission, both fine and coarse are requested
     * and the flow continues in onRequestPermissionsResult. With permission, it goes straight to
     * the settings check.
     */
    private void checkMapsPermissionEnabled() {
        try {

            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_MAPS);
            } else {
                displayLocationSettingsRequest(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS: {
                // Only the first result, which is fine location, is checked. A denial ends the
                // check-in without any message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayLocationSettingsRequest(this);
                }
                return;
            }
        }
    }

    /**
     * Asks the Settings API whether high-accuracy location, with a 10 s interval and 5 s fastest
     * interval, is satisfied. setAlwaysShow makes the system dialog appear when a fix is needed.
     * SUCCESS fetches the location, RESOLUTION_REQUIRED shows that dialog with its result going to
     * onActivityResult, and any other code ends silently.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {

                final Status status = locationSettingsResult.getStatus();
                googleApiClient.disconnect();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getDeviceLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(EntityDetailActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Uses the fused provider's last known location, not a fresh fix. A failed task or a null
     * location only shows a retry toast.
     */
    private void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(this, (OnCompleteListener) task -> {
                if (task.isSuccessful()) {
                    Location mCurrentLocation = null;
                    if (task.getResult() != null) {
                        mCurrentLocation = (Location) task.getResult();
                    }

                    if (mCurrentLocation != null) {
                        // Check-in is only allowed close to the entity's location.
                        double kms = LocationUtils.calDistance(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude(), mResultObj.location.coordinates.get(1), mResultObj.location.coordinates.get(0));
                        // The value returned by LocationUtils.calDistance must be at most 200 for
                        // the check-in request to be sent.
                        if (kms <= 200) {
                            callCheckInService();
                        } else {
                            Utils.showToast(EntityDetailActivity.this, getString(R.string.checkin_out_of_range));
                        }
                    } else {
                        Utils.showToast(EntityDetailActivity.this, "Unable to find user the location. Try again!");
                    }
                } else {
                    Utils.showToast(EntityDetailActivity.this, "Unable to find user the location. Try again!");
                }
            });
        } catch (SecurityException e) {
        }
    }

    /**
     * Sends the check-in with the current device time formatted by Utils.ISO_DTF. The server reply
     * is always shown as a toast.
     */
    private void callCheckInService() {
        try {
            if (Utils.checkNetworkConnection(this)) {

                JSONObject mObj = new JSONObject();
                mObj.put("userName", AppData.getEmail(this));
                mObj.put("entityId", mResultObj.entityId);
                mObj.put("entityName", mResultObj.entityName);

                String strTime = new SimpleDateFormat(Utils.ISO_DTF).format(new Date());
                mObj.put("checkedInDateTime", strTime);

                AccountMethods.saveCheckedInPlace(this, mObj, result -> Utils.showToast(EntityDetailActivity.this, result));

            } else {
                Utils.showNoNetwork(EntityDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful location-settings resolution continues. The location is read 3000 ms
        // later through a Handler on the main thread; cancelling the dialog ends check-in.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDeviceLocation();
                }
            }, 3000);
        }
    }
}
