/*
 * Gson-mapped record of one review entry together with the reviewed listing's name, rating, images
 * and address. getCheckinTime converts the private checkedInDateTime into a short display date.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReviewsBo {

    @SerializedName("reviewId")
    public String reviewId;
    @SerializedName("backgroundImageSource")
    public String backgroundImageSource;
    @SerializedName("entityPhoneNumber")
    public String entityPhoneNumber;
    @SerializedName("logoImageSource")
    public String logoImageSource;
    @SerializedName("averageRating")
    public float averageRating;
    @SerializedName("noOfStars")
    public int noOfStars;
    @SerializedName("dateModified")
    public String dateModified;
    @SerializedName("loveIt")
    public String loveIt;
    @SerializedName("entityName")
    public String entityName;
    @SerializedName("prosReview")
    public String prosReview;

    @SerializedName("entityShortDescription")
    public String entityShortDescription;

    @SerializedName("entityId")
    public String entityId;

    @SerializedName("checkedInDateTime")
    private String checkedInDateTime;

    @SerializedName("address")
    public String address;

    /**
     * Keeps only the text before the first "T", parses it as "yyyy-MM-dd" and reformats it as
     * "dd/MM/yyyy". For example, a value of the form "yyyy-MM-ddTHH:mm:ss" keeps only its date
     * part. Returns null when checkedInDateTime is null or does not parse, after printing the
     * stack trace.
     */
    public String getCheckinTime(){

        if(checkedInDateTime==null) {
            return null;
        }

        try {

            SimpleDateFormat destDf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sourceDf = new SimpleDateFormat("yyyy-MM-dd");

            String strDate;

            if(checkedInDateTime.contains("T")){
                strDate = checkedInDateTime.substring(0,checkedInDateTime.indexOf("T"));
            }
            else{
                strDate = checkedInDateTime;
            }

            Date date = sourceDf.parse(strDate);

            return destDf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
}
