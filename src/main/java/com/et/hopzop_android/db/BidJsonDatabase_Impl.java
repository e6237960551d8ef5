/*
 * Implements the Room database behind BidJsonDatabase, holding five tables: countries, cities,
 * categories, products and city-to-category links. Room calls createOpenHelper with its
 * configuration, and the returned helper routes open events into the RoomOpenHelper delegate
 * defined inside it. That delegate creates, drops and validates the tables at schema version 1,
 * and on each open it stores the connection and starts change tracking before any registered
 * callbacks run. The same five table names are repeated in the schema, the validation, the
 * invalidation tracker and clearAllTables, so a table change has to be made in all four places.
 * The single BidJsonDao is created lazily and shared.
 */
package com.et.hopzop_android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.et.hopzop_android.db.dao.BidJsonDao;
import com.et.hopzop_android.db.dao.BidJsonDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BidJsonDatabase_Impl extends BidJsonDatabase {
  // Cached DAO instance; it is volatile so that a thread seeing a non-null value in bidJsonDao
  // also sees the fully constructed object without taking the lock.
  private volatile BidJsonDao _bidJsonDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is schema version 1. RoomOpenHelper compares the two hash strings passed after
    // the delegate with the value stored in room_master_table to decide whether the on-disk schema
    // matches this class.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each entity table has a TEXT primary key that is NOT NULL, and all its other columns may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BidCountryTable` (`CountryCode` TEXT NOT NULL, `CountryName` TEXT, `CountryISOcode` TEXT, PRIMARY KEY(`CountryCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BidCityTable` (`CityCode` TEXT NOT NULL, `CountryCode` TEXT, `CityName` TEXT, PRIMARY KEY(`CityCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BidCategoryTable` (`CategoryId` TEXT NOT NULL, `Name_en` TEXT, `IconURL` TEXT, PRIMARY KEY(`CategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BidProductsTable` (`ProductId` TEXT NOT NULL, `CategoryId` TEXT, `Name_en` TEXT, `IconURL` TEXT, `ExtraFields` TEXT, `Textbox1_en` TEXT, PRIMARY KEY(`ProductId`))");
        // The link table has its own auto-increment key and no unique index, so the same
        // CategoryId and CityCode pair can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BidCityCategoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CategoryId` TEXT, `CityCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps exactly one row, and it writes the same hash
        // literal that is passed to RoomOpenHelper below, so the next open sees a matching schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8194b1fabb74d1e494a5a5f159cc5419\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `BidCountryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BidCityTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BidCategoryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BidProductsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BidCityCategoryTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder, so the guard avoids a
        // NullPointerException; callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and change tracking is set up on it before user callbacks run,
        // so any queries those callbacks make already go through a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file. The first mismatch throws IllegalStateException showing both the
        // expected and the found schema. In each Column, the boolean is NOT NULL and the number is
        // the position in the primary key, so ("CountryCode", "TEXT", true, 1) is the first and
        // only key column, and 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBidCountryTable = new HashMap<String, TableInfo.Column>(3);
        _columnsBidCountryTable.put("CountryCode", new TableInfo.Column("CountryCode", "TEXT", true, 1));
        _columnsBidCountryTable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0));
        _columnsBidCountryTable.put("CountryISOcode", new TableInfo.Column("CountryISOcode", "TEXT", false, 0));
        // The foreign-key and index sets are empty because the tables declare neither; an index
        // that exists in the file but is not listed here makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBidCountryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBidCountryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBidCountryTable = new TableInfo("BidCountryTable", _columnsBidCountryTable, _foreignKeysBidCountryTable, _indicesBidCountryTable);
        final TableInfo _existingBidCountryTable = TableInfo.read(_db, "BidCountryTable");
        if (! _infoBidCountryTable.equals(_existingBidCountryTable)) {
          throw new IllegalStateException("Migration didn't properly handle BidCountryTable(com.et.hopzop_android.db.entity.B_Country).\n"
                  + " Expected:\n" + _infoBidCountryTable + "\n"
                  + " Found:\n" + _existingBidCountryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBidCityTable = new HashMap<String, TableInfo.Column>(3);
        _columnsBidCityTable.put("CityCode", new TableInfo.Column("CityCode", "TEXT", true, 1));
        _columnsBidCityTable.put("CountryCode", new TableInfo.Column("CountryCode", "TEXT", false, 0));
        _columnsBidCityTable.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBidCityTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBidCityTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBidCityTable = new TableInfo("BidCityTable", _columnsBidCityTable, _foreignKeysBidCityTable, _indicesBidCityTable);
        final TableInfo _existingBidCityTable = TableInfo.read(_db, "BidCityTable");
        if (! _infoBidCityTable.equals(_existingBidCityTable)) {
          throw new IllegalStateException("Migration didn't properly handle BidCityTable(com.et.hopzop_android.db.entity.B_City).\n"
                  + " Expected:\n" + _infoBidCityTable + "\n"
                  + " Found:\n" + _existingBidCityTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBidCategoryTable = new HashMap<String, TableInfo.Column>(3);
        _columnsBidCategoryTable.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", true, 1));
        _columnsBidCategoryTable.put("Name_en", new TableInfo.Column("Name_en", "TEXT", false, 0));
        _columnsBidCategoryTable.put("IconURL", new TableInfo.Column("IconURL", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBidCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBidCategoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBidCategoryTable = new TableInfo("BidCategoryTable", _columnsBidCategoryTable, _foreignKeysBidCategoryTable, _indicesBidCategoryTable);
        final TableInfo _existingBidCategoryTable = TableInfo.read(_db, "BidCategoryTable");
        if (! _infoBidCategoryTable.equals(_existingBidCategoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle BidCategoryTable(com.et.hopzop_android.db.entity.B_Category).\n"
                  + " Expected:\n" + _infoBidCategoryTable + "\n"
                  + " Found:\n" + _existingBidCategoryTable);
        }
        // The capacity of 6 matches the six columns created for BidProductsTable.
        final HashMap<String, TableInfo.Column> _columnsBidProductsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsBidProductsTable.put("ProductId", new TableInfo.Column("ProductId", "TEXT", true, 1));
        _columnsBidProductsTable.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", false, 0));
        _columnsBidProductsTable.put("Name_en", new TableInfo.Column("Name_en", "TEXT", false, 0));
        _columnsBidProductsTable.put("IconURL", new TableInfo.Column("IconURL", "TEXT", false, 0));
        _columnsBidProductsTable.put("ExtraFields", new TableInfo.Column("ExtraFields", "TEXT", false, 0));
        _columnsBidProductsTable.put("Textbox1_en", new TableInfo.Column("Textbox1_en", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBidProductsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBidProductsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBidProductsTable = new TableInfo("BidProductsTable", _columnsBidProductsTable, _foreignKeysBidProductsTable, _indicesBidProductsTable);
        final TableInfo _existingBidProductsTable = TableInfo.read(_db, "BidProductsTable");
        if (! _infoBidProductsTable.equals(_existingBidProductsTable)) {
          throw new IllegalStateException("Migration didn't properly handle BidProductsTable(com.et.hopzop_android.db.entity.B_Product).\n"
                  + " Expected:\n" + _infoBidProductsTable + "\n"
                  + " Found:\n" + _existingBidProductsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBidCityCategoryTable = new HashMap<String, TableInfo.Column>(3);
        // The auto-increment id is INTEGER NOT NULL and key position 1, which matches its CREATE
        // statement.
        _columnsBidCityCategoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBidCityCategoryTable.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", false, 0));
        _columnsBidCityCategoryTable.put("CityCode", new TableInfo.Column("CityCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBidCityCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBidCityCategoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBidCityCategoryTable = new TableInfo("BidCityCategoryTable", _columnsBidCityCategoryTable, _foreignKeysBidCityCategoryTable, _indicesBidCityCategoryTable);
        final TableInfo _existingBidCityCategoryTable = TableInfo.read(_db, "BidCityCategoryTable");
        if (! _infoBidCityCategoryTable.equals(_existingBidCityCategoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle BidCityCategoryTable(com.et.hopzop_android.db.entity.B_CityCategoryLink).\n"
                  + " Expected:\n" + _infoBidCityCategoryTable + "\n"
                  + " Found:\n" + _existingBidCityCategoryTable);
        }
      }
    }, "8194b1fabb74d1e494a5a5f159cc5419", "e617e86c8658afd9432c28b22dada5bd");
    // Uses the database file name from Room's configuration and attaches the RoomOpenHelper
    // callback, so create, upgrade and open events on the real helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes invalidate observed queries; a table left out here would not
    // trigger refreshes.
    return new InvalidationTracker(this, "BidCountryTable","BidCityTable","BidCategoryTable","BidProductsTable","BidCityCategoryTable");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless the configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BidCountryTable`");
      _db.execSQL("DELETE FROM `BidCityTable`");
      _db.execSQL("DELETE FROM `BidCategoryTable`");
      _db.execSQL("DELETE FROM `BidProductsTable`");
      _db.execSQL("DELETE FROM `BidCityCategoryTable`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached. The FULL checkpoint
      // then writes the WAL contents back into the main file, and its cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction, so it is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BidJsonDao bidJsonDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock makes sure two racing threads create only one BidJsonDao_Impl.
    if (_bidJsonDao != null) {
      return _bidJsonDao;
    } else {
      synchronized(this) {
        if(_bidJsonDao == null) {
          _bidJsonDao = new BidJsonDao_Impl(this);
        }
        return _bidJsonDao;
      }
    }
  }
}
