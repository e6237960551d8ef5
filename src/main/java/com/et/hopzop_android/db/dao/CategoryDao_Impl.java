/*
 * Implements CategoryDao over the categeries table. Writes go through an INSERT OR REPLACE adapter
 * and a shared DELETE statement, each inside its own transaction. Reads acquire a RoomSQLiteQuery,
 * run it, map the cursor rows to CategoryEntity or Category_BO, then close the cursor and release
 * the query. Full rows are mapped by column name in queryEntities. The three-column Category_BO
 * reads go through readCategoryBos, which reads by position. loadAllCategoryData returns a
 * LiveData that re-runs its query whenever the table changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and binds each entity into it, so inserting a category
  // whose categoryId already exists overwrites that row.
  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  // Reused across deleteAll calls; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column order, matching bind indices 1 to 9 below.
        return "INSERT OR REPLACE INTO `categeries`(`categoryId`,`categoryName`,`cIndex`,`cImageUrl`,`cColorImageUrl`,`categoryShortName`,`isActive`,`AddedToPref`,`categoryTags`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        // Bind indices are 1-based. cIndex and addedToPref are primitive ints, so they are bound
        // as longs and are never NULL.
        bindStringOrNull(stmt, 1, value.cId);
        bindStringOrNull(stmt, 2, value.cName);
        stmt.bindLong(3, value.cIndex);
        bindStringOrNull(stmt, 4, value.cImageUrl);
        bindStringOrNull(stmt, 5, value.cColorImageUrl);
        bindStringOrNull(stmt, 6, value.categoryShortName);
        bindStringOrNull(stmt, 7, value.isActive);
        stmt.bindLong(8, value.addedToPref);
        bindStringOrNull(stmt, 9, value.categoryTags);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categeries";
        return _query;
      }
    };
  }

  // bindString does not take null, so a null field is written as SQL NULL instead.
  private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(List<CategoryEntity> categories) {
    // One transaction covers the whole list. If any insert throws before setTransactionSuccessful,
    // endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement returns to its pool even when the delete fails.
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
  public List<CategoryEntity> loadAllCategories() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categeries", 0);
    return queryEntities(_statement);
  }

  @Override
  public List<CategoryEntity> loadAllCategoriesBySearch(String title) {
    // title is bound unchanged as the LIKE pattern. Without % or _ in it, the query matches only
    // whole names, with ASCII case ignored by SQLite's LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categeries WHERE categoryName LIKE ?", 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    return queryEntities(_statement);
  }

  // Takes ownership of the statement: it closes the cursor and releases the statement in finally,
  // so callers must not reuse it. getColumnIndexOrThrow fails if a column is missing from the
  // result.
  private List<CategoryEntity> queryEntities(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfCIndex = _cursor.getColumnIndexOrThrow("cIndex");
      final int _cursorIndexOfCImageUrl = _cursor.getColumnIndexOrThrow("cImageUrl");
      final int _cursorIndexOfCColorImageUrl = _cursor.getColumnIndexOrThrow("cColorImageUrl");
      final int _cursorIndexOfCategoryShortName = _cursor.getColumnIndexOrThrow("categoryShortName");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfAddedToPref = _cursor.getColumnIndexOrThrow("AddedToPref");
      final int _cursorIndexOfCategoryTags = _cursor.getColumnIndexOrThrow("categoryTags");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        _item = new CategoryEntity();
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.cIndex = _cursor.getInt(_cursorIndexOfCIndex);
        _item.cImageUrl = _cursor.getString(_cursorIndexOfCImageUrl);
        _item.cColorImageUrl = _cursor.getString(_cursorIndexOfCColorImageUrl);
        _item.categoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName);
        _item.isActive = _cursor.getString(_cursorIndexOfIsActive);
        _item.addedToPref = _cursor.getInt(_cursorIndexOfAddedToPref);
        _item.categoryTags = _cursor.getString(_cursorIndexOfCategoryTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Category_BO> loadAllCategoryBos() {
    // DISTINCT covers all three columns; categoryId is the primary key, so rows are already
    // unique.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT categoryId, categoryName, categoryTags FROM categeries", 0);
    try {
      // readCategoryBos closes the cursor, and this method releases the statement.
      return readCategoryBos(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<Category_BO> getCategoriesByIds(List<String> categories) {
    return queryCategoryBosIn("categoryId", categories);
  }

  @Override
  public List<Category_BO> getCategoriesByIds(String[] categories) {
    // A null array is passed as a null list, which binds a single NULL; IN (NULL) matches no row.
    return queryCategoryBosIn("categoryId", categories == null ? null : Arrays.asList(categories));
  }

  @Override
  public List<Category_BO> getCategoriesByNames(List<String> categories) {
    return queryCategoryBosIn("categoryName", categories);
  }

  // column is spliced into the SQL text, while the values are bound. Example: column categoryId
  // with values ["a","b"] gives "SELECT ... WHERE categoryId IN (?,?)", with "a" at index 1 and
  // "b" at index 2.
  private List<Category_BO> queryCategoryBosIn(String column, List<String> values) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT categoryId, categoryName, categoryTags FROM categeries WHERE ");
    _stringBuilder.append(column);
    _stringBuilder.append(" IN (");
    // A null list still gets one placeholder, which is bound to NULL below so that the SQL stays
    // well formed.
    final int _inputSize = values == null ? 1 : values.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    if (values == null) {
      _statement.bindNull(1);
    } else {
      int _argIndex = 1;
      for (String _item : values) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    try {
      return readCategoryBos(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  // Reads columns 0, 1 and 2 by position, so every caller's SELECT must list categoryId,
  // categoryName and categoryTags in that order. It closes the cursor but leaves releasing the
  // statement to the caller.
  private static List<Category_BO> readCategoryBos(Cursor _cursor) {
    try {
      final List<Category_BO> _result = new ArrayList<Category_BO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category_BO _item;
        _item = new Category_BO();
        _item.cId = _cursor.getString(0);
        _item.cName = _cursor.getString(1);
        _item.categoryTags = _cursor.getString(2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LiveData<List<Category_BO>> loadAllCategoryData() {
    final String _sql = "SELECT distinct categoryId, categoryName, categoryTags FROM categeries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on Room's query executor when the LiveData becomes active
    // and again after each invalidate.
    return new ComputableLiveData<List<Category_BO>>(__db.getQueryExecutor()) {

      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Category_BO> compute() {
        // Registered only on the first compute. The tracker holds it weakly, so this observer does
        // not keep the LiveData alive; a change to categeries triggers invalidate and a fresh
        // query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("categeries") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement is reused on every recompute, so it is released only in finalize,
        // when this object is garbage-collected.
        return readCategoryBos(__db.query(_statement));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public String getCategoryIdByName(String title) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT categoryId FROM categeries WHERE categoryName = ?", 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      String _result = null;
      // No matching row returns null; when several rows share the name, the first one's id is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCategoryCount() {
    // COUNT(categoryId) skips NULLs, but categoryId is a non-null primary key, so the result
    // equals the row count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(categoryId) FROM categeries", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT always yields one row; the else branch returns 0 only if the cursor comes back
      // empty.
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
