/*
 * Gson model of one response to a posted requirement, carrying the responding entity's contact
 * numbers, address, location and attached text or images. getPhoneNo and getPhoneNoWithCCode pick
 * the first usable number among the contact, business owner and mobile numbers, in that order, and
 * use isCallable to skip unusable values. calDistance fills distance_double and returns a
 * kilometre string measured from a requirement's location. Two objects are equal when they have
 * the same class and entityId.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.location.Location;

import com.et.hopzop_android.mypostedrequirements.MyPostedRequirements_bo;
import com.google.gson.annotations.SerializedName;

public class RequirementResponse_bo {
    @SerializedName("createdBy")
    public String createdBy;
    @SerializedName("userId")
    public String userId;
    @SerializedName("dateCreated")
    public Long dateCreated;
    @SerializedName("dateModified")
    public Long dateModified;
    @SerializedName("modifiedBy")
    public String modifiedBy;

    @SerializedName("businessOwnerPhoneNumberCountryCode")
    public String businessOwnerPhoneNoCCode;
    @SerializedName("businessOwnerPhoneNumber")
    public String businessOwnerPhoneNo;

    @SerializedName("contactNumberCountryCode")
    public String contactNoCCode;
    @SerializedName("contactNumber")
    public String contactNumber;

    @SerializedName("mobileNumberCountryCode")
    public String mobileNoCCode;
    @SerializedName("mobileNumber")
    public String mobileNo;

    @SerializedName("entityCategory")
    public String[] entityCategory;
    @SerializedName("entityId")
    public String entityId;
    @SerializedName("entityName")
    public String entityName;

    @SerializedName("entityAddress")
    public Address address;

    @SerializedName("isActive")
    public String isActive;
    @SerializedName("location")
    public LLocation location;

    @SerializedName("requirementResponseId")
    public String requirementResponseId;
    @SerializedName("requirementResponseText")
    public String requirementResponseText;

    @SerializedName("requirementResponseImageStorageLocation")
    public String imageLocation;

    @SerializedName("requirementResponseImagesName")
    public String[] listImages;

    @SerializedName("sourceApp")
    public String sourceApp="";

    @SerializedName("requirementId")
    public String requirementId;
    /**
     * Not mapped by Gson; holds the string returned by calDistance, which is null when either
     * location is missing.
     */
    public String distance;
    /**
     * Distance in metres, written by calDistance as a side effect.
     */
    public double distance_double;

    @SerializedName("entityBackgroundImageSource")
    public String entityBackgroundImageSource;

    // the first non-empty number wins; numbers longer than five digits made only of nines count as missing
    public String getPhoneNo(){
        // Stays null, so null is returned when none of the three numbers passes isCallable.
        String ph=null;
        if(isCallable(contactNumber))
            return contactNumber;
        if(isCallable(businessOwnerPhoneNo))
            return businessOwnerPhoneNo;
        if(isCallable(mobileNo))
            return mobileNo;

        return ph;
    }
    /**
     * Same priority as getPhoneNo; the country code is put directly in front with no separator,
     * and only when it is non-null.
     */
    public String getPhoneNoWithCCode(){
        String ph=null;
        if(isCallable(contactNumber))
            return contactNoCCode!=null?contactNoCCode+contactNumber:contactNumber;
        if(isCallable(businessOwnerPhoneNo))
            return businessOwnerPhoneNoCCode!=null?businessOwnerPhoneNoCCode+businessOwnerPhoneNo:businessOwnerPhoneNo;
        if(isCallable(mobileNo))
            return mobileNoCCode!=null?mobileNoCCode+mobileNo:mobileNo;
        return ph;
    }

    private static boolean isCallable(String number){
        // The pattern "([9]){n}", with n the string's length, matches only a string made entirely
        // of nines. Example: "999999" has 6 characters and matches, so it is rejected; "99999" is
        // kept because length <= 5 short-circuits; "9876543210" is kept.
        return number!=null && number.length()>0 && (number.length()<=5|| !number.matches("([9]){"+number.length()+"}"));
    }

    public String getImageUrl(){
        // Uses only the first image name, so listImages must be non-empty.
        return imageLocation+"/"+listImages[0];
    }

    /**
     * Both coordinate arrays need at least two entries, longitude then latitude, or null is
     * returned. Example: 12345.6 m gives "12.346km", formatted in the default locale.
     */
    public String calDistance(MyPostedRequirements_bo.LLocation locationM){
        if(location!=null && location.coordinates!=null && location.coordinates.length>=2 && locationM!=null && locationM.coordinates!=null && locationM.coordinates.length>=2){
            Location locationA = new Location("locationA");
            locationA.setLatitude(location.coordinates[1]);
            locationA.setLongitude(location.coordinates[0]);
            Location locationB = new Location("locationB");
            locationB.setLatitude(locationM.coordinates[1]);
            locationB.setLongitude(locationM.coordinates[0]);
            distance_double=locationA.distanceTo(locationB);
            return String.format("%.3f",distance_double/1000)+"km";
        }
        return null;
    }

    public class Address {
        @SerializedName("nearestLandmark")
        public String landmark;
        @SerializedName("zipCode")
        public String zipCode;
        @SerializedName("state")
        public String state;
        @SerializedName("city")
        public String city;
        @SerializedName("country")
        public String country;
        @SerializedName("addressLine1")
        public String addr1;
        @SerializedName("addressLine2")
        public String addr2;

        /**
         * Appends only non-blank parts, each with its separator. Example: addr1 "A", city "B",
         * state "C", zipCode "D" gives "A, B, C D".
         */
        public String getAddress(){
            StringBuffer sb=new StringBuffer();
            if (addr1 != null && addr1.trim().length() > 0 ) { sb.append(addr1+", "); }
            if (addr2 != null && addr2.trim().length() > 0 ) { sb.append(addr2+", "); }
            if (city != null && city.trim().length() > 0 ) { sb.append(city+", "); }
            if (state != null && state.trim().length() > 0 ) { sb.append(state+" "); }
            if (zipCode != null && zipCode.trim().length() > 0 ) { sb.append(zipCode); }
            return sb.toString();
        }
    }
    public class LLocation {
        @SerializedName("type")
        public String type="Point";
        /**
         * Read by calDistance as longitude at index 0 and latitude at index 1.
         */
        @SerializedName("coordinates")
        public double[] coordinates;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RequirementResponse_bo other = (RequirementResponse_bo) obj;
        // Throws NullPointerException when this object's entityId is null; two responses from the
        // same entity are equal even with different requirementResponseIds.
        if(!entityId.equals(other.entityId))
            return false;
        return true;
    }
}
