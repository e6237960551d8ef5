/*
 * Gson-mapped, Serializable model of one listing's full detail record, with helpers that turn the
 * raw fields into display values. The phone helpers use the same fixed priority: contact number,
 * then contact person, then mobile. calDistance reads the stored point in longitude-first order.
 * checkIsOpen tests weekly opening slots against a given instant, including slots that run past
 * midnight. getVideosList builds a merged video list on its first call and caches it in
 * mVideosList, so every later call returns that same list.
 */
package com.et.hopzop_android.bo;

import android.location.Location;

import com.et.hopzop_android.utils.YouTubeHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ResultBo implements Serializable {

    public boolean isOpen;
    public float averageRating;
    public String entityId;
    /**
     * Treated as epoch milliseconds by modifiedTimeString, which subtracts it from the current
     * time.
     */
    private long dateModified;

    public String websiteUrl;
    public String businessOwnerEmailId;
    public String contactNumber;
    @SerializedName("contactPersonPhoneNumber")
    public String contactPersonNo;
    @SerializedName("mobileNumber")
    public String mobileNo;

    public int totalNumberOfReviews;
    public String distance;

    @SerializedName("contactNumberCountryCode")
    public String contactNoCCode;
    @SerializedName("contactPersonPhoneNumberCountryCode")
    public String contactPersonNoCCode;
    @SerializedName("mobileNumberCountryCode")
    public String mobileNoCCode;

    public String entityShortDescription;

    public ArrayList<OpeningTime> openingTimes;
    /**
     * Only the value "slot", in any letter case, makes checkIsOpen consult openingTimes. Null or
     * any other value reports the listing as open.
     */
    public String openingHourType;
    public String entityDescription;
    public String entityName;
    public EntityAddress entityAddress;
    public EntityRichMedia entityRichMedia;

    public String onlineBookingURL;

    @SerializedName("paymentMethodsAccepted")
    public ArrayList<String> paymentMethodsAccepted;

    @SerializedName("services")
    public ArrayList<String> services;
    @SerializedName("entitySocialMedia")
    public EntitySocialMedia socialMedia;

    /**
     * The coordinates list holds longitude at index 0 and latitude at index 1, as calDistance
     * reads it.
     */
    public MyLoc location;
    String isSponsoredListing;

    public String isOfferAvailable;

    @SerializedName("eComOffersAndBuyDetails")
    public ArrayList<EComOffer> eComOffers;

    @SerializedName("isMarkedFavouriteByCurrentUser")
    public String isAddedToFav;
    @SerializedName("isBookmarkedByCurrentUser")
    public String isBookmarked;

    public String entityRichMediaStorageLocation;

    @SerializedName("realTimeStatus")
    public RealTimeStatus realTimeStatus;
    @SerializedName("externalVideoUrl")
    public String []externalVideoList;

    @SerializedName("eCommerceURLDetails")
    public ArrayList<EComURL> eComUrls;

    @SerializedName("category")
    public String[] category;

    @SerializedName("isCallToBookEnabled")
    public String isCallToBook;

    @SerializedName("isRealTimeManaged")
    public String isRealTimeManaged;

    @SerializedName("placeId")
    public String placeId;

    /**
     * Returns the first number that is non-null and non-empty, in priority order, or null if none
     * is. Country codes are ignored here.
     */
    public String getPhoneNo() {

        if (contactNumber != null && contactNumber.length() > 0) {

            return contactNumber;

        } else if (contactPersonNo != null && contactPersonNo.length() > 0) {

            return contactPersonNo;

        } else if (mobileNo != null && mobileNo.length() > 0) {

            return mobileNo;

        }

        return null;
    }

    /**
     * Uses the same priority as getPhoneNo and prefixes only the chosen number's own code, with no
     * plus sign. For example, code "44" and number "2071234567" give "442071234567". A null code
     * for the chosen number returns the bare number and does not fall back to another field.
     */
    public String getPhoneNoWithCCode() {

        if (contactNumber != null && contactNumber.length() > 0) {

            if (contactNoCCode != null) {
                return contactNoCCode + contactNumber;
            } else {
                return contactNumber;
            }

        } else if (contactPersonNo != null && contactPersonNo.length() > 0) {

            if (contactPersonNoCCode != null) {
                return contactPersonNoCCode + contactPersonNo;
            } else {
                return contactPersonNo;
            }

        } else if (mobileNo != null && mobileNo.length() > 0) {

            if (mobileNoCCode != null) {
                return mobileNoCCode + mobileNo;
            } else {
                return mobileNo;
            }
        }

        return null;
    }

    /**
     * A plus sign and the code are added only when the code is non-null, the number is longer than
     * five characters and does not start with "1800". For example, "12345" or "1800123456" come
     * back unchanged, while code "44" and "2071234567" give "+442071234567".
     */
    public String getPhoneNumberIncludePlus() {

        if (contactNumber != null && contactNumber.length() > 0) {

            if (contactNoCCode != null && contactNumber.length() > 5 && !contactNumber.startsWith("1800")){
                return "+"+contactNoCCode+contactNumber;
            }
            else
                return contactNumber;

        } else if (contactPersonNo != null && contactPersonNo.length() > 0) {

            if (contactPersonNoCCode != null && contactPersonNo.length() > 5 && !contactPersonNo.startsWith("1800")){
                return "+"+contactPersonNoCCode+contactPersonNo;
            }
            else
                return contactPersonNo;

        } else if (mobileNo != null && mobileNo.length() > 0) {

            if (mobileNoCCode != null && mobileNo.length() > 5 && !mobileNo.startsWith("1800")){
                return "+"+mobileNoCCode+mobileNo;
            }
            else
                return mobileNo;
        }

        return null;
    }



    /**
     * Returns null unless a location with at least two coordinates is present. The result is a
     * formatted straight-line distance to the given point.
     */
    public String calDistance(double lat2, double lon2){
        if(location!=null&&location.coordinates!=null&&location.coordinates.size()>=2){

            Location locationA = new Location("locationA");
            // Index 1 is latitude and index 0 is longitude, so the stored list is longitude-first.
            locationA.setLatitude(location.coordinates.get(1));
            locationA.setLongitude(location.coordinates.get(0));

            Location locationB = new Location("locationB");
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);


            // Location.distanceTo returns metres.
            double dis = locationA.distanceTo(locationB);

            // Values of 1000 m or more switch to kilometres with one decimal: 1534.2 gives
            // "1.5km", and 850 gives "850.0m". String.format uses the default locale, so the
            // decimal separator may be a comma.
            if(dis>=1000) {
                return String.format("%.1f", dis/1000) + "km";
            }
            else {
                return String.format("%.1f", dis) + "m";
            }

        }

        return null;
    }


    /**
     * Returns true for non-slot listings. Returns false when slot data is empty, when no slot
     * matches, or after a ParseException. Only clock times are compared, and dates beyond the day
     * name are ignored.
     */
    public boolean checkIsOpen(Long currentTime){

        if(this.openingHourType!=null&&this.openingHourType.equalsIgnoreCase("slot")){

            if(this.openingTimes!=null&&this.openingTimes.size()>0){

                // English day names so that "EEEE" output such as "Monday" can match dayOfWeek
                // case-insensitively. Other locales would never match.
                SimpleDateFormat sdf_day = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.getDefault());

                String day = sdf_day.format(currentTime);

                // Yesterday's name is needed to find yesterday's slots that are still running
                // after midnight.
                Calendar prevCalendar = Calendar.getInstance();
                prevCalendar.setTimeInMillis(currentTime);
                prevCalendar.add(Calendar.DATE, -1);
                String prevDay = sdf_day.format(prevCalendar.getTime());

                try {
                    // Formatting to "HH:mm" and parsing it back drops the date, so timeNow sits on
                    // the same base day as the parsed slot times. The comparisons below then
                    // depend on time of day alone.
                    Date timeNow = sdf_time.parse(sdf_time.format(currentTime));

                    for(int i=0;i<this.openingTimes.size();i++){

                        boolean isToday = day.equalsIgnoreCase(this.openingTimes.get(i).dayOfWeek);

                        if(isToday || prevDay.equalsIgnoreCase(this.openingTimes.get(i).dayOfWeek)){

                            // Any entry whose day matches today or yesterday must have a non-null
                            // slots list.
                            for(int j=0;j<this.openingTimes.get(i).slots.size();j++){

                                Date from = sdf_time.parse(this.openingTimes.get(i).slots.get(j).from);
                                Date to = sdf_time.parse(this.openingTimes.get(i).slots.get(j).to);

                                // slot runs past midnight
                                if(from.after(to)){

                                    // previous day's slot still running after midnight
                                    if(!isToday && timeNow.before(to)){
                                        // For example, a Saturday slot of 22:00-02:00 checked at
                                        // Sunday 01:30 matches the previous day, has from after
                                        // to, and 01:30 is before 02:00, so the listing is open.
                                        return true;
                                    }

                                    // Moves the end a day forward so an overnight slot becomes an
                                    // ordinary range. For example, 18:00-03:00 ends at 03:00 the
                                    // next day, so 23:00 falls inside it.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(to);
                                    calendar.add(Calendar.DATE, 1);

                                    to = calendar.getTime();
                                }

                                // The isToday check stops yesterday's ordinary slots from
                                // counting. The comparisons are strict, so exactly at from or at
                                // to counts as closed. At 00:30 today's 18:00 start is not before
                                // now, so that case is caught only by the previous-day branch.
                                if(isToday&&from.before(timeNow)&&to.after(timeNow)){

                                    return true;

                                }
                            }
                        }
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        else{
            return true;
        }

        return false;
    }


    /**
     * Elapsed whole seconds are integer-divided into the largest unit below its threshold. For
     * example, 7500 s is under 86400, and 7500/3600 gives "Updated 2 hour(s) back". A future
     * dateModified produces a negative count in the seconds form.
     */
    public String modifiedTimeString(){

        long difference = (new Date().getTime() - this.dateModified) / 1000;

        String str;

        if(difference<60){
            str = "Updated "+(difference)+" second(s) back";
        }
        else if(difference<3600){

            str = "Updated "+((difference)/60)+" minute(s) back";
        }
        else if(difference<(3600*24)){

            str = "Updated "+((difference)/3600)+" hour(s) back";
        }
        else{

            str = "Updated "+((difference)/(3600*24))+" day(s) back";
        }

        return str;
    }

    /**
     * The file names in these arrays are relative. getVideosList joins them to
     * entityRichMediaStorageLocation with "/".
     */
    public class EntityRichMedia implements Serializable{
        public String backgroundImageSource;
        public String logoImageReference;
        public String[] entityImages;
        public String[] entityVideos;
        @SerializedName("entityDocss")
        public String[] entityDocs;
    }

    public class EntitySocialMedia implements Serializable{
        public String instagram;
        public String facebook;
        public String google;
        public String linkdin;
        public String youtube;
        public String twitter;
    }

    public class EntityAddress implements Serializable{
        public String addressLine1;
        public String addressLine2;
        public String addressLine3;
        public String addressLine4;
        public String country;
        public String city;
        public String nearestLandmark;
        public String zipCode;
        public String state;

        public String getAddress(){

            StringBuffer strAddress=new StringBuffer();

            if (addressLine1 != null && addressLine1.length() > 0) {
                strAddress.append(addressLine1 + ", ");
            }
            if (addressLine2 != null && addressLine2.length() > 0) {
                strAddress.append(addressLine2 + ", ");
            }
            if (addressLine3 != null && addressLine3.length() > 0) {
                strAddress.append(addressLine3 + ", ");
            }
            if (addressLine4!= null && addressLine4.length() > 0) {
                strAddress.append(addressLine4 + ", ");
            }
            if (city != null && city.length() > 0) {
                strAddress.append(city + ", ");
            }
            if (state != null && state.length() > 0) {
                strAddress.append(state + ", ");
            }
            if (zipCode != null && zipCode.length() > 0) {
                strAddress.append(zipCode + ", ");
            }
            if (country != null && country.length() > 0) {
                strAddress.append(country);
            }

            return strAddress.toString();
        }
    }

    /**
     * dayOfWeek is matched case-insensitively against English full day names in checkIsOpen.
     */
    public class OpeningTime implements Serializable{
        public String dayOfWeek;
        @SerializedName("slot")
        public ArrayList<Slot> slots;
    }

    /**
     * from and to are parsed as "HH:mm". A from later than to marks a slot that runs past
     * midnight.
     */
    public class Slot implements Serializable{
        public String slotName;
        public String from;
        public String to;
    }

    public class MyLoc implements
            Serializable {
        public ArrayList<Double> coordinates;
    }


    public class RealTimeStatus  implements Serializable{
        public String rt_is_active;
        public String rt_status_code;
        public String rt_status_message;
        public String rt_is_Open;
        public String rt_start_date;
        public String rt_end_date;
        @SerializedName("rt_custom_info")
        public rt_custom_info[] rt_custom_info;
        @SerializedName("dealImages")
        public String[] dealImages;
    }

    public class rt_custom_info implements Serializable{
        public String rt_custom_info_type;
        public String rt_custom_info_key;
        public String rt_custom_info_value;
        public String is_rt_custom_info_Active;
    }

    /**
     * The cache is filled on the first getVideosList call and never reset. Later changes to
     * externalVideoList or entityRichMedia are therefore not reflected in it.
     */
    private ArrayList<VideoBo> mVideosList;

    /**
     * External links come first, flagged as YouTube, with IDs taken from YouTubeHelper. Stored
     * videos follow, with non-YouTube URLs built as storage location + "/" + name. For example,
     * "media" and "a.mp4" give "media/a.mp4". A null storage location yields the text
     * "null/a.mp4".
     */
    public ArrayList<VideoBo> getVideosList(){

        // Returns the same list instance each time, so a caller that changes it changes the cache.
        if(mVideosList!=null)
            return mVideosList;

        mVideosList = new ArrayList<>();

        // add external videos to array list at the top of the video queue

        if(this.externalVideoList != null && this.externalVideoList.length > 0)
        {
            VideoBo videoBo;

            for(int i=0;i< this.externalVideoList.length;i++){

                videoBo = new VideoBo();
                videoBo.isYoutube = true;
                videoBo.videoUrl = this.externalVideoList[i];
                videoBo.videoId = YouTubeHelper.extractVideoIdFromUrl(this.externalVideoList[i]);

                mVideosList.add(videoBo);
            }
        }

        if(this.entityRichMedia!=null&&this.entityRichMedia.entityVideos!=null){

            VideoBo videoBo;

            for(int i=0;i<this.entityRichMedia.entityVideos.length;i++){

                videoBo = new VideoBo();
                videoBo.isYoutube = false;
                videoBo.videoUrl = this.entityRichMediaStorageLocation+"/"+this.entityRichMedia.entityVideos[i];
                videoBo.videoId = null;

                mVideosList.add(videoBo);
            }
        }

        return mVideosList;
    }
}
