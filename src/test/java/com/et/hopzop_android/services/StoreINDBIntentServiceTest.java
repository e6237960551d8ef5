/*
 * Checks with Robolectric that StoreINDBIntentService's check seeds the state table only when it
 * is empty. After the table is cleared, the first check starts the service, which fills 36 states
 * for country 101, with Karnataka coded "KA". A second check starts no service.
 */
package com.et.hopzop_android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.dao.StateDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreINDBIntentServiceTest {

    @Test
    public void statesAreSeededOnceFromTheAsset() {
        Application app = RuntimeEnvironment.getApplication();
        StateDao dao = LiteEntityDatabase.getInstance(app).stateDao();
        dao.deleteAll();

        StoreINDBIntentService.checkIfNotExistsStoreInDB(app);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records a started service without running it, so the test builds the service
        // and calls onHandleIntent itself with the same intent.
        Robolectric.buildIntentService(StoreINDBIntentService.class, started).create().get().onHandleIntent(started);

        assertEquals(36, dao.loadStatesByCountryId(101).size());
        assertEquals("KA", dao.getStateCodeByName("Karnataka"));
        StoreINDBIntentService.checkIfNotExistsStoreInDB(app);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
