/*
 * Stores and reads `LoginInitInfo` records in the `userInit` table through Room. The constructor
 * builds an insert adapter, a delete adapter, an update adapter and a reusable delete-all
 * statement, all tied to the one `RoomDatabase` it receives. Each write method checks that it is
 * not inside a suspending transaction, opens a transaction, runs its statement, marks success and
 * ends the transaction. `getInitInfo` reads only the first row of the table. Insert and update
 * turn `xtyxcs` into a JSON string with `SystemRunInfoConverts`, and reading turns that string
 * back into an object.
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

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInitDao_Impl implements UserInitDao {
  // Every adapter and statement below is built on this same database, so all of them share its
  // connection and transaction state.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a record whose `id` already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<LoginInitInfo> __insertionAdapterOfLoginInitInfo;

  // Deletes by primary key only: the other fields of the passed record play no part in which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<LoginInitInfo> __deletionAdapterOfLoginInitInfo;

  // Rewrites all 18 columns of the row whose `id` matches the passed record.
  private final EntityDeletionOrUpdateAdapter<LoginInitInfo> __updateAdapterOfLoginInitInfo;

  // Compiled once and handed out by acquire/release, so repeated `deleteAll` calls reuse one
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginInitInfo = new EntityInsertionAdapter<LoginInitInfo>(__db) {
      public String createQuery() {
        // `nullif(?, 0)` turns an `id` of 0 into SQL NULL and leaves other values alone. For
        // example, id 0 is written as NULL, while id 5 is written as 5 and replaces any row
        // already keyed 5.
        return "INSERT OR REPLACE INTO `userInit` (`id`,`zt`,`ztms`,`ywryid`,`ywryxm`,`fxqx`,`tzjgid`,`bqc`,`zdhId`,`rylx`,`ewmjh`,`lzjqx`,`glybs`,`ywjgid`,`ygh`,`ywjgdm`,`jrzsbs`,`xtyxcs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes must follow the column order in the query above: index 1 is `id` and
      // indexes 2 to 18 follow the listed columns. Each nullable string is bound as NULL or as
      // text, because binding a Java null as a string is not allowed.
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        stmt.bindLong(1, value.id);
        if (value.zt == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.zt);
        }
        if (value.ztms == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ztms);
        }
        if (value.ywryid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ywryid);
        }
        if (value.ywryxm == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ywryxm);
        }
        if (value.fxqx == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fxqx);
        }
        if (value.tzjgid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tzjgid);
        }
        if (value.bqc == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bqc);
        }
        if (value.zdhId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.zdhId);
        }
        if (value.rylx == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.rylx);
        }
        if (value.ewmjh == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ewmjh);
        }
        if (value.lzjqx == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lzjqx);
        }
        if (value.glybs == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.glybs);
        }
        if (value.ywjgid == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.ywjgid);
        }
        if (value.ygh == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ygh);
        }
        if (value.ywjgdm == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ywjgdm);
        }
        if (value.jrzsbs == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.jrzsbs);
        }
        // The nested object is stored as text. If the converter returns null, the column is set to
        // NULL, which `fromStrToBean` later receives when the row is read.
        final String _tmpStr = LoginInitInfo.SystemRunInfoConverts.beanToJson(value.xtyxcs);
        if (_tmpStr == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpStr);
        }
      }
    };
    this.__deletionAdapterOfLoginInitInfo = new EntityDeletionOrUpdateAdapter<LoginInitInfo>(__db) {
      public String createQuery() {
        return "DELETE FROM `userInit` WHERE `id` = ?";
      }

      // Index 1 fills the single `id = ?` placeholder in the delete query.
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLoginInitInfo = new EntityDeletionOrUpdateAdapter<LoginInitInfo>(__db) {
      public String createQuery() {
        // UPDATE OR REPLACE also writes `id`. A conflict raised by the new values replaces the
        // conflicting row instead of aborting the update.
        return "UPDATE OR REPLACE `userInit` SET `id` = ?,`zt` = ?,`ztms` = ?,`ywryid` = ?,`ywryxm` = ?,`fxqx` = ?,`tzjgid` = ?,`bqc` = ?,`zdhId` = ?,`rylx` = ?,`ewmjh` = ?,`lzjqx` = ?,`glybs` = ?,`ywjgid` = ?,`ygh` = ?,`ywjgdm` = ?,`jrzsbs` = ?,`xtyxcs` = ? WHERE `id` = ?";
      }

      // Binds indexes 1 to 18 in the same way as the insert adapter, then adds index 19 for the
      // WHERE clause.
      public void bind(SupportSQLiteStatement stmt, LoginInitInfo value) {
        stmt.bindLong(1, value.id);
        if (value.zt == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.zt);
        }
        if (value.ztms == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ztms);
        }
        if (value.ywryid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ywryid);
        }
        if (value.ywryxm == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ywryxm);
        }
        if (value.fxqx == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fxqx);
        }
        if (value.tzjgid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tzjgid);
        }
        if (value.bqc == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bqc);
        }
        if (value.zdhId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.zdhId);
        }
        if (value.rylx == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.rylx);
        }
        if (value.ewmjh == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ewmjh);
        }
        if (value.lzjqx == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lzjqx);
        }
        if (value.glybs == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.glybs);
        }
        if (value.ywjgid == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.ywjgid);
        }
        if (value.ygh == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ygh);
        }
        if (value.ywjgdm == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ywjgdm);
        }
        if (value.jrzsbs == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.jrzsbs);
        }
        final String _tmpStr = LoginInitInfo.SystemRunInfoConverts.beanToJson(value.xtyxcs);
        if (_tmpStr == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpStr);
        }
        // The WHERE key is the same `id` that was bound at index 1, so the row keeps its key and
        // only its other columns change.
        stmt.bindLong(19, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM userInit";
        return _query;
      }
    };
  }

  @Override
  public void insert(LoginInitInfo user) {
    // Every write method follows the same pattern. `setTransactionSuccessful` is reached only if
    // the adapter did not throw, and `endTransaction` in the finally block then commits, or rolls
    // back after an exception.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfLoginInitInfo.insert(user);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(LoginInitInfo user) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The number of rows affected is discarded: a record whose `id` matches no row deletes
      // nothing and raises no error.
      this.__deletionAdapterOfLoginInitInfo.handle(user);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(LoginInitInfo user) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // If no row has this `id`, nothing changes and no row is inserted.
      this.__updateAdapterOfLoginInitInfo.handle(user);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released after it ends, in the
    // finally block, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // Has no WHERE clause, so it removes every row whatever its `id`.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LoginInitInfo getInitInfo() {
    final String _sql = "SELECT * FROM userInit";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are looked up before any row is read. If the table lacks one of these
      // columns, the lookup throws before a partial object can be built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfZt = CursorUtil.getColumnIndexOrThrow(_cursor, "zt");
      final int _cursorIndexOfZtms = CursorUtil.getColumnIndexOrThrow(_cursor, "ztms");
      final int _cursorIndexOfYwryid = CursorUtil.getColumnIndexOrThrow(_cursor, "ywryid");
      final int _cursorIndexOfYwryxm = CursorUtil.getColumnIndexOrThrow(_cursor, "ywryxm");
      final int _cursorIndexOfFxqx = CursorUtil.getColumnIndexOrThrow(_cursor, "fxqx");
      final int _cursorIndexOfTzjgid = CursorUtil.getColumnIndexOrThrow(_cursor, "tzjgid");
      final int _cursorIndexOfBqc = CursorUtil.getColumnIndexOrThrow(_cursor, "bqc");
      final int _cursorIndexOfZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhId");
      final int _cursorIndexOfRylx = CursorUtil.getColumnIndexOrThrow(_cursor, "rylx");
      final int _cursorIndexOfEwmjh = CursorUtil.getColumnIndexOrThrow(_cursor, "ewmjh");
      final int _cursorIndexOfLzjqx = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjqx");
      final int _cursorIndexOfGlybs = CursorUtil.getColumnIndexOrThrow(_cursor, "glybs");
      final int _cursorIndexOfYwjgid = CursorUtil.getColumnIndexOrThrow(_cursor, "ywjgid");
      final int _cursorIndexOfYgh = CursorUtil.getColumnIndexOrThrow(_cursor, "ygh");
      final int _cursorIndexOfYwjgdm = CursorUtil.getColumnIndexOrThrow(_cursor, "ywjgdm");
      final int _cursorIndexOfJrzsbs = CursorUtil.getColumnIndexOrThrow(_cursor, "jrzsbs");
      final int _cursorIndexOfXtyxcs = CursorUtil.getColumnIndexOrThrow(_cursor, "xtyxcs");
      final LoginInitInfo _result;
      // Only the first row is mapped and any later rows are ignored. An empty table makes the
      // method return null, so callers must check for null. The query has no ORDER BY, so it does
      // not fix which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new LoginInitInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.zt = _cursor.getString(_cursorIndexOfZt);
        _result.ztms = _cursor.getString(_cursorIndexOfZtms);
        _result.ywryid = _cursor.getString(_cursorIndexOfYwryid);
        _result.ywryxm = _cursor.getString(_cursorIndexOfYwryxm);
        _result.fxqx = _cursor.getString(_cursorIndexOfFxqx);
        _result.tzjgid = _cursor.getString(_cursorIndexOfTzjgid);
        _result.bqc = _cursor.getString(_cursorIndexOfBqc);
        _result.zdhId = _cursor.getString(_cursorIndexOfZdhId);
        _result.rylx = _cursor.getString(_cursorIndexOfRylx);
        _result.ewmjh = _cursor.getString(_cursorIndexOfEwmjh);
        _result.lzjqx = _cursor.getString(_cursorIndexOfLzjqx);
        _result.glybs = _cursor.getString(_cursorIndexOfGlybs);
        _result.ywjgid = _cursor.getString(_cursorIndexOfYwjgid);
        _result.ygh = _cursor.getString(_cursorIndexOfYgh);
        _result.ywjgdm = _cursor.getString(_cursorIndexOfYwjgdm);
        _result.jrzsbs = _cursor.getString(_cursorIndexOfJrzsbs);
        // Turns the stored JSON text back into the nested object, the reverse of `beanToJson` in
        // the insert and update adapters.
        _result.xtyxcs = LoginInitInfo.SystemRunInfoConverts.fromStrToBean(_cursor.getString(_cursorIndexOfXtyxcs));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed and the query object is released back
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
