/*
 * Stores LanzhiStreetMessageInfo objects as rows of the LanzhiStreetMessageInfo table in a Room
 * database and reads them back. The constructor builds the write helpers once: an insert adapter,
 * an update adapter and two shared DELETE statements. Each write method runs its helper inside its
 * own transaction, which commits only if the statement finishes without throwing. Each read method
 * binds its filters to a pooled query, walks the cursor and copies all 21 columns into new
 * objects. On the way in and out, hasRead is converted between boolean and 0/1, and wjxxList
 * between its object form and a string through LanzhiStreetMediaInfoListConverts. Every method
 * first checks that it is not running inside a suspending transaction, and every cursor, query or
 * shared statement it takes is handed back in a finally block.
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

import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the database plus four prepared helpers as final fields. The helpers are built once per
 * instance in the constructor and reused on every call, so nothing is recompiled for each write.
 */
public final class LanzhiStreetMessageDao_Impl implements LanzhiStreetMessageDao {
  /**
   * The database that all helpers are bound to. It supplies beginTransaction,
   * setTransactionSuccessful and endTransaction, and it is where every read runs.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole object as one row with INSERT OR REPLACE. Both insert overloads use it, one
   * with a single object and one with a list.
   */
  private final EntityInsertionAdapter<LanzhiStreetMessageInfo> __insertionAdapterOfLanzhiStreetMessageInfo;

  /**
   * Rewrites an existing row matched by id. It binds 22 values: the 21 columns, then the id again
   * for the WHERE clause. Both update overloads use it.
   */
  private final EntityDeletionOrUpdateAdapter<LanzhiStreetMessageInfo> __updateAdapterOfLanzhiStreetMessageInfo;

  /**
   * One compiled DELETE filtered by userId and zdhid. It is shared between calls through acquire
   * and release, so each caller must release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLanzhiStreetMessageInfo;

  /**
   * A DELETE with no WHERE clause, which empties the whole table when executed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LanzhiStreetMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert binder fills placeholders 1 to 21 in exactly the column order of the SQL below.
    // Reordering a column in one place but not the other would write values into the wrong
    // columns.
    this.__insertionAdapterOfLanzhiStreetMessageInfo = new EntityInsertionAdapter<LanzhiStreetMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique column is removed and the new row
        // written in its place, so inserting an object whose id is already stored overwrites that
        // row instead of failing. nullif(?, 0) sends NULL when the bound id is 0 and the id itself
        // otherwise: id 0 becomes NULL, id 7 stays 7.
        return "INSERT OR REPLACE INTO `LanzhiStreetMessageInfo` (`id`,`userId`,`lzjId`,`zdhid`,`jdh`,`jsdx`,`xxlx`,`bt`,`nr`,`tplb`,`wjid`,`fbsj`,`wjxxList`,`fszt`,`msgType`,`hasRead`,`xxsx`,`xm`,`notifyMsg`,`msgId`,`illegalWord`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanzhiStreetMessageInfo value) {
        // id is a primitive, so it has no null case and is always bound as a long at index 1.
        stmt.bindLong(1, value.id);
        // Each nullable string field follows this same pattern. bindString is never handed null; a
        // null field is bound as SQL NULL instead.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.lzjId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lzjId);
        }
        if (value.zdhid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.zdhid);
        }
        if (value.jdh == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jdh);
        }
        if (value.jsdx == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsdx);
        }
        if (value.xxlx == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.xxlx);
        }
        if (value.bt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bt);
        }
        if (value.nr == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.nr);
        }
        if (value.tplb == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.tplb);
        }
        if (value.wjid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.wjid);
        }
        if (value.fbsj == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fbsj);
        }
        // wjxxList is stored as one string column. The converter turns the object into that string
        // first, and if the result is null the column gets NULL.
        final String _tmp = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.beanToJson(value.wjxxList);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // fszt and msgType are int fields, bound directly as longs with no null branch.
        stmt.bindLong(14, value.fszt);
        stmt.bindLong(15, value.msgType);
        // The boolean is stored as a number: true becomes 1 and false becomes 0. The read methods
        // reverse this with a non-zero test.
        final int _tmp_1 = value.hasRead ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (value.xxsx == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.xxsx);
        }
        if (value.xm == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.xm);
        }
        if (value.notifyMsg == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notifyMsg);
        }
        if (value.msgId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.msgId);
        }
        // illegalWord is placeholder 21, the last one. This keeps the bind count equal to the 21
        // question marks in the INSERT.
        if (value.illegalWord == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.illegalWord);
        }
      }
    };
    // The update binder mirrors the insert binder for indexes 1 to 21 and adds a 22nd bind for the
    // WHERE clause. Any column added to one binder has to be added to both, and to the read loops.
    this.__updateAdapterOfLanzhiStreetMessageInfo = new EntityDeletionOrUpdateAdapter<LanzhiStreetMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // SET assigns every column, including id. WHERE selects the row by the same id, so the row
        // keeps its key. If no row has that id, nothing changes. OR REPLACE means that if the new
        // values clash with a unique constraint held by another row, that other row is removed so
        // the update can go through.
        return "UPDATE OR REPLACE `LanzhiStreetMessageInfo` SET `id` = ?,`userId` = ?,`lzjId` = ?,`zdhid` = ?,`jdh` = ?,`jsdx` = ?,`xxlx` = ?,`bt` = ?,`nr` = ?,`tplb` = ?,`wjid` = ?,`fbsj` = ?,`wjxxList` = ?,`fszt` = ?,`msgType` = ?,`hasRead` = ?,`xxsx` = ?,`xm` = ?,`notifyMsg` = ?,`msgId` = ?,`illegalWord` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanzhiStreetMessageInfo value) {
        // Indexes 1 to 21 bind the same fields in the same order as the insert binder, matching
        // the SET list of the UPDATE statement.
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.lzjId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lzjId);
        }
        if (value.zdhid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.zdhid);
        }
        if (value.jdh == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jdh);
        }
        if (value.jsdx == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsdx);
        }
        if (value.xxlx == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.xxlx);
        }
        if (value.bt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bt);
        }
        if (value.nr == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.nr);
        }
        if (value.tplb == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.tplb);
        }
        if (value.wjid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.wjid);
        }
        if (value.fbsj == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fbsj);
        }
        // The list is converted to its stored string form here too, so an update writes the same
        // representation as an insert.
        final String _tmp = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.beanToJson(value.wjxxList);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        stmt.bindLong(14, value.fszt);
        stmt.bindLong(15, value.msgType);
        // The same 1/0 mapping as in insert, so rows written by either path compare the same way
        // on hasRead.
        final int _tmp_1 = value.hasRead ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (value.xxsx == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.xxsx);
        }
        if (value.xm == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.xm);
        }
        if (value.notifyMsg == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notifyMsg);
        }
        if (value.msgId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.msgId);
        }
        if (value.illegalWord == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.illegalWord);
        }
        // Index 22 is the WHERE id. Binding value.id here means an object with id 7 updates the
        // row whose id is 7.
        stmt.bindLong(22, value.id);
      }
    };
    // SQL equality is used for both filters. If userId or zdhid is null, the comparison with NULL
    // is never true, so that call deletes nothing.
    this.__preparedStmtOfDeleteLanzhiStreetMessageInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LanzhiStreetMessageInfo WHERE userId = ? AND zdhid = ?";
        return _query;
      }
    };
    // No filter is bound, so acquire is followed directly by execution with no bind steps.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LanzhiStreetMessageInfo";
        return _query;
      }
    };
  }

  /**
   * Inserts one object and returns the row id that SQLite reports for the new row. If the insert
   * throws, endTransaction runs without setTransactionSuccessful, so the work is rolled back and
   * the exception reaches the caller.
   */
  @Override
  public long insert(final LanzhiStreetMessageInfo lanzhiStreetMessageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the object through the adapter above and executes the INSERT OR
      // REPLACE.
      long _result = __insertionAdapterOfLanzhiStreetMessageInfo.insertAndReturnId(lanzhiStreetMessageInfo);
      // Marking the transaction successful before returning lets the finally block commit. Without
      // this call, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All objects in the list are inserted in one transaction. If any insert throws, none of them
   * stay. An empty list runs no statement and commits an empty transaction.
   */
  @Override
  public void insert(final List<LanzhiStreetMessageInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanzhiStreetMessageInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row by its id. The count of changed rows that handle returns is not passed back to
   * the caller.
   */
  @Override
  public void update(final LanzhiStreetMessageInfo lanzhiStreetMessageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLanzhiStreetMessageInfo.handle(lanzhiStreetMessageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple binds and runs the UPDATE for each object in turn. Because all of them run in
   * one transaction, they are committed together or rolled back together.
   */
  @Override
  public void update(final List<LanzhiStreetMessageInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLanzhiStreetMessageInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows whose userId and zdhid equal both arguments. The values are bound before the
   * transaction opens, and only the execution runs inside it.
   */
  @Override
  public void deleteLanzhiStreetMessageInfo(final String userId, final String zdhid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be paired with the release in the
    // finally block below so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLanzhiStreetMessageInfo.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (zdhid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zdhid);
    }
    // The DELETE runs in a transaction so it commits only on success. The number of deleted rows
    // is not returned.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, including when the DELETE throws, so it
      // goes back to the shared helper on every path.
      __preparedStmtOfDeleteLanzhiStreetMessageInfo.release(_stmt);
    }
  }

  /**
   * Removes every row in the table with the shared statement, following the same acquire,
   * transaction, release order as the filtered delete.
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
      // Commit or rollback happens first, then the statement is released for reuse, even when
      // executeUpdateDelete threw.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row in the table. The query has no ORDER BY, so the list is in whatever order
   * SQLite returns the rows. An empty table gives an empty list, not null.
   */
  @Override
  public List<LanzhiStreetMessageInfo> getAllData() {
    final String _sql = "SELECT * FROM LanzhiStreetMessageInfo";
    // The 0 is the number of arguments for this pooled query. The query is taken from Room's pool
    // and must be released when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it rather than a copied one, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, rather than once per row.
      // getColumnIndexOrThrow throws if the result has no such column, so a table without one of
      // these 21 columns fails here rather than returning partial objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLzjId = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjId");
      final int _cursorIndexOfZdhid = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhid");
      final int _cursorIndexOfJdh = CursorUtil.getColumnIndexOrThrow(_cursor, "jdh");
      final int _cursorIndexOfJsdx = CursorUtil.getColumnIndexOrThrow(_cursor, "jsdx");
      final int _cursorIndexOfXxlx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxlx");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfTplb = CursorUtil.getColumnIndexOrThrow(_cursor, "tplb");
      final int _cursorIndexOfWjid = CursorUtil.getColumnIndexOrThrow(_cursor, "wjid");
      final int _cursorIndexOfFbsj = CursorUtil.getColumnIndexOrThrow(_cursor, "fbsj");
      final int _cursorIndexOfWjxxList = CursorUtil.getColumnIndexOrThrow(_cursor, "wjxxList");
      final int _cursorIndexOfFszt = CursorUtil.getColumnIndexOrThrow(_cursor, "fszt");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfXxsx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsx");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfIllegalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWord");
      // The list is sized from the cursor's row count, so it does not grow while the rows are
      // added.
      final List<LanzhiStreetMessageInfo> _result = new ArrayList<LanzhiStreetMessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanzhiStreetMessageInfo _item;
        _item = new LanzhiStreetMessageInfo();
        // id is read with getInt, while the binders write it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.lzjId = _cursor.getString(_cursorIndexOfLzjId);
        _item.zdhid = _cursor.getString(_cursorIndexOfZdhid);
        _item.jdh = _cursor.getString(_cursorIndexOfJdh);
        _item.jsdx = _cursor.getString(_cursorIndexOfJsdx);
        _item.xxlx = _cursor.getString(_cursorIndexOfXxlx);
        _item.bt = _cursor.getString(_cursorIndexOfBt);
        _item.nr = _cursor.getString(_cursorIndexOfNr);
        _item.tplb = _cursor.getString(_cursorIndexOfTplb);
        _item.wjid = _cursor.getString(_cursorIndexOfWjid);
        _item.fbsj = _cursor.getString(_cursorIndexOfFbsj);
        // The stored string is turned back into the list object by the same converter class that
        // produced it on write.
        _item.wjxxList = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.fromStrToBean(_cursor.getString(_cursorIndexOfWjxxList));
        _item.fszt = _cursor.getInt(_cursorIndexOfFszt);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmp;
        // Any non-zero stored value reads back as true: 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _item.hasRead = _tmp != 0;
        _item.xxsx = _cursor.getString(_cursorIndexOfXxsx);
        _item.xm = _cursor.getString(_cursorIndexOfXm);
        _item.notifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.illegalWord = _cursor.getString(_cursorIndexOfIllegalWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool in this order, whether the loop
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows matching both userId and zdhid, ordered by fbsj from largest to smallest. If
   * neither filter matches, the result is an empty list.
   */
  @Override
  public List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfo(final String userId,
      final String zdhid) {
    // Rows with equal fbsj values have no defined order among themselves, because the ORDER BY has
    // only one key.
    final String _sql = "SELECT * FROM LanzhiStreetMessageInfo WHERE userId = ? AND zdhid = ? ORDER BY fbsj DESC";
    // Two arguments are reserved on the pooled query, one for each question mark in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL. Since userId = NULL is never true in SQL, a null argument
    // returns an empty list rather than rows with a null userId.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (zdhid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhid);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after both arguments are bound. Binding after this line would not affect
    // the cursor already opened.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLzjId = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjId");
      final int _cursorIndexOfZdhid = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhid");
      final int _cursorIndexOfJdh = CursorUtil.getColumnIndexOrThrow(_cursor, "jdh");
      final int _cursorIndexOfJsdx = CursorUtil.getColumnIndexOrThrow(_cursor, "jsdx");
      final int _cursorIndexOfXxlx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxlx");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfTplb = CursorUtil.getColumnIndexOrThrow(_cursor, "tplb");
      final int _cursorIndexOfWjid = CursorUtil.getColumnIndexOrThrow(_cursor, "wjid");
      final int _cursorIndexOfFbsj = CursorUtil.getColumnIndexOrThrow(_cursor, "fbsj");
      final int _cursorIndexOfWjxxList = CursorUtil.getColumnIndexOrThrow(_cursor, "wjxxList");
      final int _cursorIndexOfFszt = CursorUtil.getColumnIndexOrThrow(_cursor, "fszt");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfXxsx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsx");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfIllegalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWord");
      // The list keeps the cursor's order, so the caller sees the rows sorted by fbsj descending.
      final List<LanzhiStreetMessageInfo> _result = new ArrayList<LanzhiStreetMessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanzhiStreetMessageInfo _item;
        _item = new LanzhiStreetMessageInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.lzjId = _cursor.getString(_cursorIndexOfLzjId);
        _item.zdhid = _cursor.getString(_cursorIndexOfZdhid);
        _item.jdh = _cursor.getString(_cursorIndexOfJdh);
        _item.jsdx = _cursor.getString(_cursorIndexOfJsdx);
        _item.xxlx = _cursor.getString(_cursorIndexOfXxlx);
        _item.bt = _cursor.getString(_cursorIndexOfBt);
        _item.nr = _cursor.getString(_cursorIndexOfNr);
        _item.tplb = _cursor.getString(_cursorIndexOfTplb);
        _item.wjid = _cursor.getString(_cursorIndexOfWjid);
        _item.fbsj = _cursor.getString(_cursorIndexOfFbsj);
        // The same converter as in getAllData rebuilds wjxxList from its stored string.
        _item.wjxxList = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.fromStrToBean(_cursor.getString(_cursorIndexOfWjxxList));
        _item.fszt = _cursor.getInt(_cursorIndexOfFszt);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        // The same non-zero test as in getAllData restores the boolean.
        _item.hasRead = _tmp != 0;
        _item.xxsx = _cursor.getString(_cursorIndexOfXxsx);
        _item.xm = _cursor.getString(_cursorIndexOfXm);
        _item.notifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.illegalWord = _cursor.getString(_cursorIndexOfIllegalWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getLanzhiStreetMessageInfo, but it keeps at most limitCount rows after sorting by fbsj
   * descending.
   */
  @Override
  public List<LanzhiStreetMessageInfo> getAssignLimitLanzhiStreetMessageInfo(final String userId,
      final String zdhid, final int limitCount) {
    // LIMIT is applied after ORDER BY. With 35 matching rows and limitCount 20, the 20 rows with
    // the largest fbsj values are returned.
    final String _sql = "SELECT * FROM LanzhiStreetMessageInfo WHERE userId = ? AND zdhid = ? ORDER BY fbsj DESC LIMIT ?";
    // Three arguments are reserved: userId, zdhid and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (zdhid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhid);
    }
    _argIndex = 3;
    // limitCount is bound as a number. In SQLite, a value of 0 returns no rows and a negative
    // value applies no limit at all.
    _statement.bindLong(_argIndex, limitCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLzjId = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjId");
      final int _cursorIndexOfZdhid = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhid");
      final int _cursorIndexOfJdh = CursorUtil.getColumnIndexOrThrow(_cursor, "jdh");
      final int _cursorIndexOfJsdx = CursorUtil.getColumnIndexOrThrow(_cursor, "jsdx");
      final int _cursorIndexOfXxlx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxlx");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfTplb = CursorUtil.getColumnIndexOrThrow(_cursor, "tplb");
      final int _cursorIndexOfWjid = CursorUtil.getColumnIndexOrThrow(_cursor, "wjid");
      final int _cursorIndexOfFbsj = CursorUtil.getColumnIndexOrThrow(_cursor, "fbsj");
      final int _cursorIndexOfWjxxList = CursorUtil.getColumnIndexOrThrow(_cursor, "wjxxList");
      final int _cursorIndexOfFszt = CursorUtil.getColumnIndexOrThrow(_cursor, "fszt");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfXxsx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsx");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfIllegalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWord");
      // The list is sized from the cursor count, which is already capped by the limit.
      final List<LanzhiStreetMessageInfo> _result = new ArrayList<LanzhiStreetMessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanzhiStreetMessageInfo _item;
        _item = new LanzhiStreetMessageInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.lzjId = _cursor.getString(_cursorIndexOfLzjId);
        _item.zdhid = _cursor.getString(_cursorIndexOfZdhid);
        _item.jdh = _cursor.getString(_cursorIndexOfJdh);
        _item.jsdx = _cursor.getString(_cursorIndexOfJsdx);
        _item.xxlx = _cursor.getString(_cursorIndexOfXxlx);
        _item.bt = _cursor.getString(_cursorIndexOfBt);
        _item.nr = _cursor.getString(_cursorIndexOfNr);
        _item.tplb = _cursor.getString(_cursorIndexOfTplb);
        _item.wjid = _cursor.getString(_cursorIndexOfWjid);
        _item.fbsj = _cursor.getString(_cursorIndexOfFbsj);
        // wjxxList is rebuilt per row by the converter, as in the other reads.
        _item.wjxxList = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.fromStrToBean(_cursor.getString(_cursorIndexOfWjxxList));
        _item.fszt = _cursor.getInt(_cursorIndexOfFszt);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        _item.hasRead = _tmp != 0;
        _item.xxsx = _cursor.getString(_cursorIndexOfXxsx);
        _item.xm = _cursor.getString(_cursorIndexOfXm);
        _item.notifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.illegalWord = _cursor.getString(_cursorIndexOfIllegalWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, whether or not the loop
      // completed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on userId, zdhid and hasRead and sorts by fbsj descending. lzjId does not appear in
   * the WHERE clause.
   */
  @Override
  public List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfoByLzjid(final String userId,
      final String zdhid, final String hasRead) {
    // All three conditions must hold, so a row is returned only when every bound value equals its
    // column.
    final String _sql = "SELECT * FROM LanzhiStreetMessageInfo WHERE userId = ? AND zdhid = ? AND hasRead = ? ORDER BY fbsj DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (zdhid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhid);
    }
    _argIndex = 3;
    // hasRead arrives as a String and is bound as text when not null. A null argument is bound as
    // NULL, which matches no row.
    if (hasRead == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hasRead);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after all three arguments are bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLzjId = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjId");
      final int _cursorIndexOfZdhid = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhid");
      final int _cursorIndexOfJdh = CursorUtil.getColumnIndexOrThrow(_cursor, "jdh");
      final int _cursorIndexOfJsdx = CursorUtil.getColumnIndexOrThrow(_cursor, "jsdx");
      final int _cursorIndexOfXxlx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxlx");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfTplb = CursorUtil.getColumnIndexOrThrow(_cursor, "tplb");
      final int _cursorIndexOfWjid = CursorUtil.getColumnIndexOrThrow(_cursor, "wjid");
      final int _cursorIndexOfFbsj = CursorUtil.getColumnIndexOrThrow(_cursor, "fbsj");
      final int _cursorIndexOfWjxxList = CursorUtil.getColumnIndexOrThrow(_cursor, "wjxxList");
      final int _cursorIndexOfFszt = CursorUtil.getColumnIndexOrThrow(_cursor, "fszt");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfXxsx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsx");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfIllegalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWord");
      // Rows are copied in cursor order, so the list keeps the fbsj descending order.
      final List<LanzhiStreetMessageInfo> _result = new ArrayList<LanzhiStreetMessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanzhiStreetMessageInfo _item;
        _item = new LanzhiStreetMessageInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.lzjId = _cursor.getString(_cursorIndexOfLzjId);
        _item.zdhid = _cursor.getString(_cursorIndexOfZdhid);
        _item.jdh = _cursor.getString(_cursorIndexOfJdh);
        _item.jsdx = _cursor.getString(_cursorIndexOfJsdx);
        _item.xxlx = _cursor.getString(_cursorIndexOfXxlx);
        _item.bt = _cursor.getString(_cursorIndexOfBt);
        _item.nr = _cursor.getString(_cursorIndexOfNr);
        _item.tplb = _cursor.getString(_cursorIndexOfTplb);
        _item.wjid = _cursor.getString(_cursorIndexOfWjid);
        _item.fbsj = _cursor.getString(_cursorIndexOfFbsj);
        // The stored string for wjxxList is converted back per row before the item is added.
        _item.wjxxList = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.fromStrToBean(_cursor.getString(_cursorIndexOfWjxxList));
        _item.fszt = _cursor.getInt(_cursorIndexOfFszt);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        // The column value becomes a boolean by a non-zero test, independent of the text value
        // that was used to filter.
        _item.hasRead = _tmp != 0;
        _item.xxsx = _cursor.getString(_cursorIndexOfXxsx);
        _item.xm = _cursor.getString(_cursorIndexOfXm);
        _item.notifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.illegalWord = _cursor.getString(_cursorIndexOfIllegalWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released in finally, as in every read here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on userId and hasRead only, across all zdhid values. The query has no ORDER BY, so the
   * list order is whatever SQLite returns.
   */
  @Override
  public List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfoByUserid(final String userId,
      final String hasRead) {
    // zdhid plays no part in this query, unlike the other filtered reads.
    final String _sql = "SELECT * FROM LanzhiStreetMessageInfo WHERE userId = ? AND hasRead = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // As in the previous query, hasRead is bound as text, and a null value matches no row.
    if (hasRead == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hasRead);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs after both arguments are bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLzjId = CursorUtil.getColumnIndexOrThrow(_cursor, "lzjId");
      final int _cursorIndexOfZdhid = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhid");
      final int _cursorIndexOfJdh = CursorUtil.getColumnIndexOrThrow(_cursor, "jdh");
      final int _cursorIndexOfJsdx = CursorUtil.getColumnIndexOrThrow(_cursor, "jsdx");
      final int _cursorIndexOfXxlx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxlx");
      final int _cursorIndexOfBt = CursorUtil.getColumnIndexOrThrow(_cursor, "bt");
      final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfTplb = CursorUtil.getColumnIndexOrThrow(_cursor, "tplb");
      final int _cursorIndexOfWjid = CursorUtil.getColumnIndexOrThrow(_cursor, "wjid");
      final int _cursorIndexOfFbsj = CursorUtil.getColumnIndexOrThrow(_cursor, "fbsj");
      final int _cursorIndexOfWjxxList = CursorUtil.getColumnIndexOrThrow(_cursor, "wjxxList");
      final int _cursorIndexOfFszt = CursorUtil.getColumnIndexOrThrow(_cursor, "fszt");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfXxsx = CursorUtil.getColumnIndexOrThrow(_cursor, "xxsx");
      final int _cursorIndexOfXm = CursorUtil.getColumnIndexOrThrow(_cursor, "xm");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfIllegalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWord");
      // The list is sized from the cursor count. No matching row gives an empty list, not null.
      final List<LanzhiStreetMessageInfo> _result = new ArrayList<LanzhiStreetMessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanzhiStreetMessageInfo _item;
        _item = new LanzhiStreetMessageInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.lzjId = _cursor.getString(_cursorIndexOfLzjId);
        _item.zdhid = _cursor.getString(_cursorIndexOfZdhid);
        _item.jdh = _cursor.getString(_cursorIndexOfJdh);
        _item.jsdx = _cursor.getString(_cursorIndexOfJsdx);
        _item.xxlx = _cursor.getString(_cursorIndexOfXxlx);
        _item.bt = _cursor.getString(_cursorIndexOfBt);
        _item.nr = _cursor.getString(_cursorIndexOfNr);
        _item.tplb = _cursor.getString(_cursorIndexOfTplb);
        _item.wjid = _cursor.getString(_cursorIndexOfWjid);
        _item.fbsj = _cursor.getString(_cursorIndexOfFbsj);
        // wjxxList is restored from its stored string by the converter, as in the other reads.
        _item.wjxxList = LanzhiStreetMessageInfo.LanzhiStreetMediaInfoListConverts.fromStrToBean(_cursor.getString(_cursorIndexOfWjxxList));
        _item.fszt = _cursor.getInt(_cursorIndexOfFszt);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRead);
        // Non-zero stored values become true and 0 becomes false.
        _item.hasRead = _tmp != 0;
        _item.xxsx = _cursor.getString(_cursorIndexOfXxsx);
        _item.xm = _cursor.getString(_cursorIndexOfXm);
        _item.notifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.illegalWord = _cursor.getString(_cursorIndexOfIllegalWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool here, on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
