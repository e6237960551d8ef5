/*
 * Describes one row of statesTable, linked to a country through country_id, with Gson names so the
 * same class parses from JSON.
 */
package com.et.hopzop_android.liteentity.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "statesTable")
public class StateEntity {
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    public int sId;

    @SerializedName("name")
    public String sName;

    @SerializedName("country_id")
    public int country_id;

    @SerializedName("state_code")
    public String sCode;

    /**
     * Compares sId only, so two states with sId 12 but different sName or sCode are equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this)
            return true;

        if (!(obj instanceof StateEntity))
            return false;

        StateEntity anObj = (StateEntity) obj;

        if (sId != anObj.sId)
            return false;

        return true;
    }

}
