/*
 * Stores, replaces, removes and loads UserInfo records in the SQLite table `userInfo` through the
 * Room database passed to the constructor. The constructor sets up five statement holders once.
 * After that, each write method runs a single statement inside its own transaction. Writes bind 23
 * fields of UserInfo to numbered placeholders, whose order must match the column list in the SQL.
 * Reads go the other way: getUserDataInfo binds a userId, runs a query, and copies the first
 * matching row column by column into a new UserInfo, with SQL NULL and Java null mapped to each
 * other in both directions.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravel.lib_bean.bean.user.UserInfo;

/**
 * Implements UserInfoDao on one RoomDatabase. Every statement targets the same `userInfo` table,
 * and between calls nothing is kept except the reusable statement holders in the fields.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Database that every method queries, and whose transactions wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Supplies and binds the INSERT OR REPLACE statement used by insert.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  /**
   * Binds all 23 columns plus the WHERE key for the UPDATE OR REPLACE used by update, while the
   * deletion adapter above binds only userId.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  /**
   * Reusable compiled statements for deleteBy and deleteAll. Each one is acquired for a single
   * call and must be released afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Nothing is compiled here. Each holder supplies its SQL through createQuery, and Room asks for
   * it when a statement is needed.
   */
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // When a row clashes with a unique or primary-key constraint, SQLite deletes the existing
        // row and inserts this one, so insert also acts as an overwrite keyed on that constraint.
        return "INSERT OR REPLACE INTO `userInfo` (`userId`,`zjlx`,`zjhm`,`xm`,`xb`,`csny`,`province`,`provinceName`,`city`,`cityName`,`districts`,`districtsName`,`xxdz`,`jjlxr`,`jjlxrgx`,`jjlxfs`,`sfzzmz`,`sfzfmz`,`sfzzmzUrl`,`sfzfmzUrl`,`jd`,`wd`,`jzdz`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers are 1-based and follow the column list above: index 1 is `userId`,
      // index 3 is `zjhm`, index 23 is `jzdz`. Reordering either the list or the indexes without
      // the other writes values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // The Android SQLite binding rejects null in bindString. Each field is therefore checked
        // first, and a null field is bound as SQL NULL.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.zjlx == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.zjlx);
        }
        if (value.zjhm == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zjhm);
        }
        if (value.xm == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.xm);
        }
        if (value.xb == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.xb);
        }
        if (value.csny == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.csny);
        }
        if (value.province == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.province);
        }
        if (value.provinceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provinceName);
        }
        if (value.city == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.city);
        }
        if (value.cityName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cityName);
        }
        if (value.districts == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.districts);
        }
        if (value.districtsName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.districtsName);
        }
        if (value.xxdz == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.xxdz);
        }
        if (value.jjlxr == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.jjlxr);
        }
        if (value.jjlxrgx == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.jjlxrgx);
        }
        if (value.jjlxfs == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.jjlxfs);
        }
        if (value.sfzzmz == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.sfzzmz);
        }
        if (value.sfzfmz == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sfzfmz);
        }
        if (value.sfzzmzUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sfzzmzUrl);
        }
        if (value.sfzfmzUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sfzfmzUrl);
        }
        if (value.jd == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.jd);
        }
        if (value.wd == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.wd);
        }
        if (value.jzdz == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.jzdz);
        }
      }
    };
    // Removes the row whose userId equals the entity's userId. Only the key is bound, so the
    // entity's other fields have no effect.
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userInfo` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // A null userId binds NULL, and `userId = NULL` is never true in SQL, so no row is
        // deleted.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1–23 set every column, and placeholder 24 selects the row by its current
        // userId. Because userId is written back with the same value, it stays unchanged. OR
        // REPLACE removes any other row a constraint clash would hit instead of failing.
        return "UPDATE OR REPLACE `userInfo` SET `userId` = ?,`zjlx` = ?,`zjhm` = ?,`xm` = ?,`xb` = ?,`csny` = ?,`province` = ?,`provinceName` = ?,`city` = ?,`cityName` = ?,`districts` = ?,`districtsName` = ?,`xxdz` = ?,`jjlxr` = ?,`jjlxrgx` = ?,`jjlxfs` = ?,`sfzzmz` = ?,`sfzfmz` = ?,`sfzzmzUrl` = ?,`sfzfmzUrl` = ?,`jd` = ?,`wd` = ?,`jzdz` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.zjlx == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.zjlx);
        }
        if (value.zjhm == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zjhm);
        }
        if (value.xm == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.xm);
        }
        if (value.xb == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.xb);
        }
        if (value.csny == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.csny);
        }
        if (value.province == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.province);
        }
        if (value.provinceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provinceName);
        }
        if (value.city == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.city);
        }
        if (value.cityName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cityName);
        }
        if (value.districts == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.districts);
        }
        if (value.districtsName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.districtsName);
        }
        if (value.xxdz == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.xxdz);
        }
        if (value.jjlxr == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.jjlxr);
        }
        if (value.jjlxrgx == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.jjlxrgx);
        }
        if (value.jjlxfs == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.jjlxfs);
        }
        if (value.sfzzmz == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.sfzzmz);
        }
        if (value.sfzfmz == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sfzfmz);
        }
        if (value.sfzzmzUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sfzzmzUrl);
        }
        if (value.sfzfmzUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sfzfmzUrl);
        }
        if (value.jd == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.jd);
        }
        if (value.wd == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.wd);
        }
        if (value.jzdz == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.jzdz);
        }
        // Binds the WHERE argument. With a null userId the update matches no row.
        if (value.userId == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.userId);
        }
      }
    };
    // Same effect as the deletion adapter, but keyed by a plain id string, so callers need no
    // UserInfo object.
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userInfo WHERE userId = ?";
        return _query;
      }
    };
    // Empties the table. The SQL has no placeholders, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userInfo";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final UserInfo userInfo) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by userId through the deletion adapter. The affected-row count from handle is
   * discarded, so deleting a row that doesn't exist passes silently.
   */
  @Override
  public void delete(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose userId matches. A UserInfo with no stored row changes
   * nothing and raises no error.
   */
  @Override
  public void update(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the id to the shared statement before the transaction opens. Releasing in finally
   * returns the statement for the next call even when execution throws.
   */
  @Override
  public void deleteBy(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBy.release(_stmt);
    }
  }

  /**
   * Deletes every row in one transaction. Clearing an already empty table is not an error.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Returns the first row whose userId matches, or null when none does. This includes a null
   * userId, because `= NULL` never matches.
   */
  @Override
  public UserInfo getUserDataInfo(final String userId) {
    final String _sql = "SELECT * FROM userInfo WHERE userId = ?";
    // Borrows a query object with one argument slot from Room's pool. The release in the finally
    // block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on __db, with no transaction opened by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up before the row check, so a table missing any of these columns
      // throws even when no row matches.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfZjlx = CursorUtil.getColumnIndexOrThrow(_cursor, "zjlx");
      final int _cursorIndexOfZjhm = CursorUtil.getColumnIndexOrThrow(_cursor, "zjhm");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfXb = CursorUtil.getColumnIndexOrThrow(_cursor, "xb");
      final int _cursorIndexOfCsny = CursorUtil.getColumnIndexOrThrow(_cursor, "csny");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceName");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfDistricts = CursorUtil.getColumnIndexOrThrow(_cursor, "districts");
      final int _cursorIndexOfDistrictsName = CursorUtil.getColumnIndexOrThrow(_cursor, "districtsName");
      final int _cursorIndexOfXxdz = CursorUtil.getColumnIndexOrThrow(_cursor, "xxdz");
      final int _cursorIndexOfJjlxr = CursorUtil.getColumnIndexOrThrow(_cursor, "jjlxr");
      final int _cursorIndexOfJjlxrgx = CursorUtil.getColumnIndexOrThrow(_cursor, "jjlxrgx");
      final int _cursorIndexOfJjlxfs = CursorUtil.getColumnIndexOrThrow(_cursor, "jjlxfs");
      final int _cursorIndexOfSfzzmz = CursorUtil.getColumnIndexOrThrow(_cursor, "sfzzmz");
      final int _cursorIndexOfSfzfmz = CursorUtil.getColumnIndexOrThrow(_cursor, "sfzfmz");
      final int _cursorIndexOfSfzzmzUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sfzzmzUrl");
      final int _cursorIndexOfSfzfmzUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sfzfmzUrl");
      final int _cursorIndexOfJd = CursorUtil.getColumnIndexOrThrow(_cursor, "jd");
      final int _cursorIndexOfWd = CursorUtil.getColumnIndexOrThrow(_cursor, "wd");
      final int _cursorIndexOfJzdz = CursorUtil.getColumnIndexOrThrow(_cursor, "jzdz");
      final UserInfo _result;
      // Only the first row is read, and any further matches are ignored. getString returns null
      // for NULL columns, so missing values come back as null fields.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.zjlx = _cursor.getString(_cursorIndexOfZjlx);
        _result.zjhm = _cursor.getString(_cursorIndexOfZjhm);
        _result.xm = _cursor.getString(_cursorIndexOfXm);
        _result.xb = _cursor.getString(_cursorIndexOfXb);
        _result.csny = _cursor.getString(_cursorIndexOfCsny);
        _result.province = _cursor.getString(_cursorIndexOfProvince);
        _result.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _result.city = _cursor.getString(_cursorIndexOfCity);
        _result.cityName = _cursor.getString(_cursorIndexOfCityName);
        _result.districts = _cursor.getString(_cursorIndexOfDistricts);
        _result.districtsName = _cursor.getString(_cursorIndexOfDistrictsName);
        _result.xxdz = _cursor.getString(_cursorIndexOfXxdz);
        _result.jjlxr = _cursor.getString(_cursorIndexOfJjlxr);
        _result.jjlxrgx = _cursor.getString(_cursorIndexOfJjlxrgx);
        _result.jjlxfs = _cursor.getString(_cursorIndexOfJjlxfs);
        _result.sfzzmz = _cursor.getString(_cursorIndexOfSfzzmz);
        _result.sfzfmz = _cursor.getString(_cursorIndexOfSfzfmz);
        _result.sfzzmzUrl = _cursor.getString(_cursorIndexOfSfzzmzUrl);
        _result.sfzfmzUrl = _cursor.getString(_cursorIndexOfSfzfmzUrl);
        _result.jd = _cursor.getString(_cursorIndexOfJd);
        _result.wd = _cursor.getString(_cursorIndexOfWd);
        _result.jzdz = _cursor.getString(_cursorIndexOfJzdz);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
