/*
 * Room entity for BidCountryTable that Gson also maps, with column names equal to JSON keys.
 * CountryCode is the non-null primary key, and the name and ISO code are plain text columns.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "BidCountryTable")
public class B_Country {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "CountryCode")
    @SerializedName("CountryCode")
    public String cCode;

    @ColumnInfo(name = "CountryName")
    @SerializedName("CountryName")
    public String cName;

    @ColumnInfo(name = "CountryISOcode")
    @SerializedName("CountryISOcode")
    public String cISOCode;
}
