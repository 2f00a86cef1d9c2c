package com.quaravel.lib_bean.bean.mine;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 我的信息（queryMyInfo）
 */
public class MyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 头像地址
     */
    private String txurl;

    /**
     * 姓名
     */
    private String xm;

    /**
     * 别名
     */
    private String nc;

    /**
     * 留言
     */
    private String ly;

    /**
     * 工号
     */
    private String gh;

    /**
     * 电话
     */
    private String dh;

    /**
     * 职位（XE小二 HX业务经理）
     */
    private String zw;

    /**
     * 机构
     */
    private String jg;

    /**
     * 居住地址
     */
    private String jzdz;

    public String getTxurl() {
        return txurl;
    }

    public String getXm() {
        return xm;
    }

    public String getNc() {
        return nc;
    }

    public String getLy() {
        return ly;
    }

    public String getGh() {
        return gh;
    }

    public String getDh() {
        return dh;
    }

    public String getJg() {
        return jg;
    }

    public String getJzdz() {
        return jzdz;
    }

    /**
     * Only "XE" and "HX" have labels, and any other zw, including null, gives an empty string.
     */
    public String getIdentityString() {
        if (TextUtils.equals("XE", this.zw)) {
            return "小二";
        } else if (TextUtils.equals("HX", this.zw)) {
            return "业务经理";
        } else {
            return "";
        }
    }
}
