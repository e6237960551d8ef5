/*
 * Checks ResultBo.checkIsOpen against one-slot listings parsed from JSON, at whole hours in the
 * default time zone.
 */
package com.et.hopzop_android.bo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** ResultBo.checkIsOpen decides the detail screen's Open/Closed label from the listing's slots, which the server names by English day. */
public class OpeningHoursTest {

    private static ResultBo listing(String day, String from, String to) {
        return new Gson().fromJson("{\"openingHourType\":\"slot\",\"openingTimes\":[{\"dayOfWeek\":\"" + day
                + "\",\"slot\":[{\"from\":\"" + from + "\",\"to\":\"" + to + "\"}]}]}", ResultBo.class);
    }

    /**
     * The fixed month and year make day 21 a Monday and day 22 the Tuesday after.
     */
    private static long at(int dayOfMonth, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, dayOfMonth, hour, 0, 0);
        return time.getTimeInMillis();
    }

    @Test
    public void slotsHoldAcrossMidnightAndInAnyDeviceLanguage() {
        ResultBo lateBar = listing("Monday", "20:00", "02:00");
        assertTrue(lateBar.checkIsOpen(at(21, 21)));
        // A slot that ends before it starts runs past midnight, so Tuesday 01:00 is still inside
        // Monday's slot and 03:00 is not.
        assertTrue(lateBar.checkIsOpen(at(22, 1)));
        assertFalse(lateBar.checkIsOpen(at(22, 3)));

        Locale device = Locale.getDefault();
        // Hindi day names differ from the English ones the listing uses; the finally block
        // restores the device locale for later tests.
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            assertTrue(listing("Monday", "08:00", "22:00").checkIsOpen(at(21, 10)));
        } finally {
            Locale.setDefault(device);
        }
    }
}
