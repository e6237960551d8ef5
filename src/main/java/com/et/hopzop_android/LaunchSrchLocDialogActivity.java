/*
 * Picks the search location: the current location, a place found by name (platform Geocoder), a
 * recent place (DatabaseHandler) or, when logged in, a saved place, which can also be added from
 * the current location. The caller's KEY fills the search field; the choice goes back as
 * PLACE_NAME, LAT, LANG and KEY (the place name). Picked places become recent places.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.adapter.SavedLocAdapter;
import com.et.hopzop_android.bo.MyPlaceBo;
import com.et.hopzop_android.dialog.SaveLocationDialog;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.MyLocationsItemClickListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.LocationUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * onItemClick receives places from all three lists, and any tap returns that place to the caller.
 */
public class LaunchSrchLocDialogActivity extends AppCompatActivity implements MyLocationsItemClickListener {

    private EditText searchEdit;
    /**
     * resultList and savedList are fields because they are refilled later. The recent list is
     * filled once in onCreate.
     */
    private RecyclerView resultList, savedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_srch_loc_dialog);
        searchEdit = findViewById(R.id.search_edit);
        resultList = findViewById(R.id.result_list);
        RecyclerView recentList = findViewById(R.id.recent_list);
        savedList = findViewById(R.id.saved_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setLayoutManager(new LinearLayoutManager(this));
        savedList.setLayoutManager(new LinearLayoutManager(this));

        // The caller's KEY prefills the field; a missing KEY leaves the field empty.
        searchEdit.setText(getIntent().getStringExtra("KEY"));
        // Searching starts only on the keyboard's search action. Returning false leaves the action
        // to the keyboard's default handling as well.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPlaces(searchEdit.getText().toString().trim());
            }
            return false;
        });
        // If no last location is known, the place still comes back under the current-location
        // label, with LAT and LANG both 0.
        findViewById(R.id.current_loc_txt).setOnClickListener(v -> withCurrentLocation(location ->
                returnPlace(getString(R.string.current_loc), location != null ? location.getLatitude() : 0,
                        location != null ? location.getLongitude() : 0)));

        // Recent places come from the local DatabaseHandler.
        recentList.setAdapter(new SavedLocAdapter(this, new DatabaseHandler(this).getAllRecentLocations(), 1, this));

        // Saved places, and saving a new one, are shown only when a non-empty auth token is
        // stored.
        if (AppData.getAuthToken(this).length() > 0) {
            findViewById(R.id.saved_lay).setVisibility(View.VISIBLE);
            // No dialog opens when the last location is unknown. After a save, the saved list is
            // loaded again.
            findViewById(R.id.save_loc_txt).setOnClickListener(v -> withCurrentLocation(location -> {
                if (location != null) {
                    new SaveLocationDialog(this, LocationUtils.getCurrentLocationAddress(this, location.getLatitude(), location.getLongitude()),
                            location.getLatitude(), location.getLongitude(), response -> loadSavedLocations()).show();
                }
            }));
            loadSavedLocations();
        }
    }

    /**
     * Each load replaces the saved list's adapter with the server's current list.
     */
    private void loadSavedLocations() {
        AccountMethods.getUserSavedLocations(this, null, places ->
                savedList.setAdapter(new SavedLocAdapter(this, places, 1, this)));
    }

    /**
     * getLastLocation can succeed with a null location, so every listener here checks for null.
     * Tying the listener to this activity stops it once the activity is stopped.
     */
    private void withCurrentLocation(OnSuccessListener<Location> listener) {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, listener);
    }

    private void searchPlaces(String name) {
        // Geocoder lookups block, so they run on a new thread. The adapter is set back on the UI
        // thread.
        new Thread(() -> {
            ArrayList<MyPlaceBo> places = new ArrayList<>();
            try {
                // Asks for at most 5 matches.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(name, 5);
                for (Address address : addresses) {
                    MyPlaceBo place = new MyPlaceBo();
                    // A match without a feature name is shown under the typed text, and one
                    // without an address line under its name.
                    place.locName = address.getFeatureName() != null ? address.getFeatureName() : name;
                    place.addr = address.getAddressLine(0) != null ? address.getAddressLine(0) : place.locName;
                    place.latitude = address.getLatitude();
                    place.longitude = address.getLongitude();
                    places.add(place);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Search results use adapter mode 2; the recent and saved lists use mode 1.
            runOnUiThread(() -> resultList.setAdapter(new SavedLocAdapter(this, places, 2, this)));
        }).start();
    }

    private void returnPlace(String placeName, double lat, double lng) {
        // PLACE_NAME and KEY both carry the place name. The longitude goes under the key LANG.
        setResult(RESULT_OK, new Intent().putExtra("PLACE_NAME", placeName).putExtra("KEY", placeName)
                .putExtra("LAT", lat).putExtra("LANG", lng));
        finish();
    }

    @Override
    public void onItemClick(int position, Object object) {
        MyPlaceBo place = (MyPlaceBo) object;
        // Each picked place is stored as a recent place before it is returned.
        new DatabaseHandler(this).addPlace(this, new Place(place.locName, new LatLng(place.latitude, place.longitude)));
        returnPlace(place.locName, place.latitude, place.longitude);
    }

    /**
     * Delete and search icons do nothing on this screen.
     */
    @Override
    public void onDeleteIconClick(int position, Object object) {
    }

    @Override
    public void onSearchIconClick(int position, Object object) {
    }
}
