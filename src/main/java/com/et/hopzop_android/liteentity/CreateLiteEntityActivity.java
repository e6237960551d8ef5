/*
 * Screen for creating or editing a lite entity record (name, categories, contact phone, up to two
 * images, keywords, location and building), which it saves to the local LiteEntityDatabase.
 * onCreate wires the views. In edit mode the LiteEntity passed in the intent fills the form
 * through updateUI; otherwise the last known device location is reverse-geocoded into
 * currentAddress. Dialogs, keyword chips and onActivityResult change the shared liteEntity, images
 * and currentAddress as the user works. saveLiteEntity validates, copies the remaining fields and
 * inserts the record. Keyword hints come from MyKeysTask, which fetches suggestions over HTTP,
 * parses the XML and feeds KeywordsHintsAdapter.
 */
package com.et.hopzop_android.liteentity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.ImageUploadActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.adapter.CustomBuildingsAutoListAdapter;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.Country_bo;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.dialog.CategoryPreferenceDialog;
import com.et.hopzop_android.dialog.CountriesDialog;
import com.et.hopzop_android.dialog.SelBuildingDialog;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;
import com.et.hopzop_android.model.SelImageModel;
import com.et.hopzop_android.services.StoreINDBIntentService;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CreateLiteEntityActivity extends AppCompatActivity{
    EditText et_nameEdit;
    EditText ci_person_nameEdit;
    EditText mobileNoEdit;
    Spinner citySpinner;
    EditText kewords_Edit;
    TextView et_categoryEdit;
    Button addKeyworddBtn;
    Button saveBtn;
    Button clearBtn;
    private ChipGroup keywordsChipGrp;
    ImageView imageView1;
    ImageView imageView2;
    TextView dot1;
    TextView dot2;
    TextView addr_txt;
    TextView refresh_addr;
    TextView changeLocTxt;
    TextView mobileCCEdit;
    TextView buildingsTextView;
    KeywordsHintsAdapter keywordsHintsAdapter;
    RecyclerView keyListView;
    CreateLiteEntityViewModel viewModel;
    CustomBuildingsAutoListAdapter buildingsAutoListAdapter;
    /**
     * Request codes are distinct, so onActivityResult can route each result by value alone: 1 and
     * 2 are the two image picks, 3 is the location-settings dialog and 4 is
     * ChangeLocationActivity.
     */
    private  final int IMG1_REQ_CODE=1;
    private  final int IMG2_REQ_CODE=2;
    private final int REQUEST_CHECK_SETTINGS = 3;
    private final int CHANGE_LOC_REQ_CODE = 4;
    /**
     * Used only for the location permission request; onRequestPermissionsResult reacts to this
     * code alone.
     */
    private final int MY_PERMISSIONS_REQUEST_MAPS = 22;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Slot 0 belongs to imageView1 and slot 1 to imageView2; a null slot means no image.
     * onActivityResult and updateUI fill the slots, and saveLiteEntity turns them into path and
     * name lists.
     */
    private SelImageModel.SelImage[] images=new SelImageModel.SelImage[2];
    /**
     * Holds the most recent suggestion task, so the next keystroke can cancel it before starting a
     * new one.
     */
    MyKeysTask myKeysTask;
    private SelBuildingDialog mBuildingDialog;
    private CategoryPreferenceDialog catDialog;
    /**
     * Set by geocoding the device location or by ChangeLocationActivity. While it is null,
     * saveLiteEntity leaves the entity's location fields as they are.
     */
    Address currentAddress;
    private LocationRequest mLocationRequest;
    /**
     * selColor marks the dot of the image now shown; regColor marks the hidden one.
     */
    int selColor,regColor;
    private CountriesDialog cDialog;
    String TAG="LITE_ENTITY";
    /**
     * The record being built. Dialog callbacks and chip close icons change it in place, and the
     * clear button replaces it.
     */
    LiteEntity liteEntity;
    boolean isInEDITMode=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_create_lite_entity);
            viewModel = ViewModelProviders.of(this).get(CreateLiteEntityViewModel.class);
            isInEDITMode = getIntent().getBooleanExtra("EDIT", false);
            selColor = ContextCompat.getColor(this, R.color.colorAccent);
            regColor = ContextCompat.getColor(this, R.color.colorPrimary);
            et_nameEdit = findViewById(R.id.et_nameEdit);
            et_categoryEdit = findViewById(R.id.et_categoryEdit);
            ci_person_nameEdit = findViewById(R.id.cp_name_edit);
            mobileCCEdit = findViewById(R.id.ci_mobileCCEdit);
            mobileNoEdit = findViewById(R.id.ci_mobileNoEdit);
            addr_txt = findViewById(R.id.addr_txt);
            refresh_addr = findViewById(R.id.refresh_addr);
            changeLocTxt = findViewById(R.id.change_loc_txt);
            citySpinner = findViewById(R.id.city_spinner);
            buildingsTextView = findViewById(R.id.building_auto_complete);
            kewords_Edit = findViewById(R.id.keywords_Edit);
            keyListView = findViewById(R.id.keyListView);
            keyListView.addItemDecoration(new SimpleDividerItemDecoration(this));
            keywordsHintsAdapter = new KeywordsHintsAdapter();
            keyListView.setAdapter(keywordsHintsAdapter);
            saveBtn = findViewById(R.id.save_btn);
            clearBtn = findViewById(R.id.clear_btn);
            if (isInEDITMode) {
                saveBtn.setText("Update");
            }
            addKeyworddBtn = findViewById(R.id.add_keyword_btn);
            keywordsChipGrp = findViewById(R.id.keywords_grp);
            imageView1 = findViewById(R.id.image1);
            imageView2 = findViewById(R.id.image2);
            dot1 = findViewById(R.id.dot1);
            dot2 = findViewById(R.id.dot2);
            if (isInEDITMode) {
                // If the "Entity" extra is missing, this is null, updateUI returns at once, and
                // the next check creates a blank entity.
                liteEntity = (LiteEntity) getIntent().getSerializableExtra("Entity");
                updateUI();
            }
            if (liteEntity == null)
                liteEntity = new LiteEntity();
            // Get the fused location provider client
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // Create the LocationRequest object
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            StoreINDBIntentService.checkIfNotExistsStoreInDB(this);
            mobileCCEdit.setOnClickListener(view -> showMobileCountryCodeDialog());
            et_categoryEdit.setOnClickListener(view -> showCategorySelectionDialog());
            refresh_addr.setOnClickListener(v -> {
                refreshLocation();
            });
            changeLocTxt.setOnClickListener(v -> {
                startActivityForResult(new Intent(CreateLiteEntityActivity.this, ChangeLocationActivity.class), CHANGE_LOC_REQ_CODE);
            });
            // The dots only flip a LiveData flag in the view model; the observer in listenLiveData
            // does the actual show/hide and recolouring.
            dot1.setOnClickListener(v -> viewModel.setFirstImgVisible(true));
            dot2.setOnClickListener(v -> viewModel.setFirstImgVisible(false));
            dot2.setOnClickListener(v -> viewModel.setFirstImgVisible(false));
            imageView1.setOnClickListener(v -> {
                // Each tap asks ImageUploadActivity for a fresh name such as
                // ENTITY_IMAGE_1_<current millis>.jpg. The picked image comes back through
                // SelImageModel under IMG1_REQ_CODE.
                startActivityForResult(new Intent(this, ImageUploadActivity.class).putExtra("TYPE", "FULL").putExtra("FILE_NAME", "ENTITY_IMAGE_1_" + System.currentTimeMillis() + ".jpg"), IMG1_REQ_CODE);
            });

            imageView2.setOnClickListener(v -> {
                startActivityForResult(new Intent(this, ImageUploadActivity.class).putExtra("TYPE", "FULL").putExtra("FILE_NAME", "ENTITY_IMAGE_2_" + System.currentTimeMillis() + ".jpg"), IMG2_REQ_CODE);
            });

            saveBtn.setOnClickListener(v -> {
                saveLiteEntity();
            });
            clearBtn.setOnClickListener(v -> {
                // updateUI only adds chips and only loads images that exist on disk, so the chips
                // and placeholders are reset by hand afterwards. currentAddress is kept, so the
                // next save still writes the last location.
                liteEntity = new LiteEntity();
                images=new SelImageModel.SelImage[2];
                updateUI();
                keywordsChipGrp.removeAllViews();
                imageView1.setImageResource(R.drawable.no_imag_thumb);
                imageView2.setImageResource(R.drawable.no_imag_thumb);
            });

            kewords_Edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit, including the setText(null) done after adding keywords, starts a
                    // new lookup; an empty string just clears the hints.
                    getKeywordsData(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            addKeyworddBtn.setOnClickListener(v -> {
                // Only keywords ticked in the hint list (selKeys) are added. The contains check
                // skips duplicates, so each keyword appears once in keyWords and as one chip.
                if (keyListView.getAdapter().getItemCount() > 0) {
                    if (liteEntity.keyWords == null)
                        liteEntity.keyWords = new ArrayList<>();
                    for (String key : keywordsHintsAdapter.selKeys) {
                        if (!liteEntity.keyWords.contains(key)) {
                            liteEntity.keyWords.add(key);
                            bindKeyword(key);
                        }
                    }
                }
                kewords_Edit.setText(null);
            });

            // Edit mode skips the location lookup so the stored address is not replaced by the
            // device's current position.
            listenLiveData();
            if (!isInEDITMode)
                getLastLocation();

            // Set On Click Listeners
            buildingsTextView.setOnClickListener(v -> {
                showBuildingSelectionDialog();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The chip's close icon removes both the view and the keyword from liteEntity.keyWords, so the
     * list stays in step with what is shown.
     */
    private void bindKeyword(String key) {
        View chip_row = getLayoutInflater().inflate(R.layout.chip_row, null);
        Chip chip_entry = chip_row.findViewById(R.id.chip_entry);
        chip_entry.setOnCloseIconClickListener(v -> {
            keywordsChipGrp.removeView(chip_entry);
            liteEntity.keyWords.remove(key);
        });
        chip_entry.setText(key);
        keywordsChipGrp.addView(chip_entry);
    }

    /**
     * Both observers are tied to this activity's lifecycle. The city observer rebuilds the spinner
     * each time new city data is emitted.
     */
    void listenLiveData() {
        viewModel.isFirstImgVisible().observe(this, isFirstImgVisible -> {
            if (isFirstImgVisible) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                dot1.setTextColor(selColor);
                dot2.setTextColor(regColor);
            } else {
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
                dot1.setTextColor(regColor);
                dot2.setTextColor(selColor);
            }
        });
        viewModel.getCityDatafromDB().observe(this, cityData -> {
            updateCitySpinner(cityData);
        });
    }

    /**
     * Copies liteEntity into the form. The address text is only replaced when addr1 is non-empty,
     * so the existing text stays otherwise.
     */
    private void updateUI() {
        if(liteEntity==null)
            return;
        et_nameEdit.setText(liteEntity.etName);
        et_categoryEdit.setText(Utils.getStringFromStringList(liteEntity.categories));
        mobileCCEdit.setText(liteEntity.mobileCode);
        mobileNoEdit.setText(liteEntity.mobileNumber);
        ci_person_nameEdit.setText(liteEntity.contactPerson);
        if (liteEntity.addr1 != null && liteEntity.addr1.length()>0) {
            // set the Address
            addr_txt.setText(liteEntity.addr1);
        }
        buildingsTextView.setText(liteEntity.building_Market_Society_name);
        // The building goes back into the view model only when both id and name are non-empty, so
        // that saveLiteEntity's name comparison can tag the entity again.
        if(liteEntity.building_Market_Society_id.length()>0 && liteEntity.building_Market_Society_name.length()>0) {
            CommBuildingEntity selBuilding = new CommBuildingEntity();
            selBuilding.setBuildingId(liteEntity.building_Market_Society_id);
            selBuilding.setBuildingName(liteEntity.building_Market_Society_name);
            viewModel.setSelBuilding(selBuilding);
        }
        if (liteEntity.keyWords != null) {
            for (String keyword : liteEntity.keyWords) {
                bindKeyword(keyword);
            }
        }
        // Images are restored only if the stored path still exists on disk. Each existing file is
        // also put into its images slot so that a later save keeps it.
        if(liteEntity.listImages!=null){
            if(liteEntity.listImages.size()>0){
                File imgFile = new File(liteEntity.listImages.get(0));
                if(imgFile.exists()) {
                    Picasso.with(this).load(imgFile).into(imageView1);
                    SelImageModel.SelImage selImage=new SelImageModel.SelImage();
                    selImage.file=imgFile;
                    images[0]=selImage;
                }
            }
            if(liteEntity.listImages.size()>1){
                File imgFile = new  File(liteEntity.listImages.get(1));
                if(imgFile.exists()) {
                    Picasso.with(this).load(imgFile).into(imageView2);
                    SelImageModel.SelImage selImage=new SelImageModel.SelImage();
                    selImage.file=imgFile;
                    images[1]=selImage;
                }
            }
        }
    }

    /**
     * Checks run in order (name, category, phone), and the first failure returns without saving.
     * After that, every form field, image and location value is copied into liteEntity before the
     * insert.
     */
    private void saveLiteEntity() {
        // Accepts a trimmed length of 5 to 74: "Cafe" (4) fails and "Cafes" (5) passes.
        if (et_nameEdit.getText().toString().trim().length() > 4 && et_nameEdit.getText().toString().trim().length() < 75) {
            liteEntity.etName = et_nameEdit.getText().toString().trim();
        } else {
            et_nameEdit.requestFocus();
            et_nameEdit.setError("Entity Name should be with in 4 to 75 characters.");
            return;
        }
        // Needs both visible category text and at least one entry in liteEntity.categories, which
        // only the category dialog callback fills.
        if(et_categoryEdit.getText().toString().trim().length()==0 || liteEntity.categories.size()==0){
            Utils.showToast(this,"Please select the Category.");
            return;
        }
        if(!validatePhoneNo())
            return;
        liteEntity.mobileCode=mobileCCEdit.getText().toString().trim();
        liteEntity.mobileNumber=mobileNoEdit.getText().toString().trim();
        liteEntity.contactPerson=ci_person_nameEdit.getText().toString().trim();

        // Both lists are rebuilt from the slots on every save, in slot order. If only slot 1 holds
        // an image, both lists have one element, and updateUI will later show it in imageView1.
        ArrayList<String> listImages = new ArrayList<>();
        ArrayList<String> listImgNames = new ArrayList<>();
        if (images[0] != null && images[0].file!=null) {
            listImgNames.add(images[0].file.getName());
            listImages.add(images[0].file.getAbsolutePath());
        }
        if (images[1] != null && images[1].file!=null) {
            listImgNames.add(images[1].file.getName());
            listImages.add(images[1].file.getAbsolutePath());
        }
        liteEntity.listImagesName = listImgNames;
        liteEntity.listImages = listImages;

        // Location details
        if(currentAddress!=null){
            liteEntity.addr1 =currentAddress.getAddressLine(0);
            liteEntity.city=currentAddress.getLocality();
            liteEntity.stateCode=LiteEntityDatabase.getInstance(this).stateDao().getStateCodeByName(currentAddress.getAdminArea());
            liteEntity.countryCode=currentAddress.getCountryCode();
            liteEntity.postalCode=currentAddress.getPostalCode();
            liteEntity.lat=currentAddress.getLatitude();
            liteEntity.lang=currentAddress.getLongitude();
        }

        // The building is tagged only when the text still matches the view model's selected
        // building name, ignoring case. Otherwise the id and name are blanked and the flag is set
        // to "N".
        if(buildingsTextView.getText().toString().trim().length()>0 && viewModel.getSelBuilding().getValue()!=null &&
         buildingsTextView.getText().toString().equalsIgnoreCase(viewModel.getSelBuilding().getValue().getBuildingName()) )
        {
            liteEntity.building_Market_Society_id=viewModel.getSelBuilding().getValue().getBuildingId();
            liteEntity.building_Market_Society_name=viewModel.getSelBuilding().getValue().getBuildingName();
            liteEntity.is_tagged_to_Building_Market_Society="Y";
        }else {
            liteEntity.building_Market_Society_id="";
            liteEntity.building_Market_Society_name="";
            liteEntity.is_tagged_to_Building_Market_Society = "N";
        }
        // The same insert call runs synchronously in both create and edit mode.
        LiteEntityDatabase.getInstance(this).entityDao().insertLite(liteEntity);
        // A result is set only when the screen was started for a result; the activity finishes
        // either way.
        if (getCallingActivity() != null)
            setResult(RESULT_OK);
        finish();
    }

    void showMobileCountryCodeDialog() {
        // Returns early so repeated taps do not stack a second dialog.
        if (cDialog != null && cDialog.isShowing()) {
            return;
        }
        cDialog = new CountriesDialog(this, (tag, name) -> {
            Country_bo cbo = (Country_bo) name;
            // Takes only the first phone code of the chosen country; an empty array leaves the
            // current code unchanged.
            if (cbo.cPhCode.length > 0){
                liteEntity.mobileCode = cbo.cPhCode[0];
                mobileCCEdit.setText(cbo.cPhCode[0]);
            }
        });
        cDialog.show();
    }

    /**
     * Replaces the adapter on each emission. Choosing an item pushes that city into the view
     * model, which the building dialog reads later.
     */
    private void updateCitySpinner(String[] cityData) {
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cityData);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(stringArrayAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                viewModel.setSelCityData((String) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The locality to preselect comes from currentAddress, or from the stored city in edit
        // mode. The first case-insensitive match is selected; if none matches, the spinner's
        // default stays.
        String locality = null;
        if (currentAddress != null) {
            locality = currentAddress.getLocality();
        } else if (isInEDITMode)
            locality = liteEntity.city;
        if (locality != null && cityData != null) {
            for (int i = 0; i < cityData.length; i++) {
                if (cityData[i].equalsIgnoreCase(locality)) {
                    citySpinner.setSelection(i, true);
                    return;
                }
            }
        }
    }

    /**
     * Passes the currently selected city and building, so the dialog can filter by city and show
     * the current choice.
     */
    void showBuildingSelectionDialog() {
        if (mBuildingDialog != null && mBuildingDialog.isShowing()) {
            return;
        }
        mBuildingDialog = new SelBuildingDialog(this, viewModel.getCityData().getValue(),viewModel.getSelBuilding().getValue(),(tag, name) -> {
            // Only a CommBuildingEntity is accepted. Entity fields and text are copied from the
            // view model after it is set, so the name check in saveLiteEntity matches.
            if(name instanceof CommBuildingEntity) {
                viewModel.setSelBuilding((CommBuildingEntity) name);
                liteEntity.building_Market_Society_id = viewModel.getSelBuilding().getValue().getBuildingId();
                liteEntity.building_Market_Society_name = viewModel.getSelBuilding().getValue().getBuildingName();
                liteEntity.is_tagged_to_Building_Market_Society="Y";
                buildingsTextView.setText(viewModel.getSelBuilding().getValue().getBuildingName());
            }
        });
        mBuildingDialog.show();
    }

    private void updateFlagMobileCCode(String cCode) {
        // The country code is lowercased to look up the flag drawable, which is drawn at the start
        // edge of the code field.
        int flagRes = MyImageUtils.getDrawableFromString(this, cCode.toLowerCase());
        mobileCCEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(flagRes, 0, 0, 0);
    }

    /**
     * Returns true for "NA" in any letter case when a country code is present, skipping number
     * checks. For example, code "91" with number "na" passes. Otherwise the number must pass both
     * the loose pattern and libphonenumber.
     */
    boolean validatePhoneNo(){
        String ccode=mobileCCEdit.getText().toString().trim();
        String mobileNo=mobileNoEdit.getText().toString().trim();
        if(ccode.length()>0 && mobileNo.length()>0 && mobileNo.equalsIgnoreCase("NA"))
            return true;
        // If either field is empty, an error is set on the number field and the method falls
        // through to false.
        if(ccode.length()>0 && mobileNo.length()>0) {
            if (isValidPhoneNumber(mobileNo)) {
                if (validateUsing_libphonenumber(ccode, mobileNo))
                    return true;
            } else {
                mobileNoEdit.requestFocus();
                mobileNoEdit.setError("Invalid Mobile Number.");
                return false;
            }
        }
        else {
            mobileNoEdit.requestFocus();
            mobileNoEdit.setError("Country Code and Mobile Number is required.");
        }
        return false;
    }

    /**
     * Android's Patterns.PHONE is a loose shape check; an empty value fails before the regex runs.
     */
    private boolean isValidPhoneNumber(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * The country calling code is turned into a region, for example 91 to "IN", and the number is
     * then parsed and validated for that region. An unknown code maps to "ZZ", parsing fails with
     * INVALID_COUNTRY_CODE, and the error goes on the code field.
     */
    private boolean validateUsing_libphonenumber(String countryCode, String phNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(phNumber, isoCode);
        } catch (NumberParseException e) {

            // Country-code failures mark the code field; every other parse error marks the number
            // field.
            if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE)) {
                mobileCCEdit.requestFocus();
                mobileCCEdit.setError("Invalid country code.");

            } else {
                mobileNoEdit.requestFocus();
                mobileNoEdit.setError("Invalid Mobile Number.");
            }
            return false;
        }
        boolean isValid = phoneUtil.isValidNumber(phoneNumber);
        if (!isValid) {
            mobileNoEdit.requestFocus();
            mobileNoEdit.setError("Invalid Mobile Number.");
        }
        return isValid;
    }

    void showCategorySelectionDialog() {
        if (catDialog != null && catDialog.isShowing()) {
            return;
        }
        ArrayList<Category_BO> sel_data = null;
        // The preselected categories are loaded from AppDatabase by their stored ids, so the
        // dialog opens with the current choice ticked.
        if (liteEntity.categoryIds != null && liteEntity.categoryIds.size() > 0)
            sel_data = (ArrayList<Category_BO>) AppDatabase.getInstance(this).categoryDao().getCategoriesByIds(liteEntity.categoryIds);
        catDialog = new CategoryPreferenceDialog(this, sel_data, true, (list) -> {
            // A non-null list replaces both lists, filled in parallel so that index i of
            // categoryIds and categories refer to the same category. A null list leaves the
            // previous choice in place.
            if (list != null) {
                liteEntity.categoryIds = new ArrayList<>();
                liteEntity.categories = new ArrayList<>();
                for (Category_BO c : (ArrayList<Category_BO>) list) {
                    liteEntity.categoryIds.add(c.cId);
                    liteEntity.categories.add(c.cName);
                }
                et_categoryEdit.setText("");
                et_categoryEdit.setText(Utils.getStringFromStringList(liteEntity.categories));
            }
        });
        catDialog.show();
    }

    /**
     * Shows the first address line and selects the spinner entry matching the locality, ignoring
     * case; the last matching index wins. Any exception, such as a null currentAddress, is printed
     * and ignored.
     */
    private void udpateAddressTxt() {
        try {
            addr_txt.setText(currentAddress.getAddressLine(0));
            String curLoc = currentAddress.getLocality();
            if (curLoc != null && citySpinner != null && citySpinner.getAdapter() != null && citySpinner.getAdapter().getCount() > 0) {
                int selPos = -1;
                for (int i = 0; i < citySpinner.getAdapter().getCount(); i++) {
                    if (citySpinner.getAdapter().getItem(i).toString().equalsIgnoreCase(curLoc)) {
                        selPos = i;
                    }
                }
                citySpinner.setSelection(selPos, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_LOC_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                // Addresses are compared by their toString form, so picking the same place again
                // changes nothing. A different place marks the entity as not created at its
                // location and replaces currentAddress.
                if (currentAddress == null || !currentAddress.toString().equalsIgnoreCase(((Address) data.getParcelableExtra("SEL_ADDR")).toString())) {
                    liteEntity.isCreatedAtLocation = "N";
                    currentAddress = data.getParcelableExtra("SEL_ADDR");
                    // The refresh link now reads "Current Location"; tapping it runs
                    // refreshLocation to go back to the device position.
                    refresh_addr.setText("Current Location");
                    udpateAddressTxt();
                }
            }
        }else if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                // After the user accepts the settings dialog, the location lookup is retried.
                getLastLocation();
            }
        }else {
            // SelImageModel holds the image last picked in ImageUploadActivity. A result counts
            // when it has a file or bytes, and the request code decides which slot and view it
            // fills.
            if (resultCode == RESULT_OK && SelImageModel.getImage() != null && (SelImageModel.getImage().file != null || SelImageModel.getImage().bytes != null))
            {
                if (IMG1_REQ_CODE == requestCode) {
                    images[0] = SelImageModel.getImage();
                    Picasso.with(this).load(SelImageModel.getImage().file).into(imageView1);
                } else if (IMG2_REQ_CODE == requestCode) {
                    images[1] = SelImageModel.getImage();
                    Picasso.with(this).load(SelImageModel.getImage().file).into(imageView2);
                }
            }
        }
    }

    /**
     * If neither location permission is held, this only requests them. The grant then continues
     * through onRequestPermissionsResult and displayLocationSettingsRequest, which calls back
     * here.
     */
    @SuppressWarnings({"MissingPermission"})
    private void getLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_MAPS);
        } else {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                // A null last location (none cached) leaves everything unchanged.
                if (location != null) {
                    Geocoder gcd = new Geocoder(this, Locale.getDefault());
                    // Geocoding runs off the main thread with at most one result. An empty result
                    // makes get(0) throw, which is caught and printed. The view updates go back to
                    // the UI thread.
                    new Thread(() -> {
                        try {
                            Address address = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
                            runOnUiThread(() -> {
                                currentAddress = address;
                                udpateAddressTxt();
                                refresh_addr.setText("Not Right? Refresh");
                                Log.e(TAG, address.toString());
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS: {
                // Only the first result is checked, which is fine location, the first permission
                // requested. A grant leads to the settings check rather than directly to a
                // location read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayLocationSettingsRequest(this);
                }
                break;
            }
        }
    }

    /**
     * Same permission check as getLastLocation, but when permission is held it goes through the
     * settings check first, so location must be switched on before a new read.
     */
    private void refreshLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_MAPS);
        } else {
            displayLocationSettingsRequest(this);
        }
    }

    /**
     * A one-time GoogleApiClient checks whether device settings meet the high-accuracy request and
     * is disconnected in the callback. setAlwaysShow makes the resolution dialog appear even when
     * it could otherwise be skipped.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            googleApiClient.disconnect();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    RESTServiceCall.myLog(TAG, "All location settings are satisfied.");
                    getLastLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    RESTServiceCall.myLog(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                        status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        RESTServiceCall.myLog(TAG, "PendingIntent unable to execute request.");
                    }
                    break;
                // Settings that cannot be fixed from here are only logged; no location is read.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    RESTServiceCall.myLog(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });
    }

    /**
     * Typing "caf" starts a task for "c", "ca" and "caf", each cancelling the one before. A
     * cancelled AsyncTask skips onPostExecute, so normally only the latest query updates the
     * hints.
     */
    private void getKeywordsData(String toString) {
        if (myKeysTask != null && (myKeysTask.getStatus() == AsyncTask.Status.RUNNING || myKeysTask.getStatus() == AsyncTask.Status.PENDING)) {
            myKeysTask.cancel(true);
        }
        if (toString.length() == 0) {
            keywordsHintsAdapter.setData(null);
            return;
        }

        myKeysTask = new MyKeysTask();
        myKeysTask.execute(toString);
    }

    /**
     * Runs the suggestion request off the main thread and hands the list, or null on any failure,
     * to the hint adapter on the main thread.
     */
    class MyKeysTask extends AsyncTask<String, Void, ArrayList> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList doInBackground(String... strings) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser myparser = factory.newPullParser();

                // The query is URL-encoded as UTF-8, so "coffee shop" is sent as "coffee+shop";
                // output=toolbar requests the XML form that parseXML reads.
                URL url = new URL("http://suggestqueries.google.com/complete/search?output=toolbar&hl=en&q=" + URLEncoder.encode(strings[0], "UTF-8"));
                try (InputStream stream = url.openStream()) {

                    myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // Namespaces are turned off and a null encoding lets the parser detect it from
                    // the stream itself.
                    myparser.setInput(stream, null);

                    ArrayList<String> items = parseXML(myparser);
                    return items;
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList keyList) {
            super.onPostExecute(keyList);
            Log.e(TAG, "getKeywordsData: " + keyList);
            // A null list from a failed request goes through the same path as the empty-text case
            // in getKeywordsData.
            keywordsHintsAdapter.setData(keyList);
        }
    }

    /**
     * Walks the events until END_DOCUMENT. Each start tag named "suggestion" adds its "data"
     * attribute, in document order, so <suggestion data="coffee"/> yields "coffee". A tag without
     * that attribute adds null, and all other tags are ignored.
     */
    private ArrayList<String> parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<String> keys = new ArrayList<>();
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("suggestion")) {
                        keys.add(parser.getAttributeValue(null, "data"));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;

            }
            eventType = parser.next();
        }
        return keys;
    }
}
