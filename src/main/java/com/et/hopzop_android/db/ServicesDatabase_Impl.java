/*
 * Defines a Room database over four tables: country, service, country-to-service mapping and
 * sub-service. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates
 * this schema at version 3. It then builds the platform open helper from the caller's
 * configuration. The open callback stores the opened database and starts the invalidation tracker,
 * which watches the same four tables. clearAllTables empties those tables in one transaction, and
 * servicesDao hands out one lazily built DAO bound to this database. A schema change has to be
 * mirrored in createAllTables, dropAllTables, validateMigration and the tracker table list, or
 * validation fails on open.
 */
package com.et.hopzop_android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.et.hopzop_android.db.dao.ServicesDao;
import com.et.hopzop_android.db.dao.ServicesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ServicesDatabase_Impl extends ServicesDatabase {
  /**
   * Cached DAO, declared volatile so that the unlocked read in servicesDao sees an instance that
   * was fully built inside the synchronized block.
   */
  private volatile ServicesDao _servicesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 3 with the version stored in the file to choose between creating the
    // schema and running migrations. The two strings passed after the delegate are identity hashes
    // that are checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every app table except the mapping table uses a TEXT natural key. The mapping table has
        // an autoincrementing integer id, so inserting the same cCode and serviceId pair twice
        // adds two rows instead of replacing one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ser_Country_Table` (`cCode` TEXT NOT NULL, `cName` TEXT, `cISOCode` TEXT, `cLang1` TEXT, `cLang2` TEXT, PRIMARY KEY(`cCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Services_Table` (`serviceId` TEXT NOT NULL, `sName_en` TEXT, `sName_hh` TEXT, `type` TEXT, PRIMARY KEY(`serviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Services_Mapping_Table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cCode` TEXT, `serviceId` TEXT, `subServices` TEXT, `contactNumber` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sub_Services_Table` (`serviceId` TEXT, `subSName_en` TEXT, `subSName_hh` TEXT, `subServiceId` TEXT NOT NULL, PRIMARY KEY(`subServiceId`))");
        // Keeps the schema identity hash in the single row with id 42. INSERT OR REPLACE
        // overwrites that row, and later opens compare it with the hash given to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d2c0d0ed7b6defe5750358ee6f7829a5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four app tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Ser_Country_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `Services_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `Services_Mapping_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `Sub_Services_Table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered when the database was built. It is null when none
        // were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // see the open database.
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
        // After a migration, each expected table layout is built here and compared with what
        // TableInfo.read finds in the file. Any difference in column names, types, NOT NULL flags
        // or primary-key position throws, so a migration that leaves Ser_Country_Table without
        // cLang2 fails on open. The last Column argument is the column's 1-based position in the
        // primary key, and 0 means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSer_Country_Table = new HashMap<String, TableInfo.Column>(5);
        _columnsSer_Country_Table.put("cCode", new TableInfo.Column("cCode", "TEXT", true, 1));
        _columnsSer_Country_Table.put("cName", new TableInfo.Column("cName", "TEXT", false, 0));
        _columnsSer_Country_Table.put("cISOCode", new TableInfo.Column("cISOCode", "TEXT", false, 0));
        _columnsSer_Country_Table.put("cLang1", new TableInfo.Column("cLang1", "TEXT", false, 0));
        _columnsSer_Country_Table.put("cLang2", new TableInfo.Column("cLang2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSer_Country_Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSer_Country_Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSer_Country_Table = new TableInfo("Ser_Country_Table", _columnsSer_Country_Table, _foreignKeysSer_Country_Table, _indicesSer_Country_Table);
        final TableInfo _existingSer_Country_Table = TableInfo.read(_db, "Ser_Country_Table");
        if (! _infoSer_Country_Table.equals(_existingSer_Country_Table)) {
          throw new IllegalStateException("Migration didn't properly handle Ser_Country_Table(com.et.hopzop_android.bo.Ser_Country_BO).\n"
                  + " Expected:\n" + _infoSer_Country_Table + "\n"
                  + " Found:\n" + _existingSer_Country_Table);
        }
        // Same check for Services_Table, whose only NOT NULL column is its primary key serviceId.
        final HashMap<String, TableInfo.Column> _columnsServices_Table = new HashMap<String, TableInfo.Column>(4);
        _columnsServices_Table.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 1));
        _columnsServices_Table.put("sName_en", new TableInfo.Column("sName_en", "TEXT", false, 0));
        _columnsServices_Table.put("sName_hh", new TableInfo.Column("sName_hh", "TEXT", false, 0));
        _columnsServices_Table.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices_Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices_Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices_Table = new TableInfo("Services_Table", _columnsServices_Table, _foreignKeysServices_Table, _indicesServices_Table);
        final TableInfo _existingServices_Table = TableInfo.read(_db, "Services_Table");
        if (! _infoServices_Table.equals(_existingServices_Table)) {
          throw new IllegalStateException("Migration didn't properly handle Services_Table(com.et.hopzop_android.bo.Service_BO).\n"
                  + " Expected:\n" + _infoServices_Table + "\n"
                  + " Found:\n" + _existingServices_Table);
        }
        final HashMap<String, TableInfo.Column> _columnsServices_Mapping_Table = new HashMap<String, TableInfo.Column>(5);
        // id is expected as a NOT NULL INTEGER at primary-key position 1, matching the
        // AUTOINCREMENT column created above.
        _columnsServices_Mapping_Table.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServices_Mapping_Table.put("cCode", new TableInfo.Column("cCode", "TEXT", false, 0));
        _columnsServices_Mapping_Table.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0));
        _columnsServices_Mapping_Table.put("subServices", new TableInfo.Column("subServices", "TEXT", false, 0));
        _columnsServices_Mapping_Table.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices_Mapping_Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices_Mapping_Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices_Mapping_Table = new TableInfo("Services_Mapping_Table", _columnsServices_Mapping_Table, _foreignKeysServices_Mapping_Table, _indicesServices_Mapping_Table);
        final TableInfo _existingServices_Mapping_Table = TableInfo.read(_db, "Services_Mapping_Table");
        if (! _infoServices_Mapping_Table.equals(_existingServices_Mapping_Table)) {
          throw new IllegalStateException("Migration didn't properly handle Services_Mapping_Table(com.et.hopzop_android.bo.ServiceMappingBo).\n"
                  + " Expected:\n" + _infoServices_Mapping_Table + "\n"
                  + " Found:\n" + _existingServices_Mapping_Table);
        }
        // Same check for Sub_Services_Table. Here the key is subServiceId, while serviceId may
        // hold null.
        final HashMap<String, TableInfo.Column> _columnsSub_Services_Table = new HashMap<String, TableInfo.Column>(4);
        _columnsSub_Services_Table.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0));
        _columnsSub_Services_Table.put("subSName_en", new TableInfo.Column("subSName_en", "TEXT", false, 0));
        _columnsSub_Services_Table.put("subSName_hh", new TableInfo.Column("subSName_hh", "TEXT", false, 0));
        _columnsSub_Services_Table.put("subServiceId", new TableInfo.Column("subServiceId", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSub_Services_Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSub_Services_Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSub_Services_Table = new TableInfo("Sub_Services_Table", _columnsSub_Services_Table, _foreignKeysSub_Services_Table, _indicesSub_Services_Table);
        final TableInfo _existingSub_Services_Table = TableInfo.read(_db, "Sub_Services_Table");
        if (! _infoSub_Services_Table.equals(_existingSub_Services_Table)) {
          throw new IllegalStateException("Migration didn't properly handle Sub_Services_Table(com.et.hopzop_android.bo.SubService_BO).\n"
                  + " Expected:\n" + _infoSub_Services_Table + "\n"
                  + " Found:\n" + _existingSub_Services_Table);
        }
      }
    }, "d2c0d0ed7b6defe5750358ee6f7829a5", "720b37486359db2c11c355a3cd169d94");
    // Passes the database name and context to the platform helper and plugs in the Room callback,
    // so creating, opening and upgrading all go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these tables notify observers. A table missing from this list would not trigger
    // refreshes of observed queries.
    return new InvalidationTracker(this, "Ser_Country_Table","Services_Table","Services_Mapping_Table","Sub_Services_Table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure in any of them commits none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Ser_Country_Table`");
      _db.execSQL("DELETE FROM `Services_Table`");
      _db.execSQL("DELETE FROM `Services_Mapping_Table`");
      _db.execSQL("DELETE FROM `Sub_Services_Table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves pending pages into the main
      // file, and VACUUM then compacts it. VACUUM is skipped while an outer transaction is still
      // open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ServicesDao servicesDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists. The second
    // check, inside the lock, stops two threads from each creating one.
    if (_servicesDao != null) {
      return _servicesDao;
    } else {
      synchronized(this) {
        if(_servicesDao == null) {
          _servicesDao = new ServicesDao_Impl(this);
        }
        return _servicesDao;
      }
    }
  }
}
