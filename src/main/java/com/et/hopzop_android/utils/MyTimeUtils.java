/*
 * "5 minutes ago" style text for a time in epoch milliseconds; "" when there is none.
 */
package com.et.hopzop_android.utils;

import android.text.format.DateUtils;

public class MyTimeUtils {

    public static String getTimeAgo(Long millis) {
        if (millis == null || millis <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
