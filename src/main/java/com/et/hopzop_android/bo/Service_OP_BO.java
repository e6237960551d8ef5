/*
 * Gson target for a service with its contact number; type and subServices lack @SerializedName, so
 * Gson matches them on keys spelled exactly "type" and "subServices".
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class Service_OP_BO {
    @SerializedName("ServiceId")
    public String serviceId;
    @SerializedName("ServiceName_en")
    public String sName_en;
    @SerializedName("ServiceName_hn")
    public String sName_hh;

    public String type;


    @SerializedName("ContactNumber")
    public String contactNumber;
    public String[] subServices;
}
