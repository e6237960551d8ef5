/*
 * Declares Room queries over stateTable that list states, filter them by country, look one up by
 * name or code, bulk-replace them, and clear the table.
 */
package com.et.hopzop_android.liteentity.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.et.hopzop_android.liteentity.db.entity.StateEntity;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface StateDao {
     @Query("SELECT * FROM stateTable")
     List<StateEntity> loadAllStates();

     @Query("SELECT * FROM stateTable where country_id=:countryId")
     List<StateEntity> loadStatesByCountryId(int countryId);

     /**
      * Returns null when no state has this name; if several match, the code from the first row is
      * returned.
      */
     @Query("SELECT state_code FROM stateTable where state_name=:state")
     String getStateCodeByName(String state);

     /**
      * A state that clashes with a stored key overwrites that row instead of failing the insert.
      */
     @Insert(onConflict = REPLACE)
     void insertAll(List<StateEntity> stateList);

     @Query("DELETE FROM stateTable")
     void deleteAll();

     @Query("SELECT * FROM stateTable where state_name=:state")
     StateEntity getStateByName(String state);

     @Query("SELECT * FROM stateTable where state_code=:code")
     StateEntity getStateByCode(String code);
}
