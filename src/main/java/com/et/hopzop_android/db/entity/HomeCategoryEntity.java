/*
 * Room row for HomeCategeriesTable, keyed by a non-null categoryId. categoryIds is stored in a
 * single column through DataConverter, and the other fields map to columns with their own names.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.et.hopzop_android.db.DataConverter;

@Entity(tableName = "HomeCategeriesTable")
public class HomeCategoryEntity {

    @PrimaryKey
    @NonNull
    public String categoryId;

    public String categoryColorIconImageUrl;

    public int categoryIndex;

    public String categoryColorLabelImageUrl;

    public String categoryShortName;

    public String categoryLabelColorCode;

    @TypeConverters(DataConverter.class)
    public String[] categoryIds;
}
