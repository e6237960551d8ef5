/*
 * Gson-mapped country with its two-letter code, name, calling codes and flag; toString returns the
 * name so lists display it.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class Country_bo {

    @SerializedName("alpha2Code")
    public String cCode;

    @SerializedName("name")
    public String cName;

    @SerializedName("callingCodes")
    public String[] cPhCode;

    @SerializedName("flag")
    public String cFlag;

    @Override
    public String toString() {
        return cName;
    }

}
