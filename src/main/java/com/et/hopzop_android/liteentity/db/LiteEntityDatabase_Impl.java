/*
 * Concrete LiteEntityDatabase that supplies the schema, open-time checks, change tracking and DAO
 * objects Room uses at runtime. createOpenHelper wraps a RoomOpenHelper delegate that creates or
 * drops the four tables and, after a migration, compares each table's real columns with the
 * expected ones. The helper is then built by the configured SQLite open helper factory.
 * createInvalidationTracker names the same four tables so observed queries learn of writes.
 * clearAllTables empties them in one transaction, and each DAO getter builds its DAO lazily, once
 * per database instance.
 */
package com.et.hopzop_android.liteentity.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.et.hopzop_android.liteentity.db.dao.CityDao;
import com.et.hopzop_android.liteentity.db.dao.CityDao_Impl;
import com.et.hopzop_android.liteentity.db.dao.CountryDao;
import com.et.hopzop_android.liteentity.db.dao.CountryDao_Impl;
import com.et.hopzop_android.liteentity.db.dao.LiteEntityDao;
import com.et.hopzop_android.liteentity.db.dao.LiteEntityDao_Impl;
import com.et.hopzop_android.liteentity.db.dao.StateDao;
import com.et.hopzop_android.liteentity.db.dao.StateDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class LiteEntityDatabase_Impl extends LiteEntityDatabase {
  /**
   * Each DAO field is volatile and is filled at most once, under the database's lock in its
   * getter, so repeated calls return the same object.
   */
  private volatile LiteEntityDao _liteEntityDao;

  private volatile CountryDao _countryDao;

  private volatile StateDao _stateDao;

  private volatile CityDao _cityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the delegate is the schema version and matches the version on
    // LiteEntityDatabase's @Database annotation. RoomOpenHelper uses it to choose between
    // creating, migrating, or falling back to drop-and-recreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must match the expected columns in validateMigration exactly. eId is the only
        // autoincrementing key, and lat and lang are the only other NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `liteEntityTable` (`eId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `etName` TEXT, `categoriesIds` TEXT, `categoriesNames` TEXT, `mobileCode` TEXT, `mobileNumber` TEXT, `contactPerson` TEXT, `keywords` TEXT, `addr1` TEXT, `city` TEXT, `state_code` TEXT, `country_code` TEXT, `postalcode` TEXT, `isCreatedAtLocation` TEXT, `is_tagged_to_Building_Market_Society` TEXT, `building_Market_Society_id` TEXT, `building_Market_Society_name` TEXT, `lat` REAL NOT NULL, `lang` REAL NOT NULL, `listImagesName` TEXT, `listImages` TEXT, `createdAt` INTEGER, `modifiedAt` INTEGER)");
        // The country, state and city tables use plain integer keys with no AUTOINCREMENT. Their
        // country_id and state_id links are required columns but carry no FOREIGN KEY clause.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countriesTable` (`cid` INTEGER NOT NULL, `countryCode` TEXT, `countryName` TEXT, `mobileCode` TEXT, PRIMARY KEY(`cid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statesTable` (`id` INTEGER NOT NULL, `name` TEXT, `country_id` INTEGER NOT NULL, `state_code` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `citiesTable` (`id` INTEGER NOT NULL, `name` TEXT, `state_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table keeps one row holding the schema identity string. RoomOpenHelper reads
        // it on open and compares it with the identity passed at the end of this constructor, so
        // the two must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"65d0308685964f7d4b2f4b22839e9129\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping all four tables is the step the destructive fallback runs before
        // createAllTables builds them again.
        _db.execSQL("DROP TABLE IF EXISTS `liteEntityTable`");
        _db.execSQL("DROP TABLE IF EXISTS `countriesTable`");
        _db.execSQL("DROP TABLE IF EXISTS `statesTable`");
        _db.execSQL("DROP TABLE IF EXISTS `citiesTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs the callbacks registered on the builder, such as the one added in buildDatabase,
        // only when the database file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded as open first, then the invalidation tracker is set up on the
        // same connection, and the registered onOpen callbacks run last.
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
        // Expected column shapes, as (name, type, not-null, primary-key position), where 1 marks
        // the single key column and 0 an ordinary column. Each table's expected shape is compared
        // with the real table, and any difference throws and stops the open.
        final HashMap<String, TableInfo.Column> _columnsLiteEntityTable = new HashMap<String, TableInfo.Column>(23);
        _columnsLiteEntityTable.put("eId", new TableInfo.Column("eId", "INTEGER", true, 1));
        _columnsLiteEntityTable.put("etName", new TableInfo.Column("etName", "TEXT", false, 0));
        _columnsLiteEntityTable.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", false, 0));
        _columnsLiteEntityTable.put("categoriesNames", new TableInfo.Column("categoriesNames", "TEXT", false, 0));
        _columnsLiteEntityTable.put("mobileCode", new TableInfo.Column("mobileCode", "TEXT", false, 0));
        _columnsLiteEntityTable.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", false, 0));
        _columnsLiteEntityTable.put("contactPerson", new TableInfo.Column("contactPerson", "TEXT", false, 0));
        _columnsLiteEntityTable.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
        _columnsLiteEntityTable.put("addr1", new TableInfo.Column("addr1", "TEXT", false, 0));
        _columnsLiteEntityTable.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsLiteEntityTable.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0));
        _columnsLiteEntityTable.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsLiteEntityTable.put("postalcode", new TableInfo.Column("postalcode", "TEXT", false, 0));
        _columnsLiteEntityTable.put("isCreatedAtLocation", new TableInfo.Column("isCreatedAtLocation", "TEXT", false, 0));
        _columnsLiteEntityTable.put("is_tagged_to_Building_Market_Society", new TableInfo.Column("is_tagged_to_Building_Market_Society", "TEXT", false, 0));
        _columnsLiteEntityTable.put("building_Market_Society_id", new TableInfo.Column("building_Market_Society_id", "TEXT", false, 0));
        _columnsLiteEntityTable.put("building_Market_Society_name", new TableInfo.Column("building_Market_Society_name", "TEXT", false, 0));
        _columnsLiteEntityTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsLiteEntityTable.put("lang", new TableInfo.Column("lang", "REAL", true, 0));
        _columnsLiteEntityTable.put("listImagesName", new TableInfo.Column("listImagesName", "TEXT", false, 0));
        _columnsLiteEntityTable.put("listImages", new TableInfo.Column("listImages", "TEXT", false, 0));
        _columnsLiteEntityTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        _columnsLiteEntityTable.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiteEntityTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiteEntityTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiteEntityTable = new TableInfo("liteEntityTable", _columnsLiteEntityTable, _foreignKeysLiteEntityTable, _indicesLiteEntityTable);
        // TableInfo.read takes the real columns, keys and indices from the open database.
        final TableInfo _existingLiteEntityTable = TableInfo.read(_db, "liteEntityTable");
        // The message prints both the expected and the found shapes, which shows which column a
        // migration got wrong.
        if (! _infoLiteEntityTable.equals(_existingLiteEntityTable)) {
          throw new IllegalStateException("Migration didn't properly handle liteEntityTable(com.et.hopzop_android.liteentity.db.entity.LiteEntity).\n"
                  + " Expected:\n" + _infoLiteEntityTable + "\n"
                  + " Found:\n" + _existingLiteEntityTable);
        }
        // Same check for countriesTable, with cid as the only key column.
        final HashMap<String, TableInfo.Column> _columnsCountriesTable = new HashMap<String, TableInfo.Column>(4);
        _columnsCountriesTable.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1));
        _columnsCountriesTable.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsCountriesTable.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0));
        _columnsCountriesTable.put("mobileCode", new TableInfo.Column("mobileCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountriesTable = new TableInfo("countriesTable", _columnsCountriesTable, _foreignKeysCountriesTable, _indicesCountriesTable);
        final TableInfo _existingCountriesTable = TableInfo.read(_db, "countriesTable");
        if (! _infoCountriesTable.equals(_existingCountriesTable)) {
          throw new IllegalStateException("Migration didn't properly handle countriesTable(com.et.hopzop_android.liteentity.db.entity.CountryEntity).\n"
                  + " Expected:\n" + _infoCountriesTable + "\n"
                  + " Found:\n" + _existingCountriesTable);
        }
        // Same check for statesTable; country_id is NOT NULL here, so it has to stay NOT NULL in
        // createAllTables too.
        final HashMap<String, TableInfo.Column> _columnsStatesTable = new HashMap<String, TableInfo.Column>(4);
        _columnsStatesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStatesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsStatesTable.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0));
        _columnsStatesTable.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatesTable = new TableInfo("statesTable", _columnsStatesTable, _foreignKeysStatesTable, _indicesStatesTable);
        final TableInfo _existingStatesTable = TableInfo.read(_db, "statesTable");
        if (! _infoStatesTable.equals(_existingStatesTable)) {
          throw new IllegalStateException("Migration didn't properly handle statesTable(com.et.hopzop_android.liteentity.db.entity.StateEntity).\n"
                  + " Expected:\n" + _infoStatesTable + "\n"
                  + " Found:\n" + _existingStatesTable);
        }
        // Same check for citiesTable; state_id is required just as country_id is for states.
        final HashMap<String, TableInfo.Column> _columnsCitiesTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCitiesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCitiesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCitiesTable.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCitiesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCitiesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitiesTable = new TableInfo("citiesTable", _columnsCitiesTable, _foreignKeysCitiesTable, _indicesCitiesTable);
        final TableInfo _existingCitiesTable = TableInfo.read(_db, "citiesTable");
        if (! _infoCitiesTable.equals(_existingCitiesTable)) {
          throw new IllegalStateException("Migration didn't properly handle citiesTable(com.et.hopzop_android.liteentity.db.entity.CityEntity).\n"
                  + " Expected:\n" + _infoCitiesTable + "\n"
                  + " Found:\n" + _existingCitiesTable);
        }
      }
    }, "65d0308685964f7d4b2f4b22839e9129", "8485b6c89e4db07f024b6b59ac87613c");
    // The helper gets the configured database name and the callback built above; the factory in
    // the configuration decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these four tables notify LiveData or other observed queries on this database.
    return new InvalidationTracker(this, "liteEntityTable","countriesTable","statesTable","citiesTable");
  }

  @Override
  public void clearAllTables() {
    // Whether this throws on the main thread depends on the builder's allowMainThreadQueries
    // setting, which buildDatabase turns on.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `liteEntityTable`");
      _db.execSQL("DELETE FROM `countriesTable`");
      _db.execSQL("DELETE FROM `statesTable`");
      _db.execSQL("DELETE FROM `citiesTable`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint writes pending changes into the main
      // file. VACUUM then shrinks the file, but it is skipped while an outer transaction is still
      // open, because SQLite refuses to vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LiteEntityDao entityDao() {
    // Fast path reads the volatile field without locking; only a caller that finds it null takes
    // the lock and creates LiteEntityDao_Impl.
    if (_liteEntityDao != null) {
      return _liteEntityDao;
    } else {
      // Locks on the database object itself, the same lock the other three getters use, so
      // creating one DAO briefly blocks creating another.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the DAO while
        // this one waited.
        if(_liteEntityDao == null) {
          _liteEntityDao = new LiteEntityDao_Impl(this);
        }
        return _liteEntityDao;
      }
    }
  }

  @Override
  public CountryDao countryDao() {
    // Same lazy, once-only creation for the country DAO.
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public StateDao stateDao() {
    // Same lazy, once-only creation for the state DAO.
    if (_stateDao != null) {
      return _stateDao;
    } else {
      synchronized(this) {
        if(_stateDao == null) {
          _stateDao = new StateDao_Impl(this);
        }
        return _stateDao;
      }
    }
  }

  @Override
  public CityDao cityDao() {
    // Same lazy, once-only creation for the city DAO.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }
}
