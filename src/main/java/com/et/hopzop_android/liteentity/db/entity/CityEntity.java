/*
 * Describes one row of citiesTable, with Gson names so the same class can be parsed from JSON,
 * where the name key fills cName.
 */
package com.et.hopzop_android.liteentity.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "citiesTable")
public class CityEntity {
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    public int id;

    @SerializedName("state_id")
    public int state_id;

    @SerializedName("name")
    public String cName;

    /**
     * Equality depends on id alone: two cities with id 7 but different names or state_id compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this)
            return true;

        if (!(obj instanceof CityEntity))
            return false;

        CityEntity anObj = (CityEntity) obj;

        if (id != anObj.id)
            return false;

        return true;
    }
}
