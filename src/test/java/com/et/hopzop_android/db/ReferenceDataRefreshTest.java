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
import com.et.hopzop_android.db.entity.CommBuildingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReferenceDataRefreshTest {

    @Test
    public void homeScreenFillsTheTablesFromTheServersDataFilesAndThePickersReadThem() {
        StubServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        HomeCategoryDao home = AppDatabase.getInstance(app).homeCategoryDao();
        CategoryDao categories = AppDatabase.getInstance(app).categoryDao();
        CommunityBuildingsDao buildings = AppDatabase.getInstance(app).communityBuildingsDao();
        home.deleteAllHomeCategories();
        categories.deleteAll();
        buildings.deleteAllCities();
        buildings.deleteAllCommCountries();

        Robolectric.buildActivity(LaunchDashBoardActivity.class).setup();
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() > 0
                && categories.getCategoryCount() > 0 && buildings.getCount() > 0));

        assertEquals("Food", home.loadAllHomeCategories().get(0).categoryShortName);
        assertArrayEquals(new String[]{"C01", "C02"}, home.loadAllHomeCategories().get(0).categoryIds);
        List<Category_BO> picked = categories.getCategoriesByIds(Arrays.asList("C01", "C03"));
        assertEquals("[Restaurants, Pharmacies]", picked.toString());
        assertEquals("C02", categories.getCategoryIdByName("Cafes"));
        assertArrayEquals(new String[]{"Bengaluru", "Mumbai"}, buildings.getAllCityList());
        CommBuildingEntity building = buildings.getBuildingNamesByCity("Bengaluru").getBuildings().get(1);
        assertEquals("B02", building.getBuildingId());
        assertEquals("Garden City Mall", building.buildingName);
    }

    /** Starts the app as the launcher does: the splash, then the home screen it opens. */
    private static void launch(Application app) {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(LaunchDashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void aRelaunchDownloadsTheDataWhoseVersionChanged() {
        StubServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        HomeCategoryDao home = AppDatabase.getInstance(app).homeCategoryDao();
        home.deleteAllHomeCategories();
        launch(app);
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() == 4));

        StubServer.addRecord("homeCategories", "{\"categoryId\": \"H5\", \"categoryIndex\": 5, \"categoryShortName\": \"Repairs\", \"categoryIds\": [\"C06\"]}");
        launch(app);
        assertTrue(TestLogin.waitFor(() -> home.getHomeCategoryCount() == 5));
        assertEquals("Repairs", home.loadAllHomeCategories().get(4).categoryShortName);
    }
}
