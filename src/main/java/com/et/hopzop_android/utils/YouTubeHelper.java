/*
 * The video id of a YouTube link (watch?v=, youtu.be/, embed/, v/ or shorts/ forms); null when
 * the link has none.
 */
package com.et.hopzop_android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeHelper {

    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtu\\.be/|[?&]v=|/embed/|/v/|/shorts/)([A-Za-z0-9_-]{11})");

    public static String extractVideoIdFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
