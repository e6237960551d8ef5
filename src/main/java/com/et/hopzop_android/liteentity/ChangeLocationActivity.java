/*
 * Collects an address, a required city and an optional state, joins them into one query and
 * geocodes it. On API 33 and up it uses the Geocoder listener call; below that the blocking call
 * runs on a new thread. Both paths hand the result to returnAddress on the UI thread, which
 * returns the first match as SEL_ADDR with RESULT_OK and finishes. With no match, or a failed
 * lookup, the screen stays open and shows a toast.
 */
package com.et.hopzop_android.liteentity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.R;
import com.et.hopzop_android.liteentity.db.entity.StateEntity;
import com.et.hopzop_android.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user enter another location (address, city and a state from the states table), finds it
 * with the Geocoder and returns it as SEL_ADDR, an android.location.Address.
 */
public class ChangeLocationActivity extends AppCompatActivity {

    // the states table holds the states of this country (india_states.json)
    private final int COUNTRY_ID = 101;

    EditText addrEdit, cityEdit;
    TextView stateTxt;
    /**
     * Null until a state is picked; the state is optional for the search.
     */
    StateEntity selState;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_location);
        addrEdit = findViewById(R.id.addr_edit);
        cityEdit = findViewById(R.id.city_edit);
        stateTxt = findViewById(R.id.state_txt);
        geocoder = new Geocoder(this, Locale.getDefault());

        // The dialog lists only states of COUNTRY_ID; the picked item is cast to StateEntity and
        // its name shown.
        stateTxt.setOnClickListener(v -> new SelStateDialog(this, COUNTRY_ID, (position, item) -> {
            selState = (StateEntity) item;
            stateTxt.setText(selState.sName);
        }).show());
        findViewById(R.id.done_btn).setOnClickListener(v -> findLocation());
    }

    private void findLocation() {
        String city = cityEdit.getText().toString().trim();
        // The city is the only required field: without it the edit shows an error and no lookup
        // runs.
        if (city.length() == 0) {
            cityEdit.setError("Please enter the city.");
            return;
        }
        String addr = addrEdit.getText().toString().trim();
        // Empty parts and their commas are dropped: address "12 Main Road", city "Springfield", no
        // state gives "12 Main Road, Springfield"; city alone gives "Springfield".
        String name = (addr.length() > 0 ? addr + ", " : "") + city + (selState != null ? ", " + selState.sName : "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for at most one match; runOnUiThread is used because returnAddress changes the
            // screen and finishes it.
            geocoder.getFromLocationName(name, 1, addresses -> runOnUiThread(() -> returnAddress(addresses)));
        } else {
            // The older blocking call must not run on the main thread, hence a separate thread.
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(name, 1);
                } catch (IOException e) {
                    // An IOException leaves addresses null, which returnAddress reports as not
                    // found.
                    e.printStackTrace();
                }
                // The lambda needs an effectively final copy because addresses is reassigned
                // above.
                List<Address> result = addresses;
                runOnUiThread(() -> returnAddress(result));
            }).start();
        }
    }

    private void returnAddress(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            Utils.showToast(this, "Unable to find this location.");
            return;
        }
        // Address is Parcelable, so it can travel in the result Intent.
        setResult(RESULT_OK, new Intent().putExtra("SEL_ADDR", addresses.get(0)));
        finish();
    }
}
