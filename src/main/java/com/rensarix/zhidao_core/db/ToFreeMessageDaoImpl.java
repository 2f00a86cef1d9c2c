/*
 * Room-backed ToFreeMessageDao. An insertion adapter writes whole ToFreeMessage rows into the
 * toFreeMessage table, and a shared prepared statement deletes rows by xxid. Both operations first
 * call assertNotSuspendingTransaction and then run inside their own transaction on the
 * RoomDatabase passed to the constructor.
 */
package com.rensarix.zhidao_core.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rensarix.zhidao_core.bean.ToFreeMessage;

public final class ToFreeMessageDaoImpl implements ToFreeMessageDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<ToFreeMessage> __insertionAdapterOfToFreeMessage;

   private final SharedSQLiteStatement __preparedStmtOfDeleteById;

   public ToFreeMessageDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfToFreeMessage = new EntityInsertionAdapter<ToFreeMessage>(__db) {
         @Override
         public String createQuery() {
            // On a constraint conflict, such as a duplicate key, the existing row is replaced
            // instead of the insert failing; the four placeholders follow the listed column order.
            return "INSERT OR REPLACE INTO `toFreeMessage` (`xxid`,`jsZdhId`,`xxnr`,`tzlbs`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ToFreeMessage value) {
            // xxid is bound with no null check, unlike the three string columns below, which bind
            // SQL NULL when their value is null.
            stmt.bindLong(1, value.getXxid());
            if (value.getJsZdhId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getJsZdhId());
            }
            if (value.getXxnr() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getXxnr());
            }
            if (value.getTzlbs() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getTzlbs());
            }
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
           final String _query = "DELETE FROM toFreeMessage WHERE xxid = ?";
           return _query;
        }
      };
   }

   @Override
   public void insert(ToFreeMessage toFreeMessage) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfToFreeMessage.insert(toFreeMessage);
         // If insert throws, this is skipped and endTransaction in the finally block rolls the
         // write back.
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteById(Integer xxid) {
      __db.assertNotSuspendingTransaction();
      // The shared statement is acquired here and released in finally after endTransaction, so it
      // goes back for reuse even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      // A null id binds NULL, and since xxid = NULL matches no row in SQL, nothing is deleted.
      if (xxid == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindLong(1, xxid.intValue());
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteById.release(_stmt);
      }
   }
}
