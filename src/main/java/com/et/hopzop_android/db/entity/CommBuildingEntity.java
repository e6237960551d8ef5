/*
 * Building id and name, passed between components as a Parcelable and stored inside
 * CommCityEntity's building list through BuildingListDataConverter. toString returns only the
 * name, so anything that renders the object with toString shows the building name.
 */
package com.et.hopzop_android.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommBuildingEntity implements Parcelable {

    public String buildingId;
    public String buildingName;

    public CommBuildingEntity() {
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them, id first and then
     * name; otherwise the two values arrive swapped.
     */
    protected CommBuildingEntity(Parcel in) {
        buildingId = in.readString();
        buildingName = in.readString();
    }

    public static final Creator<CommBuildingEntity> CREATOR = new Creator<CommBuildingEntity>() {
        @Override
        public CommBuildingEntity createFromParcel(Parcel in) {
            return new CommBuildingEntity(in);
        }

        @Override
        public CommBuildingEntity[] newArray(int size) {
            return new CommBuildingEntity[size];
        }
    };

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return buildingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buildingId);
        parcel.writeString(buildingName);
    }
}
