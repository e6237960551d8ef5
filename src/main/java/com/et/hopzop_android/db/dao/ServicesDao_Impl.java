/*
 * Implements the ServicesDao contract on a Room database for four tables: countries, services,
 * sub-services and service mappings. Each entity type has an insertion adapter that binds its
 * fields, in column order, into an INSERT OR REPLACE statement, and each table has a shared DELETE
 * statement. Both kinds are built once in the constructor and reused on later calls. Writes run
 * inside a transaction on the shared database, while each read builds a pooled query, walks the
 * cursor into new objects, then closes the cursor and releases the query in a finally block. The
 * subServices list is kept in one text column through the DataConverter: it is converted on insert
 * and converted back on the join read.
 */
package com.et.hopzop_android.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.et.hopzop_android.bo.Ser_Country_BO;
import com.et.hopzop_android.bo.ServiceMappingBo;
import com.et.hopzop_android.bo.Service_BO;
import com.et.hopzop_android.bo.Service_OP_BO;
import com.et.hopzop_android.bo.SubService_BO;
import com.et.hopzop_android.db.DataConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ServicesDao_Impl implements ServicesDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; the
   * constructor hands it to each of them.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions of the subServices column: list to text when
   * binding mappings, and text to list when reading the service join.
   */
  private final DataConverter __dataConverter = new DataConverter();

  /**
   * The adapters below are created once per DAO instance and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSer_Country_BO;

  private final EntityInsertionAdapter __insertionAdapterOfService_BO;

  private final EntityInsertionAdapter __insertionAdapterOfSubService_BO;

  private final EntityInsertionAdapter __insertionAdapterOfServiceMappingBo;

  /**
   * Shared DELETE statements are handed out by acquire and must be returned with release after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServicesCountries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServices;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubServices;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServiceMappings;

  public ServicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSer_Country_BO = new EntityInsertionAdapter<Ser_Country_BO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary key constraint removes the old
        // conflicting row and takes its place, instead of aborting the insert.
        return "INSERT OR REPLACE INTO `Ser_Country_Table`(`cCode`,`cName`,`cISOCode`,`cLang1`,`cLang2`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ser_Country_BO value) {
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
        if (value.cLang1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cLang1);
        }
        if (value.cLang2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cLang2);
        }
      }
    };
    this.__insertionAdapterOfService_BO = new EntityInsertionAdapter<Service_BO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Services_Table`(`serviceId`,`sName_en`,`sName_hh`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Service_BO value) {
        if (value.serviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.serviceId);
        }
        if (value.sName_en == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sName_en);
        }
        if (value.sName_hh == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sName_hh);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }
    };
    this.__insertionAdapterOfSubService_BO = new EntityInsertionAdapter<SubService_BO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Sub_Services_Table`(`serviceId`,`subSName_en`,`subSName_hh`,`subServiceId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubService_BO value) {
        if (value.serviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.serviceId);
        }
        if (value.subSName_en == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.subSName_en);
        }
        if (value.subSName_hh == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subSName_hh);
        }
        if (value.subServiceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.subServiceId);
        }
      }
    };
    this.__insertionAdapterOfServiceMappingBo = new EntityInsertionAdapter<ServiceMappingBo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL and passes any other id through, so a mapping whose id
        // is 0 is stored with a NULL id rather than 0.
        return "INSERT OR REPLACE INTO `Services_Mapping_Table`(`id`,`cCode`,`serviceId`,`subServices`,`contactNumber`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceMappingBo value) {
        stmt.bindLong(1, value.id);
        if (value.cCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cCode);
        }
        if (value.serviceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.serviceId);
        }
        final String _tmp;
        // subServices goes into a single text column: the converter turns the list into a string,
        // and a null string is bound as NULL.
        _tmp = __dataConverter.fromOptionValuesList(value.subServices);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.contactNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.contactNumber);
        }
      }
    };
    this.__preparedStmtOfDeleteAllServicesCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Ser_Country_Table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllServices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so services_table here is the same table as
        // Services_Table in the insert.
        final String _query = "DELETE FROM services_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSubServices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Sub_Services_Table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllServiceMappings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same case-insensitive match as above: this clears Services_Mapping_Table.
        final String _query = "DELETE FROM services_mapping_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAllSerCountries(List<Ser_Country_BO> listSerCountries) {
    // The whole list goes in as one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call, so the table never keeps part
    // of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSer_Country_BO.insert(listSerCountries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllServices(List<Service_BO> listServices) {
    // The services list gets the same all-or-nothing transaction as the country insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfService_BO.insert(listServices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllSubServices(List<SubService_BO> listSubServices) {
    // The sub-services list gets the same all-or-nothing transaction as the country insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubService_BO.insert(listSubServices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllServiceMappings(List<ServiceMappingBo> listServiceMappings) {
    // Mappings are inserted in one transaction; each one's subServices list is converted to text
    // inside the adapter's bind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceMappingBo.insert(listServiceMappings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllServicesCountries() {
    // The statement is acquired before the transaction starts and released only after it ends,
    // inside finally, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServicesCountries.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllServicesCountries.release(_stmt);
    }
  }

  @Override
  public void deleteAllServices() {
    // Same acquire, transaction and release order as the country delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllServices.release(_stmt);
    }
  }

  @Override
  public void deleteAllSubServices() {
    // Same acquire, transaction and release order as the country delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubServices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubServices.release(_stmt);
    }
  }

  @Override
  public void deleteAllServiceMappings() {
    // Same acquire, transaction and release order as the country delete; rows in the other three
    // tables are left untouched.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServiceMappings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllServiceMappings.release(_stmt);
    }
  }

  @Override
  public List<Ser_Country_BO> getAllCountries() {
    final String _sql = "SELECT * FROM Ser_Country_Table";
    // The 0 is the number of bind arguments. The query object comes from a pool and goes back to
    // it through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfCCode = _cursor.getColumnIndexOrThrow("cCode");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
      final int _cursorIndexOfCISOCode = _cursor.getColumnIndexOrThrow("cISOCode");
      final int _cursorIndexOfCLang1 = _cursor.getColumnIndexOrThrow("cLang1");
      final int _cursorIndexOfCLang2 = _cursor.getColumnIndexOrThrow("cLang2");
      // getCount sizes the list up front; an empty table yields an empty list, not null.
      final List<Ser_Country_BO> _result = new ArrayList<Ser_Country_BO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ser_Country_BO _item;
        _item = new Ser_Country_BO();
        // getString yields null for a NULL column, so missing values stay null on the object.
        _item.cCode = _cursor.getString(_cursorIndexOfCCode);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.cISOCode = _cursor.getString(_cursorIndexOfCISOCode);
        _item.cLang1 = _cursor.getString(_cursorIndexOfCLang1);
        _item.cLang2 = _cursor.getString(_cursorIndexOfCLang2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Service_OP_BO> getAllServicesbyType(String stype) {
    // This is an implicit inner join. Only services with at least one mapping row appear, and a
    // service with several mappings appears once per mapping.
    final String _sql = "SELECT * FROM services_table a, Services_Mapping_Table b  where type =?  AND a.serviceId==b.serviceId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and type = NULL is never true in SQL, so a null argument returns an
    // empty list.
    if (stype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stype);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfServiceId = _cursor.getColumnIndexOrThrow("serviceId");
      final int _cursorIndexOfSName_en = _cursor.getColumnIndexOrThrow("sName_en");
      final int _cursorIndexOfSName_hh = _cursor.getColumnIndexOrThrow("sName_hh");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Both tables have a serviceId column, and both lookups use the same name. The join
      // condition makes the two columns equal in every row, so whichever one the lookup resolves
      // to gives the same value.
      final int _cursorIndexOfServiceId1 = _cursor.getColumnIndexOrThrow("serviceId");
      final int _cursorIndexOfSubServices = _cursor.getColumnIndexOrThrow("subServices");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      // Each result object carries fields from both tables: names and type from the service row,
      // and subServices and contactNumber from its mapping row.
      final List<Service_OP_BO> _result = new ArrayList<Service_OP_BO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Service_OP_BO _item;
        _item = new Service_OP_BO();
        _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        _item.sName_en = _cursor.getString(_cursorIndexOfSName_en);
        _item.sName_hh = _cursor.getString(_cursorIndexOfSName_hh);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.serviceId = _cursor.getString(_cursorIndexOfServiceId1);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSubServices);
        // Text read from the mapping row is turned back into a list by the converter, the reverse
        // of the conversion used when binding.
        _item.subServices = __dataConverter.toOptionValuesList(_tmp);
        _item.contactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubService_BO> getAllSubServicesbyIds(String[] servicesIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at run time with one placeholder per id, matched against subServiceId.
    // For example, three ids give SQL ending in IN (?,?,?), and argCount is 3.
    _stringBuilder.append("SELECT * FROM sub_services_table where subServiceId IN (");
    // servicesIds must not be null, because its length is read before anything else.
    final int _inputSize = servicesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order to positions 1 through n. A null element binds NULL, which
    // matches no row in an IN test.
    for (String _item : servicesIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfServiceId = _cursor.getColumnIndexOrThrow("serviceId");
      final int _cursorIndexOfSubSName_en = _cursor.getColumnIndexOrThrow("subSName_en");
      final int _cursorIndexOfSubSName_hh = _cursor.getColumnIndexOrThrow("subSName_hh");
      final int _cursorIndexOfSubServiceId = _cursor.getColumnIndexOrThrow("subServiceId");
      final List<SubService_BO> _result = new ArrayList<SubService_BO>(_cursor.getCount());
      // Duplicate ids in the array do not duplicate rows, since IN only tests membership; each
      // matching row is read once.
      while(_cursor.moveToNext()) {
        final SubService_BO _item_1;
        _item_1 = new SubService_BO();
        _item_1.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        _item_1.subSName_en = _cursor.getString(_cursorIndexOfSubSName_en);
        _item_1.subSName_hh = _cursor.getString(_cursorIndexOfSubSName_hh);
        _item_1.subServiceId = _cursor.getString(_cursorIndexOfSubServiceId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
