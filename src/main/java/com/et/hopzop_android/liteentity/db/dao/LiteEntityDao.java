/*
 * Room access to stored lite businesses. Both inserts replace a row that conflicts on a key. Of
 * the two reads, one returns observable LiveData and the other a plain list of every row.
 */
package com.et.hopzop_android.liteentity.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.et.hopzop_android.liteentity.db.entity.LiteEntity;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface LiteEntityDao {
    @Insert(onConflict = REPLACE)
    void insertLite(LiteEntity entity);

    @Insert(onConflict = REPLACE)
    void insertAll(List<LiteEntity> list);

    @Query("DELETE FROM liteEntityTable")
    void deleteAllLiteEntities();

    @Query("DELETE FROM liteEntityTable where eId=:id")
    void deleteLiteEntity(int id);

    @Query("SELECT * FROM liteEntityTable")
    LiveData<List<LiteEntity>> loadAllLiteEntity();

    @Query("SELECT * FROM liteEntityTable")
    List<LiteEntity> getAllEntitiesToSync();
}
