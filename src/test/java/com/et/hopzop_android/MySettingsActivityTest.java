/*
 * One Robolectric test for the settings screen: a new user's defaults load from the server,
 * changed values are saved both locally and on the server, and a reopened screen shows the
 * server's values even after local settings are overwritten.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.login.LoginNewActivityTest.newEmailUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.et.hopzop_android.utils.SettingsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MySettingsActivity open() {
        return Robolectric.buildActivity(MySettingsActivity.class, new Intent(app, MySettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    @Test
    public void settingsAreSavedOnTheServerAndReadBack() throws Exception {
        newEmailUser("settings@mail.example", "Set@1234");
        MySettingsActivity s = open();
        TextView distance = s.findViewById(R.id.distanceTxt);
        assertTrue(TestLogin.waitFor(() -> distance.getText().toString().equals("Search Radius: 5 Km")));
        SeekBar bar = s.findViewById(R.id.seekBar);
        // The bar stops at 5, so asking for 0 leaves progress at 5.
        bar.setProgress(0);
        assertEquals(5, bar.getProgress());
        bar.setProgress(20);
        ((Spinner) s.findViewById(R.id.dis_spinner)).setSelection(1);
        ((Spinner) s.findViewById(R.id.temp_spinner)).setSelection(1);
        ((Switch) s.findViewById(R.id.notiSwitch)).setChecked(false);
        s.findViewById(R.id.updateBtn).performClick();
        assertTrue(TestLogin.waitFor(() -> "Settings updated successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // 20 miles at 1609.344 m each gives a stored radius of 32186.88 m.
        assertEquals(20 * 1609.344, SettingsData.getSerachRadiusInMtrs(app), 0.01);
        assertTrue(StubServer.records("settings").contains("\"searchRadiusUnit\":\"Miles\""));

        // The local values are set to 7 Km with notifications on; the reopened screen must still
        // show 20 Miles, Fahrenheit and notifications off, so it reads the saved server settings.
        SettingsData.setSerachRadius(app, 7);
        SettingsData.setDisUnits(app, "Km");
        SettingsData.setPushNotificationEnable(app, true);
        MySettingsActivity again = open();
        TextView distance2 = again.findViewById(R.id.distanceTxt);
        assertTrue(TestLogin.waitFor(() -> distance2.getText().toString().equals("Search Radius: 20 Miles")));
        assertEquals("Fahrenheit", ((Spinner) again.findViewById(R.id.temp_spinner)).getSelectedItem().toString());
        assertFalse(((Switch) again.findViewById(R.id.notiSwitch)).isChecked());
    }
}
