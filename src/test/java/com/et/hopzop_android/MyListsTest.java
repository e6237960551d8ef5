/*
 * Robolectric tests that check each of the user's list screens (favourites, bookmarks, reviews,
 * check-ins, saved locations, offers and lucky draw) shows what the stub server holds. Before each
 * test, the seeded mobile user logs in. Most tests first change server data through the app's
 * endpoint methods, then build the screen with open, read the row titles through titles and poll
 * with waitFor until the asynchronous load has landed. The host activity gives the endpoint calls
 * their context and email, and reply is the one slot that every request clears and then waits on.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.mytabs.ui.main.MyFavouritesFragment;
import com.et.hopzop_android.utils.AppData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import stubserver.StubServer;

/** The user's lists, each filled from what the server stored through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // other tests add reviews of their own: every row stays laid out
public class MyListsTest {

    /**
     * Serves as the package context for the explicit intents built in open and for the location
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Plain activity built before every test only to log in with and to pass to the endpoint
     * methods.
     */
    private Activity host;
    /**
     * Last reply string delivered by an endpoint callback; null means the answer has not come yet.
     */
    private String reply;

    @Before
    public void logIn() {
        // setup takes the activity through create, start and resume before the login uses it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        TestLogin.logIn(host);
    }

    /**
     * Sets the intent's component to the given screen and keeps its extras, as favTab's tab index
     * shows.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    /** Makes an account call with the body EntityDetailActivity sends for a business, and waits for the reply. */
    private String call(String entityId, String entityName, BiConsumer<JSONObject, AsyncDoneListener> method) throws Exception {
        // Cleared first, so the wait below passes only on this call's own answer and not on an
        // earlier one.
        reply = null;
        // The body always carries the logged-in email as userName, plus the entity id and name;
        // the remove and delete calls pass an empty name because their lambdas ignore the body.
        JSONObject body = new JSONObject().put("userName", AppData.getEmail(host)).put("entityId", entityId).put("entityName", entityName);
        method.accept(body, s -> reply = s);
        // The test fails if waitFor's 200 rounds of 50 ms pass with no reply.
        assertTrue(waitFor(() -> reply != null));
        return reply;
    }

    /**
     * Reads titleTxt from the children currently attached, in order, so index i here is child i;
     * rows not laid out are missed, which is why the class runs on a tall screen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTxt)).getText().toString());
        }
        return out;
    }

    private RecyclerView favTab() {
        // Tab index 2 is passed as MyTabsActivity.LAUNCH; the favourites fragment is then found by
        // type rather than by position.
        MyTabsActivity tabs = open(MyTabsActivity.class, new Intent().putExtra(MyTabsActivity.LAUNCH, 2));
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFavouritesFragment) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no favourites tab");
    }

    @Test
    public void aFavouriteShowsInTheTabAndMyFavouritesAndGoesWhenRemoved() throws Exception {
        // The add must report success before the two favourites lists are checked.
        assertTrue(call("E1001", "Green Leaf Cafe", (b, l) -> AccountMethods.addToFav(host, b, l)).contains("success"));
        RecyclerView tab = favTab();
        assertTrue(waitFor(() -> titles(tab).contains("Green Leaf Cafe")));
        RecyclerView list = open(MyFavActivity.class, new Intent()).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> titles(list).contains("Green Leaf Cafe")));

        // Only the arrival of the reply is awaited here; its content is not checked.
        call("E1001", "", (b, l) -> AccountMethods.callRemoveFromFavorite(host, "E1001", l));
        RecyclerView tabAfter = favTab();
        RecyclerView after = open(MyFavActivity.class, new Intent()).findViewById(R.id.recyclerView);
        // Waiting for Spice Route Restaurant, which stays a favourite, proves both lists have
        // reloaded, so the absence check below is not passed by a list that is still empty.
        assertTrue(waitFor(() -> titles(tabAfter).contains("Spice Route Restaurant") && titles(after).contains("Spice Route Restaurant")));
        assertFalse(titles(tabAfter).contains("Green Leaf Cafe") || titles(after).contains("Green Leaf Cafe"));
    }

    @Test
    public void bookmarksAreListedAndNoneShowsTheEmptyText() throws Exception {
        call("E1001", "Green Leaf Cafe", (b, l) -> AccountMethods.createBookmark(host, b, l));
        MyBookmarksActivity bookmarks = open(MyBookmarksActivity.class, new Intent());
        RecyclerView list = bookmarks.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> titles(list).contains("Green Leaf Cafe")));
        // titles and getChildAt share the same order, so the title's index picks its row; the
        // click goes to rowLay inside it.
        list.getChildAt(titles(list).indexOf("Green Leaf Cafe")).findViewById(R.id.rowLay).performClick();
        // The start is polled because the click may start the detail screen only after posted work
        // runs.
        assertTrue(waitFor(() -> shadowOf(bookmarks).peekNextStartedActivity() != null));
        // The started intent carries the bookmarked entity as a ResultBo under "item", with id
        // E1001.
        assertEquals("E1001", ((ResultBo) shadowOf(bookmarks).getNextStartedActivity().getSerializableExtra("item")).entityId);

        call("E1001", "", (b, l) -> AccountMethods.deleteBookmark(host, "E1001", "Green Leaf Cafe", l));
        RecyclerView after = open(MyBookmarksActivity.class, new Intent()).findViewById(R.id.recyclerView);
        // CarePlus Pharmacy stays bookmarked, so its presence shows the list reloaded before Green
        // Leaf Cafe's absence is checked.
        assertTrue(waitFor(() -> titles(after).contains("CarePlus Pharmacy")));
        assertFalse(titles(after).contains("Green Leaf Cafe"));

        // Signing in again on the same host switches to the staff account, whose bookmark list is
        // expected to be empty.
        TestLogin.logIn(host, TestLogin.STAFF_EMAIL, TestLogin.STAFF_PASSWORD);
        MyBookmarksActivity none = open(MyBookmarksActivity.class, new Intent());
        assertTrue(waitFor(() -> none.findViewById(R.id.nodataLay).getVisibility() == View.VISIBLE));
        assertEquals("No bookmarks found.", ((TextView) none.findViewById(R.id.nodataTxt)).getText().toString());
    }

    @Test
    public void myReviewsAndCheckInsAreListed() throws Exception {
        RecyclerView reviews = open(MyReviewsActivity.class, new Intent()).findViewById(R.id.recyclerView);
        // No review is created here, so this row comes from the server's existing data.
        assertTrue(waitFor(() -> titles(reviews).contains("CarePlus Pharmacy")));
        View row = reviews.getChildAt(titles(reviews).indexOf("CarePlus Pharmacy"));
        // In a review row, addrTxt holds the review text and phnoTxt the rating line.
        assertEquals("Open at night", ((TextView) row.findViewById(R.id.addrTxt)).getText().toString());
        assertEquals("Your rating: 3", ((TextView) row.findViewById(R.id.phnoTxt)).getText().toString());

        JSONObject checkIn = new JSONObject().put("userName", AppData.getEmail(host)).put("entityId", "E1002")
                .put("entityName", "Spice Route Restaurant").put("checkedInDateTime", "2024-06-01T12:00:00");
        reply = null;
        // The check-in is sent directly with reply reset first, like call does, because its body
        // also needs checkedInDateTime.
        AccountMethods.saveCheckedInPlace(host, checkIn, s -> reply = s);
        assertTrue(waitFor(() -> reply != null));
        RecyclerView checkIns = open(MyCheckInsActivity.class, new Intent()).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> titles(checkIns).contains("Spice Route Restaurant")));
        View visit = checkIns.getChildAt(titles(checkIns).indexOf("Spice Route Restaurant"));
        // The row shows the stored time "2024-06-01T12:00:00" as "01 Jun, 2024".
        assertEquals("01 Jun, 2024", ((TextView) visit.findViewById(R.id.addrTxt)).getText().toString());
    }

    @Test
    public void savedLocationsAreSavedListedSearchedAndDeleted() {
        // Permission plus a last known GPS fix at 12.97, 77.59 give the screen a position to save
        // and to search from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MyLocationActivity screen = open(MyLocationActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Home is already stored for this user; waiting for it shows the list has loaded.
        assertTrue(waitFor(() -> titles(list).contains("Home")));

        screen.findViewById(R.id.save_loc_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The save button opens a dialog where the new location's title is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_edit)).setText("Gym");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertTrue(waitFor(() -> titles(list).contains("Gym")));

        View gym = list.getChildAt(titles(list).indexOf("Gym"));
        gym.findViewById(R.id.srchIcon).performClick();
        // No poll here: the search icon's start is read at once.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Gym", search.getStringExtra(SearchResultActivity.PLACE_NAME));
        // The search starts from the saved fix, so latitude 12.97 must come through to within
        // 1e-9.
        assertEquals(12.97, ((SearchValuesBO) search.getParcelableExtra(SearchResultActivity.SEARCH_VALUES)).getLatitude(), 1e-9);

        gym.findViewById(R.id.deleteIcon).performClick();
        // Requiring Home to remain shows the list reloaded after the delete rather than emptied.
        assertTrue(waitFor(() -> !titles(list).contains("Gym") && titles(list).contains("Home")));
        // The server's savedLocations records must no longer mention Gym.
        assertFalse(StubServer.records("savedLocations").contains("Gym"));
    }

    @Test
    public void aClaimedOfferIsListedWithItsQrCode() throws Exception {
        reply = null;
        ListingMethods.claimOffer(host, new JSONObject().put("entityId", "E1002").put("entityName", "Spice Route Restaurant")
                .put("offerId", "O2").put("offerName", "Free dessert").put("userId", AppData.getEmail(host)), s -> reply = s);
        assertTrue(waitFor(() -> reply != null));
        MyOffersActivity offers = open(MyOffersActivity.class, new Intent());
        ListView list = offers.findViewById(R.id.listView);
        // The adapter exists only once the offers have loaded, so both null and an empty count are
        // polled past.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // Row 0 must begin with offer name, entity name, a newline and CLAIMED; the rest of the
        // row text is not checked.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Free dessert - Spice Route Restaurant\nCLAIMED"));
        shadowOf(list).performItemClick(0);
        // Clicking the row shows the QR code in an AlertDialog, which must still be showing.
        AlertDialog qr = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());

        ((Spinner) offers.findViewById(R.id.spinner)).setSelection(1);
        // After spinner position 1 is chosen, the claimed offer is gone and the no-data text
        // shows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0 && offers.findViewById(R.id.nodataTxt).getVisibility() == View.VISIBLE));
    }

    @Test
    public void luckyDrawNumbersOfTheChosenRange() {
        // openFromDrawer taps the "Lucky Draw" row on the home screen and fails unless that tap
        // starts LuckyDrawActivity.
        LuckyDrawActivity draw = TestLogin.openFromDrawer("Lucky Draw", LuckyDrawActivity.class);
        ListView list = draw.findViewById(R.id.listView);
        // The default range holds exactly two numbers for this user.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("HZ-4822  (Winning number)\nReview of CarePlus Pharmacy, 2024-05-03", list.getAdapter().getItem(0));
        ((Spinner) draw.findViewById(R.id.spinner)).setSelection(1);
        // After spinner position 1 is chosen, the range holds none.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
    }
}
