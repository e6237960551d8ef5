/*
 * Declares a Room query that returns, as a plain list, the cities whose state_id matches.
 */
package com.et.hopzop_android.liteentity.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.et.hopzop_android.liteentity.db.entity.CityEntity;

import java.util.List;

@Dao
public interface CityDao {
     @Query("SELECT * FROM citiesTable where state_id=:stateId")
     List<CityEntity> loadAllCitiesbyState(int stateId);
}
