/*
 * Drives the dashboard search screen. It builds the menu drawer layout, binds the search form and
 * offers five search modes, and the chosen mode decides which inputs are visible. Location arrives
 * from a location helper added as a lifecycle observer and from a location-picker screen; both
 * update the shared SelLocation singleton, the header and lower location labels, and the view
 * model's coordinates. City, category and building lists come from the view model as LiveData and
 * become adapters. The search button checks the category and building picks against the typed
 * text, packs everything into a SearchValuesBO and opens the result screen, while a QR scan path
 * checks camera permission, runs the scanner, looks up the code and opens the detail screen.
 */
package com.et.hopzop_android.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.LaunchSrchLocDialogActivity;
import com.et.hopzop_android.MyProfileActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.SearchResultActivity;
import com.et.hopzop_android.adapter.CustomBuildingsAutoListAdapter;
import com.et.hopzop_android.adapter.CustomCategoryAutoListAdapter;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.detail.EntityDetailActivity;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.AsyncObjListener;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.model.SelLocation;
import com.et.hopzop_android.qr.MyQRCodeActivity;
import com.et.hopzop_android.services.ReadCatJsonAndInsertInDBTask;
import com.et.hopzop_android.services.ReadCommJsonAndInsertInDBTask;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.CurrentLocData;
import com.et.hopzop_android.utils.JsonPrefData;
import com.et.hopzop_android.utils.KeyboardUtils;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.MyCurrentLocationUpdatesUtils;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.SettingsData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.libraries.places.api.Places;

import java.util.List;

/**
 * Activity hosting the dashboard search. Form state (mode, selected city, category, building,
 * coordinates) lives in DashboardNewViewModel, and the chosen location is read from and written to
 * SelLocation.
 */
public class DashboardNewActivity extends BaseActivity {
    final int AUTOCOMPLETE_REQUEST_CODE = 1;
    ImageView abMenu, pinIcon, abAddrPin;
    TextView abLocationTxt;
    ConstraintLayout headerLay;
    CardView headerCard;
    ImageView usrImg;
    TextView scanTxt;

    CardView searchCard;

    /**
     * Holds search mode, selections and coordinates; obtained through ViewModelProviders in
     * onCreate, so it is scoped to this activity.
     */
    DashboardNewViewModel viewModel;

    TextView searchBusinessTxt;
    Button categoryBtn, nameBtn, prodServBtn, buildingBtn;
    AppCompatAutoCompleteTextView categorySpinner;
    EditText searchBusinessEdit;
    EditText searchProdServEdit;
    TextView selLocationTxt;
    Spinner searchCityEdit;
    AppCompatAutoCompleteTextView searchBuildingSpinner;
    TextView searchWithinTxt;
    SeekBar locRangeSeekbar;
    TextView seekMinTxt;
    TextView locRangeTxt;
    TextView seekMaxTxt;
    Button resetBtn, searchBtn;
    Group locRangeGrp;
    TextView advSearchTxt;
    /**
     * Both adapters are recreated whenever new categories arrive or the city changes, replacing
     * the previous one on the view.
     */
    CustomCategoryAutoListAdapter categoryAutoAdapter;
    CustomBuildingsAutoListAdapter buildingsAutoListAdapter;

    /**
     * Request code for the runtime camera permission; onRequestPermissionsResult launches the
     * scanner when it is granted.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 33;
    /**
     * Request code for the scanner activity; onActivityResult passes its RESULT extra to
     * callQRCode.
     */
    private final int REQ_CODE_QRCODE = 99;
    /**
     * Created in onCreate and added as a lifecycle observer; it publishes location fixes and is
     * told whether to follow the device location.
     */
    private MyCurrentLocationUpdatesUtils locationUtils;

    /**
     * Text colours and backgrounds for the selected and unselected mode buttons, resolved once in
     * onCreate and reused by updateUIBasedOnType.
     */
    int SEL_COLOR;
    int UNSEL_COLOR;
    Drawable SEL_BACK;
    Drawable UNSEL_BACK;

    /**
     * Two codes for the same picker screen, so the result shows which label started it. The header
     * label updates both labels and always links the selection to the current location; the lower
     * label updates only itself.
     */
    private final int REQ_CODE_SEARCH_LOC = 11;
    private final int REQ_CODE_SEARCH_LOC_DOWN = 12;
    /**
     * Clear icon for the category field, shown only while that field has text.
     */
    ImageView catCloseView;
    /**
     * Sets up the drawer layout, resources, the Places SDK and the views, then subscribes to view
     * model and location data and starts data downloads. Everything runs inside one catch-all, so
     * a failure part way through skips the rest of setup and only prints the stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Inflates the dashboard layout inside the menu drawer; the findViewById calls in
            // bindViews need this to run first.
            new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_dash_board_new, true);

            viewModel = ViewModelProviders.of(this).get(DashboardNewViewModel.class);
            SEL_COLOR = ContextCompat.getColor(this, R.color.white);
            UNSEL_COLOR = ContextCompat.getColor(this, R.color.black);
            SEL_BACK = ContextCompat.getDrawable(this, R.drawable.d_plain_hover_btn);
            UNSEL_BACK = ContextCompat.getDrawable(this, R.drawable.d_plain_btn);
            // The Places SDK is initialised with the key from resources before any Places client
            // is created.
            Places.initialize(getApplicationContext(), getString(R.string.places_api_key));


            // Views must be bound before the seekbar listener and the observers below touch them.
            bindViews();
            locRangeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Keep the value label positioned above the seekbar thumb
                    int val = (progress * (seekBar.getWidth() - 2 * seekBar.getThumbOffset())) / seekBar.getMax();
                    locRangeTxt.setText("" + progress);
                    locRangeTxt.setX(seekBar.getX() + val + seekBar.getThumbOffset() / 2);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Setting the stored radius from a task posted 100 ms later, after the listener is
            // attached, runs onProgressChanged and places the label. Before layout getWidth
            // returns 0, which would leave the label at the left edge.
            locRangeSeekbar.postDelayed(() -> locRangeSeekbar.setProgress(SettingsData.getSerachRadius(this)), 100);

            listenData();
            // Both labels and the view model start from the last location stored in the
            // SelLocation singleton, before any new fix arrives.
            abLocationTxt.setText(SelLocation.getInstance().getPlaceName());
            selLocationTxt.setText(SelLocation.getInstance().getPlaceName());
            viewModel.setLatLangs(SelLocation.getInstance().getLat(), SelLocation.getInstance().getLang());

            // Whether the selection tracks the device location decides, in the observer below, if
            // a new fix overwrites the selected location.
            viewModel.setCurrentAndSelectLocationSame(SelLocation.getInstance().isInCurrentLocation());
            locationUtils = new MyCurrentLocationUpdatesUtils(this);
            locationUtils.setInCurrentLocationMode(SelLocation.getInstance().isInCurrentLocation());

            getLifecycle().addObserver(locationUtils);
            locationUtils.checkMapsPermissionenabled();
            // Each fix is reverse-geocoded to a place name. When the selection follows the device,
            // the fix replaces the shared location, both labels and the country code, and the city
            // spinner moves to the fix's locality; otherwise only the header label and the stored
            // place name change, and the selected coordinates stay as they are.
            locationUtils.getLocationData().observe(this, location -> {
                String placeName = LocationUtils.getAddressForDashBoard(this, location.getLatitude(), location.getLongitude());
                if (viewModel.isCurrentAndSelectLocation()) {
                    SelLocation.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                    SelLocation.getInstance().setPlaceName(placeName);

                    abLocationTxt.setText(placeName);
                    selLocationTxt.setText(placeName);
                    Address addr = LocationUtils.getAddressByLoc(this, location.getLatitude(), location.getLongitude());
                    if (addr != null) {
                        String city = addr.getLocality();
                        CurrentLocData.setCcode(getApplicationContext(), addr.getCountryCode());
                        if (city != null) {
                            // The city is matched only once the spinner has items, since the city
                            // list arrives separately from the view model.
                            if (searchCityEdit != null && (searchCityEdit.getAdapter() != null && searchCityEdit.getAdapter().getCount() > 0)) {
                                int cityItemPos = -1;
                                // Compares ignoring case and keeps the last matching index; when
                                // nothing matches, the position stays -1.
                                for (int i = 0; i < searchCityEdit.getAdapter().getCount(); i++) {
                                    String item = searchCityEdit.getAdapter().getItem(i).toString();
                                    if (item.equalsIgnoreCase(city)) {
                                        cityItemPos = i;
                                    }
                                }
                                searchCityEdit.setSelection(cityItemPos, true);
                            }
                        }
                    }
                } else {
                    abLocationTxt.setText(placeName);
                    SelLocation.getInstance().setPlaceName(placeName);
                }

            });

            // Downloads are attempted only with a network connection; with none, the local
            // database keeps whatever it already holds.
            if (Utils.checkNetworkConnection(getApplicationContext())) {

                // For buildings, if the version call has not run yet, the view model is asked to
                // fetch the JSON location. Otherwise, when a JSON URL is stored but the buildings
                // table is empty, a background task loads that JSON into the database.
                if (!JsonPrefData.isCommVersionAPICalled(this))
                    viewModel.callGetBuildingJSONURL(this);
                else if (JsonPrefData.getCommJsonUrl(this).length() > 0  && AppDatabase.getInstance(getApplicationContext())
                        .communityBuildingsDao().getCount() == 0)
                    new ReadCommJsonAndInsertInDBTask(getApplicationContext()).execute(JsonPrefData.getCommJsonUrl(this));


                // The same two-step rule applies to categories: fetch the JSON location first, or
                // reload from the stored URL when the category table has no rows.
                if (!JsonPrefData.isCatVersionAPICalled(this))
                    viewModel.callGetCategoryJSONURL(this);
                else if (JsonPrefData.getCatJsonUrl(this).length() > 0  && AppDatabase.getInstance(getApplicationContext())
                        .categoryDao().getCategoryCount() == 0)
                    new ReadCatJsonAndInsertInDBTask(getApplicationContext()).execute(JsonPrefData.getCatJsonUrl(this));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * drawer is inherited; opening is skipped while it is null.
     */
    void openDrawerLayout() {
        if (drawer != null) {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Looks up every view, wires all click, touch and text listeners, and selects Category mode as
     * the start state.
     */
    private void bindViews() {
        headerCard = findViewById(R.id.header_card);
        headerLay = findViewById(R.id.header_lay);
        abMenu = findViewById(R.id.ab_menu);
        pinIcon = findViewById(R.id.pinIcon);
        abAddrPin = findViewById(R.id.ab_addr_pin);
        abLocationTxt = findViewById(R.id.ab_location_txt);
        usrImg = findViewById(R.id.usrImg);
        scanTxt = findViewById(R.id.scan_txt);
        searchCard = findViewById(R.id.search_card);
        searchBusinessTxt = findViewById(R.id.search_business_txt);
        categoryBtn = findViewById(R.id.category_btn);
        nameBtn = findViewById(R.id.name_btn);
        prodServBtn = findViewById(R.id.prod_serv_btn);
        buildingBtn = findViewById(R.id.building_btn);
        categorySpinner = findViewById(R.id.category_spinner);
        searchBusinessEdit = findViewById(R.id.search_business_edit);
        searchProdServEdit = findViewById(R.id.search_prod_serv_edit);
        selLocationTxt = findViewById(R.id.sel_location_txt);
        searchCityEdit = findViewById(R.id.search_city_edit);
        searchBuildingSpinner = findViewById(R.id.search_building_spinner);
        searchWithinTxt = findViewById(R.id.search_within_txt);
        locRangeSeekbar = findViewById(R.id.loc_range_seekbar);
        seekMinTxt = findViewById(R.id.seek_min_txt);
        locRangeTxt = findViewById(R.id.seek_txt);
        seekMaxTxt = findViewById(R.id.seek_max_txt);
        resetBtn = findViewById(R.id.reset_btn);
        searchBtn = findViewById(R.id.search_btn);
        locRangeGrp = findViewById(R.id.loc_range_grp);
        advSearchTxt = findViewById(R.id.adv_search_txt);
        catCloseView = findViewById(R.id.cat_close);

        // Only afterTextChanged does anything: it shows the clear icon when the category text is
        // non-empty and hides it when empty.
        categorySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    catCloseView.setVisibility(View.VISIBLE);
                } else {
                    catCloseView.setVisibility(View.GONE);
                }
            }
        });

        catCloseView.setOnClickListener(view -> {
            // Clearing the text fires afterTextChanged, which hides this icon again; the selected
            // category in the view model is kept until search or reset.
            categorySpinner.setText(null);
        });
        // Touching either autocomplete field opens its dropdown without typing; returning false
        // lets normal touch handling such as focus and cursor placement run too.
        searchBuildingSpinner.setOnTouchListener((view, motionEvent) -> {
            if (!searchBuildingSpinner.isPopupShowing()) {
                searchBuildingSpinner.showDropDown();
            }
            return false;
        });

        categorySpinner.setOnTouchListener((view, motionEvent) -> {

            if (!categorySpinner.isPopupShowing()) {
                categorySpinner.showDropDown();
            }
            return false;
        });

        categorySpinner.setThreshold(0);

        searchBuildingSpinner.setThreshold(0);

        abMenu.setOnClickListener(view -> openDrawerLayout());

        abLocationTxt.setOnClickListener(view -> launchSearchLocationScreen());
        selLocationTxt.setOnClickListener(view -> launchSearchLocationScreenDown());

        // Each mode button passes one of the five strings that updateUIBasedOnType switches on;
        // any other string matches no case and leaves the UI unchanged.
        categoryBtn.setOnClickListener(view -> viewModel.setType("Category"));
        nameBtn.setOnClickListener(view -> viewModel.setType("Name"));
        prodServBtn.setOnClickListener(view -> viewModel.setType("Product"));
        buildingBtn.setOnClickListener(view -> viewModel.setType("Building"));
        advSearchTxt.setOnClickListener(view -> viewModel.setType("Advanced"));
        // Starts in Category mode; the type observer registered later in listenData applies the
        // matching layout.
        categoryBtn.callOnClick();

        // The avatar is loaded only when the stored URL is non-empty; otherwise the layout's image
        // stays.
        String usrImgUrl = AppData.getUserImgUrl(this);
        if (usrImgUrl != null && usrImgUrl.length() > 0) {
            MyImageUtils.loadImage(this, usrImgUrl,
                    0, usrImg);
        }

        // A non-empty auth token counts as signed in and opens the profile; otherwise the login
        // screen opens.
        usrImg.setOnClickListener(view -> {
            if (AppData.getAuthToken(this).length() > 0)
                startActivity(new Intent(this, MyProfileActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            else
                startActivity(new Intent(this, LoginNewActivity.class));
        });

        // Scanning requires a stored email; without one, only a toast is shown.
        scanTxt.setOnClickListener(view -> {
            if (AppData.getEmail(getApplicationContext()).length() > 0)
                openScannerClicked();
            else
                Utils.showToast(this, getString(R.string.login_alert_msg));
        });

        searchBtn.setOnClickListener(view -> {
            boolean isAdvanced = viewModel.getTypeData().getValue()
                    .equalsIgnoreCase("Advanced");
            // Category checks apply only while the category field is visible. Blank or whitespace
            // text clears the selection. Text of two or more characters must equal the selected
            // category's cName ignoring case, or the search stops with a toast. A single character
            // passes without either step.
            if (viewModel.isCategoryVisible()) {
                if (categorySpinner.getText().toString().trim().length() == 0) {
                    categorySpinner.setText(null);
                    viewModel.getSelcategoriesData().setValue(null);
                } else if (categorySpinner.getText().length() > 1) {
                    if (viewModel.getSelcategoriesData().getValue() == null ||
                            !viewModel.getSelcategoriesData().getValue().cName
                                    .equalsIgnoreCase(categorySpinner.getText().toString())) {
                        Utils.showLongToast(this, "Please select the valid Category.");
                        return;
                    }
                }
            }
            // The building selection survives only if one is set, the field holds more than one
            // character and the text equals its buildingName ignoring case. In every other case
            // both field and selection are cleared, so free text typed in the building field is
            // never sent.
            if (viewModel.getSelBuilding().getValue() == null) {
                searchBuildingSpinner.setText(null);
                viewModel.getSelBuilding().setValue(null);
            } else if (viewModel.getSelBuilding().getValue() == null || searchBuildingSpinner.getText().length() <= 1) {
                searchBuildingSpinner.setText(null);
                viewModel.getSelBuilding().setValue(null);
            } else if (!viewModel.getSelBuilding().getValue().buildingName
                    .equalsIgnoreCase(searchBuildingSpinner.getText().toString())) {
                searchBuildingSpinner.setText(null);
                viewModel.getSelBuilding().setValue(null);
            }

            // The country code is fixed to IN, and the radius is the seekbar value times 1000, so
            // progress 5 becomes 5000. Coordinates come from the view model, which the location
            // picker results update.
            SearchValuesBO bo = new SearchValuesBO(viewModel.getSelcategoriesData().getValue(),
                    searchBusinessEdit.getText().toString().trim(), searchProdServEdit.getText().toString().trim(),
                    "IN", viewModel.getCityData().getValue(),
                    viewModel.getSelBuilding().getValue(), viewModel.getSelLatitude(),
                    viewModel.getSelLongitude(), (int)(locRangeSeekbar.getProgress()*1000.0),
                    viewModel.getTypeData().getValue()
            );
            startActivity(new Intent(this, SearchResultActivity.class)
                    .putExtra("SEARCH_VALUES", bo));
        });

        // Clears the category, name, product and building inputs along with their view model
        // selections; city, location and radius are left unchanged.
        resetBtn.setOnClickListener(view -> {
            categorySpinner.setText(null);
            viewModel.setSelCategories(null);
            searchBusinessEdit.setText(null);
            searchProdServEdit.setText(null);
            searchBuildingSpinner.setText(null);
            viewModel.setSelBuilding(null);
        });
    }

    /**
     * Observers are bound to this activity's lifecycle, so updates arrive only while it is started
     * and stop when it is destroyed.
     */
    private void listenData() {
        viewModel.getTypeData().observe(this, (type) -> updateUIBasedOnType(type));
        viewModel.getCityDatafromDB().observe(this, (cities) -> updateCitySpinner(cities));
        viewModel.getCategoryDatafromDB().observe(this, (categories)
                -> updateCategoryAutoCompletText(categories)
        );
    }

    /**
     * A new adapter is built each time the category list changes. Choosing an item stores that
     * Category_BO in the view model, and the search button compares it with the field text.
     */
    private void updateCategoryAutoCompletText(List<Category_BO> categories) {
        categoryAutoAdapter = new CustomCategoryAutoListAdapter(this, R.layout.category_vert_row, categories);
        categorySpinner.setAdapter(categoryAutoAdapter);
        categorySpinner.setOnItemClickListener((adapterView, view, i, l) -> {
            Category_BO category_BO = (Category_BO) adapterView.getItemAtPosition(i);
            viewModel.setSelCategories(category_BO);
            KeyboardUtils.hideKeyboard(DashboardNewActivity.this);
        });
    }


    /**
     * Highlights the chosen mode button, shows only the inputs that mode uses and focuses its main
     * input. Category, Name and Product share the location label and radius group. Building swaps
     * those for the city spinner and building field. Advanced shows the category, name and product
     * fields together with location and radius, and marks the advanced link with the accent colour
     * and an up arrow.
     */
    private void updateUIBasedOnType(String type) {
        switch (type) {
            case "Category":
                categoryBtn.setBackground(SEL_BACK);
                categoryBtn.setTextColor(SEL_COLOR);
                nameBtn.setTextColor(UNSEL_COLOR);
                prodServBtn.setTextColor(UNSEL_COLOR);
                buildingBtn.setTextColor(UNSEL_COLOR);
                nameBtn.setBackground(UNSEL_BACK);
                prodServBtn.setBackground(UNSEL_BACK);
                buildingBtn.setBackground(UNSEL_BACK);
                categorySpinner.setVisibility(View.VISIBLE);
                selLocationTxt.setVisibility(View.VISIBLE);
                locRangeGrp.setVisibility(View.VISIBLE);
                searchBusinessEdit.setVisibility(View.GONE);
                searchProdServEdit.setVisibility(View.GONE);
                searchCityEdit.setVisibility(View.GONE);
                searchBuildingSpinner.setVisibility(View.GONE);
                advSearchTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_drop_down_black_24dp, 0);
                advSearchTxt.setTextColor(UNSEL_COLOR);
                categorySpinner.requestFocus();
                break;
            case "Name":
                categoryBtn.setBackground(UNSEL_BACK);
                categoryBtn.setTextColor(UNSEL_COLOR);
                nameBtn.setBackground(SEL_BACK);
                nameBtn.setTextColor(SEL_COLOR);
                prodServBtn.setBackground(UNSEL_BACK);
                prodServBtn.setTextColor(UNSEL_COLOR);
                buildingBtn.setBackground(UNSEL_BACK);
                buildingBtn.setTextColor(UNSEL_COLOR);
                categorySpinner.setVisibility(View.GONE);
                searchBusinessEdit.setVisibility(View.VISIBLE);
                selLocationTxt.setVisibility(View.VISIBLE);
                locRangeGrp.setVisibility(View.VISIBLE);
                searchProdServEdit.setVisibility(View.GONE);
                searchCityEdit.setVisibility(View.GONE);
                searchBuildingSpinner.setVisibility(View.GONE);
                advSearchTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_drop_down_black_24dp, 0);
                advSearchTxt.setTextColor(UNSEL_COLOR);
                searchBusinessEdit.requestFocus();
                break;
            case "Product":
                categoryBtn.setBackground(UNSEL_BACK);
                categoryBtn.setTextColor(UNSEL_COLOR);
                nameBtn.setBackground(UNSEL_BACK);
                nameBtn.setTextColor(UNSEL_COLOR);
                prodServBtn.setBackground(SEL_BACK);
                prodServBtn.setTextColor(SEL_COLOR);
                buildingBtn.setBackground(UNSEL_BACK);
                buildingBtn.setTextColor(UNSEL_COLOR);
                categorySpinner.setVisibility(View.GONE);
                searchBusinessEdit.setVisibility(View.GONE);
                searchProdServEdit.setVisibility(View.VISIBLE);
                selLocationTxt.setVisibility(View.VISIBLE);
                locRangeGrp.setVisibility(View.VISIBLE);
                searchCityEdit.setVisibility(View.GONE);
                searchBuildingSpinner.setVisibility(View.GONE);
                advSearchTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_drop_down_black_24dp, 0);
                advSearchTxt.setTextColor(UNSEL_COLOR);
                searchProdServEdit.requestFocus();
                break;
            case "Building":
                categoryBtn.setBackground(UNSEL_BACK);
                categoryBtn.setTextColor(UNSEL_COLOR);
                nameBtn.setBackground(UNSEL_BACK);
                nameBtn.setTextColor(UNSEL_COLOR);
                prodServBtn.setBackground(UNSEL_BACK);
                prodServBtn.setTextColor(UNSEL_COLOR);
                buildingBtn.setBackground(SEL_BACK);
                buildingBtn.setTextColor(SEL_COLOR);
                searchBusinessEdit.setVisibility(View.GONE);
                selLocationTxt.setVisibility(View.GONE);
                locRangeGrp.setVisibility(View.GONE);
                categorySpinner.setVisibility(View.GONE);
                searchProdServEdit.setVisibility(View.GONE);
                searchCityEdit.setVisibility(View.VISIBLE);
                searchBuildingSpinner.setVisibility(View.VISIBLE);
                advSearchTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_drop_down_black_24dp, 0);
                advSearchTxt.setTextColor(UNSEL_COLOR);
                searchBuildingSpinner.requestFocus();
                break;
            case "Advanced":
                advSearchTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_drop_up_hover_24dp, 0);
                advSearchTxt.setTextColor(getResources().getColor(R.color.colorAccent));
                categoryBtn.setBackground(UNSEL_BACK);
                categoryBtn.setTextColor(UNSEL_COLOR);
                nameBtn.setBackground(UNSEL_BACK);
                nameBtn.setTextColor(UNSEL_COLOR);
                prodServBtn.setBackground(UNSEL_BACK);
                prodServBtn.setTextColor(UNSEL_COLOR);
                buildingBtn.setBackground(UNSEL_BACK);
                buildingBtn.setTextColor(UNSEL_COLOR);
                searchBusinessEdit.setVisibility(View.VISIBLE);
                selLocationTxt.setVisibility(View.VISIBLE);
                locRangeGrp.setVisibility(View.VISIBLE);
                categorySpinner.setVisibility(View.VISIBLE);
                searchProdServEdit.setVisibility(View.VISIBLE);
                searchCityEdit.setVisibility(View.GONE);
                searchBuildingSpinner.setVisibility(View.GONE);
                searchBusinessEdit.requestFocus();
                break;
        }
    }

    /**
     * Both launchers open the same picker with an empty KEY; only the request code differs, which
     * onActivityResult uses to decide which labels to update.
     */
    public void launchSearchLocationScreen() {
        Intent intent = new Intent(this, LaunchSrchLocDialogActivity.class)
                .putExtra("KEY", "");
        startActivityForResult(intent, REQ_CODE_SEARCH_LOC);
    }

    public void launchSearchLocationScreenDown() {
        Intent intent = new Intent(this, LaunchSrchLocDialogActivity.class)
                .putExtra("KEY", "");
        startActivityForResult(intent, REQ_CODE_SEARCH_LOC_DOWN);
    }


    /**
     * A camera grant launches the scanner; an empty result array, as on a cancelled request, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchSCanner();

                }
                break;
            // Requests with code 99 are forwarded to the location helper, and the selection
            // switches back to following the device location.
            case 99:
                if (locationUtils != null) {
                    locationUtils.requestedPermissionsResultReceived(requestCode, permissions, grantResults);
                    viewModel.setCurrentAndSelectLocationSame(true);
                    locationUtils.setInCurrentLocationMode(true);
                }
                break;
        }
    }

    /**
     * Dispatches on request code: location helper results, the two location picker results and the
     * scanner result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results with code 9 go to the location helper.
            case 9:
                if (locationUtils != null) {
                    locationUtils.acvityResultsRecevied(requestCode, resultCode, data);
                }
                break;
            case REQ_CODE_SEARCH_LOC:
                // Missing LAT or LANG extras fall back to 0. The view model flag is always set to
                // track the current location here, while the location helper follows the device
                // only if the returned name equals the current location label.
                if (resultCode == RESULT_OK && data != null) {
                    viewModel.setLatLangs(data.getDoubleExtra("LAT", 0), data.getDoubleExtra("LANG", 0));
                    viewModel.setCurrentAndSelectLocationSame(true);
                    String placeName = data.getStringExtra("PLACE_NAME");
                    if (placeName.equalsIgnoreCase(getString(R.string.current_loc)))
                        locationUtils.setInCurrentLocationMode(true);
                    else
                        locationUtils.setInCurrentLocationMode(false);
                    abLocationTxt.setText(placeName);
                    selLocationTxt.setText(abLocationTxt.getText());
                }

                break;

            case REQ_CODE_SEARCH_LOC_DOWN:
                if (resultCode == RESULT_OK && data != null) {
                    // Here the view model flag follows the choice as well. Picking the current
                    // location label ties the selection to the device, and any other place
                    // detaches it so later fixes update only the header. Only the lower label
                    // changes, and it becomes an empty string when the extra is missing.
                    viewModel.setLatLangs(data.getDoubleExtra("LAT", 0), data.getDoubleExtra("LANG", 0));
                    if (data.getStringExtra("PLACE_NAME").equalsIgnoreCase(getString(R.string.current_loc))) {
                        locationUtils.setInCurrentLocationMode(true);
                        viewModel.setCurrentAndSelectLocationSame(true);
                    } else {
                        locationUtils.setInCurrentLocationMode(false);
                        viewModel.setCurrentAndSelectLocationSame(false);
                    }
                    selLocationTxt.setText(data.getStringExtra("PLACE_NAME") != null ? data.getStringExtra("PLACE_NAME") : "");
                }

                break;

            case REQ_CODE_QRCODE:
                // The RESULT extra is read only when the scanner returns RESULT_OK; callQRCode
                // ignores null or empty codes.
                if (resultCode == RESULT_OK) {
                    Utils.showToast(this, getString(R.string.scan_done));
                    callQRCode(data.getStringExtra("RESULT"));
                }
                break;
        }

    }

    /**
     * Each new city array replaces the spinner adapter. Selecting a city stores it, rebuilds the
     * building suggestions for that city and clears any building text and selection, since a
     * building from the previous city would no longer fit.
     */
    private void updateCitySpinner(String[] cities) {
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        searchCityEdit.setAdapter(adapter);
        searchCityEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                viewModel.setSelCityData((String) adapterView.getSelectedItem());
                updateAutoCompleteTextView();
                searchBuildingSpinner.setText(null);
                viewModel.setSelBuilding(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Building suggestions come from viewModel.getBuildingsByCityName, so they depend on the city
     * stored just before. A click stores the item only if it is a CommBuildingEntity, and the
     * keyboard is hidden either way.
     */
    private void updateAutoCompleteTextView() {
        buildingsAutoListAdapter = new CustomBuildingsAutoListAdapter(this,
                R.layout.category_vert_row, viewModel.getBuildingsByCityName());
        searchBuildingSpinner.setAdapter(buildingsAutoListAdapter);
        searchBuildingSpinner.setOnItemClickListener((adapterView, view, i, l) -> {
            if (adapterView.getItemAtPosition(i) instanceof CommBuildingEntity)
                viewModel.setSelBuilding((CommBuildingEntity) adapterView.getItemAtPosition(i));
            KeyboardUtils.hideKeyboard(DashboardNewActivity.this);
        });
    }

    /**
     * Runtime camera permission is checked only on Marshmallow and later; on older versions it is
     * granted at install, so the scanner starts directly.
     */
    void openScannerClicked() {
        if (Utils.hasMarshmallow()) {
            try {
                checkCameraPermissionEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            launchSCanner();
        }
    }

    /**
     * Requests the camera permission when it is missing, and onRequestPermissionsResult handles
     * the answer; if it is already granted, the scanner starts at once.
     */
    void checkCameraPermissionEnabled() {
        try {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                //  Do Scanning
                launchSCanner();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started for a result so the scanned text comes back through REQ_CODE_QRCODE.
     */
    void launchSCanner() {
        startActivityForResult(new Intent(this,
                MyQRCodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQ_CODE_QRCODE);
    }

    /**
     * Looks up the scanned code and, when the response is a ResultBo, opens its detail screen with
     * the selected coordinates and list position 0; any other response, including null, is
     * ignored.
     */
    private void callQRCode(String qr) {
        try {
            if (qr != null && qr.length() > 0)
                ListingMethods.getQrCodeInfo(this, qr, new AsyncObjListener() {
                    @Override
                    public void onComplete(Object objResponse) {
                        if (objResponse != null && objResponse instanceof ResultBo) {
                            Intent intent = new Intent(DashboardNewActivity.this, EntityDetailActivity.class);
                            intent.putExtra("item", (ResultBo) objResponse);
                            intent.putExtra("s_lat", viewModel.getSelLatitude());
                            intent.putExtra("s_lng", viewModel.getSelLongitude());
                            intent.putExtra("L_POS", 0);
                            startActivity(intent);
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Hides the soft keyboard when a touch ends outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Focus is read before dispatch so the keyboard check runs only when an EditText held
        // focus as the touch began; it is read again after dispatch because the touch may have
        // moved it.
        View view = getCurrentFocus();
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(event);

            if (view instanceof EditText) {

                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the coordinate space of w's parent so it can
                // be compared with getLeft and getRight. For example, if w's left edge is 20 in
                // its parent and 100 on screen, a touch at raw x 50 gives 50 + 20 - 100 = -30,
                // which is left of 20 and therefore outside.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only a finger lifting outside the field hides the keyboard; a touch inside keeps
                // it open.
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getWindow().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the result of the super call, or false if dispatch threw.
        return ret;
    }
}
