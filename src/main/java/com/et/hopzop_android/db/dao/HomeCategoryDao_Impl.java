/*
 * Persists home screen categories in HomeCategeriesTable and reads them back ordered by
 * categoryIndex, either once on the calling thread or as LiveData that refreshes when the table
 * changes. Each category's categoryIds value is kept in one text column, written through the
 * DataConverter's fromOptionValuesList and read back through toOptionValuesList, so both
 * directions must stay in step. The bulk insert and the clear run inside transactions that roll
 * back when an exception skips setTransactionSuccessful. Both loaders map rows into
 * HomeCategoryEntity the same way, field by field, so a column added to one must be added to the
 * other.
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

import com.et.hopzop_android.db.DataConverter;
import com.et.hopzop_android.db.entity.HomeCategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeCategoryDao_Impl implements HomeCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHomeCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHomeCategories;
  // This converter is shared by the insert binding and both loaders, and handles the categoryIds
  // column.
  private final DataConverter __dataConverter = new DataConverter();

  public HomeCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeCategoryEntity = new EntityInsertionAdapter<HomeCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites a row with the same primary key, so inserting an existing category
        // again updates it instead of failing.
        return "INSERT OR REPLACE INTO `HomeCategeriesTable`(`categoryId`,`categoryColorIconImageUrl`,`categoryIndex`,`categoryColorLabelImageUrl`,`categoryShortName`,`categoryLabelColorCode`,`categoryIds`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeCategoryEntity value) {
        // String columns bind NULL when the field is null; categoryIndex, an int, is the only
        // value bound without a null check.
        if (value.categoryId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.categoryId);
        }
        if (value.categoryColorIconImageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryColorIconImageUrl);
        }
        stmt.bindLong(3, value.categoryIndex);
        if (value.categoryColorLabelImageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryColorLabelImageUrl);
        }
        if (value.categoryShortName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.categoryShortName);
        }
        if (value.categoryLabelColorCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.categoryLabelColorCode);
        }
        // categoryIds is turned into a single string, and a null result is stored as NULL.
        final String _tmp = __dataConverter.fromOptionValuesList(value.categoryIds);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllHomeCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HomeCategeriesTable";
        return _query;
      }
    };
  }

  @Override
  public void insertAllHomeCategories(List<HomeCategoryEntity> homeCategortEntityList) {
    // The whole list goes in one transaction, so if any row fails, none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeCategoryEntity.insert(homeCategortEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHomeCategories() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHomeCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHomeCategories.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HomeCategoryEntity>> loadHomeCategories() {
    final String _sql = "SELECT * FROM HomeCategeriesTable order by categoryIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the database's query executor and re-runs each time the table is
    // invalidated, and each result is published to the returned LiveData.
    return new ComputableLiveData<List<HomeCategoryEntity>>(__db.getQueryExecutor()) {

      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HomeCategoryEntity> compute() {
        // One weak observer is registered on the first compute and later computes skip this step;
        // the observer's invalidate call schedules the next recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("HomeCategeriesTable") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so their order in the table does not matter, but a
          // missing column throws.
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCategoryColorIconImageUrl = _cursor.getColumnIndexOrThrow("categoryColorIconImageUrl");
          final int _cursorIndexOfCategoryIndex = _cursor.getColumnIndexOrThrow("categoryIndex");
          final int _cursorIndexOfCategoryColorLabelImageUrl = _cursor.getColumnIndexOrThrow("categoryColorLabelImageUrl");
          final int _cursorIndexOfCategoryShortName = _cursor.getColumnIndexOrThrow("categoryShortName");
          final int _cursorIndexOfCategoryLabelColorCode = _cursor.getColumnIndexOrThrow("categoryLabelColorCode");
          final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("categoryIds");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<HomeCategoryEntity> _result = new ArrayList<HomeCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeCategoryEntity _item;
            
            // Each row gets a new entity whose public fields are filled straight from the cursor.
            _item = new HomeCategoryEntity();
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.categoryId = _tmpCategoryId;
            final String _tmpCategoryColorIconImageUrl;
            _tmpCategoryColorIconImageUrl = _cursor.getString(_cursorIndexOfCategoryColorIconImageUrl);
            _item.categoryColorIconImageUrl = _tmpCategoryColorIconImageUrl;
            final int _tmpCategoryIndex;
            _tmpCategoryIndex = _cursor.getInt(_cursorIndexOfCategoryIndex);
            _item.categoryIndex = _tmpCategoryIndex;
            final String _tmpCategoryColorLabelImageUrl;
            _tmpCategoryColorLabelImageUrl = _cursor.getString(_cursorIndexOfCategoryColorLabelImageUrl);
            _item.categoryColorLabelImageUrl = _tmpCategoryColorLabelImageUrl;
            final String _tmpCategoryShortName;
            _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
            _item.categoryShortName = _tmpCategoryShortName;
            final String _tmpCategoryLabelColorCode;
            _tmpCategoryLabelColorCode = _cursor.getString(_cursorIndexOfCategoryLabelColorCode);
            _item.categoryLabelColorCode = _tmpCategoryLabelColorCode;
            final String _tmpCategoryIds;
            _tmpCategoryIds = _cursor.getString(_cursorIndexOfCategoryIds);
            // The stored string is parsed back into categoryIds by the same converter that wrote
            // it.
            _item.categoryIds = __dataConverter.toOptionValuesList(_tmpCategoryIds);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only at finalization, because each recompute reuses this
        // acquired query.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<HomeCategoryEntity> loadAllHomeCategories() {
    // Same mapping as loadHomeCategories, but it runs once on the caller's thread with no change
    // tracking, and the statement is released right after.
    final String _sql = "SELECT * FROM HomeCategeriesTable order by categoryIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCategoryColorIconImageUrl = _cursor.getColumnIndexOrThrow("categoryColorIconImageUrl");
      final int _cursorIndexOfCategoryIndex = _cursor.getColumnIndexOrThrow("categoryIndex");
      final int _cursorIndexOfCategoryColorLabelImageUrl = _cursor.getColumnIndexOrThrow("categoryColorLabelImageUrl");
      final int _cursorIndexOfCategoryShortName = _cursor.getColumnIndexOrThrow("categoryShortName");
      final int _cursorIndexOfCategoryLabelColorCode = _cursor.getColumnIndexOrThrow("categoryLabelColorCode");
      final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("categoryIds");
      final List<HomeCategoryEntity> _result = new ArrayList<HomeCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeCategoryEntity _item;
        
        _item = new HomeCategoryEntity();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.categoryId = _tmpCategoryId;
        final String _tmpCategoryColorIconImageUrl;
        _tmpCategoryColorIconImageUrl = _cursor.getString(_cursorIndexOfCategoryColorIconImageUrl);
        _item.categoryColorIconImageUrl = _tmpCategoryColorIconImageUrl;
        final int _tmpCategoryIndex;
        _tmpCategoryIndex = _cursor.getInt(_cursorIndexOfCategoryIndex);
        _item.categoryIndex = _tmpCategoryIndex;
        final String _tmpCategoryColorLabelImageUrl;
        _tmpCategoryColorLabelImageUrl = _cursor.getString(_cursorIndexOfCategoryColorLabelImageUrl);
        _item.categoryColorLabelImageUrl = _tmpCategoryColorLabelImageUrl;
        final String _tmpCategoryShortName;
        _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
        _item.categoryShortName = _tmpCategoryShortName;
        final String _tmpCategoryLabelColorCode;
        _tmpCategoryLabelColorCode = _cursor.getString(_cursorIndexOfCategoryLabelColorCode);
        _item.categoryLabelColorCode = _tmpCategoryLabelColorCode;
        final String _tmpCategoryIds;
        _tmpCategoryIds = _cursor.getString(_cursorIndexOfCategoryIds);
        _item.categoryIds = __dataConverter.toOptionValuesList(_tmpCategoryIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getHomeCategoryCount() {
    // COUNT() counts every row, so three stored categories give 3; the 0 fallback covers a cursor
    // that yields no row.
    final String _sql = "SELECT COUNT() FROM HomeCategeriesTable ";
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
