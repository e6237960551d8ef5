/*
 * Serializable Gson record of one vendor offer: the vendor's name, the offer link and the address
 * of the vendor's logo image.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EComOffer implements Serializable{

    @SerializedName("offeringVendorName")
    public String name;

    @SerializedName("offerURL")
    public String url;

    @SerializedName("offeringVendorLogoImageUrl")
    public String imgeUrl;

}
