/*
 * Keeps UserDataInfo records in the Room table dataInfo, keyed by userId, with two numeric fields,
 * two strings and a list. UserRoomDatabase.StringListConverters turns that list into one string
 * column. The constructor compiles an insert, a delete and an update adapter plus two shared
 * delete statements against the given RoomDatabase. Each write method executes one of them inside
 * a transaction of its own. getUserDataInfo finds a record by userId and rebuilds it column by
 * column, passing the stored list string back through the converter. Insert and update both use OR
 * REPLACE, so key clashes overwrite rows instead of failing.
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

import com.quaravel.lib_bean.bean.mine.UserDataInfo;
import com.quaravel.libs.common.api.user.room.UserRoomDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class UserDataDao_Impl implements UserDataDao {
    // Database that owns every statement below and on which each transaction is opened.
    private final RoomDatabase __db;

    // Writes all six columns with INSERT OR REPLACE; only insert uses it.
    private final EntityInsertionAdapter<UserDataInfo> __insertionAdapterOfUserDataInfo;

    // Deletes the row whose userId equals the passed entity's; no other field is read.
    private final EntityDeletionOrUpdateAdapter<UserDataInfo> __deletionAdapterOfUserDataInfo;

    // Rewrites all six columns of the row matched by the entity's userId.
    private final EntityDeletionOrUpdateAdapter<UserDataInfo> __updateAdapterOfUserDataInfo;

    // Reused by deleteBy; each acquire there is paired with a release in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

    // Reused by deleteAll, which binds nothing.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserDataInfo = new EntityInsertionAdapter<UserDataInfo>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes come from this column order: 1 userId, 2 axqSignCount, 3
                // axqSignTime, 4 discoveryText, 5 discoveryImages, 6 extraMap.
                return "INSERT OR REPLACE INTO `dataInfo` (`userId`,`axqSignCount`,`axqSignTime`,`discoveryText`,`discoveryImages`,`extraMap`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDataInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                // The two numeric fields are bound directly with bindLong and have no null branch,
                // unlike the string columns.
                stmt.bindLong(2, value.axqSignCount);
                stmt.bindLong(3, value.axqSignTime);
                if (value.discoveryText == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.discoveryText);
                }
                final String _tmp;
                // discoveryImages is stored as the converter's single string; a null result
                // becomes SQL NULL.
                _tmp = UserRoomDatabase.StringListConverters.toJson(value.discoveryImages);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // extraMap is bound as a plain string with no conversion.
                if (value.extraMap == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.extraMap);
                }
            }
        };
        this.__deletionAdapterOfUserDataInfo = new EntityDeletionOrUpdateAdapter<UserDataInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `dataInfo` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDataInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
            }
        };
        this.__updateAdapterOfUserDataInfo = new EntityDeletionOrUpdateAdapter<UserDataInfo>(__db) {
            @Override
            public String createQuery() {
                // The six columns are overwritten for the row matched at index 7; a clash on the
                // key removes the other row instead of aborting.
                return "UPDATE OR REPLACE `dataInfo` SET `userId` = ?,`axqSignCount` = ?,`axqSignTime` = ?,`discoveryText` = ?,`discoveryImages` = ?,`extraMap` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDataInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                stmt.bindLong(2, value.axqSignCount);
                stmt.bindLong(3, value.axqSignTime);
                if (value.discoveryText == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.discoveryText);
                }
                final String _tmp;
                _tmp = UserRoomDatabase.StringListConverters.toJson(value.discoveryImages);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.extraMap == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.extraMap);
                }
                // Index 7 repeats the userId bound at index 1, so the key never changes on update;
                // an entity whose userId has no row leaves the table untouched.
                if (value.userId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userId);
                }
            }
        };
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same effect as delete with an entity, but needs only the id.
                final String _query = "DELETE FROM dataInfo WHERE userId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dataInfo";
                return _query;
            }
        };
    }

    @Override
    public void insert(final UserDataInfo search) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            __insertionAdapterOfUserDataInfo.insert(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final UserDataInfo search) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row count from handle is ignored, so deleting a userId that is not stored
            // reports nothing.
            __deletionAdapterOfUserDataInfo.handle(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final UserDataInfo search) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Update never inserts: with no existing row for the userId, zero rows change.
            __updateAdapterOfUserDataInfo.handle(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBy(final String userId) {
        __db.assertNotSuspendingTransaction();
        // The argument is bound before beginTransaction; a null id binds NULL, and `userId = NULL`
        // matches no row in SQL, so nothing is deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, in finally, so the cached statement is free for the
            // next caller even after an error.
            __preparedStmtOfDeleteBy.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes the data of every user in one statement.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public UserDataInfo getUserDataInfo(final String userId) {
        final String _sql = "SELECT * FROM dataInfo WHERE userId = ?";
        // Pooled query sized for one argument; it is released in finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // Returns the live cursor, with no in-memory copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking up all six indexes first makes a missing column throw before any field is
            // set.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfAxqSignCount = CursorUtil.getColumnIndexOrThrow(_cursor, "axqSignCount");
            final int _cursorIndexOfAxqSignTime = CursorUtil.getColumnIndexOrThrow(_cursor, "axqSignTime");
            final int _cursorIndexOfDiscoveryText = CursorUtil.getColumnIndexOrThrow(_cursor, "discoveryText");
            final int _cursorIndexOfDiscoveryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "discoveryImages");
            final int _cursorIndexOfExtraMap = CursorUtil.getColumnIndexOrThrow(_cursor, "extraMap");
            final UserDataInfo _result;
            // Only the first matching row is mapped; with none, null is returned.
            if(_cursor.moveToFirst()) {
                _result = new UserDataInfo();
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                // axqSignCount is read with getInt while axqSignTime uses getLong, though both
                // were written with bindLong.
                _result.axqSignCount = _cursor.getInt(_cursorIndexOfAxqSignCount);
                _result.axqSignTime = _cursor.getLong(_cursorIndexOfAxqSignTime);
                _result.discoveryText = _cursor.getString(_cursorIndexOfDiscoveryText);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDiscoveryImages);
                // Read back through the same converter that wrote it, so toJson and fromJson must
                // keep the string format in step.
                _result.discoveryImages = UserRoomDatabase.StringListConverters.fromJson(_tmp);
                _result.extraMap = _cursor.getString(_cursorIndexOfExtraMap);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanups run on every path, the cursor first and then the pooled query.
            _cursor.close();
            _statement.release();
        }
    }
}
