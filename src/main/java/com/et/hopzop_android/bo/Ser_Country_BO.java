/*
 * Gson target for a country record; each field takes the JSON key named in its @SerializedName,
 * such as "CountryISOcode" into cISOCode.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class Ser_Country_BO {


    @SerializedName("CountryName")
    public String cName;

    @SerializedName("CountryCode")
    public String cCode;

    @SerializedName("CountryISOcode")
    public String cISOCode;

    @SerializedName("CountryLanguage1")
    public String cLang1;

    @SerializedName("CountryLanguage2")
    public String cLang2;
}
