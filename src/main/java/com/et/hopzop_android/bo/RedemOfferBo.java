/*
 * Gson-mapped redemption of an offer: the redemption id and code, its status, and the offer and
 * entity it belongs to. claimDate is a boxed Long read from redemptionClaimDate, so it is null
 * when the JSON leaves it out.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class RedemOfferBo {

    @SerializedName("redemptionId")
    public String redemptionId;

    @SerializedName("redemptionCode")
    public String redemptionCode;

    @SerializedName("offerId")
    public String offerId;

    @SerializedName("offerName")
    public String offerName;

    @SerializedName("entityId")
    public String entityId;

    @SerializedName("entityName")
    public String entityName;

    @SerializedName("redemptionClaimDate")
    public Long claimDate;

    @SerializedName("redemptionStatus")
    public String status;

}
