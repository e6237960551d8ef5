/*
 * Room entity for BidCityTable that Gson also maps, with column names equal to JSON keys. CityCode
 * is the non-null primary key, and CountryCode holds the owning country's code.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "BidCityTable")
public class B_City {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "CityCode")
    @SerializedName("CityCode")
    public String cityCode;

    @ColumnInfo(name = "CountryCode")
    @SerializedName("CountryCode")
    public String countryCode;

    @ColumnInfo(name = "CityName")
    @SerializedName("CityName")
    public String cityName;
}
