/*
 * Robolectric tests for the location picker, which returns its choice through setResult. Before
 * each test the location permission is granted and a GPS fix at 12.97, 77.59 is planted, so
 * "current location" resolves to it. Saved places appear only after login; the second test logs in
 * through a throwaway picker and then opens a fresh one. Saving the current location posts to the
 * stub server and adds a row to the list.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchSrchLocDialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void locationFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        // The fix is stamped with the current time and becomes the last known GPS location that
        // the picker reads.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The KEY extra fills in the search box, as the first test checks.
     */
    private LaunchSrchLocDialogActivity picker(String key) {
        return Robolectric.buildActivity(LaunchSrchLocDialogActivity.class,
                new Intent(app, LaunchSrchLocDialogActivity.class).putExtra("KEY", key)).setup().get();
    }

    @Test
    public void currentLocationReturnsTheFix() throws Exception {
        LaunchSrchLocDialogActivity picker = picker("Indiranagar");
        assertEquals("Indiranagar", ((EditText) picker.findViewById(R.id.search_edit)).getText().toString());
        // This test does not log in, so the saved places section stays hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.saved_lay).getVisibility());

        picker.findViewById(R.id.current_loc_txt).performClick();
        waitFor(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        // Both PLACE_NAME and KEY carry the current_loc label; the coordinates come back under LAT
        // and LANG.
        assertEquals(picker.getString(R.string.current_loc), result.getStringExtra("PLACE_NAME"));
        assertEquals(picker.getString(R.string.current_loc), result.getStringExtra("KEY"));
        assertEquals(12.97, result.getDoubleExtra("LAT", 0), 1e-9);
        assertEquals(77.59, result.getDoubleExtra("LANG", 0), 1e-9);
    }

    @Test
    public void savedPlacesAreListedAndTheCurrentLocationCanBeSaved() throws Exception {
        // The first picker only supplies a context for logging in; a second picker is opened so it
        // loads saved places with the session in place.
        TestLogin.logIn(picker(""));
        LaunchSrchLocDialogActivity picker = picker("");
        RecyclerView saved = picker.findViewById(R.id.saved_list);
        waitFor(() -> saved.getChildCount() > 0);
        // The row count before saving; the new place must raise it.
        int before = saved.getChildCount();

        picker.findViewById(R.id.save_loc_txt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_edit)).setText("Office");
        dialog.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> saved.getChildCount() > before);
        assertTrue(StubServer.records("savedLocations").contains("Office"));

        // The newly saved place is expected as the last row.
        View office = saved.getChildAt(saved.getChildCount() - 1);
        assertEquals("Office", ((TextView) office.findViewById(R.id.titleTxt)).getText().toString());
        office.performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Office", result.getStringExtra("PLACE_NAME"));
        // The saved place keeps the coordinates of the planted fix.
        assertEquals(12.97, result.getDoubleExtra("LAT", 0), 1e-9);
    }
}
