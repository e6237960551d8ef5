/*
 * Gson target tying a service id and country code to a contact number and sub-service strings; id
 * has no @SerializedName, so Gson reads it from the key "id".
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class ServiceMappingBo {
    @SerializedName("ServiceId")
    public String serviceId;
    @SerializedName("CountryCode")
    public String cCode;
    @SerializedName("ContactNumber")
    public String contactNumber;
    @SerializedName("SubServices")
    public String[] subServices;
    public int id;
}
