/*
 * Room entity for the categeries table, written and read by CategoryDao_Impl. Only categoryId and
 * categoryName carry explicit Gson keys. addedToPref is stored in the AddedToPref column, and the
 * other fields use their own names as column names, which the DAO's queries depend on.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "categeries")
public class CategoryEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "categoryId")
    @SerializedName("categoryId")
    public String cId;

    @ColumnInfo(name = "categoryName")
    @SerializedName("categoryName")
    public String cName;

    public int cIndex;

    public String cImageUrl;

    public String cColorImageUrl;

    public String categoryShortName;

    public String isActive;

    @ColumnInfo(name = "AddedToPref")
    public int addedToPref;

    public String categoryTags;
}
