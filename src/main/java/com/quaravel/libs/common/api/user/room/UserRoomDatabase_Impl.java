/*
 * Implements the Room database behind UserRoomDatabase: it creates, drops, checks and clears eight
 * SQLite tables and hands out four DAOs that are built on first use. createOpenHelper wraps a
 * RoomOpenHelper delegate in a SupportSQLiteOpenHelper. When the database is first opened, that
 * delegate either creates the tables and stores the identity hash, or compares the live schema
 * with the expected column lists, and then runs the registered callbacks.
 * createInvalidationTracker registers the same eight table names so that observers hear about
 * writes. The DAO getters share the instance lock and cache each DAO in a volatile field, so each
 * getter returns a single DAO per database object.
 */
package com.quaravel.libs.common.api.user.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quaravel.libs.common.api.user.bean.dao.UserDao;
import com.quaravel.libs.common.api.user.bean.dao.UserDao_Impl;
import com.quaravel.libs.common.api.user.bean.dao.UserDataDao;
import com.quaravel.libs.common.api.user.bean.dao.UserDataDao_Impl;
import com.quaravel.libs.common.api.user.bean.dao.UserInfoDao;
import com.quaravel.libs.common.api.user.bean.dao.UserInfoDao_Impl;
import com.quaravel.libs.common.api.user.bean.dao.UserInitDao;
import com.quaravel.libs.common.api.user.bean.dao.UserInitDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final concrete subclass; callers reach it through UserRoomDatabase, and the DAO getters below
 * are package-private overrides of its abstract accessors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRoomDatabase_Impl extends UserRoomDatabase {
  // Cached UserDao, null until userDao() first runs; volatile so that the unlocked read in the
  // getter sees either null or a fully built instance, never a half-constructed one.
  private volatile UserDao _userDao;

  // Cached UserInitDao, filled once by userInitDao() under the same double-checked scheme as
  // _userDao.
  private volatile UserInitDao _userInitDao;

  // Cached UserDataDao, filled once by userDataDao() under the same double-checked scheme.
  private volatile UserDataDao _userDataDao;

  // Cached UserInfoDao, filled once by userInfoDao() under the same double-checked scheme.
  private volatile UserInfoDao _userInfoDao;

  // Builds the helper that opens the SQLite file; the schema logic lives in the anonymous delegate
  // and runs only when the helper first opens the database, not when this method returns.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with schema version 11; the first hash string is the identity hash
    // written to room_master_table below, and RoomOpenHelper compares the stored hash with it on
    // open to decide whether onValidateSchema must run. If the SQL or the column lists change, the
    // version and both hashes have to change together, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running this on a file that already holds some of
        // the tables leaves them untouched instead of throwing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`zyid` TEXT NOT NULL, `mobile` TEXT, `authorization` TEXT, `cwcs` TEXT, `yhsf` TEXT, PRIMARY KEY(`zyid`))");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userInit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `zt` TEXT, `ztms` TEXT, `ywryid` TEXT, `ywryxm` TEXT, `fxqx` TEXT, `tzjgid` TEXT, `bqc` TEXT, `zdhId` TEXT, `rylx` TEXT, `ewmjh` TEXT, `lzjqx` TEXT, `glybs` TEXT, `ywjgid` TEXT, `ygh` TEXT, `ywjgdm` TEXT, `jrzsbs` TEXT, `xtyxcs` TEXT)");
        // The two counters are INTEGER NOT NULL, so inserts must supply values; onValidateSchema
        // expects notNull=true for exactly these two plus the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dataInfo` (`userId` TEXT NOT NULL, `axqSignCount` INTEGER NOT NULL, `axqSignTime` INTEGER NOT NULL, `discoveryText` TEXT, `discoveryImages` TEXT, `extraMap` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`userId` TEXT NOT NULL, `searchHistory` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`userId` TEXT NOT NULL, `zjlx` TEXT, `zjhm` TEXT, `xm` TEXT, `xb` TEXT, `csny` TEXT, `province` TEXT, `provinceName` TEXT, `city` TEXT, `cityName` TEXT, `districts` TEXT, `districtsName` TEXT, `xxdz` TEXT, `jjlxr` TEXT, `jjlxrgx` TEXT, `jjlxfs` TEXT, `sfzzmz` TEXT, `sfzfmz` TEXT, `sfzzmzUrl` TEXT, `sfzfmzUrl` TEXT, `jd` TEXT, `wd` TEXT, `jzdz` TEXT, PRIMARY KEY(`userId`))");
        // Rows get AUTOINCREMENT ids, while userId is an ordinary nullable column, so one user may
        // own many rows here, unlike the userId-keyed tables above.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LanzhiStreetMessageInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `lzjId` TEXT, `zdhid` TEXT, `jdh` TEXT, `jsdx` TEXT, `xxlx` TEXT, `bt` TEXT, `nr` TEXT, `tplb` TEXT, `wjid` TEXT, `fbsj` TEXT, `wjxxList` TEXT, `fszt` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `hasRead` INTEGER NOT NULL, `xxsx` TEXT, `xm` TEXT, `notifyMsg` TEXT, `msgId` TEXT, `illegalWord` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lanzhiStreetContactInfo` (`sjh` TEXT NOT NULL, `dpmc` TEXT, `txUrl` TEXT, `zt` TEXT, `inviteTime` INTEGER NOT NULL, `contactName` TEXT, PRIMARY KEY(`sjh`))");
        // The id here has no AUTOINCREMENT, so SQLite may reuse the largest id after that row is
        // deleted; contrast the two tables above.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZhiDaoMessageInfo` (`id` INTEGER NOT NULL, `msgId` TEXT, `zdhId` TEXT, `fromId` TEXT, `time` TEXT, `title` TEXT, `content` TEXT, `msgCategory` TEXT, `msgType` TEXT, `msgStatus` TEXT, `msgStatusTips` TEXT, `illegalWords` TEXT, `retractMsgId` TEXT, `contentObj` TEXT, `interactive` TEXT, `uid` TEXT, `isSend` INTEGER NOT NULL, `hasRead` INTEGER NOT NULL, `notifyMsg` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table that holds the schema's identity hash; it is left out of
        // dropAllTables, clearAllTables and the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row, so re-running creation
        // overwrites the hash instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5cffca70b2ce539deb15c2c1ff124ef')");
      }

      // Runs when a destructive migration is allowed: it drops the eight entity tables and then
      // tells each callback, so callbacks see a database without those tables. Recreation is up to
      // RoomOpenHelper, which is expected to call createAllTables afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `userInit`");
        _db.execSQL("DROP TABLE IF EXISTS `dataInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `searchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `userInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LanzhiStreetMessageInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `lanzhiStreetContactInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ZhiDaoMessageInfo`");
        // mCallbacks is null when no callback was added to the builder, so each loop here guards
        // against that. Indexing by position avoids creating an iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards to callbacks, so any
      // seeding of rows belongs in a callback's onCreate.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the tracker is set up and before callbacks run,
        // because both may issue queries through this database object.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection; without it, observers
        // of the eight tables would get no change notices.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text-search sync triggers before migrations alter tables. None of the
      // tables here is declared as FTS, so normally there is nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table in turn, reads the live one with
      // TableInfo.read, and stops at the first table that differs, returning invalid with a
      // message. Only when all eight match does it return valid. It runs when the stored identity
      // hash does not match, such as after a migration.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, 5 for `user`; the map is keyed by column name,
        // so key order does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, declared type, notNull, position in the primary key (0 means
        // not part of it), default value (null for none) and where the entry came from. Example:
        // zyid is TEXT, notNull=true and position 1, matching `zyid TEXT NOT NULL` and PRIMARY
        // KEY(`zyid`).
        _columnsUser.put("zyid", new TableInfo.Column("zyid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, non-key columns use notNull=false and position 0; declaring one of them NOT
        // NULL in SQL alone would make validation fail.
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("authorization", new TableInfo.Column("authorization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cwcs", new TableInfo.Column("cwcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("yhsf", new TableInfo.Column("yhsf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this table declares no foreign keys or indices, matching the CREATE
        // statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the schema as it really is in the open file, so a table created by other code with
        // different columns shows up as a mismatch here.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Any difference in column name, type affinity, nullability or key position fails the
        // check. For example, if `mobile` had been created NOT NULL, Expected would show
        // notNull=false and Found would show notNull=true.
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table, then a class name in parentheses, then both schemas;
          // RoomOpenHelper reports it as an error, and the database does not open.
          return new RoomOpenHelper.ValidationResult(false, "user(com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // 18 columns, in line with the `userInit` CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUserInit = new HashMap<String, TableInfo.Column>(18);
        // The check records only type, nullability and key position, so the AUTOINCREMENT keyword
        // in the CREATE statement is not part of what is compared.
        _columnsUserInit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("zt", new TableInfo.Column("zt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ztms", new TableInfo.Column("ztms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ywryid", new TableInfo.Column("ywryid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ywryxm", new TableInfo.Column("ywryxm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("fxqx", new TableInfo.Column("fxqx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("tzjgid", new TableInfo.Column("tzjgid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("bqc", new TableInfo.Column("bqc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("zdhId", new TableInfo.Column("zdhId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("rylx", new TableInfo.Column("rylx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ewmjh", new TableInfo.Column("ewmjh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("lzjqx", new TableInfo.Column("lzjqx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("glybs", new TableInfo.Column("glybs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ywjgid", new TableInfo.Column("ywjgid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ygh", new TableInfo.Column("ygh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("ywjgdm", new TableInfo.Column("ywjgdm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("jrzsbs", new TableInfo.Column("jrzsbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInit.put("xtyxcs", new TableInfo.Column("xtyxcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInit = new TableInfo("userInit", _columnsUserInit, _foreignKeysUserInit, _indicesUserInit);
        final TableInfo _existingUserInit = TableInfo.read(_db, "userInit");
        if (!_infoUserInit.equals(_existingUserInit)) {
          return new RoomOpenHelper.ValidationResult(false, "userInit(com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo).\n"
                  + " Expected:\n" + _infoUserInit + "\n"
                  + " Found:\n" + _existingUserInit);
        }
        // Six columns; the two INTEGER counters below are the only non-key columns with
        // notNull=true.
        final HashMap<String, TableInfo.Column> _columnsDataInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsDataInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull=true matches `axqSignCount INTEGER NOT NULL`; flipping either side alone breaks
        // validation.
        _columnsDataInfo.put("axqSignCount", new TableInfo.Column("axqSignCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("axqSignTime", new TableInfo.Column("axqSignTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("discoveryText", new TableInfo.Column("discoveryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("discoveryImages", new TableInfo.Column("discoveryImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataInfo.put("extraMap", new TableInfo.Column("extraMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataInfo = new TableInfo("dataInfo", _columnsDataInfo, _foreignKeysDataInfo, _indicesDataInfo);
        final TableInfo _existingDataInfo = TableInfo.read(_db, "dataInfo");
        if (!_infoDataInfo.equals(_existingDataInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "dataInfo(com.quaravel.lib_bean.bean.mine.UserDataInfo).\n"
                  + " Expected:\n" + _infoDataInfo + "\n"
                  + " Found:\n" + _existingDataInfo);
        }
        // Two columns, with userId as the single-column primary key, so each userId has at most
        // one searchHistory row.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("searchHistory", new TableInfo.Column("searchHistory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("searchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "searchHistory");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "searchHistory(com.quaravel.lib_bean.bean.home.SearchHistoryInfo).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // 23 columns, all TEXT; only userId is notNull and part of the key.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(23);
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("zjlx", new TableInfo.Column("zjlx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("zjhm", new TableInfo.Column("zjhm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("xm", new TableInfo.Column("xm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("xb", new TableInfo.Column("xb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("csny", new TableInfo.Column("csny", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("districts", new TableInfo.Column("districts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("districtsName", new TableInfo.Column("districtsName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("xxdz", new TableInfo.Column("xxdz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jjlxr", new TableInfo.Column("jjlxr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jjlxrgx", new TableInfo.Column("jjlxrgx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jjlxfs", new TableInfo.Column("jjlxfs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sfzzmz", new TableInfo.Column("sfzzmz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sfzfmz", new TableInfo.Column("sfzfmz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sfzzmzUrl", new TableInfo.Column("sfzzmzUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sfzfmzUrl", new TableInfo.Column("sfzfmzUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jd", new TableInfo.Column("jd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("wd", new TableInfo.Column("wd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jzdz", new TableInfo.Column("jzdz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("userInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "userInfo");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "userInfo(com.quaravel.lib_bean.bean.user.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // 21 columns; the key is the AUTOINCREMENT id, and userId here is nullable and not a key.
        final HashMap<String, TableInfo.Column> _columnsLanzhiStreetMessageInfo = new HashMap<String, TableInfo.Column>(21);
        _columnsLanzhiStreetMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("lzjId", new TableInfo.Column("lzjId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("zdhid", new TableInfo.Column("zdhid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("jdh", new TableInfo.Column("jdh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("jsdx", new TableInfo.Column("jsdx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xxlx", new TableInfo.Column("xxlx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("bt", new TableInfo.Column("bt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("nr", new TableInfo.Column("nr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("tplb", new TableInfo.Column("tplb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("wjid", new TableInfo.Column("wjid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("fbsj", new TableInfo.Column("fbsj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("wjxxList", new TableInfo.Column("wjxxList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fszt, msgType and hasRead are the INTEGER NOT NULL columns of this table, matching their
        // declarations in createAllTables.
        _columnsLanzhiStreetMessageInfo.put("fszt", new TableInfo.Column("fszt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xxsx", new TableInfo.Column("xxsx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("xm", new TableInfo.Column("xm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("notifyMsg", new TableInfo.Column("notifyMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetMessageInfo.put("illegalWord", new TableInfo.Column("illegalWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanzhiStreetMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanzhiStreetMessageInfo = new HashSet<TableInfo.Index>(0);
        // The table name is case-sensitive in this comparison: it must read
        // "LanzhiStreetMessageInfo" with a capital L, while the contact table below starts with a
        // lower-case l.
        final TableInfo _infoLanzhiStreetMessageInfo = new TableInfo("LanzhiStreetMessageInfo", _columnsLanzhiStreetMessageInfo, _foreignKeysLanzhiStreetMessageInfo, _indicesLanzhiStreetMessageInfo);
        final TableInfo _existingLanzhiStreetMessageInfo = TableInfo.read(_db, "LanzhiStreetMessageInfo");
        if (!_infoLanzhiStreetMessageInfo.equals(_existingLanzhiStreetMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LanzhiStreetMessageInfo(com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMessageInfo).\n"
                  + " Expected:\n" + _infoLanzhiStreetMessageInfo + "\n"
                  + " Found:\n" + _existingLanzhiStreetMessageInfo);
        }
        // Six columns keyed by the text column sjh; inviteTime is the only other notNull column.
        final HashMap<String, TableInfo.Column> _columnsLanzhiStreetContactInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsLanzhiStreetContactInfo.put("sjh", new TableInfo.Column("sjh", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetContactInfo.put("dpmc", new TableInfo.Column("dpmc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetContactInfo.put("txUrl", new TableInfo.Column("txUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetContactInfo.put("zt", new TableInfo.Column("zt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetContactInfo.put("inviteTime", new TableInfo.Column("inviteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanzhiStreetContactInfo.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanzhiStreetContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanzhiStreetContactInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanzhiStreetContactInfo = new TableInfo("lanzhiStreetContactInfo", _columnsLanzhiStreetContactInfo, _foreignKeysLanzhiStreetContactInfo, _indicesLanzhiStreetContactInfo);
        final TableInfo _existingLanzhiStreetContactInfo = TableInfo.read(_db, "lanzhiStreetContactInfo");
        if (!_infoLanzhiStreetContactInfo.equals(_existingLanzhiStreetContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "lanzhiStreetContactInfo(com.quaravel.lib_bean.bean.mine.LanzhiStreetContactInfo).\n"
                  + " Expected:\n" + _infoLanzhiStreetContactInfo + "\n"
                  + " Found:\n" + _existingLanzhiStreetContactInfo);
        }
        // 19 columns; msgType is TEXT in this table, although the message table above stores a
        // column of the same name as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsZhiDaoMessageInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsZhiDaoMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("zdhId", new TableInfo.Column("zdhId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("msgCategory", new TableInfo.Column("msgCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("msgStatus", new TableInfo.Column("msgStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("msgStatusTips", new TableInfo.Column("msgStatusTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("illegalWords", new TableInfo.Column("illegalWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("retractMsgId", new TableInfo.Column("retractMsgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("contentObj", new TableInfo.Column("contentObj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("interactive", new TableInfo.Column("interactive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isSend and hasRead are the only notNull columns besides id, matching INTEGER NOT NULL in
        // the CREATE statement.
        _columnsZhiDaoMessageInfo.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhiDaoMessageInfo.put("notifyMsg", new TableInfo.Column("notifyMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiDaoMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiDaoMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZhiDaoMessageInfo = new TableInfo("ZhiDaoMessageInfo", _columnsZhiDaoMessageInfo, _foreignKeysZhiDaoMessageInfo, _indicesZhiDaoMessageInfo);
        final TableInfo _existingZhiDaoMessageInfo = TableInfo.read(_db, "ZhiDaoMessageInfo");
        if (!_infoZhiDaoMessageInfo.equals(_existingZhiDaoMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ZhiDaoMessageInfo(com.quaravel.lib_bean.bean.lanzhi.ZhiDaoMessageInfo).\n"
                  + " Expected:\n" + _infoZhiDaoMessageInfo + "\n"
                  + " Found:\n" + _existingZhiDaoMessageInfo);
        }
        // Reached only when all eight tables match, so a null message here is safe.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty, so nothing extra runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "c5cffca70b2ce539deb15c2c1ff124ef", "c2796fe85cf86e50717c8a0ae380259b");
    // A null configuration.name yields an in-memory database with the SupportSQLiteOpenHelper API;
    // otherwise it is the file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder creates the helper; creation, migration and validation run
    // lazily on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to watch for writes, so observers of queries on them get
  // invalidated.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has an FTS shadow table and no views are declared, so each
    // name maps only to itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the CREATE statements exactly; a table missing from this list
    // would still be written to, but its observers would never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","userInit","dataInfo","searchHistory","userInfo","LanzhiStreetMessageInfo","lanzhiStreetContactInfo","ZhiDaoMessageInfo");
  }

  // Deletes every row from the eight tables but keeps their schema; room_master_table is left
  // alone, so the identity hash survives.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction, so either all eight tables are emptied or, if any
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `userInit`");
      _db.execSQL("DELETE FROM `dataInfo`");
      _db.execSQL("DELETE FROM `searchHistory`");
      _db.execSQL("DELETE FROM `userInfo`");
      _db.execSQL("DELETE FROM `LanzhiStreetMessageInfo`");
      _db.execSQL("DELETE FROM `lanzhiStreetContactInfo`");
      _db.execSQL("DELETE FROM `ZhiDaoMessageInfo`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed delete still closes the transaction; without
      // setTransactionSuccessful the deletes roll back.
      super.endTransaction();
      // Forces a full WAL checkpoint so that the deleted pages are written back into the main file
      // before it is shrunk; the returned cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction; in that case the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the first check reads the volatile field without locking, and
  // only a null result takes the lock.
  @Override
  UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first check and taking the lock; without this, two instances could be made.
        if(_userDao == null) {
          // The DAO gets this database object, which supplies its connection and invalidation
          // tracker.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same double-checked scheme as userDao, locking on this instance, so the four getters never
  // build DAOs at the same time.
  @Override
  UserInitDao userInitDao() {
    if (_userInitDao != null) {
      return _userInitDao;
    } else {
      synchronized(this) {
        if(_userInitDao == null) {
          _userInitDao = new UserInitDao_Impl(this);
        }
        return _userInitDao;
      }
    }
  }

  // Same double-checked scheme; once the field is set, calls return it without taking the lock.
  @Override
  UserDataDao userDataDao() {
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new UserDataDao_Impl(this);
        }
        return _userDataDao;
      }
    }
  }

  // Same double-checked scheme; the first call builds UserInfoDao_Impl under the lock, and later
  // calls return the cached field.
  @Override
  UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }
}
