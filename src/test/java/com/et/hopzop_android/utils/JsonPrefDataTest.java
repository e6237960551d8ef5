package com.et.hopzop_android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonPrefDataTest {

    @Test
    public void eachDataFileKeepsItsOwnVersionAndUrl() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", JsonPrefData.getHomeCatJsonFileVersion(context));
        assertFalse(JsonPrefData.isHomeCatVersionAPICalled(context));

        JsonPrefData.setHomeCatJsonFileVersion(context, "3");
        JsonPrefData.setHomeCatJsonUrl(context, "http://files/home.json");
        JsonPrefData.setIsHomeCatVersionChecked(context, true);

        assertEquals("3", JsonPrefData.getHomeCatJsonFileVersion(context));
        assertEquals("http://files/home.json", JsonPrefData.getHomeCatJsonUrl(context));
        assertTrue(JsonPrefData.isHomeCatVersionAPICalled(context));
        assertEquals("", JsonPrefData.getCatJsonFileVersion(context));
        assertEquals("", JsonPrefData.getCatJsonUrl(context));
        assertFalse(JsonPrefData.isCatVersionAPICalled(context));
    }
}
