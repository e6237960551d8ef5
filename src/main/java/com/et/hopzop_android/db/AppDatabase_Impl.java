/*
 * Implements the concrete Room database: it supplies the SQLite open helper whose callback
 * creates, drops, opens and validates four tables, an invalidation tracker over those same tables,
 * a method that empties them, and lazily built DAOs. Room calls createOpenHelper with its
 * configuration; the RoomOpenHelper delegate then runs createAllTables on a new file,
 * validateMigration after a migration, and onOpen each time the file is opened. The four table
 * names recur in the create, drop, validation, tracker and clear code and must stay identical in
 * all of them. Every DAO shares this database object and is built at most once.
 */
package com.et.hopzop_android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.et.hopzop_android.db.dao.CategoryDao;
import com.et.hopzop_android.db.dao.CategoryDao_Impl;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao_Impl;
import com.et.hopzop_android.db.dao.HomeCategoryDao;
import com.et.hopzop_android.db.dao.HomeCategoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked first check in its getter sees an instance that
  // another thread fully published inside the synchronized block.
  private volatile CategoryDao _categoryDao;

  private volatile CommunityBuildingsDao _communityBuildingsDao;

  private volatile HomeCategoryDao _homeCategoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version given to Room. The two strings after the delegate are the identity
    // hashes that Room compares with the row stored in room_master_table before it uses an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op when the table is already present, so
        // createAllTables never fails on an existing table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categeries` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `cIndex` INTEGER NOT NULL, `cImageUrl` TEXT, `cColorImageUrl` TEXT, `categoryShortName` TEXT, `isActive` TEXT, `AddedToPref` INTEGER NOT NULL, `categoryTags` TEXT, PRIMARY KEY(`categoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommunityBuildingTable` (`countryId` INTEGER NOT NULL, `name` TEXT, `iso3` TEXT, `iso2` TEXT, `phone_code` TEXT, `capital` TEXT, `currency` TEXT, PRIMARY KEY(`countryId`))");
        // Rows here point at CommunityBuildingTable through countryId, and deleting a country row
        // deletes its city rows. This holds only while foreign keys are enabled, which onOpen
        // turns on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityBuildingsTable` (`cityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryId` INTEGER NOT NULL, `city` TEXT, `buildings` TEXT, FOREIGN KEY(`countryId`) REFERENCES `CommunityBuildingTable`(`countryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeCategeriesTable` (`categoryId` TEXT NOT NULL, `categoryColorIconImageUrl` TEXT, `categoryIndex` INTEGER NOT NULL, `categoryColorLabelImageUrl` TEXT, `categoryShortName` TEXT, `categoryLabelColorCode` TEXT, `categoryIds` TEXT, PRIMARY KEY(`categoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single row, which INSERT OR REPLACE overwrites. The stored hash
        // must equal the first hash passed to RoomOpenHelper, or Room treats the file's schema as
        // mismatched.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f3296c5547bccbdfbfad68722ba9220a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // These are the same four tables that createAllTables builds; room_master_table is not
        // dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `categeries`");
        _db.execSQL("DROP TABLE IF EXISTS `CommunityBuildingTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CityBuildingsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeCategeriesTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so the tracker setup and the callbacks below already see the
        // open connection.
        mDatabase = _db;
        // SQLite keeps foreign-key enforcement off for each new connection, so this must run on
        // every open for the cascade on CityBuildingsTable to take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Tracking is set up on this connection before user callbacks run, so writes those
        // callbacks make can already be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table this builds the expected TableInfo and compares it with what
        // TableInfo.read finds in the file. Any difference throws and stops the open, so DAOs
        // never run against a mismatched table. Column arguments are name, type, not-null, and
        // position in the primary key, where 0 means not part of the key; for example categoryId,
        // TEXT, true, 1 matches `TEXT NOT NULL` with PRIMARY KEY(`categoryId`).
        final HashMap<String, TableInfo.Column> _columnsCategeries = new HashMap<String, TableInfo.Column>(9);
        _columnsCategeries.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
        _columnsCategeries.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0));
        _columnsCategeries.put("cIndex", new TableInfo.Column("cIndex", "INTEGER", true, 0));
        _columnsCategeries.put("cImageUrl", new TableInfo.Column("cImageUrl", "TEXT", false, 0));
        _columnsCategeries.put("cColorImageUrl", new TableInfo.Column("cColorImageUrl", "TEXT", false, 0));
        _columnsCategeries.put("categoryShortName", new TableInfo.Column("categoryShortName", "TEXT", false, 0));
        _columnsCategeries.put("isActive", new TableInfo.Column("isActive", "TEXT", false, 0));
        // Both cIndex and AddedToPref are expected NOT NULL. A table where either column is
        // nullable fails this comparison.
        _columnsCategeries.put("AddedToPref", new TableInfo.Column("AddedToPref", "INTEGER", true, 0));
        _columnsCategeries.put("categoryTags", new TableInfo.Column("categoryTags", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategeries = new TableInfo("categeries", _columnsCategeries, _foreignKeysCategeries, _indicesCategeries);
        final TableInfo _existingCategeries = TableInfo.read(_db, "categeries");
        if (! _infoCategeries.equals(_existingCategeries)) {
          throw new IllegalStateException("Migration didn't properly handle categeries(com.et.hopzop_android.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategeries + "\n"
                  + " Found:\n" + _existingCategeries);
        }
        final HashMap<String, TableInfo.Column> _columnsCommunityBuildingTable = new HashMap<String, TableInfo.Column>(7);
        _columnsCommunityBuildingTable.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 1));
        _columnsCommunityBuildingTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCommunityBuildingTable.put("iso3", new TableInfo.Column("iso3", "TEXT", false, 0));
        _columnsCommunityBuildingTable.put("iso2", new TableInfo.Column("iso2", "TEXT", false, 0));
        _columnsCommunityBuildingTable.put("phone_code", new TableInfo.Column("phone_code", "TEXT", false, 0));
        _columnsCommunityBuildingTable.put("capital", new TableInfo.Column("capital", "TEXT", false, 0));
        _columnsCommunityBuildingTable.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityBuildingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityBuildingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityBuildingTable = new TableInfo("CommunityBuildingTable", _columnsCommunityBuildingTable, _foreignKeysCommunityBuildingTable, _indicesCommunityBuildingTable);
        final TableInfo _existingCommunityBuildingTable = TableInfo.read(_db, "CommunityBuildingTable");
        if (! _infoCommunityBuildingTable.equals(_existingCommunityBuildingTable)) {
          throw new IllegalStateException("Migration didn't properly handle CommunityBuildingTable(com.et.hopzop_android.db.entity.CommCountryEntity).\n"
                  + " Expected:\n" + _infoCommunityBuildingTable + "\n"
                  + " Found:\n" + _existingCommunityBuildingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCityBuildingsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsCityBuildingsTable.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1));
        _columnsCityBuildingsTable.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsCityBuildingsTable.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsCityBuildingsTable.put("buildings", new TableInfo.Column("buildings", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityBuildingsTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They must mirror the FOREIGN KEY clause in the
        // CREATE statement for CityBuildingsTable, or every validation throws.
        _foreignKeysCityBuildingsTable.add(new TableInfo.ForeignKey("CommunityBuildingTable", "CASCADE", "NO ACTION", Arrays.asList("countryId"), Arrays.asList("countryId")));
        final HashSet<TableInfo.Index> _indicesCityBuildingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityBuildingsTable = new TableInfo("CityBuildingsTable", _columnsCityBuildingsTable, _foreignKeysCityBuildingsTable, _indicesCityBuildingsTable);
        final TableInfo _existingCityBuildingsTable = TableInfo.read(_db, "CityBuildingsTable");
        if (! _infoCityBuildingsTable.equals(_existingCityBuildingsTable)) {
          throw new IllegalStateException("Migration didn't properly handle CityBuildingsTable(com.et.hopzop_android.db.entity.CommCityEntity).\n"
                  + " Expected:\n" + _infoCityBuildingsTable + "\n"
                  + " Found:\n" + _existingCityBuildingsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeCategeriesTable = new HashMap<String, TableInfo.Column>(7);
        _columnsHomeCategeriesTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
        _columnsHomeCategeriesTable.put("categoryColorIconImageUrl", new TableInfo.Column("categoryColorIconImageUrl", "TEXT", false, 0));
        _columnsHomeCategeriesTable.put("categoryIndex", new TableInfo.Column("categoryIndex", "INTEGER", true, 0));
        _columnsHomeCategeriesTable.put("categoryColorLabelImageUrl", new TableInfo.Column("categoryColorLabelImageUrl", "TEXT", false, 0));
        _columnsHomeCategeriesTable.put("categoryShortName", new TableInfo.Column("categoryShortName", "TEXT", false, 0));
        _columnsHomeCategeriesTable.put("categoryLabelColorCode", new TableInfo.Column("categoryLabelColorCode", "TEXT", false, 0));
        _columnsHomeCategeriesTable.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeCategeriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeCategeriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeCategeriesTable = new TableInfo("HomeCategeriesTable", _columnsHomeCategeriesTable, _foreignKeysHomeCategeriesTable, _indicesHomeCategeriesTable);
        final TableInfo _existingHomeCategeriesTable = TableInfo.read(_db, "HomeCategeriesTable");
        if (! _infoHomeCategeriesTable.equals(_existingHomeCategeriesTable)) {
          throw new IllegalStateException("Migration didn't properly handle HomeCategeriesTable(com.et.hopzop_android.db.entity.HomeCategoryEntity).\n"
                  + " Expected:\n" + _infoHomeCategeriesTable + "\n"
                  + " Found:\n" + _existingHomeCategeriesTable);
        }
      }
    }, "f3296c5547bccbdfbfad68722ba9220a", "b08ffb65113a4b02e496220566117e12");
    // The file name comes from the configuration. SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open callback is what connects the delegate above to each actual open of the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the SQL table names exactly. Observed queries over these tables are
    // notified when a write touches one of them.
    return new InvalidationTracker(this, "categeries","CommunityBuildingTable","CityBuildingsTable","HomeCategeriesTable");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 foreign-key checks are deferred to commit; older devices switch them off
    // entirely. In both cases no check runs between the individual DELETEs, so their order does
    // not matter, and by commit all four tables are empty, leaving no violation.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // SQLite ignores a change to foreign_keys inside a transaction, so this runs before
        // beginTransaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets at the end of each transaction, so it has to be set after the
        // transaction begins.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `categeries`");
      _db.execSQL("DELETE FROM `CommunityBuildingTable`");
      _db.execSQL("DELETE FROM `CityBuildingsTable`");
      _db.execSQL("DELETE FROM `HomeCategeriesTable`");
      super.setTransactionSuccessful();
    } finally {
      // Running in finally means that a failing DELETE, which skips setTransactionSuccessful,
      // rolls back instead of leaving the transaction open. Foreign keys are then switched back on
      // even after an error.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint moves write-ahead-log content into the main file so that VACUUM can shrink
      // it. VACUUM cannot run inside a transaction, so it is skipped when the caller is already
      // inside an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // The fast path reads without locking. The second null check inside the lock stops two threads
    // that both saw null from each building a DAO. The same pattern guards the other two getters.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CommunityBuildingsDao communityBuildingsDao() {
    if (_communityBuildingsDao != null) {
      return _communityBuildingsDao;
    } else {
      synchronized(this) {
        if(_communityBuildingsDao == null) {
          _communityBuildingsDao = new CommunityBuildingsDao_Impl(this);
        }
        return _communityBuildingsDao;
      }
    }
  }

  @Override
  public HomeCategoryDao homeCategoryDao() {
    if (_homeCategoryDao != null) {
      return _homeCategoryDao;
    } else {
      synchronized(this) {
        if(_homeCategoryDao == null) {
          _homeCategoryDao = new HomeCategoryDao_Impl(this);
        }
        return _homeCategoryDao;
      }
    }
  }
}
