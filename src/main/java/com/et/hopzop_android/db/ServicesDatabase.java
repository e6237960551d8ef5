/*
 * Room database over the single ServicesProvidersEntity table at schema version 9, exposed as one
 * process-wide instance. getInstance builds the database once against the application context. It
 * then checks whether the database file already exists and, if so, marks the database as created.
 * The onCreate callback sets the same flag when the file is first made, and getDatabaseCreated
 * exposes that flag as LiveData.
 */
package com.et.hopzop_android.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.et.hopzop_android.db.dao.ServicesDao;
import com.et.hopzop_android.db.entity.ServicesProvidersEntity;

@Database(entities = {ServicesProvidersEntity.class}, version = 9, exportSchema = false)
public abstract class ServicesDatabase extends RoomDatabase {

  // --- SINGLETON ---
  private static volatile ServicesDatabase sInstance;
  // --- DATABASE ---
  public static final String DATABASE_NAME = "HopZop-services-db";
  // --- DAO ---
  public abstract ServicesDao servicesDao();

  // --- INSTANCE ---
  public static ServicesDatabase getInstance(final Context context) {
      // Double-checked locking on the volatile sInstance ensures only one database is built even
      // when threads race. The application context is used so the instance does not keep an
      // Activity alive.
      if (sInstance == null) {
          synchronized (ServicesDatabase.class) {
              if (sInstance == null) {
                  sInstance = buildDatabase(context.getApplicationContext());
                  sInstance.updateDatabaseCreated(context.getApplicationContext());
              }
          }
      }
      return sInstance;
  }

  private static ServicesDatabase buildDatabase(final Context appContext) {
      // allowMainThreadQueries lets DAO calls run on the UI thread. fallbackToDestructiveMigration
      // drops and recreates the tables, losing their rows, when the stored version differs and no
      // migration is provided.
      return Room.databaseBuilder(appContext, ServicesDatabase.class, DATABASE_NAME)
              .addCallback(new Callback() {
                  @Override
                  public void onCreate(@NonNull SupportSQLiteDatabase db) {
                      super.onCreate(db);
                      // Reaches the instance through getInstance to post the created flag once
                      // Room first creates the file.
                      ServicesDatabase database = ServicesDatabase.getInstance(appContext);
                      database.setDatabaseCreated();
                  }
              })
              .allowMainThreadQueries()
              .fallbackToDestructiveMigration()
              .build();
  }

  private void updateDatabaseCreated(final Context context) {
      // Covers a database file left from an earlier run, where onCreate does not fire again, so
      // the flag is still set.
      if (context.getDatabasePath(DATABASE_NAME).exists()) {
          setDatabaseCreated();
      }
  }

  private void setDatabaseCreated() {
      // postValue can be called from a background thread and delivers the value on the main
      // thread; the flag is only ever set to true.
      mIsDatabaseCreated.postValue(true);
  }

  // Starts with no value, so observers get nothing until setDatabaseCreated posts true.
  private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

  public LiveData<Boolean> getDatabaseCreated() {
      return mIsDatabaseCreated;
  }

}
