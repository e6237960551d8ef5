/*
 * Runs the CityDao query on the given RoomDatabase. It takes a pooled statement, binds stateId to
 * its one placeholder and copies each row's id, name and state_id into a new CityEntity. The
 * finally block closes the cursor and releases the statement even when a column lookup throws.
 */
package com.et.hopzop_android.liteentity.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.et.hopzop_android.liteentity.db.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CityEntity> loadAllCitiesbyState(int stateId) {
    final String _sql = "SELECT * FROM citiesTable where state_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room placeholders are 1-based, so the single argument goes to index 1.
    _statement.bindLong(_argIndex, stateId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if a column is absent, so a renamed column fails here rather than yielding silent
      // defaults.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("state_id");
      // Sized from the row count; no match gives an empty list, never null.
      final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityEntity _item;
        _item = new CityEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.state_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
