/*
 * Keeps a short history of picked places in a single SQLite table of name, address and
 * coordinates. addPlace inserts a row, getAllRecentLocations reads back the five newest by
 * descending id, and deleteAllRecentLocs empties the table. Each of these opens the database and
 * closes it before returning. Because the coordinate pair is unique with replace on conflict,
 * picking the same spot again moves it to the front instead of adding a duplicate.
 */
package com.et.hopzop_android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.et.hopzop_android.bo.MyPlaceBo;
import com.et.hopzop_android.utils.LocationUtils;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "HopzopDB";

    // Recent locations table name
    private static final String TABLE_REC_LOC = "RecentLocTable";

    // Recent locations table column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDR = "address";
    private static final String KEY_LAT = "latitude";
    private static final String KEY_LONG = "longitude";


    /**
     * Opens or creates HopzopDB at version 1; a higher version number would drop and recreate the
     * table, losing the stored places.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE deletes the older row with the same latitude and longitude before
        // inserting. With rows 1 to 3, re-adding row 1's coordinates leaves rows 2 and 3 plus a
        // new row with an id above both, so it sorts first.
        String CREATE_RECLOC_TABLE = "CREATE TABLE " + TABLE_REC_LOC + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_ADDR + " TEXT,"
                + KEY_LAT + " REAL," + KEY_LONG + " REAL"
                + ", UNIQUE (" + KEY_LAT + "," + KEY_LONG + ")"
                + " ON CONFLICT REPLACE"
                + ")";
        db.execSQL(CREATE_RECLOC_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REC_LOC);

        // Create tables again
        onCreate(db);
    }

    // Adding new place
    public void addPlace(Activity activity, Place place) {
        // The stored address is resolved from the place's coordinates through
        // LocationUtils.getAddress rather than read from the place itself.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, place.getName());
        values.put(KEY_ADDR, LocationUtils.getAddress(activity,place.getLatLng().latitude, place.getLatLng().longitude));
        values.put(KEY_LAT, place.getLatLng().latitude);
        values.put(KEY_LONG, place.getLatLng().longitude);

        // Inserting Row
        db.insert(TABLE_REC_LOC, null, values);
        if (db != null && db.isOpen())
            db.close(); // Closing database connection
    }

    // Getting the most recent locations
    public ArrayList<MyPlaceBo> getAllRecentLocations() {
        // On an empty table moveToFirst is false and an empty list is returned.
        ArrayList<MyPlaceBo> locationsList = new ArrayList<MyPlaceBo>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_REC_LOC + " ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MyPlaceBo placeobj = new MyPlaceBo();
                placeobj.locName = (cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                placeobj.addr = cursor.getString(cursor.getColumnIndex(KEY_ADDR));
                placeobj.latitude = cursor.getDouble(cursor.getColumnIndex(KEY_LAT));
                placeobj.longitude = cursor.getDouble(cursor.getColumnIndex(KEY_LONG));
                // Adding place to list
                locationsList.add(placeobj);

                // Stops after five rows even though the query selects all of them, so only the
                // newest five are returned.
                if (locationsList.size() == 5) // only 5 records are needed.
                    break;

            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();

        if (db != null && db.isOpen())
            db.close(); // Closing database connection

        // return location list
        return locationsList;
    }

    // Deleting All Recent Locations
    public void deleteAllRecentLocs() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, while the table itself remains.
        db.delete(TABLE_REC_LOC, null, null);
        if (db != null && db.isOpen())
            db.close(); // Closing database connection
    }
}
