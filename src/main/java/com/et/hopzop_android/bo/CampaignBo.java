/*
 * Gson-mapped description of one campaign: its name, date range, image and link, along with
 * targeting settings such as country, city, search radius and view percentile. The int fields
 * become 0 when the JSON omits them. The other fields, dates and the entity flag included, are
 * strings and stay null when absent.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class CampaignBo {

    @SerializedName("campaignId")
    public String campaignId;

    @SerializedName("campaignName")
    public String campaignName;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("isEntityCampaign")
    public String isEntityCampaign;

    @SerializedName("campaignImageUrl")
    public String campaignImageUrl;

    @SerializedName("sequenceId")
    public int sequenceId;

    @SerializedName("positionPreference")
    public String positionPreference;

    @SerializedName("searchRadius")
    public int searchRadius;

    @SerializedName("targetCountry")
    public String targetCountry;

    @SerializedName("targetCity")
    public String targetCity;

    @SerializedName("targetViewPercentile")
    public int targetViewPercentile;

    @SerializedName("campaignUrl")
    public String campaignUrl;

    @SerializedName("entityId")
    public String entityId;

}
