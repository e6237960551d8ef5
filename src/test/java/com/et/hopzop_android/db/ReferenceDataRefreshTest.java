/*
 * Checks that launching the app fills the home category, category and city and building tables
 * from the stub server's data files, and that stored file versions decide what a relaunch
 * downloads again. The DAOs come from the AppDatabase instance, and tests delete rows first so
 * counts start from a known state. launch() replays a cold start: the splash screen, its timed
 * hand-off, then the home screen built from the intent the splash started. Downloads finish
 * asynchronously, so assertions poll through TestLogin.waitFor.
 */
package com.et.hopzop_android.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.et.hopzop_android.SplashActivity;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.db.dao.CategoryDao;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao;
import com.et.hopzop_android.db.dao.HomeCategoryDao;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.db.entity.HomeCategoryEntity;
import com.et.hopzop_android.utils.JsonPrefData;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReferenceDataRefreshTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeCategoryDao home = AppDatabase.getInstance(app).homeCategoryDao();
    private final CategoryDao categories = AppDatabase.getInstance(app).categoryDao();
    private final CommunityBuildingsDao buildings = AppDatabase.getInstance(app).communityBuildingsDao();

    /**
     * Countries are not cleared here; the first test removes them as well.
     */
    private void emptyTables() {
        StubServer.startOnce();
        home.deleteAllHomeCategories();
        categories.deleteAll();
        buildings.deleteAllCities();
    }

    @Test
    public void homeScreenFillsTheTablesFromTheServersDataFilesAndThePickersReadThem() {
        emptyTables();
        buildings.deleteAllCommCountries();

        // Building the home screen on its own, without the splash, is enough to start the
        // downloads.
        Robolectric.buildActivity(LaunchDashBoardActivity.class).setup();
        // The waitFor result is asserted, so a table that never fills fails here instead of at the
        // reads below.
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() > 0
                && categories.getCategoryCount() > 0 && buildings.getCount() > 0));

        assertEquals("Food", home.loadAllHomeCategories().get(0).categoryShortName);
        assertArrayEquals(new String[]{"C01", "C02"}, home.loadAllHomeCategories().get(0).categoryIds);
        // The list prints by category name, Restaurants for C01 and Pharmacies for C03.
        List<Category_BO> picked = categories.getCategoriesByIds(Arrays.asList("C01", "C03"));
        assertEquals("[Restaurants, Pharmacies]", picked.toString());
        assertEquals("C02", categories.getCategoryIdByName("Cafes"));
        assertArrayEquals(new String[]{"Bengaluru", "Mumbai"}, buildings.getAllCityList());
        // Index 1 is the second building of Bengaluru, expected to be B02.
        CommBuildingEntity building = buildings.getBuildingNamesByCity("Bengaluru").getBuildings().get(1);
        assertEquals("B02", building.getBuildingId());
        assertEquals("Garden City Mall", building.buildingName);
    }

    /** Starts the app as the launcher does: the splash, then the home screen it opens. */
    private static void launch(Application app) {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // Advancing the main looper three seconds lets the splash start the next screen; the home
        // screen is then built from that started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(LaunchDashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void aRelaunchDownloadsTheDataWhoseVersionChanged() {
        StubServer.startOnce();
        home.deleteAllHomeCategories();
        launch(app);
        // Four is the number of home categories the stub server holds before a record is added.
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() == 4));

        // Adding a record changes the server's home category file and, as the test expects, its
        // version, so the relaunch must download it again instead of keeping the four stored rows.
        StubServer.addRecord("homeCategories", "{\"categoryId\": \"H5\", \"categoryIndex\": 5, \"categoryShortName\": \"Repairs\", \"categoryIds\": [\"C06\"]}");
        launch(app);
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() == 5));
        assertEquals("Repairs", home.loadAllHomeCategories().get(4).categoryShortName);
    }

    @Test
    public void dataThatFailedToDownloadIsFetchedOnTheNextLaunch() {
        emptyTables();
        launch(app);
        // Waits for rows in all three tables and for all three file versions to be stored, which
        // marks the first downloads as finished.
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() > 0 && categories.getCategoryCount() > 0 && buildings.getCount() > 0
                && !JsonPrefData.getHomeCatJsonFileVersion(app).isEmpty() && !JsonPrefData.getCatJsonFileVersion(app).isEmpty()
                && !JsonPrefData.getCommJsonFileVersion(app).isEmpty()));

        // the rows held here are older than the server's data files, and the network drops while those download
        home.insertAllHomeCategories(Arrays.asList(new Gson().fromJson("{\"categoryId\": \"H0\", \"categoryShortName\": \"Closed\","
                + " \"categoryLabelColorCode\": \"777777\", \"categoryIds\": []}", HomeCategoryEntity.class)));
        // Stale rows the server's files lack: H0, C00 and Oldtown are what the next successful
        // download must replace.
        CategoryEntity oldCategory = new CategoryEntity();
        oldCategory.cId = "C00";
        oldCategory.cName = "Closed shops";
        categories.insertAll(Arrays.asList(oldCategory));
        buildings.insertCitiesAndBuilds(new ArrayList<>(Arrays.asList(new CommCityEntity("Oldtown", new ArrayList<>(), 101))));
        // Setting each stored version to old makes them differ from the server's, so the next
        // launch tries to download all three files.
        JsonPrefData.setHomeCatJsonFileVersion(app, "old");
        JsonPrefData.setCatJsonFileVersion(app, "old");
        JsonPrefData.setCommJsonFileVersion(app, "old");
        // withDataFilesDown makes the file downloads fail during this launch; the stale category
        // is still there afterwards, so a failed download leaves the old rows in place.
        TestLogin.withDataFilesDown(3, () -> launch(app));
        assertEquals("C00", categories.getCategoryIdByName("Closed shops"));

        // The test expects this launch to fetch the files again because the failed launch did not
        // record the server's versions; the stale rows then vanish from all three tables.
        launch(app);
        assertTrue(TestLogin.waitFor(() -> home.loadAllHomeCategories().stream().noneMatch(c -> c.categoryId.equals("H0"))
                && categories.getCategoryIdByName("Closed shops") == null
                && !Arrays.asList(buildings.getAllCityList()).contains("Oldtown")));
    }
}
