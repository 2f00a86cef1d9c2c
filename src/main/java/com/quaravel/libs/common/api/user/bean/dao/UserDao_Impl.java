/*
 * Stores LoginUserInfo records in the Room table user as five string columns keyed by zyid. The
 * constructor prepares an insert adapter, a delete adapter, an update adapter and a shared
 * delete-all statement against the given RoomDatabase. Each write method runs its statement in a
 * transaction of its own. getUser reads the table with no filter and maps only its first row, so
 * when several rows exist only one is ever returned. Insert's OR REPLACE overwrites a row with the
 * same zyid.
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

import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class UserDao_Impl implements UserDao {
    // Database every statement is compiled against and every transaction is opened on.
    private final RoomDatabase __db;

    // Inserts all five columns; an existing row with the same zyid is replaced rather than raising
    // a conflict error.
    private final EntityInsertionAdapter<LoginUserInfo> __insertionAdapterOfLoginUserInfo;

    private final EntityDeletionOrUpdateAdapter<LoginUserInfo> __deletionAdapterOfLoginUserInfo;

    private final EntityDeletionOrUpdateAdapter<LoginUserInfo> __updateAdapterOfLoginUserInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLoginUserInfo = new EntityInsertionAdapter<LoginUserInfo>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes follow this column list: 1 zyid, 2 mobile, 3 authorization, 4 cwcs,
                // 5 yhsf; the bind method below must keep that order.
                return "INSERT OR REPLACE INTO `user` (`zyid`,`mobile`,`authorization`,`cwcs`,`yhsf`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoginUserInfo value) {
                // Each string field is bound as SQL NULL when absent, because bindString rejects a
                // null value.
                if (value.zyid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.zyid);
                }
                if (value.mobile == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mobile);
                }
                if (value.authorization == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.authorization);
                }
                if (value.cwcs == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cwcs);
                }
                if (value.yhsf == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.yhsf);
                }
            }
        };
        this.__deletionAdapterOfLoginUserInfo = new EntityDeletionOrUpdateAdapter<LoginUserInfo>(__db) {
            @Override
            public String createQuery() {
                // Only zyid identifies the row to delete.
                return "DELETE FROM `user` WHERE `zyid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoginUserInfo value) {
                if (value.zyid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.zyid);
                }
            }
        };
        this.__updateAdapterOfLoginUserInfo = new EntityDeletionOrUpdateAdapter<LoginUserInfo>(__db) {
            @Override
            public String createQuery() {
                // Indexes 1 to 5 carry the new values and 6 is the zyid in WHERE; OR REPLACE
                // removes any other row that would clash on the key instead of failing.
                return "UPDATE OR REPLACE `user` SET `zyid` = ?,`mobile` = ?,`authorization` = ?,`cwcs` = ?,`yhsf` = ? WHERE `zyid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoginUserInfo value) {
                if (value.zyid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.zyid);
                }
                if (value.mobile == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mobile);
                }
                if (value.authorization == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.authorization);
                }
                if (value.cwcs == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cwcs);
                }
                if (value.yhsf == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.yhsf);
                }
                // Index 6 repeats the zyid from index 1, so an update never re-keys a row, and a
                // record whose zyid has no row is not inserted.
                if (value.zyid == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.zyid);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every stored record is removed.
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
    }

    @Override
    public void insert(final LoginUserInfo user) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The write is committed only if the next line runs; an exception here skips it and
            // endTransaction rolls back.
            __insertionAdapterOfLoginUserInfo.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LoginUserInfo users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches on users.zyid only; the returned row count is dropped, so a missing row is
            // not reported.
            __deletionAdapterOfLoginUserInfo.handle(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final LoginUserInfo user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfLoginUserInfo.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // cached statement is given back even when the delete throws.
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
    public LoginUserInfo getUser() {
        // No WHERE and no ORDER BY, so SQLite decides which row comes first when several exist.
        final String _sql = "SELECT * FROM user";
        // Zero arguments to bind; the pooled query object is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up once by name; a missing column throws instead of returning a
            // partly filled object.
            final int _cursorIndexOfZyid = CursorUtil.getColumnIndexOrThrow(_cursor, "zyid");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "authorization");
            final int _cursorIndexOfCwcs = CursorUtil.getColumnIndexOrThrow(_cursor, "cwcs");
            final int _cursorIndexOfYhsf = CursorUtil.getColumnIndexOrThrow(_cursor, "yhsf");
            final LoginUserInfo _result;
            // On an empty table moveToFirst is false and null is returned, so callers must handle
            // the case of no stored record.
            if(_cursor.moveToFirst()) {
                _result = new LoginUserInfo();
                _result.zyid = _cursor.getString(_cursorIndexOfZyid);
                _result.mobile = _cursor.getString(_cursorIndexOfMobile);
                _result.authorization = _cursor.getString(_cursorIndexOfAuthorization);
                _result.cwcs = _cursor.getString(_cursorIndexOfCwcs);
                _result.yhsf = _cursor.getString(_cursorIndexOfYhsf);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and the query released second, on every path including a
            // failed column lookup.
            _cursor.close();
            _statement.release();
        }
    }
}
