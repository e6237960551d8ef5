/*
 * Declares a Room query that returns every row of the countries table.
 */
package com.et.hopzop_android.liteentity.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.et.hopzop_android.liteentity.db.entity.CountryEntity;

import java.util.List;

@Dao
public interface CountryDao {
     @Query("SELECT * FROM countriesTable")
     List<CountryEntity> loadAllCountries();
}
