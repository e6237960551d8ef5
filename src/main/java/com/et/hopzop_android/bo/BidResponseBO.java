/*
 * Gson-mapped record of one bid response, with a helper that measures how far the bidder is from a
 * given point and formats that distance for display. Most fields arrive as strings, including
 * prices, dates and flags; only the rating is a float. calDistance fills distance and
 * distance_double, which stay empty and zero until it runs with a coordinates list present.
 */
package com.et.hopzop_android.bo;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BidResponseBO {

    @SerializedName("bidResponseId")
    public String bidResponseId;

    @SerializedName("bidRequestId")
    public String bidRequestId;

    @SerializedName("biddingEntityId")
    public String entityId;

    @SerializedName("bidPrice")
    public String bidPrice;

    @SerializedName("bidValidityDate")
    public String bidValidityDate;

    @SerializedName("productDetails1")
    public String productDetails1;

    @SerializedName("productDetails2")
    public String productDetails2;


    @SerializedName("bidResponseDate")
    public String bidResponseDate;

    @SerializedName("bidOffer")
    public String bidOffer;

    @SerializedName("isLowestBid")
    public String isLowestBid;

    @SerializedName("biddingEntityPhoneNumber")
    public String bid_E_PhoneNo;

    @SerializedName("biddingEntityRating")
    public float bid_E_Rating;

    @SerializedName("backgroundImageSource")
    public String imgUrl;

    @SerializedName("isActive")
    public String isActive;

    @SerializedName("biddingEntityLocation")
    public String biddingEntityLocation;

    @SerializedName("biddingEntityName")
    public String biddingEntityName;

    /**
     * Read in longitude, latitude order: index 0 is the longitude and index 1 the latitude.
     */
    @SerializedName("biddingEntityCoordinates")
    public ArrayList<Double> coordinates;

    public String distance = "";
    public double distance_double;

    // Calculate Distance b/w 2 lat lng
    public void calDistance(double latitude, double longitude) {

        // With a null or one-element list nothing changes, so distance keeps its previous value,
        // which is empty at first.
        if (coordinates != null && coordinates.size() >= 2) {

            Location locationA = new Location("locationA");
            locationA.setLatitude(coordinates.get(1));       // lat
            locationA.setLongitude(coordinates.get(0));      // lng


            Location locationB = new Location("locationB");
            locationB.setLatitude(latitude);
            locationB.setLongitude(longitude);

            // distanceTo gives metres; 1000 or more is shown in kilometres with one decimal, e.g.
            // 2345.6 becomes "2.3km", while 850 becomes "850.0m". String.format uses the default
            // locale, so the decimal separator can differ between devices.
            distance_double = locationA.distanceTo(locationB);
            if (distance_double >= 1000)
                distance = String.format("%.1f", (distance_double / 1000)) + "km";
            else
                distance = String.format("%.1f", (distance_double)) + "m";

        }
    }

}
