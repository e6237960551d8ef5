/*
 * Room row for one community country, keyed by countryId and created by
 * CommCountryBo.mapToCommCountryEntity. cityEntities is marked @Ignore and is never written to
 * this table. The cities must be inserted separately, for example through
 * CommunityBuildingsDao.insertCitiesAndBuilds, where each city carries this country's id. Fields
 * are private, and the class has getters only.
 */
package com.et.hopzop_android.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

@Entity(tableName = "CommunityBuildingTable")
public class CommCountryEntity {

    @PrimaryKey
    @ColumnInfo(name = "countryId")
    private int id;

    private String name;
    private String iso3;
    private String iso2;
    private String phone_code;
    private String capital;
    private String currency;

    @Ignore
    private ArrayList<CommCityEntity> cityEntities;

    public CommCountryEntity(int id, String name, String iso3, String iso2, String phone_code, String capital,
                             String currency, ArrayList<CommCityEntity> cityEntities) {
        this.id = id;
        this.name = name;
        this.iso3 = iso3;
        this.iso2 = iso2;
        this.phone_code = phone_code;
        this.capital = capital;
        this.currency = currency;
        this.cityEntities = cityEntities;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIso3() {
        return iso3;
    }

    public String getIso2() {
        return iso2;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getCapital() {
        return capital;
    }

    public String getCurrency() {
        return currency;
    }

    public ArrayList<CommCityEntity> getCityEntities() {
        return cityEntities;
    }
}
