/*
 * Declares the local Room database holding lite entities plus the country, state and city tables,
 * and hands out one shared instance through getInstance. The first call builds the database on the
 * application context. If the database file is already on disk at that point, it posts true to a
 * flag that callers can watch through getDatabaseCreated. Each DAO is taken from that shared
 * instance.
 */
package com.et.hopzop_android.liteentity.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.et.hopzop_android.liteentity.db.dao.CityDao;
import com.et.hopzop_android.liteentity.db.dao.CountryDao;
import com.et.hopzop_android.liteentity.db.dao.LiteEntityDao;
import com.et.hopzop_android.liteentity.db.dao.StateDao;
import com.et.hopzop_android.liteentity.db.entity.CityEntity;
import com.et.hopzop_android.liteentity.db.entity.CountryEntity;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;
import com.et.hopzop_android.liteentity.db.entity.StateEntity;

@Database(entities = {LiteEntity.class,
        CountryEntity.class,
        StateEntity.class,
        CityEntity.class},
        version = 3,
        exportSchema = true)
@TypeConverters({Converters.class})
public abstract class LiteEntityDatabase extends RoomDatabase {

    // volatile together with the double-checked lock in getInstance, so a thread that sees a
    // non-null value sees a fully built database.
    private static volatile LiteEntityDatabase sInstance;

    public static final String DATABASE_NAME = "LiteEntity-db";

    public abstract LiteEntityDao entityDao();

    public abstract CountryDao countryDao();

    public abstract StateDao stateDao();

    public abstract CityDao cityDao();

    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    public static LiteEntityDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (LiteEntityDatabase.class) {
                if (sInstance == null) {
                    // Building on the application context keeps the singleton from holding on to
                    // an activity.
                    sInstance = buildDatabase(context.getApplicationContext());
                    sInstance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private static LiteEntityDatabase buildDatabase(final Context appContext) {
        // Main-thread queries are allowed, and when the stored schema version differs from 3 with
        // no migration supplied, the tables are dropped and recreated, losing their rows.
        return Room.databaseBuilder(appContext, LiteEntityDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }
                })
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void updateDatabaseCreated(final Context context) {
        // The flag is set only when the file already exists at build time; nothing else in this
        // class posts a value.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        // postValue can be called from any thread; observers receive the value on the main thread.
        mIsDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }


}
