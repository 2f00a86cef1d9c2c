/*
 * Carries the per-user init record that UserRepository.insertInitInfo writes to the userInit table
 * and to UserCache, and that UserInfoProvider reads back field by field. Most fields are plain
 * strings holding codes. The boolean helpers turn them into answers by exact string comparison, so
 * a null or unknown value reads as false. The nested SystemRunInfo travels as one object, and
 * SystemRunInfoConverts moves it to and from JSON text.
 */
package com.quaravel.libs.common.api.user.bean.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 用户初始化信息
 */
public class LoginInitInfo implements Serializable {

    /**
     * Values the zt field takes, per its comment, from "0" closed through "4" rejected; they are
     * strings, so compare them with equals rather than ==.
     */
    public static final String USER_STATUS_CLOSED = "0";
    public static final String USER_STATUS_NORMAL = "1";
    public static final String USER_STATUS_AUTHING = "2";
    public static final String USER_STATUS_FIXING = "3";
    public static final String USER_STATUS_REFUSE = "4";
    private static final long serialVersionUID = -9209912526822222698L;

    /**
     * 数据库表主键
     */
    public int id;

    /**
     * ㅤ用户状态：㈠“0”: 已关闭 ㈡“1”: 正常经营 ㈢“2”: 审核中 ㈣“3”: 整改中 ㈤“4”: 审核不通过
     */
    public String zt;

    /**
     * ㅤ用户状态描述
     */
    public String ztms;

    /**
     * ㅤ业务人员ID：特殊码
     */
    public String ywryid;

    /**
     * ㅤ业务人员姓名
     */
    public String ywryxm;

    public String fxqx;

    public String tzjgid;

    /**
     * ㅤ管辖银行全称
     */
    public String bqc;

    public String zdhId;

    /**
     * ㅤ人员类型
     */
    public String rylx;

    /**
     * ㅤ二维码件号
     */
    public String ewmjh;

    /**
     * 是否允许展示街区:0:不展示，1：展示
     */
    public String lzjqx;

    /**
     * ㅤ管理员标识：0：否1：是
     */
    public String glybs;

    /**
     * ㅤ业务机构ID
     */
    public String ywjgid;

    /**
     * ㅤ员工号
     */
    public String ygh;

    /**
     * ㅤ业务机构代码
     */
    public String ywjgdm;

    /**
     * ㅤ专员板块
     */
    public String zybb;

    /**
     * 系统运行参数
     */
    public SystemRunInfo xtyxcs;

    /**
     * 是否展示首页金融指数,:Y 是 ; N 否
     */
    public String jrzsbs;

    @Override
    public String toString() {
        return "LoginInitInfo{" +
                "id=" + id +
                ", zt='" + zt + '\'' +
                ", ztms='" + ztms + '\'' +
                ", ywryid='" + ywryid + '\'' +
                ", ywryxm='" + ywryxm + '\'' +
                ", fxqx='" + fxqx + '\'' +
                ", tzjgid='" + tzjgid + '\'' +
                ", bqc='" + bqc + '\'' +
                ", zdhId='" + zdhId + '\'' +
                ", rylx='" + rylx + '\'' +
                ", ewmjh='" + ewmjh + '\'' +
                ", lzjqx='" + lzjqx + '\'' +
                ", glybs='" + glybs + '\'' +
                ", ywjgid='" + ywjgid + '\'' +
                ", ygh='" + ygh + '\'' +
                ", ywjgdm='" + ywjgdm + '\'' +
                ", zybb='" + zybb + '\'' +
                ", xtyxcs=" + xtyxcs +
                '}';
    }

    /**
     * 判断是否是校二人员
     */
    public boolean isXiaoEr() {
        // TextUtils.equals accepts null, so a null rylx gives false; canService builds on this
        // check together with isTaiCang.
        return TextUtils.equals("XE", rylx);
    }

    public boolean couldShowStreet() {
        // Only the exact string "1" enables it; "0", null or any other value gives false.
        return "1".equals(lzjqx);
    }

    public boolean isAdmin() {
        return "1".equals(glybs);
    }

    public boolean isTaiCang() {
        return "BK".equals(rylx);
    }

    /**
     * Delegates to SystemRunInfo.isAMap; a record whose xtyxcs was never set, such as a userInit
     * row carried over by the 7→8 migration, returns false.
     */
    public boolean isAMap() {
        if (xtyxcs != null) {
            return xtyxcs.isAMap();
        }
        return false;
    }

    /**
     * True when rylx is "XE" or "BK"; e.g. rylx "BK" fails isXiaoEr, passes isTaiCang and yields
     * true.
     */
    public boolean canService() {
        return isXiaoEr() || isTaiCang();
    }

    /**
     * ㅤ是否展示首页金融指数
     */
    public boolean showFinancialIndex() {
        return TextUtils.equals("Y", jrzsbs);
    }

    /**
     * Serializable because Java serialization of the enclosing record needs every non-transient
     * field's type to be Serializable.
     */
    public static class SystemRunInfo implements Serializable {

        /**
         * 是否调取高德API定位:(0:系统默认 , 1:高德API)
         */
        public String locate;

        public String qdtjkgbbs;

        public boolean isAMap() {
            return "1".equals(locate);
        }
    }

    public static class SystemRunInfoConverts {
        /**
         * Builds a fresh Gson per call and parses value into SystemRunInfo; with beanToJson this
         * lets the nested object be held as one text value, the form of the xtyxcs TEXT column.
         */
        public static SystemRunInfo fromStrToBean(String value) {
            Type type = new TypeToken<SystemRunInfo>() {
            }.getType();
            return new Gson().fromJson(value, type);
        }

        public static String beanToJson(SystemRunInfo bean) {
            return new Gson().toJson(bean);
        }
    }
}
