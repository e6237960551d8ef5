/*
 * Gson-mapped offer with its name, description, images, per-user limit and expiry date. Image data
 * comes both as a list of image entries and as separate strings of images and image names to
 * upload.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferBo {

    @SerializedName("offerName")
    public String offerName;

    @SerializedName("offerId")
    public String offerId;

    @SerializedName("offerDescription")
    public String offerDescription;

    @SerializedName("offerImageStorageLocation")
    public String offerImageStorageLocation;

    /**
     * A boxed Long, so an offer with no expiry stays null rather than 0, while limitPerUser
     * defaults to 0.
     */
    @SerializedName("offerExpiryDate")
    public Long offerExpiryDate;

    @SerializedName("limitPerUser")
    public int limitPerUser;

    @SerializedName("isActive")
    public String isActive;

    @SerializedName("offerImages")
    public List<String> offerImages;

    @SerializedName("offerImagesToBeUploaded")
    public String offerImagesToBeUploaded;

    @SerializedName("offerImagesNameToBeUploaded")
    public String offerImagesNameToBeUploaded;

}
