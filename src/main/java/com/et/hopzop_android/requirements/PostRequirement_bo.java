package com.et.hopzop_android.requirements;

import java.util.ArrayList;

/**
 * Body of the myRequirments POST: Gson writes each field under its own name.
 */
public class PostRequirement_bo {

    public String etName;
    public String requiredByDate;
    public String city;
    public String country;
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> categoryIds = new ArrayList<>();
    public ArrayList<String> listImagesName;
    public ArrayList<String> listImages;
    public LLocation location;

    public class LLocation {
        public double[] coordinates;
    }
}
