/*
 * Stores and reads state rows in statesTable through a Room database. The constructor builds two
 * reusable pieces: an insert adapter that writes all four columns with INSERT OR REPLACE, and a
 * shared DELETE statement. The write methods run these inside a transaction. Each read method
 * acquires a RoomSQLiteQuery, binds its argument, walks the returned cursor and copies the id,
 * name, country_id and state_code columns into new StateEntity objects. It closes the cursor and
 * releases the query in a finally block, so both are freed even when mapping throws.
 */
package com.et.hopzop_android.liteentity.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.liteentity.db.entity.StateEntity;

import java.util.ArrayList;
import java.util.List;

public final class StateDao_Impl implements StateDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert; its SQL placeholders are filled positionally
   * by bind below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStateEntity;

  /**
   * Lets repeated deleteAll calls reuse one compiled DELETE instead of compiling it each time;
   * each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStateEntity = new EntityInsertionAdapter<StateEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key overwrite it instead of
        // failing, so inserting the same list again refreshes rows rather than throwing.
        return "INSERT OR REPLACE INTO `statesTable`(`id`,`name`,`country_id`,`state_code`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StateEntity value) {
        // Indexes 1 to 4 follow the column order in the INSERT text; the int fields are bound
        // directly, and a null name or code is stored as SQL NULL.
        stmt.bindLong(1, value.sId);
        if (value.sName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sName);
        }
        stmt.bindLong(3, value.country_id);
        if (value.sCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sCode);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statesTable";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<StateEntity> states) {
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call, so the table never keeps half
    // a batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStateEntity.insert(states);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // this call holds it for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<StateEntity> loadAllStates() {
    // The query takes no arguments, so it is acquired with zero bind slots.
    final String _sql = "SELECT * FROM statesTable ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of these columns.
      final int _cursorIndexOfSId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfSCode = _cursor.getColumnIndexOrThrow("state_code");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<StateEntity> _result = new ArrayList<StateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StateEntity _item;
        final int _tmpSId;
        _tmpSId = _cursor.getInt(_cursorIndexOfSId);
        final String _tmpSName;
        _tmpSName = _cursor.getString(_cursorIndexOfSName);
        final int _tmpCountry_id;
        _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpSCode;
        _tmpSCode = _cursor.getString(_cursorIndexOfSCode);
        _item = new StateEntity();
        _item.sId = _tmpSId;
        _item.sName = _tmpSName;
        _item.country_id = _tmpCountry_id;
        _item.sCode = _tmpSCode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StateEntity> loadStatesByCountryId(int countryId) {
    // countryId is bound as a long into the single slot; a country with no states gives an empty
    // list.
    final String _sql = "SELECT * FROM statesTable where country_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, countryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfSCode = _cursor.getColumnIndexOrThrow("state_code");
      final List<StateEntity> _result = new ArrayList<StateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StateEntity _item;
        final int _tmpSId;
        _tmpSId = _cursor.getInt(_cursorIndexOfSId);
        final String _tmpSName;
        _tmpSName = _cursor.getString(_cursorIndexOfSName);
        final int _tmpCountry_id;
        _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpSCode;
        _tmpSCode = _cursor.getString(_cursorIndexOfSCode);
        _item = new StateEntity();
        _item.sId = _tmpSId;
        _item.sName = _tmpSName;
        _item.country_id = _tmpCountry_id;
        _item.sCode = _tmpSCode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StateEntity getStateByName(String name) {
    // A null name is bound as NULL, and since name = NULL is never true in SQL, a null argument
    // always returns null.
    final String _sql = "SELECT * FROM statesTable where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfSCode = _cursor.getColumnIndexOrThrow("state_code");
      final StateEntity _result;
      // Only the first row is read; with no ORDER BY, SQLite decides which row comes first when
      // several states share a name.
      if(_cursor.moveToFirst()) {
        final int _tmpSId;
        _tmpSId = _cursor.getInt(_cursorIndexOfSId);
        final String _tmpSName;
        _tmpSName = _cursor.getString(_cursorIndexOfSName);
        final int _tmpCountry_id;
        _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpSCode;
        _tmpSCode = _cursor.getString(_cursorIndexOfSCode);
        _result = new StateEntity();
        _result.sId = _tmpSId;
        _result.sName = _tmpSName;
        _result.country_id = _tmpCountry_id;
        _result.sCode = _tmpSCode;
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
  public String getStateCodeByName(String name) {
    // Only state_code is selected, so it is read at cursor index 0.
    final String _sql = "SELECT state_code FROM statesTable where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      String _result = null;
      if(_cursor.moveToFirst()) {
        // The result is null both when no row matches and when the matching row stores NULL in
        // state_code, so callers cannot tell the two apart.
        _result = _cursor.getString(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StateEntity getStateByCode(String code) {
    // Works like getStateByName but matches on state_code: a null code matches nothing and returns
    // null, and for duplicate codes only the first row is returned.
    final String _sql = "SELECT * FROM statesTable where state_code=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfSCode = _cursor.getColumnIndexOrThrow("state_code");
      final StateEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpSId;
        _tmpSId = _cursor.getInt(_cursorIndexOfSId);
        final String _tmpSName;
        _tmpSName = _cursor.getString(_cursorIndexOfSName);
        final int _tmpCountry_id;
        _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpSCode;
        _tmpSCode = _cursor.getString(_cursorIndexOfSCode);
        _result = new StateEntity();
        _result.sId = _tmpSId;
        _result.sName = _tmpSName;
        _result.country_id = _tmpCountry_id;
        _result.sCode = _tmpSCode;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
