/*
 * Checks how the app's REST calls deal with an access token that has gone stale. Each test logs a
 * staff user in and then expires tokens on the stub server, so the first call made by the settings
 * screen uses a stale token. One test expects the app to refresh the token without telling the
 * user and still load the screen. The other replaces the refresh token and expects the session to
 * be cleared and the home screen started.
 */
package com.et.hopzop_android.endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.et.hopzop_android.MySettingsActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.login.LoginNewActivityTest;
import com.et.hopzop_android.utils.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RESTServiceCallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestLogin.logIn(LoginNewActivityTest.open(), TestLogin.STAFF_EMAIL, TestLogin.STAFF_PASSWORD);
        // Expiry runs after the login, so the token the login just saved is the one that goes
        // stale.
        StubServer.expireAccessTokens();
    }

    private MySettingsActivity openSettings() {
        // setup() takes the screen through create, start and resume, so its data request starts
        // before this returns.
        return Robolectric.buildActivity(MySettingsActivity.class, new Intent(app, MySettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    @Test
    public void expiredTokenIsRefreshedUnseen() {
        String oldToken = AppData.getAuthToken(app);
        MySettingsActivity settings = openSettings();
        TextView distance = settings.findViewById(R.id.distanceTxt);
        // The radius text is what the screen shows once its settings data has loaded, so a match
        // means the call made with the stale token still got through.
        assertTrue(TestLogin.waitFor(() -> distance.getText().toString().equals("Search Radius: 5 Km")));
        // A different stored token shows a refresh happened, and no toast below shows that the
        // user was not told of it.
        assertNotEquals(oldToken, AppData.getAuthToken(app));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRefreshLogsOut() {
        // With this refresh token the refresh is expected to fail, which should end the session.
        AppData.setRefreshToken(app, "revoked");
        MySettingsActivity settings = openSettings();
        assertTrue(TestLogin.waitFor(settings::isFinishing));
        // After a failed refresh, the screen finishes itself and starts the home screen.
        assertEquals(LaunchDashBoardActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The logout leaves empty strings, not null, for both the token and the email.
        assertEquals("", AppData.getAuthToken(app));
        assertEquals("", AppData.getEmail(app));
    }
}
