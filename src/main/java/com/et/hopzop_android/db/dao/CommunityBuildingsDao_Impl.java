/*
 * Stores and reads community location data in two tables through a Room database handle: country
 * rows go into CommunityBuildingTable, and city rows go into CityBuildingsTable with each city's
 * building list turned into one text column. Writes run inside a transaction that commits only
 * once setTransactionSuccessful is reached, so a thrown exception rolls them back. The deletes
 * reuse shared prepared statements, while each read acquires its own query, walks the cursor and
 * releases both. The converter field serves both the city insert and the single-city lookup, so
 * they write and parse the same buildings format.
 */
package com.et.hopzop_android.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.db.BuildingListDataConverter;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.db.entity.CommCountryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityBuildingsDao_Impl implements CommunityBuildingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommCountryEntity;

  private final EntityInsertionAdapter __insertionAdapterOfCommCityEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCommCountries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCities;
  // Turns a city's building list into the text kept in the buildings column and back again; bind
  // and getBuildingNamesByCity share this one instance, so both sides use one format.
  private final BuildingListDataConverter __buildingListDataConverter = new BuildingListDataConverter();

  public CommunityBuildingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommCountryEntity = new EntityInsertionAdapter<CommCountryEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a country whose key already exists overwrites the old row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `CommunityBuildingTable`(`countryId`,`name`,`iso3`,`iso2`,`phone_code`,`capital`,`currency`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommCountryEntity value) {
        // The id is bound as a plain number, so an id of 0 is stored as 0; only the string columns
        // fall back to NULL when their getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIso3() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIso3());
        }
        if (value.getIso2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIso2());
        }
        if (value.getPhone_code() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_code());
        }
        if (value.getCapital() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCapital());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrency());
        }
      }
    };
    this.__insertionAdapterOfCommCityEntity = new EntityInsertionAdapter<CommCityEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a cityId of 0 into NULL so the table supplies the key; any other id, for
        // example 7, is written as given, and REPLACE overwrites an existing row with cityId 7.
        return "INSERT OR REPLACE INTO `CityBuildingsTable`(`cityId`,`countryId`,`city`,`buildings`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommCityEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCountryId());
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        // The building list is flattened to one string, and a null result from the converter is
        // stored as NULL.
        final String _tmp = __buildingListDataConverter.fromArrayListToString(value.getBuildings());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllCommCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so this lowercase name addresses the same table the
        // country insert writes to.
        final String _query = "DELETE FROM communitybuildingtable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CityBuildingsTable";
        return _query;
      }
    };
  }

  @Override
  public void insertCountry(CommCountryEntity CommCountries) {
    // The order is begin, mark successful, then end in finally: if insert throws, the mark is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommCountryEntity.insert(CommCountries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCitiesAndBuilds(ArrayList<CommCityEntity> city) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so it is all-or-nothing: if the third of five
      // cities fails, none of the five are kept.
      __insertionAdapterOfCommCityEntity.insert(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCommCountries() {
    // The shared statement is taken before the transaction and handed back in finally after
    // endTransaction, so the next call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCommCountries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCommCountries.release(_stmt);
    }
  }

  @Override
  public void deleteAllCities() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCities.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCities.release(_stmt);
    }
  }

  @Override
  public LiveData<String[]> getAllCities() {
    final String _sql = "SELECT distinct city FROM CityBuildingsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the database's query executor rather than the caller's thread, and the
    // returned LiveData re-runs it whenever the table changes.
    return new ComputableLiveData<String[]>(__db.getQueryExecutor()) {

      private InvalidationTracker.Observer _observer;

      @Override
      protected String[] compute() {
        // The observer is registered on the first compute and only once; it is held weakly, so it
        // does not keep this LiveData alive, and its invalidation triggers a recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CityBuildingsTable") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The array is sized from the row count, so each distinct city fills one slot; a NULL
          // city comes back as a null element, and an empty table gives an empty array.
          final String[] _result = new String[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result[_index] = _item;
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this object is finalized, because every recompute
        // re-runs the same acquired query.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public String[] getAllCityList() {
    // Same query as getAllCities, but it runs once on the calling thread and returns the array
    // directly, with no change tracking.
    final String _sql = "SELECT distinct city FROM CityBuildingsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommCityEntity getBuildingNamesByCity(String city) {
    final String _sql = "SELECT * FROM CityBuildingsTable where city =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null city binds NULL, and city = NULL matches no row in SQL, so in that case the method
    // returns null.
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("cityId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfBuildings = _cursor.getColumnIndexOrThrow("buildings");
      final CommCityEntity _result;
      // Only the first matching row is read; if several rows share the city name, the query does
      // not fix which one comes first.
      if(_cursor.moveToFirst()) {
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBuildings);
        final List<CommBuildingEntity> _tmpBuildings;
        _tmpBuildings = __buildingListDataConverter.stringToArrayList(_tmp);
        // The constructor takes no id, so cityId is set afterwards from its own column.
        _result = new CommCityEntity(_tmpCity,_tmpBuildings,_tmpCountryId);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(cityId) counts rows whose cityId is not NULL; an aggregate yields one row, so the 0
    // fallback only covers a cursor with no rows.
    final String _sql = "SELECT COUNT(cityId) FROM  CityBuildingsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
