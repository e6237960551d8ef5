/*
 * Declares the Room queries for HomeCategeriesTable: a bulk insert that replaces rows with
 * matching keys, a full clear, two reads ordered by categoryIndex (one as observable LiveData, one
 * as a plain list) and a row count.
 */
package com.et.hopzop_android.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.et.hopzop_android.db.entity.HomeCategoryEntity;

import java.util.List;

@Dao
public interface HomeCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllHomeCategories(List<HomeCategoryEntity> homeCategortEntityList);

    @Query("DELETE FROM HomeCategeriesTable")
    void deleteAllHomeCategories();

    @Query("SELECT * FROM HomeCategeriesTable order by categoryIndex ASC")
    LiveData<List<HomeCategoryEntity>> loadHomeCategories();

    @Query("SELECT * FROM HomeCategeriesTable order by categoryIndex ASC")
    List<HomeCategoryEntity> loadAllHomeCategories();

    @Query("SELECT COUNT() FROM HomeCategeriesTable ")
    int getHomeCategoryCount();

}
