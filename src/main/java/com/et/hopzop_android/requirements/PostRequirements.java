/*
 * Collects a requirement description, categories, a "required by" date, up to two photos and an
 * address, then posts them as one JSON body. onCreate binds views, wires listeners and starts a
 * location lookup. The location path runs from the permission check through the location settings
 * check to getLastLocation, where a background Geocoder call fills currentAddress.
 * onActivityResult fills the images slots or replaces currentAddress, and the category dialog
 * fills liteEntity. saveLiteEntity validates the form, copies the form state and the address into
 * liteEntity, serializes it with Gson and posts it; on success it deletes the picked image files
 * and finishes.
 */
package com.et.hopzop_android.requirements;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.ImageUploadActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.dialog.CategoryPreferenceDialog;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.liteentity.ChangeLocationActivity;
import com.et.hopzop_android.model.SelImageModel;
import com.et.hopzop_android.services.StoreINDBIntentService;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PostRequirements extends AppCompatActivity {

    /**
     * Kept as a field so showCategorySelectionDialog can return early while a dialog is already on
     * screen instead of stacking a second one.
     */
    private CategoryPreferenceDialog catDialog;
    EditText et_requirementDescEdit;
    TextView addr_txt, refresh_addr, changeLocTxt, endDateTxt;
    TextView et_categoryEdit;
    Button saveBtn;
    ImageView imageView1, imageView2;
    TextView dot1, dot2;


    /**
     * Holds which of the two image slots is visible; the dots only write to it, and the observer
     * in listenLiveData applies the change to the views.
     */
    PostRequirementViewModel viewModel;

    /**
     * The image request codes are matched only in the final branch of onActivityResult, after the
     * location and settings codes have been ruled out.
     */
    private final int IMG1_REQ_CODE = 1;
    private final int IMG2_REQ_CODE = 2;

    private final int REQUEST_CHECK_SETTINGS = 4;
    private final int CHANGE_LOC_REQ_CODE = 5;

    /**
     * Accumulates form state across the category dialog callback and saveLiteEntity; it is also
     * the object Gson serializes as the post body.
     */
    PostRequirement_bo liteEntity;
    /**
     * Set either by the geocoder in getLastLocation or by ChangeLocationActivity; while it is
     * null, saveLiteEntity leaves city, country and location unset.
     */
    Address currentAddress;

    ProgressBar loadingProgressBar;

    private LocationRequest mLocationRequest;
    /**
     * Dot text colours: selColor marks the visible image slot and regColor marks the other one.
     */
    int regColor, selColor;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Slot 0 receives the IMG1_REQ_CODE result and slot 1 the IMG2_REQ_CODE result; a slot stays
     * null until a photo is picked for it.
     */
    private SelImageModel.SelImage[] images = new SelImageModel.SelImage[2];

    String TAG = "Post Requirements";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the activity stays open with whatever
        // views and listeners were bound before the failure.
        try {
            setContentView(R.layout.activity_postrequirements);
            viewModel = ViewModelProviders.of(this).get(PostRequirementViewModel.class);

            selColor = ContextCompat.getColor(this, R.color.colorAccent);
            regColor = ContextCompat.getColor(this, R.color.colorPrimary);
            // Initialised to now because endDaetClicked reads its year, month and day as the
            // picker's starting date.
            endCal = Calendar.getInstance();

            et_requirementDescEdit = findViewById(R.id.et_nameEdit);
            et_categoryEdit = findViewById(R.id.et_categoryEdit);
            addr_txt = findViewById(R.id.addr_txt);
            refresh_addr = findViewById(R.id.refresh_addr);
            changeLocTxt = findViewById(R.id.change_loc_txt);
            endDateTxt = findViewById(R.id.end_date_value);
            saveBtn = findViewById(R.id.save_btn);
            loadingProgressBar = findViewById(R.id.loadingProgressBar);
            imageView1 = findViewById(R.id.image1);
            imageView2 = findViewById(R.id.image2);
            dot1 = findViewById(R.id.dot1);
            dot2 = findViewById(R.id.dot2);

            if (liteEntity == null) {
                liteEntity = new PostRequirement_bo();
            }
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            StoreINDBIntentService.checkIfNotExistsStoreInDB(this);

            et_categoryEdit.setOnClickListener(v -> {
                showCategorySelectionDialog();
            });

            refresh_addr.setOnClickListener(view -> refreshLocation());
            // ChangeLocationActivity is expected to return an Address under "SEL_ADDR", which
            // onActivityResult reads for CHANGE_LOC_REQ_CODE.
            changeLocTxt.setOnClickListener(view -> startActivityForResult(new Intent(this, ChangeLocationActivity.class), CHANGE_LOC_REQ_CODE));
            dot1.setOnClickListener(view -> viewModel.setFirstImgVisible(true));
            dot2.setOnClickListener(view -> viewModel.setFirstImgVisible(false));

            dot2.setOnClickListener(view -> viewModel.setFirstImgVisible(false));
            // The file name embeds the current millis so each pick gets a distinct name, e.g.
            // millis 12345 gives "ENTITY_IMAGE_1_12345.jpg".
            imageView1.setOnClickListener(view -> startActivityForResult(new Intent(this, ImageUploadActivity.class)
                    .putExtra("TYPE", "FULL")
                    .putExtra("FILE_NAME", "ENTITY_IMAGE_1_"+ System.currentTimeMillis() +".jpg"), IMG1_REQ_CODE));
            imageView2.setOnClickListener(view -> startActivityForResult(new Intent(this, ImageUploadActivity.class)
                    .putExtra("TYPE", "FULL")
                    .putExtra("FILE_NAME", "ENTITY_IMAGE_2_"+ System.currentTimeMillis() +".jpg"), IMG2_REQ_CODE));
            saveBtn.setOnClickListener(view -> saveLiteEntity());

            endDateTxt.setOnClickListener(view -> {
                endDaetClicked();
            });
            listenLiveData();
            // May only request permission and return; in that case the lookup continues through
            // onRequestPermissionsResult.
            getLastLocation();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void listenLiveData(){
        // Observed with this activity as the lifecycle owner, so the views are updated only while
        // it is active; true shows image 1 and highlights dot1.
        viewModel.isFirstImgVisible().observe(this, isFirst -> {
            if(isFirst){
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);

                dot1.setTextColor(selColor);
                dot2.setTextColor(regColor);
            }else {
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);

                dot1.setTextColor(regColor);
                dot2.setTextColor(selColor);
            }
        });
    }
    Calendar endCal;
    /**
     * Formats the chosen end date for display and for requiredByDate; Calendar months are
     * zero-based, so month index 0 is shown as "01".
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    DatePickerDialog mEndDatePicker;


    /**
     * A new dialog is built on each click and starts from the last chosen date, because endCal
     * keeps that date between picks.
     */
    void endDaetClicked(){
        mEndDatePicker = new DatePickerDialog(PostRequirements.this,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day)
                    {
                        // DatePicker and Calendar both use zero-based months, so the picker's
                        // values can be passed through unchanged.
                        endCal.set(year, month, day);
                        endDateTxt.setText(dateFormat.format(endCal.getTime()));
                    }
                },
                endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH),
                endCal.get(Calendar.DAY_OF_MONTH));

        // Days before today cannot be picked, so requiredByDate is never earlier than the day it
        // was chosen.
        mEndDatePicker.getDatePicker().setMinDate(System.currentTimeMillis());
        mEndDatePicker.show();
    }

    private void saveLiteEntity() {
        try {
            // Rejects trimmed text shorter than 5 characters: "abcd" fails, while "abcde" passes.
            if (et_requirementDescEdit.getEditableText().toString().trim().length() < 5) {
                et_requirementDescEdit.requestFocus();
                et_requirementDescEdit.setError("Requirement description should be more than 5 characters");
                return;
            }

            liteEntity.etName = et_requirementDescEdit.getText().toString().trim();
            // Both the displayed text and the category list must be non-empty; the list is filled
            // only by the category dialog callback.
            if (et_categoryEdit.getText().toString().trim().length() == 0 || liteEntity.categories.size() == 0) {
                Utils.showToast(this, "Please select the Category.");
                return;
            }

            // From here the categories field carries the ids rather than the names, so the posted
            // JSON sends category ids under that key.
            liteEntity.categories = liteEntity.categoryIds;
            // Holds dd/MM/yyyy text once a date is picked; otherwise it is whatever text the
            // layout gives endDateTxt.
            liteEntity.requiredByDate = endDateTxt.getText().toString().trim();

            // The name list and the base64 list are filled in step, so index i in both refers to
            // the same file; if only slot 2 has a photo, it lands at index 0.
            ArrayList<String> base64Images = new ArrayList<>();
            ArrayList<String> imageNames = new ArrayList<>();
            if (images[0] != null) {
                if (images[0].file != null) {
                    imageNames.add(images[0].file.getName());
                    base64Images.add(MyImageUtils.getBase64FromFileImage(images[0].file.getAbsolutePath()));
                }
            }
            if (images[1] != null) {
                if (images[1].file != null) {
                    imageNames.add(images[1].file.getName());
                    base64Images.add(MyImageUtils.getBase64FromFileImage(images[1].file.getAbsolutePath()));
                }
            }

            liteEntity.listImagesName = imageNames;
            liteEntity.listImages = base64Images;

            if (currentAddress != null) {
                liteEntity.city = currentAddress.getLocality();
                liteEntity.country = currentAddress.getCountryCode();

                // The location is an inner-class instance, so it is created through liteEntity;
                // the coordinates are ordered longitude first, then latitude.
                liteEntity.location = liteEntity.new LLocation();
                liteEntity.location.coordinates = new double[]{currentAddress.getLongitude(), currentAddress.getLatitude()};
            }

            // Gson turns the entity into a JSON string, and JSONObject parses that string back
            // into the request body.
            JSONObject postBody = new JSONObject(new Gson().toJson(liteEntity));
            loadingProgressBar.setVisibility(View.VISIBLE);
            RESTServiceCall.callPostStringRequest(this, "https://api.marketplace.example:4000/listings/bidding/myRequirments/?access_token=" + AppData.getAuthToken(this), postBody, (error, result) -> {
                // The spinner is hidden for both outcomes; a non-empty error shows a toast and
                // leaves the form open so the user can retry.
                loadingProgressBar.setVisibility(View.GONE);
                if (error != null && error.length() > 0) {
                    Utils.showToast(this, error);
                } else if (result != null) {
                    // Image files are deleted only after a successful post, so a failed attempt
                    // keeps them for the next try.
                    if (this.liteEntity.listImages != null) {
                        for (SelImageModel.SelImage image : images) {
                            File file = image != null ? image.file : null;
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    Utils.showToast(this, "Requirement posted successfully.");
                    // A result is set only when the activity was started for one; finish runs in
                    // either case.
                    if (getCallingActivity() != null) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the category picker preselected with the current choices; its callback replaces the
     * chosen categories as a whole.
     */
    void showCategorySelectionDialog() {
        if (catDialog != null && catDialog.isShowing()) {
            return;
        }

        List<Category_BO> selCats = null;
        // Resolves the saved ids to category objects through the Room DAO; getCategoriesByIds
        // returns the list directly, so the query runs on the calling thread.
        if (this.liteEntity.categoryIds != null && this.liteEntity.categoryIds.size() > 0) {
            selCats = AppDatabase.getInstance(this).categoryDao().getCategoriesByIds(liteEntity.categoryIds);
        }
        // selCats stays null when nothing has been chosen yet; the callback rebuilds the id list
        // and the name list in parallel, so index i matches in both.
        catDialog = new CategoryPreferenceDialog(this, (ArrayList<Category_BO>) selCats, true, categories -> {
            if (categories != null) {
                liteEntity.categoryIds = new ArrayList<>();
                liteEntity.categories = new ArrayList<>();
                for (Category_BO cat : (ArrayList<Category_BO>) categories) {
                    liteEntity.categoryIds.add(cat.cId);
                    liteEntity.categories.add(cat.cName);
                }
                et_categoryEdit.setText("");
                et_categoryEdit.setText(Utils.getStringFromStringList(liteEntity.categories));
            }
        });
        catDialog.show();
    }

    /**
     * Shows the first address line; any exception, for example from a null currentAddress, is
     * printed and the text is left unchanged.
     */
    private void udpateAddressTxt() {
        try {
            addr_txt.setText(currentAddress.getAddressLine(0));
            String userCurrentCity = currentAddress.getLocality();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_LOC_REQ_CODE) {
            // Replaces the address only on RESULT_OK and only when the returned Address differs
            // from the current one by case-insensitive toString comparison.
            if (resultCode == RESULT_OK && (currentAddress == null || !currentAddress.toString().equalsIgnoreCase(data.getParcelableExtra("SEL_ADDR").toString()))) {
                currentAddress = data.getParcelableExtra("SEL_ADDR");
                // Relabels the refresh control so the user can switch back from the chosen address
                // to the device location.
                refresh_addr.setText("Current Location");
                udpateAddressTxt();
            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            // The user accepted the location settings dialog started in
            // displayLocationSettingsRequest, so the lookup is retried.
            if (resultCode == RESULT_OK) {
                getLastLocation();
            }
        } else if (resultCode == RESULT_OK && SelImageModel.getImage() != null &&
                (SelImageModel.getImage().file != null || SelImageModel.getImage().bytes != null)) {
            if (IMG1_REQ_CODE == requestCode) {
                images[0] = SelImageModel.getImage();
                // Picasso loads only the file, so an image that has bytes but no file is stored in
                // the slot without being shown.
                Picasso.with(this).load(SelImageModel.getImage().file).into(imageView1);
            } else if (IMG2_REQ_CODE == requestCode) {
                images[1] = SelImageModel.getImage();
                Picasso.with(this).load(SelImageModel.getImage().file).into(imageView2);
            }
        }
    }

    /**
     * Fetches the cached device location and reverse-geocodes it into currentAddress; a null
     * location leaves the address unchanged.
     */
    private void getLastLocation() {
        // Get last known location, asking for location permission first if needed
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_MAPS);
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            // Got last known location. In some rare situations this can be null.
            if (location != null) {
                Geocoder geocoder = new Geocoder(PostRequirements.this, Locale.getDefault());
                // Geocoder lookups block, so this one runs on a plain thread; an empty result
                // makes get(0) throw, which is printed and leaves the address unchanged.
                new Thread(() -> {
                    try {
                        Address address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
                        // The views may only be touched on the main thread, so the address and
                        // labels are updated there.
                        runOnUiThread(() -> {
                            currentAddress = address;
                            udpateAddressTxt();
                            refresh_addr.setText("Not Right? Refresh");
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    private final int MY_PERMISSIONS_REQUEST_MAPS = 23;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MAPS: {
                // Checks only the first entry, which is ACCESS_FINE_LOCATION in the request array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On grant, this goes through the settings check rather than calling
                    // getLastLocation directly; a SUCCESS status then calls getLastLocation.
                    displayLocationSettingsRequest(this);
                }
                return;
            }
        }
    }

    /**
     * Runs on the refresh tap; once permission is held, it always goes through the settings check
     * before looking up the location again.
     */
    private void refreshLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_MAPS);
            return;
        }
        displayLocationSettingsRequest(this);
    }

    /**
     * Checks whether the device settings meet the high-accuracy mLocationRequest, using a
     * GoogleApiClient created just for this check.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();
            // The client exists only for this check, so it is disconnected as soon as the result
            // arrives.
            googleApiClient.disconnect();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    RESTServiceCall.myLog(TAG, "All location settings are satisfied.");
                    getLastLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    RESTServiceCall.myLog(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        // Shows the system dialog; its answer comes back to onActivityResult as
                        // REQUEST_CHECK_SETTINGS, which retries getLastLocation on RESULT_OK.
                        status.startResolutionForResult(PostRequirements.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        RESTServiceCall.myLog(TAG, "PendingIntent unable to execute request.");
                    }
                    break;
                // Only logged; no location lookup follows, so addr_txt keeps its previous text.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    RESTServiceCall.myLog(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });

    }
}
