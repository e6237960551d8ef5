/*
 * The user's saved places (AccountMethods.getUserSavedLocations) in SavedLocAdapter rows: the
 * search icon (or the row) searches businesses around the place in SearchResultActivity, the
 * delete icon removes it, and "Save my current location" adds one through SaveLocationDialog.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.adapter.SavedLocAdapter;
import com.et.hopzop_android.bo.MyPlaceBo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.dialog.SaveLocationDialog;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.MyLocationsItemClickListener;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.SettingsData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.location.LocationServices;

public class MyLocationActivity extends BaseActivity implements MyLocationsItemClickListener {

    private RecyclerView placesView;
    private View nodataTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_my_location);
        setTitle("My Saved Locations");
        placesView = findViewById(R.id.recyclerView);
        nodataTxt = findViewById(R.id.nodataTxt);
        placesView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.save_loc_btn).setOnClickListener(v -> LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation().addOnSuccessListener(this, location -> {
                    if (location != null) {
                        new SaveLocationDialog(this, LocationUtils.getCurrentLocationAddress(this, location.getLatitude(), location.getLongitude()),
                                location.getLatitude(), location.getLongitude(), response -> loadSavedLocations()).show();
                    }
                }));
        loadSavedLocations();
    }

    private void loadSavedLocations() {
        AccountMethods.getUserSavedLocations(this, null, places -> {
            placesView.setAdapter(new SavedLocAdapter(this, places, 0, this));
            nodataTxt.setVisibility(places == null || places.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onItemClick(int position, Object object) {
        onSearchIconClick(position, object);
    }

    @Override
    public void onDeleteIconClick(int position, Object object) {
        AccountMethods.deleteSavedLocation(this, ((MyPlaceBo) object).locId, response -> {
            Utils.showToast(this, response);
            loadSavedLocations();
        });
    }

    @Override
    public void onSearchIconClick(int position, Object object) {
        MyPlaceBo place = (MyPlaceBo) object;
        SearchValuesBO searchValues = new SearchValuesBO(null, "", "", "IN", null, null, place.latitude, place.longitude,
                (int) (1000 * SettingsData.getSerachRadius(getApplicationContext())), "Category");
        startActivity(new Intent(this, SearchResultActivity.class).putExtra(SearchResultActivity.SEARCH_VALUES, searchValues)
                .putExtra(SearchResultActivity.PLACE_NAME, place.locName));
    }
}
