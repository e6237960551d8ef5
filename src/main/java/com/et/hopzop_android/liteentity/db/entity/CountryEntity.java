/*
 * Describes one row of countriesTable, keyed by id, with Gson names mapping the JSON keys
 * sortname, name and mobileCode onto cCode, cName and cPhCode.
 */
package com.et.hopzop_android.liteentity.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "countriesTable")
public class CountryEntity {

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    public int id;

    @SerializedName("sortname")
    public String cCode;

    @SerializedName("name")
    public String cName;

    @SerializedName("mobileCode")
    public String cPhCode;

}
