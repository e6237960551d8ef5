/*
 * Gson-mapped record of one posted requirement. It is Serializable so it can travel as an intent
 * extra, as RequirementResponseActivity reads it. getImageUrl and getImageUrl2 join the storage
 * location with one image name to build an image address.
 */
package com.et.hopzop_android.mypostedrequirements;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPostedRequirements_bo implements Serializable {

    @SerializedName("requirementText")
    public String requirementText;


    @SerializedName("entityCategory")
    public String entityCategory[];


    @SerializedName("location")
    public LLocation location;

    @SerializedName("city")
    public String city;

    @SerializedName("requirementId")
    public String requirementId;

    @SerializedName("country")
    public String country;

    @SerializedName("isActive")
    public String isActive;

    /**
     * A boxed Long, so it is null if the JSON has no dateCreated. The adapter passes it to
     * MyTimeUtils.getTimeAgo.
     */
    @SerializedName("dateCreated")
    public Long dateCreated;

    @SerializedName("dateModified")
    public Long dateModified;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("modifiedBy")
    public String modifiedBy;

    @SerializedName("requirementImagesName")
    public String listImagesName[];

    /**
     * The annotation's key must match the JSON field exactly. The Java field name can be changed
     * freely.
     */
    @SerializedName("requirmentImageStorageLocation")
    public String requirmentImageStorageLocation;

    @SerializedName("requiredByDate")
    public String requiredByDate;


    /**
     * Needs at least one image name. For example, "loc" and ["a.jpg"] give "loc/a.jpg". The
     * adapter checks that the array is non-empty before calling this.
     */
    public String getImageUrl() {
        return requirmentImageStorageLocation+ "/" +listImagesName[0];
    }

    /**
     * Needs at least two image names in the array.
     */
    public String getImageUrl2() {
        return requirmentImageStorageLocation+ "/" +listImagesName[1];
    }


    /**
     * An inner, non-static class. type defaults to "Point" and is overwritten when the JSON
     * supplies it.
     */
    public class LLocation implements Serializable {
        @SerializedName("type")
        public String type = "Point";
        @SerializedName("coordinates")
        public double coordinates[];
    }


}
