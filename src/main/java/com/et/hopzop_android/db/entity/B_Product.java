/*
 * Room entity for BidProductsTable that Gson also maps, with column names equal to JSON keys.
 * ProductId is the non-null primary key. CategoryId ties a product to a category by value only,
 * since no foreign key is declared. ExtraFields and Textbox1_en are stored as plain text.
 */
package com.et.hopzop_android.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "BidProductsTable")
public class B_Product {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "ProductId")
    @SerializedName("ProductId")
    public String productId;

    @ColumnInfo(name = "CategoryId")
    @SerializedName("CategoryId")
    public String categoryId;

    @ColumnInfo(name = "Name_en")
    @SerializedName("Name_en")
    public String name_en;

    @ColumnInfo(name = "IconURL")
    @SerializedName("IconURL")
    public String iconUrl;

    @ColumnInfo(name = "ExtraFields")
    @SerializedName("ExtraFields")
    public String extraFields;

    @ColumnInfo(name = "Textbox1_en")
    @SerializedName("Textbox1_en")
    public String textbox1_en;
}
