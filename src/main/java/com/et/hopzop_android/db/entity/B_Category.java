/*
 * Room entity for BidCategoryTable that Gson also maps. Each field's column name equals its JSON
 * key, so a parsed object can be stored as is; CategoryId is the non-null primary key.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "BidCategoryTable")
public class B_Category {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "CategoryId")
    @SerializedName("CategoryId")
    public String categoryId;

    @ColumnInfo(name = "Name_en")
    @SerializedName("Name_en")
    public String name_en;

    @ColumnInfo(name = "IconURL")
    @SerializedName("IconURL")
    public String iconUrl;
}
