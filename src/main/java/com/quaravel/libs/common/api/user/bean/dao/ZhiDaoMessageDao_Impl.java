/*
 * Stores and reads ZhiDaoMessageInfo rows in one SQLite table through Room, implementing the
 * ZhiDaoMessageDao contract. The constructor builds one reusable statement object per write
 * operation, and each write method runs its statement inside its own transaction on the shared
 * database. The three read methods bind their arguments into a pooled query, walk the cursor, and
 * copy each of the 19 columns into a fresh ZhiDaoMessageInfo, turning the contentObj text back
 * into an object and the isSend and hasRead integers back into booleans. Two of the reads page
 * through a conversation by comparing the text `time` column against a caller-supplied boundary.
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

import com.quaravel.lib_bean.bean.lanzhi.ZhiDaoMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method here blocks the calling thread until SQLite finishes, and none of them keeps
 * a cursor or query open after it returns.
 */
public final class ZhiDaoMessageDao_Impl implements ZhiDaoMessageDao {
  /**
   * The one database every statement below is compiled against and every transaction is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Reused for each insert; its bind method fills all 19 placeholders from the entity's fields.
   */
  private final EntityInsertionAdapter<ZhiDaoMessageInfo> __insertionAdapterOfZhiDaoMessageInfo;

  /**
   * Only needs the `id` field of the entity passed in, because the delete matches on that column
   * alone.
   */
  private final EntityDeletionOrUpdateAdapter<ZhiDaoMessageInfo> __deletionAdapterOfZhiDaoMessageInfo;

  /**
   * Binds 20 placeholders: 19 new column values followed by the `id` used in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ZhiDaoMessageInfo> __updateAdapterOfZhiDaoMessageInfo;

  /**
   * Holds two placeholders, zdhId then uid, and is released back after each use so later calls can
   * take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  /**
   * Takes no arguments, so each use only acquires, executes and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every statement object up front but runs no SQL; each createQuery string is only used
   * once a statement is acquired.
   */
  public ZhiDaoMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZhiDaoMessageInfo = new EntityInsertionAdapter<ZhiDaoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row's key or unique column
        // delete that row and write this one, so inserting the same id twice leaves one row
        // holding the second set of values.
        return "INSERT OR REPLACE INTO `ZhiDaoMessageInfo` (`id`,`msgId`,`zdhId`,`fromId`,`time`,`title`,`content`,`msgCategory`,`msgType`,`msgStatus`,`msgStatusTips`,`illegalWords`,`retractMsgId`,`contentObj`,`interactive`,`uid`,`isSend`,`hasRead`,`notifyMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMessageInfo value) {
        // Placeholder numbers must follow the column order in the INSERT text above; moving a
        // column there without renumbering here would write values into the wrong columns.
        stmt.bindLong(1, value.id);
        // Each nullable String field is written as SQL NULL rather than an empty string, and the
        // reads below give NULL back as a Java null.
        if (value.msgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.msgId);
        }
        if (value.zdhId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zdhId);
        }
        if (value.fromId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fromId);
        }
        if (value.time == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.time);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.msgCategory == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msgCategory);
        }
        if (value.msgType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.msgType);
        }
        if (value.msgStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.msgStatus);
        }
        if (value.msgStatusTips == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgStatusTips);
        }
        if (value.illegalWords == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.illegalWords);
        }
        if (value.retractMsgId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.retractMsgId);
        }
        // contentObj is stored as the text produced by the entity's own converter; if that
        // converter returns null the column is NULL, and reads pass the stored text back through
        // fromStrToBean.
        final String _tmp = ZhiDaoMessageInfo.MediaMessageInfoConvert.beanToJson(value.contentObj);
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        if (value.interactive == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.interactive);
        }
        if (value.uid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uid);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads treat any
        // non-zero value as true.
        final int _tmp_1 = value.isSend ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2 = value.hasRead ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        // notifyMsg is the last of the 19 columns, so it takes placeholder 19.
        if (value.notifyMsg == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notifyMsg);
        }
      }
    };
    this.__deletionAdapterOfZhiDaoMessageInfo = new EntityDeletionOrUpdateAdapter<ZhiDaoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the one row whose `id` equals the entity's id; no other field of the
        // entity affects which row goes.
        return "DELETE FROM `ZhiDaoMessageInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMessageInfo value) {
        // A row that was never inserted still has whatever id the object holds, so deleting it
        // removes nothing unless another row happens to share that id.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfZhiDaoMessageInfo = new EntityDeletionOrUpdateAdapter<ZhiDaoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause finds the row by the entity's id and the SET list rewrites all 19
        // columns, including `id` itself; OR REPLACE means a clash with another row's unique value
        // deletes that other row instead of failing.
        return "UPDATE OR REPLACE `ZhiDaoMessageInfo` SET `id` = ?,`msgId` = ?,`zdhId` = ?,`fromId` = ?,`time` = ?,`title` = ?,`content` = ?,`msgCategory` = ?,`msgType` = ?,`msgStatus` = ?,`msgStatusTips` = ?,`illegalWords` = ?,`retractMsgId` = ?,`contentObj` = ?,`interactive` = ?,`uid` = ?,`isSend` = ?,`hasRead` = ?,`notifyMsg` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiDaoMessageInfo value) {
        // `id` is bound at both position 1 and position 20, so the row keeps its key; changing the
        // key of an existing row would need a delete and an insert instead.
        stmt.bindLong(1, value.id);
        if (value.msgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.msgId);
        }
        if (value.zdhId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.zdhId);
        }
        if (value.fromId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fromId);
        }
        if (value.time == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.time);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.msgCategory == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msgCategory);
        }
        if (value.msgType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.msgType);
        }
        if (value.msgStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.msgStatus);
        }
        if (value.msgStatusTips == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgStatusTips);
        }
        if (value.illegalWords == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.illegalWords);
        }
        if (value.retractMsgId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.retractMsgId);
        }
        final String _tmp = ZhiDaoMessageInfo.MediaMessageInfoConvert.beanToJson(value.contentObj);
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        if (value.interactive == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.interactive);
        }
        if (value.uid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uid);
        }
        final int _tmp_1 = value.isSend ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2 = value.hasRead ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        if (value.notifyMsg == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notifyMsg);
        }
        // Position 20 feeds the WHERE clause; if no row has this id the statement changes nothing
        // and raises no error.
        stmt.bindLong(20, value.id);
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SQL names zdhId first, so deleteBy binds its second Java argument into placeholder 1
        // and its first into placeholder 2.
        final String _query = "DELETE FROM ZhiDaoMessageInfo WHERE zdhId = ? AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table for every uid and zdhId in one statement.
        final String _query = "DELETE FROM ZhiDaoMessageInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(ZhiDaoMessageInfo messageInfo) {
    // Room checks this first, before any transaction opens, that the blocking call is not being
    // made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back, so a failed insert leaves no partial row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiDaoMessageInfo.insert(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ZhiDaoMessageInfo messageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the DELETE; the count of removed rows it returns is not
      // used here.
      __deletionAdapterOfZhiDaoMessageInfo.handle(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ZhiDaoMessageInfo messageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this single entity inside the transaction opened just above, so it
      // commits only if no exception is thrown.
      __updateAdapterOfZhiDaoMessageInfo.handle(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBy(String uid, String zdhId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and it has to be handed back by release in
    // the finally block below or every later deleteBy would compile a fresh statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
    int _argIndex = 1;
    // zdhId goes to placeholder 1 to match the `zdhId = ?` that comes first in the SQL even though
    // uid is this method's first parameter; a null becomes NULL, and `zdhId = NULL` is never true
    // in SQL, so a null argument deletes nothing.
    if (zdhId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zdhId);
    }
    _argIndex = 2;
    // The same rule holds for uid: passing null matches no rows instead of matching rows whose uid
    // is NULL.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The transaction opens only after both arguments are bound, so a failure inside it rolls back
    // cleanly and the finally block still releases the statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteBy.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind, so the transaction opens straight after the statement is acquired.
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
  public List<ZhiDaoMessageInfo> getMessageInfo(String uid, String zdhId) {
    // No ORDER BY, so the order of the returned rows is whatever SQLite produces and callers must
    // not rely on it.
    final String _sql = "SELECT * FROM ZhiDaoMessageInfo WHERE zdhId = ? AND uid = ?";
    // Takes a pooled query object sized for two arguments; the finally block hands it back with
    // release so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zdhId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhId);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The check runs only after binding because binding touches no database state.
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the cursor from being copied into memory up front, and no cancellation
    // signal is passed, so the query always runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name from `SELECT *` rather than assumed; a missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCategory");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfMsgStatusTips = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatusTips");
      final int _cursorIndexOfIllegalWords = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWords");
      final int _cursorIndexOfRetractMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "retractMsgId");
      final int _cursorIndexOfContentObj = CursorUtil.getColumnIndexOrThrow(_cursor, "contentObj");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      // The list is sized to the cursor's row count, so no match gives an empty list rather than
      // null.
      final List<ZhiDaoMessageInfo> _result = new ArrayList<ZhiDaoMessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageInfo _item;
        _item = new ZhiDaoMessageInfo();
        final long _tmpId;
        // Every column is read into its own new object per row, so no two returned items share
        // state.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.msgId = _tmpMsgId;
        final String _tmpZdhId;
        _tmpZdhId = _cursor.getString(_cursorIndexOfZdhId);
        _item.zdhId = _tmpZdhId;
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.fromId = _tmpFromId;
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.time = _tmpTime;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.content = _tmpContent;
        final String _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getString(_cursorIndexOfMsgCategory);
        _item.msgCategory = _tmpMsgCategory;
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.msgType = _tmpMsgType;
        final String _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        _item.msgStatus = _tmpMsgStatus;
        final String _tmpMsgStatusTips;
        _tmpMsgStatusTips = _cursor.getString(_cursorIndexOfMsgStatusTips);
        _item.msgStatusTips = _tmpMsgStatusTips;
        final String _tmpIllegalWords;
        _tmpIllegalWords = _cursor.getString(_cursorIndexOfIllegalWords);
        _item.illegalWords = _tmpIllegalWords;
        final String _tmpRetractMsgId;
        _tmpRetractMsgId = _cursor.getString(_cursorIndexOfRetractMsgId);
        _item.retractMsgId = _tmpRetractMsgId;
        final String _tmp;
        // A NULL contentObj column gives a null String here, and that null is passed on to
        // fromStrToBean unchanged.
        _tmp = _cursor.getString(_cursorIndexOfContentObj);
        _item.contentObj = ZhiDaoMessageInfo.MediaMessageInfoConvert.fromStrToBean(_tmp);
        final String _tmpInteractive;
        _tmpInteractive = _cursor.getString(_cursorIndexOfInteractive);
        _item.interactive = _tmpInteractive;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpIsSend;
        final int _tmp_1;
        // Any non-zero integer becomes true; for example, a stored 1 gives true and a stored 0
        // gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_1 != 0;
        _item.isSend = _tmpIsSend;
        final boolean _tmpHasRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp_2 != 0;
        _item.hasRead = _tmpHasRead;
        final String _tmpNotifyMsg;
        _tmpNotifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.notifyMsg = _tmpNotifyMsg;
        _result.add(_item);
      }
      // Returned while the cursor is still open; the finally block closes it only after the list
      // has been filled.
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both run even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZhiDaoMessageInfo> getMessageInfoByLimitOffset(String uid, String zdhId, int limit,
      String lastTime) {
    // Keeps rows strictly before lastTime and returns the newest first, at most `limit` of them;
    // `time` is stored as text, so `<` and ORDER BY compare strings character by character, and
    // "9" sorts after "10".
    final String _sql = "SELECT * FROM ZhiDaoMessageInfo WHERE zdhId = ? AND uid = ? AND time < ? ORDER BY time DESC LIMIT ?";
    // Sized for the four placeholders in the SQL above; binding a fifth index would fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (zdhId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhId);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    // A null lastTime binds NULL, and `time < NULL` is never true, so the result is empty rather
    // than the newest rows.
    if (lastTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastTime);
    }
    _argIndex = 4;
    // limit is bound last to match the trailing `LIMIT ?`; 0 returns no rows, and SQLite reads a
    // negative limit as no limit, so -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCategory");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfMsgStatusTips = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatusTips");
      final int _cursorIndexOfIllegalWords = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWords");
      final int _cursorIndexOfRetractMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "retractMsgId");
      final int _cursorIndexOfContentObj = CursorUtil.getColumnIndexOrThrow(_cursor, "contentObj");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      // Returning fewer than limit rows means the older end of this conversation has been reached.
      final List<ZhiDaoMessageInfo> _result = new ArrayList<ZhiDaoMessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageInfo _item;
        _item = new ZhiDaoMessageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.msgId = _tmpMsgId;
        final String _tmpZdhId;
        _tmpZdhId = _cursor.getString(_cursorIndexOfZdhId);
        _item.zdhId = _tmpZdhId;
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.fromId = _tmpFromId;
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.time = _tmpTime;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.content = _tmpContent;
        final String _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getString(_cursorIndexOfMsgCategory);
        _item.msgCategory = _tmpMsgCategory;
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.msgType = _tmpMsgType;
        final String _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        _item.msgStatus = _tmpMsgStatus;
        final String _tmpMsgStatusTips;
        _tmpMsgStatusTips = _cursor.getString(_cursorIndexOfMsgStatusTips);
        _item.msgStatusTips = _tmpMsgStatusTips;
        final String _tmpIllegalWords;
        _tmpIllegalWords = _cursor.getString(_cursorIndexOfIllegalWords);
        _item.illegalWords = _tmpIllegalWords;
        final String _tmpRetractMsgId;
        _tmpRetractMsgId = _cursor.getString(_cursorIndexOfRetractMsgId);
        _item.retractMsgId = _tmpRetractMsgId;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContentObj);
        // The same converter as the other reads rebuilds contentObj, so all three queries give
        // back identical objects for the same row.
        _item.contentObj = ZhiDaoMessageInfo.MediaMessageInfoConvert.fromStrToBean(_tmp);
        final String _tmpInteractive;
        _tmpInteractive = _cursor.getString(_cursorIndexOfInteractive);
        _item.interactive = _tmpInteractive;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpIsSend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_1 != 0;
        _item.isSend = _tmpIsSend;
        final boolean _tmpHasRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp_2 != 0;
        _item.hasRead = _tmpHasRead;
        final String _tmpNotifyMsg;
        _tmpNotifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.notifyMsg = _tmpNotifyMsg;
        _result.add(_item);
      }
      // To fetch the next older page, the caller can pass the time of the last item in this list;
      // rows whose time equals that value are excluded by the strict `<`.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZhiDaoMessageInfo> getOfflineMessageInfoByLimitOffset(String uid, String zdhId,
      int limit, String lastTime) {
    // Differs from the previous query only in using `>=`: rows at or after lastTime, newest first;
    // with stored times "a" to "e", lastTime "b" and limit 2 it returns "e" then "d", so when more
    // rows qualify than limit allows, those nearest lastTime are left out.
    final String _sql = "SELECT * FROM ZhiDaoMessageInfo WHERE zdhId = ? AND uid = ? AND time >= ? ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (zdhId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zdhId);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    // As in the other paging read, a null lastTime makes `time >= NULL` false for every row, so
    // nothing comes back.
    if (lastTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastTime);
    }
    _argIndex = 4;
    // Same LIMIT rules as above: 0 gives an empty list and a negative value returns every row at
    // or after lastTime.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfZdhId = CursorUtil.getColumnIndexOrThrow(_cursor, "zdhId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCategory");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfMsgStatusTips = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatusTips");
      final int _cursorIndexOfIllegalWords = CursorUtil.getColumnIndexOrThrow(_cursor, "illegalWords");
      final int _cursorIndexOfRetractMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "retractMsgId");
      final int _cursorIndexOfContentObj = CursorUtil.getColumnIndexOrThrow(_cursor, "contentObj");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      final int _cursorIndexOfNotifyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMsg");
      // Sized from the cursor count, which LIMIT already caps, so the list never grows past limit
      // rows when limit is positive.
      final List<ZhiDaoMessageInfo> _result = new ArrayList<ZhiDaoMessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZhiDaoMessageInfo _item;
        _item = new ZhiDaoMessageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.msgId = _tmpMsgId;
        final String _tmpZdhId;
        _tmpZdhId = _cursor.getString(_cursorIndexOfZdhId);
        _item.zdhId = _tmpZdhId;
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.fromId = _tmpFromId;
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.time = _tmpTime;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.content = _tmpContent;
        final String _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getString(_cursorIndexOfMsgCategory);
        _item.msgCategory = _tmpMsgCategory;
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.msgType = _tmpMsgType;
        final String _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        _item.msgStatus = _tmpMsgStatus;
        final String _tmpMsgStatusTips;
        _tmpMsgStatusTips = _cursor.getString(_cursorIndexOfMsgStatusTips);
        _item.msgStatusTips = _tmpMsgStatusTips;
        final String _tmpIllegalWords;
        _tmpIllegalWords = _cursor.getString(_cursorIndexOfIllegalWords);
        _item.illegalWords = _tmpIllegalWords;
        final String _tmpRetractMsgId;
        _tmpRetractMsgId = _cursor.getString(_cursorIndexOfRetractMsgId);
        _item.retractMsgId = _tmpRetractMsgId;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContentObj);
        // fromStrToBean receives whatever text the insert or update stored, including null when
        // beanToJson had returned null.
        _item.contentObj = ZhiDaoMessageInfo.MediaMessageInfoConvert.fromStrToBean(_tmp);
        final String _tmpInteractive;
        _tmpInteractive = _cursor.getString(_cursorIndexOfInteractive);
        _item.interactive = _tmpInteractive;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpIsSend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_1 != 0;
        _item.isSend = _tmpIsSend;
        final boolean _tmpHasRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasRead);
        _tmpHasRead = _tmp_2 != 0;
        _item.hasRead = _tmpHasRead;
        final String _tmpNotifyMsg;
        _tmpNotifyMsg = _cursor.getString(_cursorIndexOfNotifyMsg);
        _item.notifyMsg = _tmpNotifyMsg;
        _result.add(_item);
      }
      // Items come back newest first as ordered by the SQL; a caller that wants oldest first must
      // reverse the list itself.
      return _result;
    } finally {
      // Closing and releasing here mirrors the other reads, so no cursor or pooled query object
      // outlives a call even when an exception escapes the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
