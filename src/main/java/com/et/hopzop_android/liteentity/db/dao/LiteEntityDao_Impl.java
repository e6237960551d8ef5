/*
 * Stores, deletes and reads LiteEntity rows in the liteEntityTable of a Room database. The
 * constructor builds one insertion adapter and two reusable delete statements over the shared
 * RoomDatabase, and each of the four write methods runs inside its own transaction, so a thrown
 * exception rolls that write back. Both read methods run the same SELECT and copy each cursor row,
 * column by column, into a new LiteEntity. List fields are turned into strings through Converters
 * on the way in and back into lists on the way out. loadAllLiteEntity returns LiveData that
 * recomputes on the query executor whenever the table changes, while getAllEntitiesToSync reads
 * once on the calling thread.
 */
package com.et.hopzop_android.liteentity.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.liteentity.db.Converters;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings come from the adapter field below, which is declared with the raw
 * EntityInsertionAdapter type although it is built as EntityInsertionAdapter<LiteEntity>.
 */
@SuppressWarnings("unchecked")
public final class LiteEntityDao_Impl implements LiteEntityDao {
  /**
   * Database that every statement and query in this class runs against; it also supplies the
   * transactions, the query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes one LiteEntity or a whole list using the INSERT OR REPLACE statement built in the
   * constructor; because the field is raw-typed, the compiler does not check what is passed to
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiteEntity;

  /**
   * Shared statements are handed out by acquire and must be given back with release afterwards, so
   * that the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLiteEntities;

  /**
   * Deletes a single row matched by eId; its one placeholder is bound again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLiteEntity;

  /**
   * Only builds the adapter and statement holders here; no SQL runs until one of the methods below
   * acquires a statement.
   */
  public LiteEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiteEntity = new EntityInsertionAdapter<LiteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new entity whose id was left at 0 lets the
        // table assign the key; any other id is used as given, and OR REPLACE then overwrites a
        // row it conflicts with instead of failing.
        return "INSERT OR REPLACE INTO `liteEntityTable`(`eId`,`etName`,`categoriesIds`,`categoriesNames`,`mobileCode`,`mobileNumber`,`contactPerson`,`keywords`,`addr1`,`city`,`state_code`,`country_code`,`postalcode`,`isCreatedAtLocation`,`is_tagged_to_Building_Market_Society`,`building_Market_Society_id`,`building_Market_Society_name`,`lat`,`lang`,`listImagesName`,`listImages`,`createdAt`,`modifiedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiteEntity value) {
        // Bind indexes follow the column list in createQuery, counting from 1, so reordering or
        // adding columns there means renumbering every bind below.
        stmt.bindLong(1, value.id);
        // A null field is bound as SQL NULL because bindString does not accept null.
        if (value.etName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.etName);
        }
        final String _tmp;
        // List fields are flattened to one string by Converters.fromArrayList; if that returns
        // null, the column is stored as NULL.
        _tmp = Converters.fromArrayList(value.categoryIds);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.fromArrayList(value.categories);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.mobileCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mobileCode);
        }
        if (value.mobileNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mobileNumber);
        }
        if (value.contactPerson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.contactPerson);
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromArrayList(value.keyWords);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.addr1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.addr1);
        }
        if (value.city == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.city);
        }
        if (value.stateCode == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.stateCode);
        }
        if (value.countryCode == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.countryCode);
        }
        if (value.postalCode == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.postalCode);
        }
        if (value.isCreatedAtLocation == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.isCreatedAtLocation);
        }
        if (value.is_tagged_to_Building_Market_Society == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.is_tagged_to_Building_Market_Society);
        }
        if (value.building_Market_Society_id == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.building_Market_Society_id);
        }
        if (value.building_Market_Society_name == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.building_Market_Society_name);
        }
        // Coordinates are bound directly as doubles, with no null branch.
        stmt.bindDouble(18, value.lat);
        stmt.bindDouble(19, value.lang);
        final String _tmp_3;
        _tmp_3 = Converters.fromArrayList(value.listImagesName);
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.fromArrayList(value.listImages);
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        // The timestamps are compared with null, so a missing createdAt or modifiedAt is stored as
        // NULL rather than as 0.
        if(value.createdAt == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.createdAt);
        }
        if(value.modifiedAt == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.modifiedAt);
        }
      }
    };
    // There is no WHERE clause, so this statement empties the whole table.
    this.__preparedStmtOfDeleteAllLiteEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM liteEntityTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLiteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder is bound to the id passed to deleteLiteEntity.
        final String _query = "DELETE FROM liteEntityTable where eId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertLite(LiteEntity entity) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiteEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<LiteEntity> list) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row is saved or none is; an
      // empty list writes nothing and still commits.
      __insertionAdapterOfLiteEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLiteEntities() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLiteEntities.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLiteEntities.release(_stmt);
    }
  }

  @Override
  public void deleteLiteEntity(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLiteEntity.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding; an id with no matching row deletes nothing and
      // raises no error.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLiteEntity.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LiteEntity>> loadAllLiteEntity() {
    final String _sql = "SELECT * FROM liteEntityTable";
    // Zero arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor, off the main thread, and
    // posts each result to the LiveData returned below.
    return new ComputableLiveData<List<LiteEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LiteEntity> compute() {
        // The observer is created and registered on the first compute only; after that, any change
        // to liteEntityTable calls invalidate, which runs compute again and emits a fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("liteEntityTable") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer only weakly, so this registration does not by itself
          // keep the LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, even when a column lookup or a conversion throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if the result lacks any of these columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("eId");
          final int _cursorIndexOfEtName = _cursor.getColumnIndexOrThrow("etName");
          final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("categoriesIds");
          final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categoriesNames");
          final int _cursorIndexOfMobileCode = _cursor.getColumnIndexOrThrow("mobileCode");
          final int _cursorIndexOfMobileNumber = _cursor.getColumnIndexOrThrow("mobileNumber");
          final int _cursorIndexOfContactPerson = _cursor.getColumnIndexOrThrow("contactPerson");
          final int _cursorIndexOfKeyWords = _cursor.getColumnIndexOrThrow("keywords");
          final int _cursorIndexOfAddr1 = _cursor.getColumnIndexOrThrow("addr1");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfStateCode = _cursor.getColumnIndexOrThrow("state_code");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
          final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("postalcode");
          final int _cursorIndexOfIsCreatedAtLocation = _cursor.getColumnIndexOrThrow("isCreatedAtLocation");
          final int _cursorIndexOfIsTaggedToSE = _cursor.getColumnIndexOrThrow("is_tagged_to_Building_Market_Society");
          final int _cursorIndexOfBuildingMarketSocietyId = _cursor.getColumnIndexOrThrow("building_Market_Society_id");
          final int _cursorIndexOfBuildingMarketSocietyName = _cursor.getColumnIndexOrThrow("building_Market_Society_name");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfListImagesName = _cursor.getColumnIndexOrThrow("listImagesName");
          final int _cursorIndexOfListImages = _cursor.getColumnIndexOrThrow("listImages");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
          // The list is sized to the row count, so an empty table yields an empty list, not null.
          final List<LiteEntity> _result = new ArrayList<LiteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LiteEntity _item;
            _item = new LiteEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.etName = _cursor.getString(_cursorIndexOfEtName);
            final ArrayList<String> _tmpCategoryIds;
            // Stored strings are turned back into lists by Converters.fromString, the counterpart
            // of the fromArrayList calls used when binding.
            _tmpCategoryIds = Converters.fromString(_cursor.getString(_cursorIndexOfCategoryIds));
            _item.categoryIds = _tmpCategoryIds;
            final ArrayList<String> _tmpCategories;
            _tmpCategories = Converters.fromString(_cursor.getString(_cursorIndexOfCategories));
            _item.categories = _tmpCategories;
            _item.mobileCode = _cursor.getString(_cursorIndexOfMobileCode);
            _item.mobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            _item.contactPerson = _cursor.getString(_cursorIndexOfContactPerson);
            final ArrayList<String> _tmpKeyWords;
            _tmpKeyWords = Converters.fromString(_cursor.getString(_cursorIndexOfKeyWords));
            _item.keyWords = _tmpKeyWords;
            _item.addr1 = _cursor.getString(_cursorIndexOfAddr1);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.stateCode = _cursor.getString(_cursorIndexOfStateCode);
            _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
            _item.isCreatedAtLocation = _cursor.getString(_cursorIndexOfIsCreatedAtLocation);
            _item.is_tagged_to_Building_Market_Society = _cursor.getString(_cursorIndexOfIsTaggedToSE);
            _item.building_Market_Society_id = _cursor.getString(_cursorIndexOfBuildingMarketSocietyId);
            _item.building_Market_Society_name = _cursor.getString(_cursorIndexOfBuildingMarketSocietyName);
            _item.lat = _cursor.getDouble(_cursorIndexOfLat);
            _item.lang = _cursor.getDouble(_cursorIndexOfLang);
            final ArrayList<String> _tmpListImagesName;
            _tmpListImagesName = Converters.fromString(_cursor.getString(_cursorIndexOfListImagesName));
            _item.listImagesName = _tmpListImagesName;
            final ArrayList<String> _tmpListImages;
            _tmpListImages = Converters.fromString(_cursor.getString(_cursorIndexOfListImages));
            _item.listImages = _tmpListImages;
            // The isNull check keeps a NULL timestamp as null; getLong alone would return 0 for
            // NULL.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _item.createdAt = null;
            } else {
              _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _item.modifiedAt = null;
            } else {
              _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused by every recompute and is released only when this source object
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LiteEntity> getAllEntitiesToSync() {
    // Same SELECT and row mapping as loadAllLiteEntity, but the query runs once, on the caller's
    // thread, and returns a plain list.
    final String _sql = "SELECT * FROM liteEntityTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("eId");
      final int _cursorIndexOfEtName = _cursor.getColumnIndexOrThrow("etName");
      final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("categoriesIds");
      final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categoriesNames");
      final int _cursorIndexOfMobileCode = _cursor.getColumnIndexOrThrow("mobileCode");
      final int _cursorIndexOfMobileNumber = _cursor.getColumnIndexOrThrow("mobileNumber");
      final int _cursorIndexOfContactPerson = _cursor.getColumnIndexOrThrow("contactPerson");
      final int _cursorIndexOfKeyWords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfAddr1 = _cursor.getColumnIndexOrThrow("addr1");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStateCode = _cursor.getColumnIndexOrThrow("state_code");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("postalcode");
      final int _cursorIndexOfIsCreatedAtLocation = _cursor.getColumnIndexOrThrow("isCreatedAtLocation");
      final int _cursorIndexOfIsTaggedToSE = _cursor.getColumnIndexOrThrow("is_tagged_to_Building_Market_Society");
      final int _cursorIndexOfBuildingMarketSocietyId = _cursor.getColumnIndexOrThrow("building_Market_Society_id");
      final int _cursorIndexOfBuildingMarketSocietyName = _cursor.getColumnIndexOrThrow("building_Market_Society_name");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfListImagesName = _cursor.getColumnIndexOrThrow("listImagesName");
      final int _cursorIndexOfListImages = _cursor.getColumnIndexOrThrow("listImages");
      final int _cursorIndexOfCreatedAt= _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt= _cursor.getColumnIndexOrThrow("modifiedAt");
      // The list is sized to the row count; an empty table returns an empty list.
      final List<LiteEntity> _result = new ArrayList<LiteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiteEntity _item;
        _item = new LiteEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.etName = _cursor.getString(_cursorIndexOfEtName);
        final ArrayList<String> _tmpCategoryIds;
        _tmpCategoryIds = Converters.fromString(_cursor.getString(_cursorIndexOfCategoryIds));
        _item.categoryIds = _tmpCategoryIds;
        final ArrayList<String> _tmpCategories;
        _tmpCategories = Converters.fromString(_cursor.getString(_cursorIndexOfCategories));
        _item.categories = _tmpCategories;
        _item.mobileCode = _cursor.getString(_cursorIndexOfMobileCode);
        _item.mobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.contactPerson = _cursor.getString(_cursorIndexOfContactPerson);
        final ArrayList<String> _tmpKeyWords;
        _tmpKeyWords = Converters.fromString(_cursor.getString(_cursorIndexOfKeyWords));
        _item.keyWords = _tmpKeyWords;
        _item.addr1 = _cursor.getString(_cursorIndexOfAddr1);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.stateCode = _cursor.getString(_cursorIndexOfStateCode);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
        _item.isCreatedAtLocation = _cursor.getString(_cursorIndexOfIsCreatedAtLocation);
        _item.is_tagged_to_Building_Market_Society = _cursor.getString(_cursorIndexOfIsTaggedToSE);
        _item.building_Market_Society_id = _cursor.getString(_cursorIndexOfBuildingMarketSocietyId);
        _item.building_Market_Society_name = _cursor.getString(_cursorIndexOfBuildingMarketSocietyName);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lang = _cursor.getDouble(_cursorIndexOfLang);
        final ArrayList<String> _tmpListImagesName;
        _tmpListImagesName = Converters.fromString(_cursor.getString(_cursorIndexOfListImagesName));
        _item.listImagesName = _tmpListImagesName;
        final ArrayList<String> _tmpListImages;
        _tmpListImages = Converters.fromString(_cursor.getString(_cursorIndexOfListImages));
        _item.listImages = _tmpListImages;
        // As in the LiveData version, a NULL timestamp stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _item.modifiedAt = null;
        } else {
          _item.modifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, whereas the LiveData version keeps
      // its query for later recomputes.
      _cursor.close();
      _statement.release();
    }
  }
}
