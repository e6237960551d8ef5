/*
 * Room DAO for the community country and city tables. Inserts replace rows with the same key, and
 * the deletes empty a whole table. The reads list distinct city names, either once or as LiveData,
 * fetch one city row by name, or count cities.
 */
package com.et.hopzop_android.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.db.entity.CommCountryEntity;

import java.util.ArrayList;

@Dao
public interface CommunityBuildingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCountry(CommCountryEntity CommCountries);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCitiesAndBuilds(ArrayList<CommCityEntity> city);

    /**
     * SQLite table names ignore case, so this matches the table declared as
     * CommunityBuildingTable.
     */
    @Query("DELETE FROM communitybuildingtable")
    void deleteAllCommCountries();

    @Query("DELETE FROM CityBuildingsTable")
    void deleteAllCities();

    @Query("SELECT distinct city FROM CityBuildingsTable")
    LiveData<String[]> getAllCities();

    @Query("SELECT distinct city FROM CityBuildingsTable")
    String[] getAllCityList();

    /**
     * Returns null when no city has this name, and one row when several do.
     */
    @Query("SELECT * FROM CityBuildingsTable where city =:city")
    CommCityEntity getBuildingNamesByCity(String city);

    @Query("SELECT COUNT(cityId) FROM  CityBuildingsTable")
    int getCount();
}
