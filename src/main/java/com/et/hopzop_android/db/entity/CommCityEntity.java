package com.et.hopzop_android.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.et.hopzop_android.db.BuildingListDataConverter;

import java.util.List;

import static androidx.room.ForeignKey.CASCADE;

@Entity(tableName = "CityBuildingsTable",
        foreignKeys = @ForeignKey(entity = CommCountryEntity.class,
                parentColumns = "countryId",
                childColumns = "countryId",
                onDelete = CASCADE))
public class CommCityEntity {

    /**
     * Stored as column cityId, which getCount counts in CityBuildingsTable.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "cityId")
    private int id;

    private int countryId;

    private String city;

    @TypeConverters(BuildingListDataConverter.class)
    private List<CommBuildingEntity> buildings;

    /**
     * Does not set id, so an inserted row gets a new generated key rather than replacing an
     * existing city.
     */
    public CommCityEntity(String city, List<CommBuildingEntity> buildings, int countryId) {
        this.city = city;
        this.buildings = buildings;
        this.countryId = countryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCity() {
        return city;
    }

    public List<CommBuildingEntity> getBuildings() {
        return buildings;
    }
}
