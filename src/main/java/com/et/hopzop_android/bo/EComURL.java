/*
 * Serializable Gson record of a labelled link with a color, all three kept as raw strings.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EComURL implements Serializable {

    @SerializedName("color")
    public String color;

    @SerializedName("label")
    public String label;

    @SerializedName("url")
    public String url;
}
