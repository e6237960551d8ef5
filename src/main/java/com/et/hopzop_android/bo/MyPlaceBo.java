/*
 * Serializable Gson record of a location the user saved, with its id, name, address and
 * coordinates; missing coordinates read as 0.0.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPlaceBo implements Serializable{

    @SerializedName("locationName")
    public String locName;

    @SerializedName("userAddress")
    public String addr;

    @SerializedName("savedLocationId")
    public String locId;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

}
