/*
 * Holds one review record that Gson fills from a JSON object, matching each key in a field's
 * SerializedName annotation rather than the Java field name.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, which works because
 * every field is a String or a primitive.
 */
public class G_ReviewBO implements Serializable {

    @SerializedName("author_name")
    public String aName;

    @SerializedName("author_url")
    public String aUrl;

    @SerializedName("language")
    public String language;

    @SerializedName("profile_photo_url")
    public String photoUrl;

    /**
     * If the JSON has no rating key, Gson leaves this int at zero; the time field below behaves
     * the same way.
     */
    @SerializedName("rating")
    public int rating;

    @SerializedName("relative_time_description")
    public String timeTxt;

    @SerializedName("text")
    public String text;

    @SerializedName("time")
    public long time;

}
