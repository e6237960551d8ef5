/*
 * Plain data holder whose public fields are filled from outside. mapToCommCountryEntity turns it
 * into the Room entity CommCountryEntity and builds a new CommCityEntity for each city, tied to
 * this country's id.
 */
package com.et.hopzop_android.bo;

import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.db.entity.CommCountryEntity;

import java.util.ArrayList;
import java.util.List;

public class CommCountryBo {

    public int id;
    public String name;
    public String iso3;
    public String iso2;
    public String phone_code;
    public String capital;
    public String currency;
    public List<CommCityEntity> cities;

    public CommCountryEntity mapToCommCountryEntity() {
        ArrayList<CommCityEntity> cityEntities = new ArrayList<>();
        // When cities is null the country still gets an empty city list rather than null.
        if (cities != null) {
            for (CommCityEntity city : cities) {
                cityEntities.add(new CommCityEntity(city.getCity(), city.getBuildings(), id));
            }
        }
        return new CommCountryEntity(id, name, iso3, iso2, phone_code, capital, currency, cityEntities);
    }
}
