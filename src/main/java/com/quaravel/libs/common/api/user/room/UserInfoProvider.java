/*
 * Gives the rest of the app static, read-only access to the current user's login and init records.
 * Every getter goes through getUser or getInitInfo, which ask UserCache first and only on a miss
 * query UserRoomDatabase, built from BaseCleanApplication.getInstance(), so the application must
 * exist before any call. Writes happen in UserRepository, which updates the same UserCache, so
 * values read here follow its inserts and deletes. When no record exists, string getters return ""
 * and boolean ones false; when the record exists but a field is null, most string getters pass the
 * null through.
 */
package com.quaravel.libs.common.api.user.room;

import android.text.TextUtils;

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;
import com.quaravel.libs.common.base.app.BaseCleanApplication;

/**
 * 用户信息提供者：需要在BaseCleanApplication初始化后方可使用
 */
public class UserInfoProvider {

    /**
     * A stored record with a null or empty token still counts as logged out, so clearing
     * authorization alone ends the session as far as this check goes.
     */
    public static boolean isLoggedIn() {
        LoginUserInfo info = getUser();
        return info != null
                && !TextUtils.isEmpty(info.authorization);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 缓存
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 缓存拿不到去本地拿
     */
    public static LoginUserInfo getUser() {
        // A null from the database is also stored, which leaves the cache empty, so each later
        // call queries the database again until a user row exists.
        LoginUserInfo info = UserCache.getInstance().getUser();
        if (info != null) {
            return info;
        } else {
            LoginUserInfo userInfo = UserRoomDatabase.getInstance(BaseCleanApplication.getInstance())
                    .userDao().getUser();
            UserCache.getInstance().setUser(userInfo);
            return userInfo;
        }
    }

    /**
     * Same cache-then-database lookup as getUser, applied to the init record.
     */
    public static LoginInitInfo getInitInfo() {
        LoginInitInfo info = UserCache.getInstance().getInitInfo();
        if (info != null) {
            return info;
        } else {
            LoginInitInfo userInfo = UserRoomDatabase.getInstance(BaseCleanApplication.getInstance())
                    .userInitDao().getInitInfo();
            UserCache.getInstance().setInitInfo(userInfo);
            return userInfo;
        }
    }

    /**
     * 获取登录授权信息
     *
     * @return 授权信息
     */
    public static String getAuthorization() {
        LoginUserInfo user = getUser();
        if (user != null) {
            return user.authorization;
        } else {
            // Returns "" rather than null only when no user record exists; a record with a null
            // authorization returns null.
            return "";
        }
    }

    /**
     * 获取客户专业人员ID信息
     *
     * @return 专业人员ID
     */
    public static String getZyid() {
        LoginUserInfo user = getUser();
        if (user != null) {
            return user.zyid;
        } else {
            return "";
        }
    }

    /**
     * 获取客户专业人员手机号信息
     *
     * @return 专业人员手机号
     */
    public static String getMobile() {
        LoginUserInfo user = getUser();
        if (user != null) {
            return user.mobile;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者ID，为特殊码
     *
     * @return ywryid
     */
    public static String getYwryid() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ywryid;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者业务机构ID
     *
     * @return ywjgid
     */
    public static String getYwjgid() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ywjgid;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者tzjgid
     *
     * @return tzjgid
     */
    public static String getTzjgid() {
        LoginInitInfo user = getInitInfo();
        // Unlike most getters here, a null tzjgid on an existing record is also mapped to "", so
        // callers never receive null from this one.
        if (user != null && user.tzjgid != null) {
            return user.tzjgid;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者名称
     *
     * @return ywryxm
     */
    public static String getYwryxm() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ywryxm;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者Bqc
     *
     * @return bqc
     */
    public static String getBqc() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.bqc;
        } else {
            return "";
        }
    }

    /**
     * 获取登录者zdhId
     *
     * @return zdhId
     */
    public static String getZdhId() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.zdhId;
        } else {
            return "";
        }
    }

    public static boolean isSpecialUser() {
        LoginUserInfo user = getUser();
        // Compares the stored mobile with a fixed literal; false when no user record exists or
        // mobile is null.
        return user != null && "13000000000".equals(user.mobile);
    }

    /**
     * 获取业务机构代码
     *
     * @return ywjgdm
     */
    public static String getYwjgdm() {
        LoginInitInfo user = getInitInfo();
        // Null-checks the field as getTzjgid does; rows carried over by the 9→10 migration have no
        // ywjgdm and come back as "" here.
        if (user != null && user.ywjgdm != null) {
            return user.ywjgdm;
        } else {
            return "";
        }
    }

    /**
     * 获取人员类型
     *
     * @return rylx
     */
    public static String getRylx() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.rylx;
        } else {
            return "";
        }
    }

    /**
     * 人员类型是否为BK
     *
     * @return isTaiCang
     */
    public static Boolean isTaiCang() {
        // Returns a boxed Boolean, but both branches yield a non-null value, so unboxing the
        // result cannot throw.
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.isTaiCang();
        } else {
            return false;
        }
    }

    /**
     * ㅤ专员板块
     */
    public static String getZybb() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.zybb;
        } else {
            return "";
        }
    }

    /**
     * ㅤ员工号
     */
    public static String getYgh() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ygh;
        } else {
            return "";
        }
    }

    /**
     * ㅤ管理员标识：0：否1：是
     */
    public static Boolean isAdmin() {
        // False both when no init record exists and when glybs is anything but "1", e.g. null on
        // rows stored before the 6→7 migration added the column.
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.isAdmin();
        } else {
            return false;
        }
    }

    /**
     * ㅤ用户状态描述
     */
    public static String getZtms() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ztms;
        } else {
            return "";
        }
    }

    /**
     * ㅤ是否能展示街区
     */
    public static boolean couldShowStreet() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.couldShowStreet();
        } else {
            return false;
        }
    }

    /**
     * ㅤ是否为校二或BK人员
     */
    public static boolean canService() {
        // True only for rylx "XE" or "BK"; see LoginInitInfo.canService.
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.canService();
        } else {
            return false;
        }
    }

    /**
     * ㅤ校二人员
     */
    public static boolean isXiaoEr() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.isXiaoEr();
        }
        return false;
    }

    /**
     * ㅤ二维码件号
     */
    public static String getEwmjh() {
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.ewmjh;
        } else {
            return "";
        }
    }

    /**
     * ㅤ是否展示首页金融指数
     */
    public static boolean showFinancialIndex() {
        // False for jrzsbs null, "N" or anything but "Y", and when no init record exists.
        LoginInitInfo user = getInitInfo();
        if (user != null) {
            return user.showFinancialIndex();
        } else {
            return false;
        }
    }
}
