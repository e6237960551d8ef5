/*
 * Drives the search form, results list, map, sort menu, offers, QR scan, category list and Google
 * place rows under Robolectric, against StubServer. Search values are built around a fixed MG Road
 * point and passed to SearchResultActivity in the "SEARCH_VALUES" extra. resultsScreen waits until
 * rows or the no-data layout appear. started() drains the shadow's queue of started intents until
 * it finds one of the wanted class, discarding the rest, so each call sees only intents newer than
 * the last one it consumed. rows(), titles() and row() read only laid-out children that contain
 * titleTxt.
 */
package com.et.hopzop_android.search;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.CategoryListActivity;
import com.et.hopzop_android.GoogleDetailsActivity;
import com.et.hopzop_android.LaunchSrchLocDialogActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.SearchResultActivity;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.dashboard.DashboardNewActivity;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.detail.EntityDetailActivity;
import com.et.hopzop_android.qr.MyQRCodeActivity;
import com.et.hopzop_android.utils.SettingsData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The tall screen qualifier gives RecyclerView room to lay out more rows at once, and the helpers
 * read only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    private static final double MG_ROAD_LAT = 12.9756, MG_ROAD_LNG = 77.605;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Runs before every test; the server is started through startOnce rather than per test.
        StubServer.startOnce();
    }

    /** The values LaunchDashBoardActivity builds for a category tapped on home. */
    private static SearchValuesBO category(String id, String name, int radius) {
        // A null id yields a null category, which the "All" search uses. The remaining arguments
        // fix an empty name and product, country IN, the MG Road point, the given radius and type
        // "Category".
        Category_BO bo = id == null ? null : new Category_BO();
        if (bo != null) {
            bo.cId = id;
            bo.cName = name;
        }
        return new SearchValuesBO(bo, "", "", "IN", null, null, MG_ROAD_LAT, MG_ROAD_LNG, radius, "Category");
    }

    private SearchResultActivity results(SearchValuesBO values) {
        return resultsScreen(values).get();
    }

    private ActivityController<SearchResultActivity> resultsScreen(SearchValuesBO values) {
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("SEARCH_VALUES", values)).setup();
        SearchResultActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.resultView);
        // The waitFor result is ignored because either outcome is valid here; each test asserts
        // what it expects afterwards.
        waitFor(() -> list.getChildCount() > 0 || activity.findViewById(R.id.nodataLay).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The next activity the screen started of the given class, skipping others (permission requests). */
    private static Intent started(Activity from, Class<?> cls) {
        // Each loop pass pops one started intent. Intents with no component, or of another class,
        // are dropped, and null is returned once the queue is empty.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        return null;
    }

    private static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.resultView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that contain titleTxt count as listing rows; other children are
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.titleTxt) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) titles.add(((TextView) row.findViewById(R.id.titleTxt)).getText().toString());
        return titles;
    }

    private static View row(Activity activity, String title) {
        for (View row : rows(activity)) {
            // Titles carry a rank prefix such as "1. ", so rows are matched with endsWith.
            if (((TextView) row.findViewById(R.id.titleTxt)).getText().toString().endsWith(title)) return row;
        }
        throw new AssertionError(title + " not listed in " + titles(activity));
    }

    private static List<String> markerTitles(Activity activity) {
        // The map arrives through a callback, so it is caught in a one-element array. Idling the
        // main looper runs that callback before the markers are read; without the idle, map[0]
        // would still be null.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (Marker marker : map[0].getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    /** The search form with its reference data loaded and MG Road chosen through the location picker. */
    private DashboardNewActivity searchForm() {
        AppDatabase.getInstance(app).categoryDao().deleteAll(); // other tests leave a few of their own; the form downloads all
        DashboardNewActivity form = Robolectric.buildActivity(DashboardNewActivity.class).setup().get();
        // Letting 200 ms of main-thread work run gives delayed setup a chance to fill the category
        // adapter before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppCompatAutoCompleteTextView category = form.findViewById(R.id.category_spinner);
        // The category dropdown must hold the 6 categories the form downloads.
        assertTrue(waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() == 6));
        form.findViewById(R.id.sel_location_txt).performClick();
        // The location picker's result is supplied by hand as PLACE_NAME, LAT and LANG extras.
        shadowOf(form).receiveResult(started(form, LaunchSrchLocDialogActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PLACE_NAME", "MG Road").putExtra("LAT", MG_ROAD_LAT).putExtra("LANG", MG_ROAD_LNG));
        return form;
    }

    @Test
    public void searchFormBuildsTheSearchValues() {
        DashboardNewActivity form = searchForm();
        ((SeekBar) form.findViewById(R.id.loc_range_seekbar)).setProgress(3);

        form.findViewById(R.id.name_btn).performClick();
        ((EditText) form.findViewById(R.id.search_business_edit)).setText(" Spice ");
        form.findViewById(R.id.search_btn).performClick();
        SearchValuesBO byName = started(form, SearchResultActivity.class).getParcelableExtra("SEARCH_VALUES");
        assertEquals(Arrays.asList("Name", "Spice", 3000, MG_ROAD_LAT, MG_ROAD_LNG),
                Arrays.asList(byName.getType(), byName.getBusinessName(), byName.getSearchRadius(), byName.getLatitude(), byName.getLongitude()));

        form.findViewById(R.id.category_btn).performClick();
        AppCompatAutoCompleteTextView category = form.findViewById(R.id.category_spinner);
        // Partial text that matches no picked category is refused with a toast, and no results
        // screen is started.
        category.setText("Groc");
        form.findViewById(R.id.search_btn).performClick();
        assertEquals("Please select the valid Category.", ShadowToast.getTextOfLatestToast());
        assertNull(started(form, SearchResultActivity.class));

        // onItemClick needs an AdapterView parent, so a ListView holding the same adapter is
        // passed in.
        ListView popupList = new ListView(form);
        popupList.setAdapter(category.getAdapter());
        int groceries = 0;
        while (!"Groceries".equals(((Category_BO) category.getAdapter().getItem(groceries)).cName)) groceries++;
        category.setText("Groceries");
        category.getOnItemClickListener().onItemClick(popupList, null, groceries, groceries);
        form.findViewById(R.id.search_btn).performClick();
        SearchValuesBO byCategory = started(form, SearchResultActivity.class).getParcelableExtra("SEARCH_VALUES");
        // Picking Groceries sends category id C04 with the same 3000 radius.
        assertEquals(Arrays.asList("Category", "C04", 3000), Arrays.asList(byCategory.getType(), byCategory.getCategoryId(), byCategory.getSearchRadius()));
    }

    @Test
    public void resultsListAndMapHoldTheMatchingListingsWithinTheRadius() {
        // A name search for "Spice" within 10000 lists one listing, while the map holds 2 markers,
        // one titled with that listing.
        SearchValuesBO byName = new SearchValuesBO(null, "Spice", "", "IN", null, null, MG_ROAD_LAT, MG_ROAD_LNG, 10000, "Name");
        SearchResultActivity spice = results(byName);
        assertEquals(Arrays.asList("1. Spice Route Restaurant"), titles(spice));
        assertTrue(markerTitles(spice).contains("1. Spice Route Restaurant"));
        assertEquals(2, markerTitles(spice).size());

        // The Groceries listing is outside 1000 but inside 3000, so the smaller radius shows only
        // the no-data layout.
        SearchResultActivity near = results(category("C04", "Groceries", 1000));
        assertEquals(View.VISIBLE, near.findViewById(R.id.nodataLay).getVisibility());
        assertEquals(0, titles(near).size());

        SearchResultActivity wider = results(category("C04", "Groceries", 3000));
        assertEquals(Arrays.asList("1. Daily Fresh Groceries"), titles(wider));
        assertEquals(View.GONE, wider.findViewById(R.id.nodataLay).getVisibility());
    }

    @Test
    public void changedSearchTermReplacesTheResults() {
        SearchResultActivity results = results(new SearchValuesBO(null, "Spice", "", "IN", null, null, MG_ROAD_LAT, MG_ROAD_LNG, 10000, "Name"));
        // The search chip opens a dialog for a new term. Submitting it replaces the listed
        // results, and the chip then shows the new term.
        results.findViewById(R.id.chip_search).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_auto_txt)).setText("Green");
        dialog.findViewById(R.id.entity_detail_btn).performClick();
        assertTrue(waitFor(() -> titles(results).equals(Arrays.asList("1. Green Leaf Cafe"))));
        assertEquals("Green", ((TextView) results.findViewById(R.id.chip_search)).getText().toString());
    }

    @Test
    public void resultsSortByRatingAndDistance() {
        // A null category searches everything, and three listings fall within 1000.
        SearchResultActivity all = results(category(null, "All", 1000));
        assertEquals(3, titles(all).size());

        all.findViewById(R.id.filter_by).performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The menu click is delivered straight to the popup's listener, and the looper is idled so
        // the re-sort is applied. Starting from 5, each rating must be no higher than the one
        // before, so the order is descending.
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_rating));
        shadowOf(Looper.getMainLooper()).idle();
        float previous = 5;
        for (View row : rows(all)) {
            float rating = ((RatingBar) row.findViewById(R.id.ratingBar3)).getRating();
            assertTrue(rating <= previous);
            previous = rating;
        }

        // Sorting by distance puts the nearest listing first.
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_distance));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(all).get(0).endsWith("Green Leaf Cafe"));
    }

    @Test
    public void realTimeStatusIsAskedForAndShown() {
        SearchResultActivity pharmacies = results(category("C03", "Pharmacies", 3000));
        TextView status = row(pharmacies, "CarePlus Pharmacy").findViewById(R.id.open_close_btn);
        // Real-time status starts as a prompt, and a click asks for it. The row is looked up again
        // on every poll because the list may rebind its views.
        assertEquals(pharmacies.getString(R.string.get_real_time_info), status.getText().toString());

        status.performClick();
        assertTrue(waitFor(() -> ((TextView) row(pharmacies, "CarePlus Pharmacy").findViewById(R.id.open_close_btn)).getText()
                .toString().equals(pharmacies.getString(R.string.open_now))));
    }

    @Test
    public void offersAreListedAndAClaimNeedsALoginThenShowsTheQrCode() {
        SearchResultActivity spice = results(category("C01", "Restaurants", 3000));
        // Offers open in a DialogFragment tagged OFFERS, which appears asynchronously.
        row(spice, "Spice Route Restaurant").findViewById(R.id.offers_txt).performClick();
        assertTrue(waitFor(() -> spice.getSupportFragmentManager().findFragmentByTag("OFFERS") != null));
        DialogFragment offers = (DialogFragment) spice.getSupportFragmentManager().findFragmentByTag("OFFERS");
        RecyclerView list = offers.getDialog().findViewById(R.id.offersList);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        assertEquals("Free dessert", ((TextView) list.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());

        list.getChildAt(0).findViewById(R.id.claim_btn).performClick();
        // A claim without a login only shows the login toast.
        assertEquals(spice.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());

        TestLogin.logIn(spice);
        list.getChildAt(0).findViewById(R.id.claim_btn).performClick();
        // After login, a claim shows an AlertDialog and StubServer records a redemption for offer
        // O2.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertTrue(StubServer.records("redemptions").contains("\"offerId\":\"O2\""));
    }

    @Test
    public void offersStayListedThroughARotation() {
        ActivityController<SearchResultActivity> screen = resultsScreen(category("C01", "Restaurants", 3000));
        row(screen.get(), "Spice Route Restaurant").findViewById(R.id.offers_txt).performClick();
        assertTrue(waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("OFFERS") != null));

        // recreate rebuilds the activity, so the OFFERS fragment is looked up again in the new
        // activity's fragment manager, and its list must fill again.
        screen.recreate();
        DialogFragment offers = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("OFFERS");
        RecyclerView list = offers.getDialog().findViewById(R.id.offersList);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        assertEquals("Free dessert", ((TextView) list.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());
    }

    @Test
    public void callIconOpensTheDialer() {
        SearchResultActivity spice = results(category("C01", "Restaurants", 3000));
        row(spice, "Spice Route Restaurant").findViewById(R.id.phoneIcon).performClick();
        Intent dial = shadowOf(spice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer receives the listing's number with a + and country code in a tel: URI.
        assertEquals("tel:+918042345678", dial.getDataString());
    }

    @Test
    public void aScannedListingIdOpensTheListing() {
        DashboardNewActivity form = searchForm();
        form.findViewById(R.id.scan_txt).performClick();
        // Scanning without a login only toasts. After login and camera permission,
        // MyQRCodeActivity is started, and started() skips any other intents on the way.
        assertEquals(form.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());

        TestLogin.logIn(form);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.scan_txt).performClick();
        Intent scan = started(form, MyQRCodeActivity.class);

        MyQRCodeActivity scanner = Robolectric.buildActivity(MyQRCodeActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(R.id.qr_code_edit)).setText("QR1002");
        scanner.findViewById(R.id.scan_done_btn).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent[] detail = new Intent[1];
        // The array keeps the found intent across polls, and once it is set the short-circuit
        // stops further draining of the queue.
        assertTrue(waitFor(() -> detail[0] != null || (detail[0] = started(form, EntityDetailActivity.class)) != null));
        assertEquals("E1002", ((ResultBo) detail[0].getSerializableExtra("item")).entityId);
        assertEquals(MG_ROAD_LAT, detail[0].getDoubleExtra("s_lat", 0), 1e-9);
        // The detail intent also carries the search latitude and list position 0.
        assertEquals(0, detail[0].getIntExtra("L_POS", -1));
    }

    @Test
    public void categoryListFiltersAndReturnsThePickedCategory() {
        // searchForm is called only for its side effects, and the form it returns is unused.
        searchForm();
        SearchResultActivity results = results(category("C04", "Groceries", 3000));
        results.findViewById(R.id.catTxt).performClick();
        Intent intent = started(results, CategoryListActivity.class);

        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        // The category screen is given SearchResultActivity as its caller so it has somewhere to
        // return its result.
        shadowOf(categories).setCallingActivity(new ComponentName(app, SearchResultActivity.class));
        RecyclerView list = categories.findViewById(R.id.catListView);
        ((EditText) categories.findViewById(R.id.category_srch)).setText("caf");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Cafes", ((TextView) list.getChildAt(0).findViewById(R.id.catTitleTxt)).getText().toString());

        list.getChildAt(0).findViewById(R.id.rowLay).performClick();
        assertTrue(categories.isFinishing());
        // Relaying the category screen's result makes the results screen search Cafes and show
        // that name on the chip.
        shadowOf(results).receiveResult(intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertTrue(waitFor(() -> titles(results).contains("1. Green Leaf Cafe")));
        assertEquals("Cafes", ((TextView) results.findViewById(R.id.chip_search)).getText().toString());
    }

    @Test
    public void advancedSearchFindsAListingMatchingNameAndProduct() {
        // An "Advanced" search matches name and product together: "Spice" and "biryani".
        SearchResultActivity found = results(new SearchValuesBO(null, "Spice", "biryani", "IN", null, null, MG_ROAD_LAT, MG_ROAD_LNG, 10000, "Advanced"));
        assertEquals(Arrays.asList("1. Spice Route Restaurant"), titles(found));
    }

    @Test
    public void radiusAndDistancesFollowTheUnitOfMySettings() {
        // With the default settings, Hardware has nothing within 3000.
        assertEquals(View.VISIBLE, results(category("C06", "Hardware", 3000)).findViewById(R.id.nodataLay).getVisibility());
        // After switching to Miles, with a radius of 20 miles stored as 20 × 1609.344 = 32186.88
        // metres, Toolbox Hardware appears. Its distance is shown in miles, matching 2.9 followed
        // by two digits.
        SettingsData.setDisUnits(app, "Miles"); // as My Settings saves Miles
        SettingsData.setSerachRadius(app, 20);
        SettingsData.setSerachRadiusInMtrs(app, 20 * 1609.344);
        View hardware = row(results(category("C06", "Hardware", 3000)), "Toolbox Hardware");
        assertTrue(((TextView) hardware.findViewById(R.id.distanceTxt)).getText().toString().matches("2\\.9\\d\\d Miles"));
    }

    @Test
    public void googlePlacesFollowTheListingsAndOpenTheirDetails() {
        TestLogin.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        SearchResultActivity cafes = results(category("C02", "Cafes", 3000));
        // Google place rows are appended after the listings and arrive later, hence the poll. The
        // googlePlaceDetails record shows that details for the place were fetched.
        assertTrue(waitFor(() -> titles(cafes).equals(Arrays.asList("1. Green Leaf Cafe", "2. Brew Corner Coffee House"))));
        assertTrue(markerTitles(cafes).contains("2. Brew Corner Coffee House"));
        assertTrue(waitFor(() -> StubServer.records("googlePlaceDetails").contains("Brew Corner Coffee House")));

        row(cafes, "Brew Corner Coffee House").findViewById(R.id.rowLay).performClick();
        Intent[] detail = new Intent[1];
        // Clicking the place row starts GoogleDetailsActivity, which is then built from that
        // intent.
        assertTrue(waitFor(() -> detail[0] != null || (detail[0] = started(cafes, GoogleDetailsActivity.class)) != null));
        GoogleDetailsActivity place = Robolectric.buildActivity(GoogleDetailsActivity.class, detail[0]).setup().get();
        assertEquals("Brew Corner Coffee House", ((TextView) place.findViewById(R.id.titleTxt)).getText().toString());
        assertTrue(((TextView) place.findViewById(R.id.addrTxt)).getText().toString().startsWith("21 Brigade Road"));
        // The review count text keeps a trailing space.
        assertEquals("2 Review(s) ", ((TextView) place.findViewById(R.id.ratingTxt)).getText().toString());
        assertEquals(4.5f, ((RatingBar) place.findViewById(R.id.ratingBar)).getRating(), 0.01);
        RecyclerView reviews = place.findViewById(R.id.recyclerView);
        // Idling lets the reviews list lay out its rows before its first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Strong filter coffee and quick service.", ((TextView) reviews.getChildAt(0).findViewById(R.id.comment_txt)).getText().toString());
    }
}
