/*
 * Gson target for one payload that carries five lists of catalog records, each read from a
 * capitalized JSON key such as "Categories" or "CityCategoryLink".
 */
package com.et.hopzop_android.bo;

import com.et.hopzop_android.db.entity.B_Category;
import com.et.hopzop_android.db.entity.B_City;
import com.et.hopzop_android.db.entity.B_CityCategoryLink;
import com.et.hopzop_android.db.entity.B_Country;
import com.et.hopzop_android.db.entity.B_Product;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BidJsonBo {

    @SerializedName("Categories")
    public ArrayList<B_Category> mCategoryList;

    @SerializedName("Products")
    public ArrayList<B_Product> mProductList;

    @SerializedName("Countries")
    public ArrayList<B_Country> mCountryList;

    @SerializedName("Cities")
    public ArrayList<B_City> mCityList;

    /**
     * Every list stays null when its key is missing from the JSON, because Gson leaves unmatched
     * fields at their default.
     */
    @SerializedName("CityCategoryLink")
    public ArrayList<B_CityCategoryLink> mCityCategoryList;

}
