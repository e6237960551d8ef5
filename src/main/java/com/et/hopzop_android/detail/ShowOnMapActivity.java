/*
 * Shows a single listing as a titled marker on a map. onCreate sets the title from the NAME extra
 * and requests the map asynchronously; onMapReady then places the pin icon at the LAT and LANG
 * extras and brings the camera there. Back on the header view behaves like the system back.
 */
package com.et.hopzop_android.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map with one marker for a listing, from the LAT, LANG and NAME extras.
 */
public class ShowOnMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_on_map);
        ((TextView) findViewById(R.id.title_txt)).setText(getIntent().getStringExtra("NAME"));
        findViewById(R.id.backView).setOnClickListener(v -> onBackPressed());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A missing extra falls back to 0, so without LAT and LANG the marker sits at latitude 0,
        // longitude 0.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("LAT", 0), getIntent().getDoubleExtra("LANG", 0));
        // The pin comes from a vector drawable, which Utils turns into a map icon.
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(getIntent().getStringExtra("NAME"))
                .icon(Utils.bitmapDescriptorFromVector(this, R.drawable.ic_pin_yellow)));
        // Jumps to the marker first without animation, so the following animated zoom to level 15
        // over 1000 ms stays centred on it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
    }
}
