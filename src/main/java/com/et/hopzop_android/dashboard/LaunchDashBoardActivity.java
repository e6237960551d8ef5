/*
 * Runs the landing dashboard. It installs the layout through the menu drawer helper, fills a
 * horizontal list of popular categories from the local database, and shows the chosen place in the
 * action bar. On create, when the network is up, each of the home category, community and category
 * data sets is either fetched fresh from the server or, if its version check already ran and its
 * table is empty, reloaded from the stored JSON URL. Location comes from a lifecycle-bound
 * location helper or from the location search screen. Both paths write into the shared SelLocation
 * singleton, which category searches and onResume read back.
 */
package com.et.hopzop_android.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahmadrosid.svgloader.SvgLoader;
import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.LaunchSrchLocDialogActivity;
import com.et.hopzop_android.MyProfileActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.SearchResultActivity;
import com.et.hopzop_android.adapter.HomeCategoryAdapter;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.HomeCategoryEntity;
import com.et.hopzop_android.detail.EntityDetailActivity;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.model.SelLocation;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.qr.MyQRCodeActivity;
import com.et.hopzop_android.services.ReadCatJsonAndInsertInDBTask;
import com.et.hopzop_android.services.ReadCommJsonAndInsertInDBTask;
import com.et.hopzop_android.services.ReadHomeCatJsonAndInsertInDBTask;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.JsonPrefData;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.MyCurrentLocationUpdatesUtils;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.SettingsData;
import com.et.hopzop_android.utils.Utils;

public class LaunchDashBoardActivity extends BaseActivity {
    /**
     * Request code for the QR scanner screen. onActivityResult matches it to read the scanned
     * text, and onRequestPermissionsResult also matches it to pass the result to the location
     * helper.
     */
    private static final int REQ_CODE_QRCODE = 99;
    ImageView abMenu, abAddrPin;
    DashboardNewViewModel viewModel;
    TextView abLocationTxt;
    private MyCurrentLocationUpdatesUtils locationUtils;
    /**
     * Request code for the location search dialog, whose reply carries the PLACE_NAME, LAT and
     * LANG extras.
     */
    private final int REQ_CODE_SEARCH_LOC = 11;
    ImageView usrImg;
    private RecyclerView popularCatList;
    private ViewFlipper viewFlipper;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private HomeCategoryAdapter categoryAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Called before any view lookup, with the dashboard layout id passed to the drawer
            // helper.
            new MenudrawerSupport().intializeMenudrawer(this,R.layout.activity_launch_dash_board,true);
            // The view model is scoped to this activity, so it lives across configuration changes.
            viewModel = ViewModelProviders.of(this).get(DashboardNewViewModel.class);
            abAddrPin = findViewById(R.id.ab_addr_pin);
            abLocationTxt = findViewById(R.id.ab_location_txt);
            popularCatList = findViewById(R.id.popular_cats_list);
            dot1= findViewById(R.id.dot1);
            dot2= findViewById(R.id.dot2);
            dot3= findViewById(R.id.dot3);

            viewFlipper = findViewById(R.id.viewFlipper);
             imageView1 = findViewById(R.id.image1);
             imageView2 = findViewById(R.id.image2);
             imageView3 = findViewById(R.id.image3);

            // Categories scroll sideways, in normal (not reversed) order.
            popularCatList.setLayoutManager(new LinearLayoutManager(LaunchDashBoardActivity.this,LinearLayoutManager.HORIZONTAL,false));
            // The click callback gets an untyped item; only HomeCategoryEntity items start a
            // search, and anything else is ignored.
            categoryAdapter=new HomeCategoryAdapter(LaunchDashBoardActivity.this, (position, item) -> {
                if(item!=null && item instanceof HomeCategoryEntity){
                    HomeCategoryEntity entity=(HomeCategoryEntity)item;
                    launchSearchActivity(entity);

                }
            });
            popularCatList.setAdapter(categoryAdapter);
            // The search card opens DashboardNewActivity, tagging the launch with COMIGNFROM set
            // to SPLASH.
            findViewById(R.id.search_card).setOnClickListener(v -> {startActivity(new Intent(LaunchDashBoardActivity.this,DashboardNewActivity.class).putExtra("COMIGNFROM","SPLASH"));});
            viewFlipper.setOnClickListener(v -> {
                // A non-empty auth token counts as signed in, so the banner tap goes to
                // MyTabsActivity; with no token it goes to the login screen.
                if(AppData.getAuthToken(LaunchDashBoardActivity.this).length()>0){
                    startActivity(new Intent(LaunchDashBoardActivity.this, MyTabsActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }else {
                    startActivity(new Intent(LaunchDashBoardActivity.this, LoginNewActivity.class));
                }
            });
            // When offline, none of the three data sets is refreshed, and the category list shows
            // whatever rows the database already holds.
            if (Utils.checkNetworkConnection(getApplicationContext())) {
                // If the version API was never called, ask the server for the URL and version.
                // Otherwise reload only when a URL is stored but the table holds no rows.
                if (!JsonPrefData.isHomeCatVersionAPICalled(getApplicationContext())) {
                    callGetHomeCategoryJSONURL(this);
                } else {
                    if (JsonPrefData.getHomeCatJsonUrl(getApplicationContext()).length() > 0 &&
                            AppDatabase.getInstance(getApplicationContext()).homeCategoryDao().getHomeCategoryCount()==0) {
                        // The import task gets the application context, so it does not keep a
                        // reference to this activity.
                        new ReadHomeCatJsonAndInsertInDBTask(getApplicationContext()).execute(JsonPrefData.getHomeCatJsonUrl(this));

                    }
                }
                // Same pattern for community buildings, with the server call made through the view
                // model.
                if (!JsonPrefData.isCommVersionAPICalled(this)) {
                    viewModel.callGetBuildingJSONURL(LaunchDashBoardActivity.this);
                } else {
                    if (JsonPrefData.getCommJsonUrl(this).length() > 0&&
                            AppDatabase.getInstance(getApplicationContext()).communityBuildingsDao().getCount()==0) {
                        new ReadCommJsonAndInsertInDBTask(getApplicationContext()).execute(JsonPrefData.getCommJsonUrl(this));
                    }
                }

                // Same pattern for categories, again through the view model.
                if (!JsonPrefData.isCatVersionAPICalled(this)) {
                    viewModel.callGetCategoryJSONURL(this);
                } else {
                    if (JsonPrefData.getCatJsonUrl(this).length() > 0 &&
                            AppDatabase.getInstance(getApplicationContext()).categoryDao().getCategoryCount()==0) {
                        new ReadCatJsonAndInsertInDBTask(getApplicationContext()).execute(JsonPrefData.getCatJsonUrl(this));
                    }
                }
            }

            // Keep the popular categories list in sync with the local database.
            AppDatabase.getInstance(getApplicationContext()).homeCategoryDao().loadHomeCategories().observe(this,
                    entities -> {
                        // Each emission replaces the adapter's list, so an import that finishes
                        // later appears without reopening the screen.
                        categoryAdapter.setCategories(entities);
                    });
            // Swaps the dot indicators whenever the flipper lays out. The listener is removed
            // again in onDestroy.
            viewFlipper.addOnLayoutChangeListener(onLayoutChangeListener_viewFlipper);
            locationUtils = new MyCurrentLocationUpdatesUtils(this);
            // The helper observes this lifecycle so it can follow start and stop on its own. The
            // permission check starts right away.
            this.getLifecycle().addObserver(locationUtils);
            locationUtils.checkMapsPermissionenabled();
            // Each fix is turned into a place name. The coordinates and the name go into
            // SelLocation, and the name is shown in the action bar.
            locationUtils.getLocationData().observe(this,location->{
                String placeName=LocationUtils.getAddressForDashBoard(LaunchDashBoardActivity.this,location.getLatitude(),location.getLongitude());
                SelLocation.getInstance().setLocation(location.getLatitude(),location.getLongitude());
                SelLocation.getInstance().setPlaceName(placeName);
                abLocationTxt.setText(placeName);
            });
            // Tapping the place text lets the user pick a place by hand through the search dialog.
            abLocationTxt.setOnClickListener(v -> launchSearchLocationScreen());
            usrImg= findViewById(R.id.usrImg);
            String imgUrl=AppData.getUserImgUrl(LaunchDashBoardActivity.this);
            // With no stored image URL the load is skipped, and the layout's own image stays.
            if(imgUrl!=null && imgUrl.length()>0){
                MyImageUtils.loadImage(LaunchDashBoardActivity.this,imgUrl,0,usrImg);
            }
            usrImg.setOnClickListener(v -> {
                if(AppData.getAuthToken(LaunchDashBoardActivity.this).length()>0){
                    startActivity(new Intent(LaunchDashBoardActivity.this, MyProfileActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }else {
                    startActivity(new Intent(LaunchDashBoardActivity.this,LoginNewActivity.class));
                }
            });
            scanTxt= findViewById(R.id.scan_txt);
            scanTxt.setOnClickListener(v -> {
                // Scanning needs a stored email; without one, only the login alert toast is shown.
                if(AppData.getEmail(getApplicationContext()).length()>0) {
                    openScannerClicked();
                }else{
                    Utils.showToast(LaunchDashBoardActivity.this,getString(R.string.login_alert_msg));
                }
            });



            abMenu = findViewById(R.id.ab_menu);
            abMenu.setOnClickListener(v -> openDrawerLayout());

        }catch (Exception e){
            // Any exception here is printed and swallowed, so the setup steps after the failing
            // one do not run.
            e.printStackTrace();
        }
    }
    TextView scanTxt;
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared place name, so a place chosen on another screen shows up on return.
        abLocationTxt.setText(SelLocation.getInstance().getPlaceName());
    }

    void openDrawerLayout(){
        // drawer is inherited; when it is null the menu tap does nothing.
        if(drawer!=null){
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Asks the server for the home category JSON URL and version. The import runs only when the
     * served version differs from the stored one or the table is empty. For example, stored 3 and
     * served 4 triggers a reload, while stored 4 and served 4 with rows present does not.
     */
    void callGetHomeCategoryJSONURL(final Activity context) {
        ListingMethods.getHomePageCategoryUrl(context,(isSuccess, obj_data)->{
            if (obj_data != null) {
                String bidRequestJsonURL = obj_data.optString("bidRequestJsonURL");
                String bidRequestJsonVersion = obj_data.optString("bidRequestJsonVersion");
                // An empty URL leaves the preferences untouched, including the checked flag, so
                // the next launch asks the server again.
                if (bidRequestJsonURL != null && bidRequestJsonURL.length() > 0) {
                    if (!bidRequestJsonVersion.equalsIgnoreCase(
                            JsonPrefData.getHomeCatJsonFileVersion(context.getApplicationContext())) ||
                            AppDatabase.getInstance(context.getApplicationContext()).homeCategoryDao().getHomeCategoryCount()==0) {
                        new ReadHomeCatJsonAndInsertInDBTask(context.getApplicationContext(), done -> JsonPrefData.setHomeCatJsonFileVersion(context.getApplicationContext(), bidRequestJsonVersion)).execute(bidRequestJsonURL);
                    }
                    // URL and checked flag are saved whether or not an import started, so later
                    // launches take the stored-URL branch in onCreate. The version is saved once its
                    // data is stored, so a failed download is tried again on the next launch.
                    JsonPrefData.setHomeCatJsonUrl(context.getApplicationContext(), bidRequestJsonURL);
                    JsonPrefData.setIsHomeCatVersionChecked(context.getApplicationContext(), true);
                }

            }
        });

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the flipper listener added in onCreate and closes the shared SvgLoader
        // instance.
        viewFlipper.removeOnLayoutChangeListener(onLayoutChangeListener_viewFlipper);
        SvgLoader.pluck().close();

    }
    /**
     * Builds a category search around the shared place. The radius setting is multiplied by 1000
     * and truncated to int: a setting of 2.5 gives 2500, and 0.0015 gives 1.
     */
    private void launchSearchActivity(HomeCategoryEntity entity){
        if(entity==null) {
            Utils.showToast(LaunchDashBoardActivity.this, "Please select the category");
            return;
        }
        // A latitude and longitude both exactly 0 are treated as no place chosen yet.
        if(SelLocation.getInstance().getLat()==0 && SelLocation.getInstance().getLang()==0) {
            Utils.showToast(LaunchDashBoardActivity.this, "Please select the location");
            return;
        }
        Category_BO parentBO = new Category_BO();

        // Only the first category id is used, so the entity must carry at least one id.
        parentBO.cId = entity.categoryIds[0];
        parentBO.cName = entity.categoryShortName ;
        SearchValuesBO searchValues = new SearchValuesBO(parentBO, "", "", "IN",
                null, null, SelLocation.getInstance().getLat(),
                SelLocation.getInstance().getLang(),
                (int)(1000* SettingsData.getSerachRadius(getApplicationContext())),
                "Category");
        // The search values travel to SearchResultActivity as the SEARCH_VALUES extra.
        startActivity(new Intent(LaunchDashBoardActivity.this,SearchResultActivity.class).putExtra("SEARCH_VALUES",searchValues));
    }
    public void launchSearchLocationScreen() {
        // Opens the place picker with an empty KEY extra; the reply comes back under
        // REQ_CODE_SEARCH_LOC.
        startActivityForResult(new Intent(LaunchDashBoardActivity.this, LaunchSrchLocDialogActivity.class).putExtra("KEY", ""), REQ_CODE_SEARCH_LOC);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results under the QR request code go to the location helper. The camera code opens the
        // scanner only when the first grant is PERMISSION_GRANTED, and a denial does nothing.
        if (requestCode == REQ_CODE_QRCODE) {
            if(locationUtils!=null) {
                locationUtils.requestedPermissionsResultReceived(requestCode,permissions,grantResults);
            }
        }else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchSCanner();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 9: // location settings request
                if(locationUtils!=null) {
                    locationUtils.acvityResultsRecevied(requestCode, resultCode, data);
                }
                break;

            case REQ_CODE_SEARCH_LOC:
                // A cancelled or empty reply keeps the current place. Missing coordinate extras
                // default to 0, which launchSearchActivity treats as no place chosen.
                if(resultCode==RESULT_OK && data!=null) {
                    String placeName = data.getStringExtra("PLACE_NAME");
                    SelLocation.getInstance().setLocation(data.getDoubleExtra("LAT",0),data.getDoubleExtra("LANG",0));
                    SelLocation.getInstance().setPlaceName(placeName);
                    // Picking the entry whose name equals the current-location string puts both
                    // SelLocation and the helper into current-location mode. Any other name turns
                    // that mode off.
                    if (placeName.equalsIgnoreCase(getString(R.string.current_loc))) {
                        SelLocation.getInstance().setInCurrentLocation(true);
                        locationUtils.setInCurrentLocationMode(true);
                    } else {
                        SelLocation.getInstance().setInCurrentLocation(false);
                        locationUtils.setInCurrentLocationMode(false);
                    }
                    abLocationTxt.setText(placeName);
                }
                break;
            case REQ_CODE_QRCODE:
                // On a successful scan a confirmation toast shows, then the RESULT text is looked
                // up.
                if (resultCode == RESULT_OK) {
                    Utils.showToast(LaunchDashBoardActivity.this, getString(R.string.scan_done));
                    callQRCode(data.getStringExtra("RESULT"));
                }
                break;
            default:
                break;
        }
    }

    void openScannerClicked() {
        // Runtime permission checks apply only from Marshmallow on. On older versions the scanner
        // opens directly.
        if(Utils.hasMarshmallow()) {
            try {
                checkCameraPermissionEnabled();
            }catch (Exception e){e.printStackTrace();}
        }else{
            launchSCanner();
        }
    }

    void checkCameraPermissionEnabled(){
        try {
            int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            // 0 is PackageManager.PERMISSION_GRANTED, so any other status asks the user. The
            // answer arrives in onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_CAMERA.
            if (permissionStatus != 0) {
                ActivityCompat.requestPermissions(LaunchDashBoardActivity.this, new
                        String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }else{
                launchSCanner();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    void launchSCanner(){
        // Started for a result, so the scanned text returns to onActivityResult under
        // REQ_CODE_QRCODE.
        startActivityForResult(new Intent(LaunchDashBoardActivity.this, MyQRCodeActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP),REQ_CODE_QRCODE);
    }

    /**
     * Looks up the scanned id on the server. When a ResultBo comes back, it opens that entity's
     * detail screen with the view model's selected coordinates and list position 0. A null or
     * empty id makes no call.
     */
    private void callQRCode(String id) {
        try{
            if (id != null && id.length() > 0) {
                ListingMethods.getQrCodeInfo(LaunchDashBoardActivity.this, id, result -> {
                    if (result != null && result instanceof ResultBo) {
                        startActivity(new Intent(LaunchDashBoardActivity.this, EntityDetailActivity.class).putExtra(
                                "item", (ResultBo) result)
                                .putExtra("s_lat",
                                viewModel.getSelLatitude())
                                .putExtra("s_lng", viewModel.getSelLongitude())
                                .putExtra("L_POS",0));
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Camera permission request code, matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 33;
      /**
       * Marks the dot for the flipper's current child orange and the other two gray. A current
       * child other than the three images leaves the dots unchanged.
       */
      View.OnLayoutChangeListener onLayoutChangeListener_viewFlipper = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (viewFlipper.getCurrentView() == imageView1) {
                dot1.setImageResource(R.drawable.grid_orange_dot_icon);
                dot2.setImageResource(R.drawable.grid_gray_dot_icon);
                dot3.setImageResource(R.drawable.grid_gray_dot_icon);
            } else if (viewFlipper.getCurrentView() == imageView2) {
                dot2.setImageResource(R.drawable.grid_orange_dot_icon);
                dot1.setImageResource(R.drawable.grid_gray_dot_icon);
                dot3.setImageResource(R.drawable.grid_gray_dot_icon);
            } else if (viewFlipper.getCurrentView() == imageView3) {
                dot3.setImageResource(R.drawable.grid_orange_dot_icon);
                dot2.setImageResource(R.drawable.grid_gray_dot_icon);
                dot1.setImageResource(R.drawable.grid_gray_dot_icon);
            }
        }
    };

}
