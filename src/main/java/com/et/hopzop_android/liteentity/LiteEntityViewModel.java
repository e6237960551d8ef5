/*
 * Exposes the stored lite businesses to the UI. The DAO comes from the database singleton, and the
 * LiveData query is built once in the constructor, so every observer shares one stream. The other
 * two calls go straight to the DAO and run on the caller's thread.
 */
package com.et.hopzop_android.liteentity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.dao.LiteEntityDao;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;

import java.util.List;

/**
 * The businesses captured on this device and not yet synced.
 */
public class LiteEntityViewModel extends AndroidViewModel {

    private LiteEntityDao entityDao;
    private LiveData<List<LiteEntity>> liteEntityList;

    public LiteEntityViewModel(Application application) {
        super(application);
        entityDao = LiteEntityDatabase.getInstance(application).entityDao();
        // Room's LiveData re-queries when the table changes, so a delete through this DAO reaches
        // observers without a manual reload.
        liteEntityList = entityDao.loadAllLiteEntity();
    }

    public LiveData<List<LiteEntity>> getLiteEntityList() {
        return liteEntityList;
    }

    public List<LiteEntity> getLiteEntityListToSync() {
        return entityDao.getAllEntitiesToSync();
    }

    public void deleteLiteEntity(LiteEntity entity) {
        // Deletes by the entity's id, matched against eId.
        entityDao.deleteLiteEntity(entity.id);
    }
}
