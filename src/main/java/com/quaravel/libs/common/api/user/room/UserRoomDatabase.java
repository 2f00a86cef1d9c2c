/*
 * Defines the Room store behind User.db: one lazily built instance, the schema upgrades from
 * version 1 onward, and the four dao accessors Room implements. getInstance is package-private, so
 * UserRepository and UserInfoProvider reach the data through it. Each Migration constant only
 * delegates to a static migrateXToY method, and Room chains them by start and end version, so an
 * install at version 3 runs 3→4, 4→5 and every later step in order on open. StringListConverters
 * maps string lists to and from JSON text.
 */
package com.quaravel.libs.common.api.user.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaravel.libs.common.api.user.bean.dao.UserDao;
import com.quaravel.libs.common.api.user.bean.dao.UserDataDao;
import com.quaravel.libs.common.api.user.bean.dao.UserInfoDao;
import com.quaravel.libs.common.api.user.bean.dao.UserInitDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户信息持久化
 */
public abstract class UserRoomDatabase extends RoomDatabase {

    private static volatile UserRoomDatabase sInstance;
    /**
     * Each step's start and end numbers must meet its neighbours'; with a gap between the
     * installed and current version Room finds no path and opening the database fails.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate1To2(database);
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate2To3(database);
        }
    };
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate3To4(database);
        }
    };
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate4To5(database);
        }
    };
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate5To6(database);
        }
    };
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate6To7(database);
        }
    };
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate7To8(database);
        }
    };
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate8To9(database);
        }
    };
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate9To10(database);
        }
    };
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            migrate10To11(database);
        }
    };
    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    /**
     * 获取数据库实例
     *
     * @param context 上下文
     * @return 数据库实例
     */
    static UserRoomDatabase getInstance(Context context) {
        // Double-checked locking on the volatile sInstance builds the database once; using the
        // application context keeps the singleton from holding a shorter-lived Context that was
        // passed in.
        if (sInstance == null) {
            synchronized (UserRoomDatabase.class) {
                if (sInstance == null) {
                    // allowMainThreadQueries lets UserInfoProvider's synchronous getters run on
                    // the UI thread, where Room would otherwise throw; renaming User.db would open
                    // a new, empty file instead of the existing data.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), UserRoomDatabase.class, "User.db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6, MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8, MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addCallback(roomCallback)
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate1To2(SupportSQLiteDatabase database) {
        // ADD COLUMN leaves existing userInit rows with NULL ztms, so UserInfoProvider.getZtms
        // returns null for them until a fresh init record is inserted.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ztms' TEXT");
        // Room checks the schema after migrating and refuses to open on a mismatch, so these
        // columns and the NOT NULL text key userId must match the entity mapped to userInfo; IF
        // NOT EXISTS leaves an already present table as it is.
        String createTableSql =
                "CREATE TABLE IF NOT EXISTS `userInfo` (" +
                        "'userId' TEXT PRIMARY KEY NOT NULL, " +
                        "'zjlx' TEXT, " +
                        "'zjhm' TEXT, " +
                        "'xm' TEXT, " +
                        "'xb' TEXT, " +
                        "'csny' TEXT, " +
                        "'province' TEXT, " +
                        "'provinceName' TEXT, " +
                        "'city' TEXT, " +
                        "'cityName' TEXT, " +
                        "'districts' TEXT, " +
                        "'districtsName' TEXT, " +
                        "'xxdz' TEXT, " +
                        "'jjlxr' TEXT, " +
                        "'jjlxrgx' TEXT, " +
                        "'jjlxfs' TEXT, " +
                        "'sfzzmz' TEXT, " +
                        "'sfzfmz' TEXT, " +
                        "'sfzzmzUrl' TEXT, " +
                        "'sfzfmzUrl' TEXT" +
                        ")";

        database.execSQL(createTableSql);
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate2To3(SupportSQLiteDatabase database) {
        // Both columns start NULL on old rows, so getYwryxm and getBqc return null until new init
        // data is stored.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ywryxm' TEXT");
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'bqc' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate3To4(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `dataInfo` ADD COLUMN 'extraMap' TEXT");
        // Empties the user table, so after this upgrade getUser finds nothing, isLoggedIn returns
        // false and the user must log in again.
        database.execSQL("DELETE FROM user");
        // New rylx starts NULL, so isXiaoEr, isTaiCang and canService all return false for
        // upgraded rows.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'zdhId' TEXT");
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'rylx' TEXT");
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ewmjh' TEXT");

        // isSend and hasRead default to 0, so rows inserted without them still meet NOT NULL;
        // unlike LanzhiStreetMessageInfo below, id has no AUTOINCREMENT.
        String createTableSql =
                "CREATE TABLE IF NOT EXISTS `ZhiDaoMessageInfo` (" +
                        "'id' INTEGER PRIMARY KEY NOT NULL, " +
                        "'msgId' TEXT, " +
                        "'zdhId' TEXT, " +
                        "'fromId' TEXT, " +
                        "'time' TEXT, " +
                        "'title' TEXT, " +
                        "'content' TEXT, " +
                        "'msgCategory' TEXT, " +
                        "'msgType' TEXT, " +
                        "'msgStatus' TEXT, " +
                        "'msgStatusTips' TEXT, " +
                        "'illegalWords' TEXT, " +
                        "'retractMsgId' TEXT, " +
                        "'contentObj' TEXT, " +
                        "'interactive' TEXT, " +
                        "'uid' TEXT, " +
                        "'notifyMsg' TEXT, " +
                        "'isSend' INTEGER NOT NULL DEFAULT 0, " +
                        "'hasRead' INTEGER NOT NULL DEFAULT 0" +
                        ")";
        database.execSQL(createTableSql);

        //联系人
        String createLzjInvitesSql =
                "CREATE TABLE IF NOT EXISTS `lanzhiStreetContactInfo` (" +
                        "`sjh` TEXT NOT NULL, " +
                        "`dpmc` TEXT, " +
                        "`txUrl` TEXT, " +
                        "`zt` TEXT, " +
                        "`inviteTime` INTEGER NOT NULL, " +
                        "`contactName` TEXT, " +
                        "PRIMARY KEY(`sjh`)" +
                        ")";
        // The contact table is keyed by sjh, so a second row with the same sjh violates the key;
        // inviteTime is a NOT NULL integer with no default and must be given on insert.
        database.execSQL(createLzjInvitesSql);

        //系统消息
        String creatLzjMessage =
                "CREATE TABLE IF NOT EXISTS `LanzhiStreetMessageInfo` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`userId` TEXT, " +
                        "`lzjId` TEXT, " +
                        "`zdhid` TEXT, " +
                        "`jdh` TEXT, " +
                        "`jsdx` TEXT, " +
                        "`xxlx` TEXT, " +
                        "`bt` TEXT, " +
                        "`nr` TEXT, " +
                        "`tplb` TEXT, " +
                        "`wjid` TEXT, " +
                        "`wjxxList` TEXT, " +
                        "`fbsj` TEXT, " +
                        "`xxsx` TEXT, " +
                        "`xm` TEXT, " +
                        "`notifyMsg` TEXT, " +
                        "`msgId` TEXT, " +
                        "`illegalWord` TEXT, " +
                        "`fszt` INTEGER NOT NULL DEFAULT 0, " +
                        "`msgType` INTEGER NOT NULL DEFAULT 0, " +
                        "`hasRead` INTEGER NOT NULL DEFAULT 0" +
                        ")";
        // The message table's id uses AUTOINCREMENT, so SQLite assigns rising ids that are not
        // reused after deletes; fszt, msgType and hasRead default to 0.
        database.execSQL(creatLzjMessage);
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate4To5(SupportSQLiteDatabase database) {
        // jd, wd and jzdz arrive as nullable TEXT, so userInfo rows from before this step read
        // them as null.
        database.execSQL("ALTER TABLE `userInfo` ADD COLUMN 'jd' TEXT");
        database.execSQL("ALTER TABLE `userInfo` ADD COLUMN 'wd' TEXT");
        database.execSQL("ALTER TABLE `userInfo` ADD COLUMN 'jzdz' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate5To6(SupportSQLiteDatabase database) {
        // Upgraded rows hold NULL lzjqx, which couldShowStreet treats as false, so the street
        // stays hidden until a new init record sets "1".
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'lzjqx' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate6To7(SupportSQLiteDatabase database) {
        // NULL glybs reads as not admin through isAdmin; NULL ywjgid makes getYwjgid return null,
        // as it has no null check on the field.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'glybs' TEXT");
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ywjgid' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate7To8(SupportSQLiteDatabase database) {
        // xtyxcs is one TEXT column for the nested SystemRunInfo, matching the JSON string
        // SystemRunInfoConverts produces; NULL makes LoginInitInfo.isAMap return false.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'xtyxcs' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate8To9(SupportSQLiteDatabase database) {
        // Old rows get NULL ygh, which getYgh passes through as null.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ygh' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate9To10(SupportSQLiteDatabase database) {
        // Old rows get NULL ywjgdm, which getYwjgdm maps to "".
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'ywjgdm' TEXT");
    }

    /**
     * 升级数据库
     *
     * @param database 数据库实例
     */
    private static void migrate10To11(SupportSQLiteDatabase database) {
        // Old rows get NULL jrzsbs, which showFinancialIndex reads as false.
        database.execSQL("ALTER TABLE `userInit` ADD COLUMN 'jrzsbs' TEXT");
    }

    /**
     * 登录用户信息
     */
    abstract UserDao userDao();

    /**
     * 用户初始信息
     */
    abstract UserInitDao userInitDao();

    /**
     * 用户相关信息
     */
    abstract UserDataDao userDataDao();

    /**
     * 用户信息
     */
    abstract UserInfoDao userInfoDao();

    /**
     * json转list converter
     */
    public static class StringListConverters {

        /**
         * Builds a fresh Gson per call and parses a JSON array of strings; Gson materialises the
         * declared List type as an ArrayList, which is what the return type needs.
         */
        public static ArrayList<String> fromJson(String value) {
            java.lang.reflect.Type listType = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(value, listType);
        }

        /**
         * Inverse of fromJson; a list written here and read back through fromJson keeps its order
         * and elements, e.g. ["a","b"] comes back as the same two strings.
         */
        public static String toJson(ArrayList<String> list) {
            return new Gson().toJson(list);
        }
    }

}
