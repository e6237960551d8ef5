/*
 * Room database for the category, community country, community city and home category tables, with
 * callers taking its three DAOs from one shared instance. getInstance builds that instance lazily
 * with double-checked locking. Every call after the first returns the same object. The database
 * allows queries on the main thread. When the stored schema version differs from 7 and no
 * migration exists, Room drops and recreates the tables, losing cached rows.
 */
package com.et.hopzop_android.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.et.hopzop_android.db.dao.CategoryDao;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao;
import com.et.hopzop_android.db.dao.HomeCategoryDao;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.db.entity.CommCountryEntity;
import com.et.hopzop_android.db.entity.HomeCategoryEntity;

@Database(entities = {CategoryEntity.class,
        CommCountryEntity.class,
        CommCityEntity.class,
        HomeCategoryEntity.class},
        version = 7,
        exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile makes a fully built instance visible to threads that read the field outside the
    // lock.
    private static volatile AppDatabase sInstance;

    public static final String DATABASE_NAME = "HopZop-db";

    public abstract CategoryDao categoryDao();

    public abstract CommunityBuildingsDao communityBuildingsDao();

    public abstract HomeCategoryDao homeCategoryDao();

    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one database.
                if (sInstance == null) {
                    // The application context is used so that the singleton does not hold on to an
                    // activity passed in as context.
                    sInstance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private static AppDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
