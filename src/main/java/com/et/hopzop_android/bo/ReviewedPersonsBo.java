/*
 * Gson-mapped record of one person's review, with getLastModified turning the date part of
 * dateModified into a display date.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReviewedPersonsBo {

    @SerializedName("reviewId")
    public String reviewId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("entityPhoneNumber")
    public String entityPhoneNumber;
    @SerializedName("userProfilePic")
    public String userProfilePic;
    @SerializedName("dateModified")
    public String dateModified;
    @SerializedName("noOfStars")
    public int noOfStars;
    @SerializedName("logoImageSource")
    public String logoImageSource;
    @SerializedName("loveIt")
    public String loveIt;
    @SerializedName("prosReview")
    public String prosReview;
    @SerializedName("consReview")
    public String consReview;

    /**
     * Keeps only the text before the first space, parses it as "yyyy/MM/dd" and reformats it as
     * "dd MMM, yyyy". The month abbreviation uses the default locale. Returns null when
     * dateModified is null or does not parse, after printing the stack trace.
     */
    public String getLastModified(){

        if(dateModified==null) {
            return null;
        }

        try {

            SimpleDateFormat destDf = new SimpleDateFormat("dd MMM, yyyy");
            SimpleDateFormat sourceDf = new SimpleDateFormat("yyyy/MM/dd");

            String strDate;

            if(dateModified.contains(" ")){
                strDate = dateModified.substring(0,dateModified.indexOf(" "));
            }
            else{
                strDate = dateModified;
            }

            Date date = sourceDf.parse(strDate);

            return destDf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

}
