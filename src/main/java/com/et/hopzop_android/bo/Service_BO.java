/*
 * Gson target for a service with English and "_hn" names; the "ServiceName_hn" key fills the field
 * sName_hh.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class Service_BO {
    @SerializedName("ServiceId")
    public String serviceId;
    @SerializedName("ServiceName_en")
    public String sName_en;
    @SerializedName("ServiceName_hn")
    public String sName_hh;
    @SerializedName("type")
    public String type;
}
