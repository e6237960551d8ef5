/*
 * Serializable holder for a video URL, a YouTube flag and a video id.
 */
package com.et.hopzop_android.bo;

import java.io.Serializable;

public class VideoBo implements Serializable {

    public String videoUrl;
    public boolean isYoutube;
    public String videoId;
}
