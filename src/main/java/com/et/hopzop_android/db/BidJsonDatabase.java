package com.et.hopzop_android.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.et.hopzop_android.db.dao.BidJsonDao;

public abstract class BidJsonDatabase extends RoomDatabase {

    private static volatile BidJsonDatabase sInstance;

    public static final String DATABASE_NAME = "HopZop_bid-db";

    public abstract BidJsonDao bidJsonDao();

    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    public static BidJsonDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (BidJsonDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context.getApplicationContext());
                    sInstance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Build the database. {@link RoomDatabase.Builder#build()} only sets up the database configuration and
     * creates a new instance of the database.
     * The SQLite database is only created when it's accessed for the first time.
     */
    private static BidJsonDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, BidJsonDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {

                        super.onCreate(db);
                        //Called when the database is created by Room
                    }
                })
                //Allows queries on the main thread
                .allowMainThreadQueries()
                //Allows Room to destructively recreate database tables if no Migration
                //from the device's schema version to the latest one is found.
                .fallbackToDestructiveMigration()
                .build();
    }

    private void updateDatabaseCreated(final Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        mIsDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE categeries "
                    +" ADD COLUMN AddedToPref INTEGER");
        }
    };
}
