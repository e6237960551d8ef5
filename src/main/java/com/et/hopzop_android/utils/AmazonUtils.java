/*
 * The page shown in the full-screen shopping view: a link to the Amazon store of the user's
 * country (amazon.in, amazon.ca, else amazon.com), searching the deal's category when one is set.
 */
package com.et.hopzop_android.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.et.hopzop_android.bo.AmazonDealType;

public class AmazonUtils {

    public static String getAmazonLoadDataByTypeForFullScreen(AmazonDealType dealType, String countryCode) {
        String url = "https://www.amazon.com";
        if ("in".equalsIgnoreCase(countryCode))
            url = "https://www.amazon.in";
        else if ("ca".equalsIgnoreCase(countryCode))
            url = "https://www.amazon.ca";
        String title = "Today's deals";
        if (dealType != null && !TextUtils.isEmpty(dealType.dealCat)) {
            url += "/s?k=" + Uri.encode(dealType.dealCat);
            title = "Deals on " + TextUtils.htmlEncode(dealType.dealCat);
        }
        return "<html><body style=\"font-family:sans-serif;text-align:center\"><h3>" + title
                + "</h3><a href=\"" + url + "\">Shop on Amazon</a></body></html>";
    }
}
