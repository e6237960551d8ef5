/*
 * Runs the CountryDao query on the given RoomDatabase. The statement has no arguments, so it is
 * acquired with a count of 0. The loop copies the columns cid, countryCode, countryName and
 * mobileCode into id, cCode, cName and cPhCode of a new CountryEntity. The finally block closes
 * the cursor and releases the statement in every case.
 */
package com.et.hopzop_android.liteentity.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.et.hopzop_android.liteentity.db.entity.CountryEntity;

import java.util.ArrayList;
import java.util.List;

public final class CountryDao_Impl implements CountryDao {
  private final RoomDatabase __db;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CountryEntity> loadAllCountries() {
    final String _sql = "SELECT * FROM countriesTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column names differ from field names, so this mapping is the only link between them.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfCCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfCPhCode = _cursor.getColumnIndexOrThrow("mobileCode");
      // An empty table yields an empty list.
      final List<CountryEntity> _result = new ArrayList<CountryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryEntity _item;
        _item = new CountryEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.cCode = _cursor.getString(_cursorIndexOfCCode);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.cPhCode = _cursor.getString(_cursorIndexOfCPhCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
