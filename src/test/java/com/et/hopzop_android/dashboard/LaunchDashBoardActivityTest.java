/*
 * Drives the home screen under Robolectric against the stub server: each test builds
 * LaunchDashBoardActivity, taps a view or drawer entry and reads the intent, toast or text that
 * follows. Location comes from a simulated GPS fix and the SelLocation singleton, which setUp
 * resets before each test. Robolectric queues started intents and getNextStartedActivity pops them
 * one at a time, so home() drains the queue before a test taps anything. Sign-in goes through
 * TestLogin, after which a fresh home() builds a screen that sees the session.
 */
package com.et.hopzop_android.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.DatabaseHandler;
import com.et.hopzop_android.LaunchSrchLocDialogActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.model.SelLocation;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.SettingsData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchDashBoardActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.startOnce();
        // SelLocation is a shared singleton, so it is put back to 0, 0 and this place name before
        // each test; the first test expects the label to read Current Location for it.
        SelLocation.getInstance().setLocation(0, 0);
        SelLocation.getInstance().setPlaceName("My Current Location");
        // Granted before any activity is built, so the screen finds location permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String text(LaunchDashBoardActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The home screen with the server's popular categories loaded and a location fix at 12.97, 77.59. */
    private LaunchDashBoardActivity home() throws InterruptedException {
        // setup() takes the activity through create, start and resume before the fix below
        // arrives.
        LaunchDashBoardActivity home = Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        // Later tests read this fix back, for example 12.97 as the latitude of a category search.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RecyclerView cats = home.findViewById(R.id.popular_cats_list);
        // Category rows load asynchronously, so this polls until the list has laid out at least
        // one.
        TestLogin.waitFor(() -> cats.getChildCount() > 0);
        // Each call pops one queued intent; looping until null empties the queue, so the next
        // intent a test reads is one its own tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what signing in started
        }
        return home;
    }

    private String nextStarted(LaunchDashBoardActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Null when the tap started nothing, which lets the drawer test assert that Home and a
        // signed-out My Account open no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsLocationCategoriesSearchCardAndFooter() throws Exception {
        LaunchDashBoardActivity home = home();
        // setUp stores My Current Location as the place name, yet the label is expected to read
        // Current Location.
        assertEquals("Current Location", text(home, R.id.ab_location_txt));
        RecyclerView cats = home.findViewById(R.id.popular_cats_list);
        TextView first = cats.getChildAt(0).findViewById(R.id.catTitleTxt);
        assertTrue(first.getText().length() > 0);
        assertTrue(home.findViewById(R.id.search_card).isShown());
        assertEquals("My Account", text(home, R.id.f_my_account_txt));

        home.findViewById(R.id.search_card).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardNewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SPLASH", search.getStringExtra("COMIGNFROM"));
    }

    @Test
    public void pickedLocationShowsOnHome() throws Exception {
        LaunchDashBoardActivity home = home();
        // Saving a place first gives the picker's recent list a row to tap.
        new DatabaseHandler(app).addPlace(home, new Place("MG Road", new LatLng(12.975, 77.606)));
        home.findViewById(R.id.ab_location_txt).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals("", pick.getStringExtra("KEY"));

        // The picker is built from the very intent home started, so it gets the same extras, here
        // an empty KEY.
        LaunchSrchLocDialogActivity picker = Robolectric.buildActivity(LaunchSrchLocDialogActivity.class, pick).setup().get();
        RecyclerView recent = picker.findViewById(R.id.recent_list);
        TestLogin.waitFor(() -> recent.getChildCount() > 0);
        recent.getChildAt(0).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("MG Road", result.getStringExtra("PLACE_NAME"));

        // Handing back the same pick intent lets Robolectric match the result to the request home
        // made; home then shows the name and stores the coordinates in SelLocation.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("MG Road", text(home, R.id.ab_location_txt));
        assertEquals(12.975, SelLocation.getInstance().getLat(), 1e-9);
        assertEquals(77.606, SelLocation.getInstance().getLang(), 1e-9);
    }

    @Test
    public void popularCategoryOpensCategorySearchAroundTheLocation() throws Exception {
        LaunchDashBoardActivity home = home();
        RecyclerView cats = home.findViewById(R.id.popular_cats_list);
        // Tapping the first popular category starts a search whose SearchValuesBO parcel holds the
        // type, country, centre and radius.
        cats.getChildAt(0).performClick();
        Intent results = shadowOf(home).getNextStartedActivity();
        SearchValuesBO values = results.getParcelableExtra("SEARCH_VALUES");
        assertEquals("Category", values.getType());
        assertEquals("IN", values.getCountryCode());
        // 12.97 is the latitude of the fix from home(), so the search is centred on the simulated
        // location.
        assertEquals(12.97, values.getLatitude(), 1e-9);
        // The radius setting is multiplied by 1000 on its way into the search, so a setting of 5
        // gives 5000.
        assertEquals(1000 * SettingsData.getSerachRadius(app), values.getSearchRadius());
        assertTrue(values.getCategoryId().length() > 0);
    }

    @Test
    public void logoutFromTheDrawerClearsTheSessionAndGoesHome() throws Exception {
        // Logging in through a separate activity stores the session; home() then builds a new
        // screen that sees it.
        TestLogin.logIn(Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get());
        LaunchDashBoardActivity home = home();
        TestLogin.tapInDrawer(home, "Logout");
        // Logout leaves the token as an empty string rather than removing it.
        assertEquals("", AppData.getAuthToken(app));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // With CLEAR_TOP, screens above an existing home screen are closed rather than another
        // home being stacked on them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void drawerFollowsALogInMadeOnAnotherScreen() throws Exception {
        ActivityController<LaunchDashBoardActivity> controller = Robolectric.buildActivity(LaunchDashBoardActivity.class).setup();
        // Position 1 of the side menu holds Login or Logout depending on whether a session exists.
        assertEquals("Login", ((ListView) controller.get().findViewById(R.id.sideMenuListView)).getItemAtPosition(1));
        TestLogin.logIn(Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get());
        // The login happened on another activity, so this screen is taken through a full
        // background and return cycle, after which its drawer is expected to show Logout.
        controller.pause().stop().restart().start().resume();
        assertEquals("Logout", ((ListView) controller.get().findViewById(R.id.sideMenuListView)).getItemAtPosition(1));
    }

    @Test
    public void tellAFriendOpensTheShareChooser() throws Exception {
        LaunchDashBoardActivity home = home();
        TestLogin.tapInDrawer(home, "Tell A Friend");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the SEND intent, which is where the share text lives.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.tell_a_frnd_msg), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerAndFooterItemsOpenTheirScreens() throws Exception {
        String pkg = "com.et.hopzop_android.";
        LaunchDashBoardActivity home = home();
        // Signed out: Home opens nothing, and the footer's account and request tabs lead to the
        // login screen.
        TestLogin.tapInDrawer(home, "Home");
        assertNull(nextStarted(home));
        // Each nextStarted pops one intent, so every tap here is checked against exactly the
        // screen it started.
        TestLogin.tapInDrawer(home, "Login");
        assertEquals(pkg + "login.LoginNewActivity", nextStarted(home));
        TestLogin.tapInDrawer(home, "My Account");
        // My Account is gated while signed out: it shows the login toast and queues no screen.
        assertEquals(home.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
        TestLogin.tapInDrawer(home, "My Settings");
        assertEquals(pkg + "MySettingsActivity", nextStarted(home));
        TestLogin.tapInDrawer(home, "Own a Business?");
        assertEquals(pkg + "OwnBusinessActivity", nextStarted(home));
        TestLogin.tapInDrawer(home, "Reach Us");
        Intent reach = shadowOf(home).getNextStartedActivity();
        assertEquals(pkg + "GenericWebView", reach.getComponent().getClassName());
        // Reach Us opens the in-app web view with the about page's address passed as the URL
        // extra.
        assertEquals("https://listings.example/about-us/", reach.getStringExtra("URL"));
        TestLogin.tapInDrawer(home, "Help");
        assertEquals(pkg + "HelpActivity", nextStarted(home));
        home.findViewById(R.id.f_my_account_lay).performClick();
        assertEquals(pkg + "login.LoginNewActivity", nextStarted(home));
        home.findViewById(R.id.f_my_req_lay).performClick();
        assertEquals(pkg + "login.LoginNewActivity", nextStarted(home));
        home.findViewById(R.id.f_search_lay).performClick();
        assertEquals(pkg + "dashboard.DashboardNewActivity", nextStarted(home));

        // Logs in with the staff account on this same screen; home() then builds a fresh screen
        // whose drawer reflects the staff session, and drains whatever the login started.
        TestLogin.logIn(home, TestLogin.STAFF_EMAIL, TestLogin.STAFF_PASSWORD);
        home = home();
        // Field Data Staff appears for the staff account; once signed in, My Account and the
        // footer tabs open their own screens instead of login.
        TestLogin.tapInDrawer(home, "Field Data Staff");
        assertEquals(pkg + "liteentity.LiteEntiyListActivity", nextStarted(home));
        TestLogin.tapInDrawer(home, "My Account");
        assertEquals(pkg + "myaccount.MyAccountActivity", nextStarted(home));
        home.findViewById(R.id.f_my_account_lay).performClick();
        assertEquals(pkg + "myaccount.MyAccountActivity", nextStarted(home));
        home.findViewById(R.id.f_my_req_lay).performClick();
        assertEquals(pkg + "mytabs.MyTabsActivity", nextStarted(home));
    }
}
