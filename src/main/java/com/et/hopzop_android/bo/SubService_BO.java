/*
 * Gson target for a sub-service record, linked to its parent by serviceId, with English and "_hn"
 * names.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class SubService_BO {
    @SerializedName("ServiceId")
    public String serviceId;
    @SerializedName("SubServiceId")
    public String subServiceId;
    @SerializedName("SubServiceName_en")
    public String subSName_en;
    @SerializedName("SubServiceName_hn")
    public String subSName_hh;

}
