/*
 * Stores countries, cities, categories, products and city-to-category links in five tables, and
 * reads them back as entity lists. The constructor builds one INSERT OR REPLACE adapter and one
 * shared DELETE statement per table. Each insert and delete method runs its batch inside a
 * database transaction that commits only when setTransactionSuccessful is reached. Read methods
 * bind their argument to a pooled RoomSQLiteQuery and copy each cursor row into a new entity,
 * looking up column indexes by name. They close the cursor and release the query in finally
 * blocks. Categories reach cities only through the link table, which the city category query
 * joins.
 */
package com.et.hopzop_android.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.db.entity.B_Category;
import com.et.hopzop_android.db.entity.B_City;
import com.et.hopzop_android.db.entity.B_CityCategoryLink;
import com.et.hopzop_android.db.entity.B_Country;
import com.et.hopzop_android.db.entity.B_Product;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BidJsonDao_Impl implements BidJsonDao {
  /**
   * All adapters and shared statements are bound to this database, and its transaction calls wrap
   * every write below.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter holds one INSERT OR REPLACE statement, so a row that breaks a
   * uniqueness constraint overwrites the stored row instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfB_Country;

  private final EntityInsertionAdapter __insertionAdapterOfB_City;

  private final EntityInsertionAdapter __insertionAdapterOfB_Category;

  private final EntityInsertionAdapter __insertionAdapterOfB_Product;

  private final EntityInsertionAdapter __insertionAdapterOfB_CityCategoryLink;

  /**
   * These DELETE statements are shared: acquire lends out the compiled statement and release
   * returns it, so each delete method must release in finally or the next caller cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCountries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCities;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCityCategoryLinks;

  public BidJsonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders bind in the column order written in the INSERT (code, name, ISO code), and each
    // null field is bound with bindNull rather than bindString.
    this.__insertionAdapterOfB_Country = new EntityInsertionAdapter<B_Country>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BidCountryTable`(`CountryCode`,`CountryName`,`CountryISOcode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, B_Country value) {
        if (value.cCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cCode);
        }
        if (value.cName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cName);
        }
        if (value.cISOCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cISOCode);
        }
      }
    };
    // City values bind as CityCode, CountryCode, CityName. The country code is stored as a plain
    // string and is what getAllBidCitiesByCountryId later filters on.
    this.__insertionAdapterOfB_City = new EntityInsertionAdapter<B_City>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BidCityTable`(`CityCode`,`CountryCode`,`CityName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, B_City value) {
        if (value.cityCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cityCode);
        }
        if (value.countryCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.countryCode);
        }
        if (value.cityName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityName);
        }
      }
    };
    // Category rows carry no city; a category becomes visible to a city only once a matching
    // BidCityCategoryTable row exists.
    this.__insertionAdapterOfB_Category = new EntityInsertionAdapter<B_Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BidCategoryTable`(`CategoryId`,`Name_en`,`IconURL`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, B_Category value) {
        if (value.categoryId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.categoryId);
        }
        if (value.name_en == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name_en);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.iconUrl);
        }
      }
    };
    // Products take six placeholders, in the order ProductId, CategoryId, Name_en, IconURL,
    // ExtraFields, Textbox1_en. CategoryId is the value getAllBidProductsByCategoryId matches.
    this.__insertionAdapterOfB_Product = new EntityInsertionAdapter<B_Product>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BidProductsTable`(`ProductId`,`CategoryId`,`Name_en`,`IconURL`,`ExtraFields`,`Textbox1_en`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, B_Product value) {
        if (value.productId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.productId);
        }
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.name_en == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name_en);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.iconUrl);
        }
        if (value.extraFields == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.extraFields);
        }
        if (value.textbox1_en == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.textbox1_en);
        }
      }
    };
    this.__insertionAdapterOfB_CityCategoryLink = new EntityInsertionAdapter<B_CityCategoryLink>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so a link whose id is still 0 is inserted with a NULL
        // id rather than 0; an id of 7 is written as 7.
        return "INSERT OR REPLACE INTO `BidCityCategoryTable`(`id`,`CategoryId`,`CityCode`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, B_CityCategoryLink value) {
        // The id goes through bindLong with no null branch, unlike the string columns that follow.
        stmt.bindLong(1, value.id);
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.cityCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityCode);
        }
      }
    };
    this.__preparedStmtOfDeleteAllCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BidCountryTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BidCityTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BidCategoryTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BidProductsTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCityCategoryLinks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BidCityCategoryTable";
        return _query;
      }
    };
  }

  @Override
  public void insertAllCountries(List<B_Country> countries) {
    // If any entity in the list fails, endTransaction runs without the success flag and the whole
    // batch rolls back. For example, with three countries where the third throws, none of the
    // three are kept.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its single statement once per element, so an empty list
      // commits an empty transaction.
      __insertionAdapterOfB_Country.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCities(List<B_City> cities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfB_City.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCategories(List<B_Category> categories) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfB_Category.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllProducts(List<B_Product> products) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfB_Product.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCityCategoryLinks(List<B_CityCategoryLink> cityCategoryLinks) {
    __db.beginTransaction();
    try {
      // Links are written in their own transaction, separate from categories and cities. Inserting
      // categories and links is therefore two commits, and a reader can see one without the other
      // in between.
      __insertionAdapterOfB_CityCategoryLink.insert(cityCategoryLinks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCountries() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never handed to another caller mid-delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCountries.acquire();
    __db.beginTransaction();
    try {
      // The returned row count is discarded; on an empty table zero rows are removed and the
      // method still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCountries.release(_stmt);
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
  public void deleteAllCategories() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCategories.release(_stmt);
    }
  }

  @Override
  public void deleteAllProducts() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProducts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProducts.release(_stmt);
    }
  }

  @Override
  public void deleteAllCityCategoryLinks() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCityCategoryLinks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCityCategoryLinks.release(_stmt);
    }
  }

  @Override
  public List<B_Country> getAllBidCountries() {
    final String _sql = "SELECT * FROM BidCountryTable ";
    // Zero arguments are bound; the pooled query object must be released after the cursor is done
    // with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCCode = _cursor.getColumnIndexOrThrow("CountryCode");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("CountryName");
      final int _cursorIndexOfCISOCode = _cursor.getColumnIndexOrThrow("CountryISOcode");
      // The list is sized from the row count, and an empty table yields an empty list, never null.
      final List<B_Country> _result = new ArrayList<B_Country>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final B_Country _item;
        _item = new B_Country();
        _item.cCode = _cursor.getString(_cursorIndexOfCCode);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.cISOCode = _cursor.getString(_cursorIndexOfCISOCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<B_City> getAllBidCitiesByCountryId(String countryCodeId) {
    final String _sql = "SELECT * FROM BidCityTable where  CountryCode= ?";
    // A null countryCodeId binds NULL, and CountryCode = NULL is never true in SQL, so the result
    // is then an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryCodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCodeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("CityCode");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("CountryCode");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("CityName");
      final List<B_City> _result = new ArrayList<B_City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final B_City _item;
        _item = new B_City();
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<B_Category> getAllBidCategoriesByCityId(String cityCode) {
    // The join condition sits in WHERE, and there is no DISTINCT. A category linked twice to the
    // same city comes back twice: two link rows for category X and city C give two X items. The
    // cursor holds columns from both tables.
    final String _sql = "SELECT * FROM BidCategoryTable a INNER JOIN BidCityCategoryTable b WHERE a.CategoryId = b.CategoryId AND b.CityCode == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("Name_en");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("IconURL");
      final int _cursorIndexOfCategoryId1 = _cursor.getColumnIndexOrThrow("CategoryId");
      final List<B_Category> _result = new ArrayList<B_Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final B_Category _item;
        _item = new B_Category();
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.name_en = _cursor.getString(_cursorIndexOfNameEn);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<B_Product> getAllBidProductsByCategoryId(String categoryId) {
    // Products are matched on CategoryId only; a null argument matches no row, as with the city
    // query.
    final String _sql = "SELECT * FROM BidProductsTable where  CategoryId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("ProductId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("Name_en");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("IconURL");
      final int _cursorIndexOfExtraFields = _cursor.getColumnIndexOrThrow("ExtraFields");
      final int _cursorIndexOfTextbox1En = _cursor.getColumnIndexOrThrow("Textbox1_en");
      final List<B_Product> _result = new ArrayList<B_Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final B_Product _item;
        _item = new B_Product();
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.name_en = _cursor.getString(_cursorIndexOfNameEn);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.extraFields = _cursor.getString(_cursorIndexOfExtraFields);
        _item.textbox1_en = _cursor.getString(_cursorIndexOfTextbox1En);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllBidCategoriesIconUrls() {
    // DISTINCT collapses repeated URLs, so two categories sharing an icon give one entry; rows
    // with no URL collapse into at most one null element.
    final String _sql = "SELECT distinct IconURL FROM BidCategoryTable ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is read directly without a name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllBidProductsIconUrls() {
    // Products are deduplicated separately from categories, so a URL used in both tables appears
    // once in each of the two lists.
    final String _sql = "SELECT distinct IconURL FROM BidProductsTable ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
