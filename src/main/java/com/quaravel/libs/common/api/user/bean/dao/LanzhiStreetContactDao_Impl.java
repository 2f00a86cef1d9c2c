/*
 * Room-backed implementation of LanzhiStreetContactDao over the lanzhiStreetContactInfo table. The
 * constructor prepares an insertion adapter, an update adapter and a shared DELETE statement
 * against the given RoomDatabase. Each write runs inside its own transaction. Reads bind arguments
 * into a pooled RoomSQLiteQuery, resolve columns by name and map each row onto a new
 * LanzhiStreetContactInfo. Each method runs synchronously on the calling thread, and cursors and
 * pooled statements are released in finally blocks.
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

import com.quaravel.lib_bean.bean.mine.LanzhiStreetContactInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LanzhiStreetContactDao_Impl implements LanzhiStreetContactDao {
  /**
   * The database that every adapter and query runs against; it also owns the transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanzhiStreetContactInfo> __insertionAdapterOfLanzhiStreetContactInfo;

  private final EntityDeletionOrUpdateAdapter<LanzhiStreetContactInfo> __updateAdapterOfLanzhiStreetContactInfo;

  /**
   * A single compiled DELETE reused across calls through acquire/release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LanzhiStreetContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanzhiStreetContactInfo = new EntityInsertionAdapter<LanzhiStreetContactInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that conflicts on a unique or primary key is deleted and replaced
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `lanzhiStreetContactInfo` (`sjh`,`dpmc`,`txUrl`,`zt`,`inviteTime`,`contactName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanzhiStreetContactInfo value) {
        // Placeholders are 1-based in column order; a null String is bound as SQL NULL, while the
        // primitive inviteTime at index 5 is always bound as a long.
        if (value.sjh == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sjh);
        }
        if (value.dpmc == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dpmc);
        }
        if (value.txUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.txUrl);
        }
        if (value.zt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.zt);
        }
        stmt.bindLong(5, value.inviteTime);
        if (value.contactName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.contactName);
        }
      }
    };
    this.__updateAdapterOfLanzhiStreetContactInfo = new EntityDeletionOrUpdateAdapter<LanzhiStreetContactInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; the row is found by its
        // current sjh value.
        return "UPDATE OR ABORT `lanzhiStreetContactInfo` SET `sjh` = ?,`dpmc` = ?,`txUrl` = ?,`zt` = ?,`inviteTime` = ?,`contactName` = ? WHERE `sjh` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanzhiStreetContactInfo value) {
        if (value.sjh == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sjh);
        }
        if (value.dpmc == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dpmc);
        }
        if (value.txUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.txUrl);
        }
        if (value.zt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.zt);
        }
        stmt.bindLong(5, value.inviteTime);
        if (value.contactName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.contactName);
        }
        // Index 7 is the WHERE sjh placeholder. A null sjh binds NULL, and because sjh = NULL is
        // never true in SQL, such an update changes no row.
        if (value.sjh == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sjh);
        }
      }
    };
    // Deletes every row in the table; there is no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM lanzhiStreetContactInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(LanzhiStreetContactInfo contactInfo) {
    // Room guard that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanzhiStreetContactInfo.insert(contactInfo);
      // Marks the transaction for commit; if insert throws first, endTransaction in finally rolls
      // it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LanzhiStreetContactInfo contactInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; the affected-row count is discarded, so a
      // missing match is not reported.
      __updateAdapterOfLanzhiStreetContactInfo.handle(contactInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so the compiled
    // statement returns to its shared slot for the next call.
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
  public List<LanzhiStreetContactInfo> getAllData() {
    final String _sql = "SELECT * FROM lanzhiStreetContactInfo";
    // Pooled query with zero arguments; it is released in finally so the object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before iterating; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfSjh = CursorUtil.getColumnIndexOrThrow(_cursor, "sjh");
      final int _cursorIndexOfDpmc = CursorUtil.getColumnIndexOrThrow(_cursor, "dpmc");
      final int _cursorIndexOfTxUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "txUrl");
      final int _cursorIndexOfZt = CursorUtil.getColumnIndexOrThrow(_cursor, "zt");
      final int _cursorIndexOfInviteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteTime");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      // Capacity comes from the row count; an empty table yields an empty list, never null.
      final List<LanzhiStreetContactInfo> _result = new ArrayList<LanzhiStreetContactInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LanzhiStreetContactInfo _item;
        _item = new LanzhiStreetContactInfo();
        _item.sjh = _cursor.getString(_cursorIndexOfSjh);
        _item.dpmc = _cursor.getString(_cursorIndexOfDpmc);
        _item.txUrl = _cursor.getString(_cursorIndexOfTxUrl);
        _item.zt = _cursor.getString(_cursorIndexOfZt);
        _item.inviteTime = _cursor.getLong(_cursorIndexOfInviteTime);
        _item.contactName = _cursor.getString(_cursorIndexOfContactName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanzhiStreetContactInfo getLanzhiStreetContactInfo(String sjh, String contactName) {
    final String _sql = "SELECT * FROM lanzhiStreetContactInfo WHERE sjh = ? AND contactName = ?";
    // Two placeholders: index 1 for sjh and index 2 for contactName.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and sjh = NULL never matches, so a null key makes this method
    // return null.
    if (sjh == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sjh);
    }
    _argIndex = 2;
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSjh = CursorUtil.getColumnIndexOrThrow(_cursor, "sjh");
      final int _cursorIndexOfDpmc = CursorUtil.getColumnIndexOrThrow(_cursor, "dpmc");
      final int _cursorIndexOfTxUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "txUrl");
      final int _cursorIndexOfZt = CursorUtil.getColumnIndexOrThrow(_cursor, "zt");
      final int _cursorIndexOfInviteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteTime");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final LanzhiStreetContactInfo _result;
      // Only the first row is mapped; further matching rows are ignored, and no row at all gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new LanzhiStreetContactInfo();
        _result.sjh = _cursor.getString(_cursorIndexOfSjh);
        _result.dpmc = _cursor.getString(_cursorIndexOfDpmc);
        _result.txUrl = _cursor.getString(_cursorIndexOfTxUrl);
        _result.zt = _cursor.getString(_cursorIndexOfZt);
        _result.inviteTime = _cursor.getLong(_cursorIndexOfInviteTime);
        _result.contactName = _cursor.getString(_cursorIndexOfContactName);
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
