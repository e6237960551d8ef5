/*
 * Request body for creating a lite business: plain public fields, nested location and address
 * objects.
 */
package com.et.hopzop_android.liteentity;

import java.util.ArrayList;

/**
 * Body of createNewEntityLite: Gson writes each field under its own name.
 */
public class CreateLiteEntity_bo {

    public String etName;
    public String mobileCCode;
    public String mobileNumber;
    public String contactPersonName;
    public ArrayList<String> categories;
    public String subCategory;
    public ArrayList<String> keywords;
    public ArrayList<String> listImagesName;
    public ArrayList<String> listImages;
    public LLocation location;
    public Address address;
    public String isCreatedAtLocation;
    public String is_tagged_to_Building_Market_Society;
    public String building_Market_Society_name;

    /**
     * A non-static inner class: an instance needs an enclosing object, as in bo.new LLocation();
     * the same holds for Address.
     */
    public class LLocation {
        public double[] coordinates;
    }

    public class Address {
        public String zipCode;
        public String city;
        public String state;
        public String country;
    }
}
