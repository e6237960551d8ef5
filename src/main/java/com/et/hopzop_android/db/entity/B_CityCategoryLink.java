package com.et.hopzop_android.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "BidCityCategoryTable")
public class B_CityCategoryLink {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "CategoryId")
    @SerializedName("CategoryId")
    public String categoryId;

    @ColumnInfo(name = "CityCode")
    @SerializedName("CityCode")
    public String cityCode;
}
