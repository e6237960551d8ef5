/*
 * Holds one entry saved in liteEntityTable: contact details, address, category and keyword lists,
 * coordinates and image lists. It can be written with Java serialization.
 */
package com.et.hopzop_android.liteentity.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "liteEntityTable")
public class LiteEntity implements Serializable {
    /**
     * Left as 0 on new objects, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String etName;
    public String mobileCode;
    public String mobileNumber;
    public String contactPerson;
    public String countryCode;
    public String stateCode;
    public String city;
    public String postalCode;
    public String addr1;
    public ArrayList<String> categories;
    public ArrayList<String> categoryIds;
    public ArrayList<String> keyWords;
    public double lat;
    public double lang;
    public ArrayList<String> listImages;
    public ArrayList<String> listImagesName;
    /**
     * New objects default to Y for created at location and N for tagged, with empty building id
     * and name.
     */
    public String isCreatedAtLocation = "Y";
    public String is_tagged_to_Building_Market_Society = "N";
    public String building_Market_Society_id = "";
    public String building_Market_Society_name = "";
    /**
     * Both timestamps are epoch milliseconds read when the object is constructed, so a new entry
     * starts with created and modified times that are equal or nearly so.
     */
    public Long createdAt = System.currentTimeMillis();
    public Long modifiedAt = System.currentTimeMillis();
}
