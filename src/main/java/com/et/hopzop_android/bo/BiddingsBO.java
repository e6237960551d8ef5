/*
 * Gson-mapped record of one bid request that can also travel inside an Android Parcel, for example
 * between screens. All fifteen fields are strings, dates and flags included, and the parcel
 * constructor reads them back in exactly the order writeToParcel writes them.
 */
package com.et.hopzop_android.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BiddingsBO implements Parcelable {

    @SerializedName("bidRequestId")
    public String bidRequestId;

    @SerializedName("bidRequestDate")
    public String bidRequestDate;

    @SerializedName("bidRequiredByDate")
    public String bidRequiredByDate;

    @SerializedName("product")
    public String product;

    @SerializedName("productCategory")
    public String productCategory;

    @SerializedName("productDetails1")
    public String productDetails1;

    @SerializedName("productDetails2")
    public String productDetails2;

    @SerializedName("city")
    public String city;

    @SerializedName("userId")
    public String userId;

    @SerializedName("isSentForBidding")
    public String isSentForBidding;

    @SerializedName("isActive")
    public String isActive;

    @SerializedName("dateCreated")
    public String dateCreated;

    @SerializedName("dateModified")
    public String dateModified;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("modifiedBy")
    public String modifiedBy;

    /**
     * Reads by position only. A field that is added or moved here must be moved the same way in
     * writeToParcel, or every later value lands in the wrong field.
     */
    protected BiddingsBO(Parcel in) {
        bidRequestId = in.readString();
        bidRequestDate = in.readString();
        bidRequiredByDate = in.readString();
        product = in.readString();
        productCategory = in.readString();
        productDetails1 = in.readString();
        productDetails2 = in.readString();
        city = in.readString();
        userId = in.readString();
        isSentForBidding = in.readString();
        isActive = in.readString();
        dateCreated = in.readString();
        dateModified = in.readString();
        createdBy = in.readString();
        modifiedBy = in.readString();
    }

    /**
     * Factory that Android uses to rebuild single instances and typed arrays from a parcel. It
     * must stay public, static and named CREATOR.
     */
    public static final Creator<BiddingsBO> CREATOR = new Creator<BiddingsBO>() {
        @Override
        public BiddingsBO createFromParcel(Parcel in) {
            return new BiddingsBO(in);
        }

        @Override
        public BiddingsBO[] newArray(int size) {
            return new BiddingsBO[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout that the protected constructor reads back. The flags
     * argument is ignored, and null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bidRequestId);
        parcel.writeString(bidRequestDate);
        parcel.writeString(bidRequiredByDate);
        parcel.writeString(product);
        parcel.writeString(productCategory);
        parcel.writeString(productDetails1);
        parcel.writeString(productDetails2);
        parcel.writeString(city);
        parcel.writeString(userId);
        parcel.writeString(isSentForBidding);
        parcel.writeString(isActive);
        parcel.writeString(dateCreated);
        parcel.writeString(dateModified);
        parcel.writeString(createdBy);
        parcel.writeString(modifiedBy);
    }
}
