/*
 * Persists SearchHistoryInfo records in the Room table searchHistory, keyed by userId, with the
 * searchHistory list stored in one string column produced by
 * UserRoomDatabase.StringListConverters. The constructor builds each SQL statement object once
 * against the shared RoomDatabase. Each write method then runs one of those statements inside a
 * transaction of its own. geSearchHistoryInfo reads at most one row back through the same
 * converter. Insert and update both use OR REPLACE, so writing a record whose userId already
 * exists overwrites that row instead of failing.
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

import com.quaravel.lib_bean.bean.home.SearchHistoryInfo;
import com.quaravel.libs.common.api.user.room.UserRoomDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    // Database handle that every adapter and shared statement below is bound to, and on which each
    // method opens its transaction.
    private final RoomDatabase __db;

    // Writes a whole entity with INSERT OR REPLACE; only insert uses it.
    private final EntityInsertionAdapter<SearchHistoryInfo> __insertionAdapterOfSearchHistoryInfo;

    // Deletes by the entity's userId alone; the other fields of the passed object are not read.
    private final EntityDeletionOrUpdateAdapter<SearchHistoryInfo> __deletionAdapterOfSearchHistoryInfo;

    // Rewrites both columns of the row whose userId matches the entity.
    private final EntityDeletionOrUpdateAdapter<SearchHistoryInfo> __updateAdapterOfSearchHistoryInfo;

    // Reusable compiled statement for deleteBy; each acquire must be paired with a release so the
    // cached instance can be handed out again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

    // Reusable statement for deleteAll, which binds no arguments.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryInfo = new EntityInsertionAdapter<SearchHistoryInfo>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind indexes: 1 is userId, 2 is the converted
                // history string.
                return "INSERT OR REPLACE INTO `searchHistory` (`userId`,`searchHistory`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                final String _tmp;
                // The list is turned into one string before binding; a null result from the
                // converter is stored as SQL NULL.
                _tmp = UserRoomDatabase.StringListConverters.toJson(value.searchHistory);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__deletionAdapterOfSearchHistoryInfo = new EntityDeletionOrUpdateAdapter<SearchHistoryInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `searchHistory` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
            }
        };
        this.__updateAdapterOfSearchHistoryInfo = new EntityDeletionOrUpdateAdapter<SearchHistoryInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values collide with another row's key, that row
                // is removed instead of the update aborting.
                return "UPDATE OR REPLACE `searchHistory` SET `userId` = ?,`searchHistory` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                final String _tmp;
                _tmp = UserRoomDatabase.StringListConverters.toJson(value.searchHistory);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // The WHERE key is the same userId bound at index 1, so an update rewrites the
                // history but never moves a row to another userId.
                if (value.userId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userId);
                }
            }
        };
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM searchHistory WHERE userId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM searchHistory";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SearchHistoryInfo search) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful before endTransaction the write is rolled back, so an
        // exception from the adapter leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistoryInfo.insert(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SearchHistoryInfo search) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's userId and executes the delete; its affected-row count is
            // discarded, so deleting an absent row is silent.
            __deletionAdapterOfSearchHistoryInfo.handle(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final SearchHistoryInfo search) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Unlike insert, this creates no row: a userId with no stored row changes nothing.
            __updateAdapterOfSearchHistoryInfo.handle(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBy(final String userId) {
        __db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction starts, and the statement is released only
        // after endTransaction in finally, so a failure still returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        if (userId == null) {
            // A null id binds NULL, and since `userId = NULL` is never true in SQL, the delete
            // then removes nothing.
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
            __preparedStmtOfDeleteBy.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes the history of every user, not just one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public SearchHistoryInfo geSearchHistoryInfo(final String userId) {
        final String _sql = "SELECT * FROM searchHistory WHERE userId = ?";
        // Borrows a pooled query object sized for one argument; the finally block returns it with
        // release after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the live cursor without copying it into memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by name once; a schema missing either column throws here
            // instead of reading wrong data.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSearchHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "searchHistory");
            final SearchHistoryInfo _result;
            // Only the first row is mapped; an empty result returns null, so callers must handle a
            // missing record.
            if(_cursor.moveToFirst()) {
                _result = new SearchHistoryInfo();
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSearchHistory);
                // Turned back into a list by the same converter used on write, so toJson and
                // fromJson must stay in step for a round trip.
                _result.searchHistory = UserRoomDatabase.StringListConverters.fromJson(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and both happen
            // even if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
