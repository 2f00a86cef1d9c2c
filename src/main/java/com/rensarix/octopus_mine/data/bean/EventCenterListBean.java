/*
 * Represents one row of the application list, carrying the application and activity IDs plus a
 * status code. Three predicates map the single-letter code zt to in-review (I), rejected (N) and
 * approved (Y). getZtText turns the code into the displayed label and falls back to an empty
 * string for any other code.
 */
package com.rensarix.octopus_mine.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 活动申请列表
 */

public class EventCenterListBean implements Serializable {
    private static final long serialVersionUID = 6149165342837104913L;
    /**
     * 申请ID
     */
    private String sqid;
    /**
     * 机构ID
     */
    private String jgid;
    /**
     * 申请主题
     */
    private String sqbt;
    /**
     * 申请时间
     */
    private String sqsj;
    /**
     * 活动ID
     */
    private String hdid;
    /**
     * 状态
     */
    private String zt;
    /**
     * 状态描述
     */
    private String ztms;

    // 判断申请是否 申请中
    public boolean isZtSHZ() {
        // TextUtils.equals is null-safe, so a null zt simply makes all three predicates false.
        return TextUtils.equals(zt, "I");
    }

    // 判断申请是否 已驳回
    public boolean isZtYBH() {
        return TextUtils.equals(zt, "N");
    }

    // 判断申请是否 申请通过
    public boolean isZtYTG() {
        return TextUtils.equals(zt, "Y");
    }

    public String getZtText() {

        // The checks run in order, but the codes are distinct, so at most one matches. For
        // example, zt = "N" yields 已驳回, while null or "X" yields "".
        if (isZtSHZ()) return "申请中";
        if (isZtYBH()) return "已驳回";
        if (isZtYTG()) return "申请通过";
        return "";
    }

    public String getSqbt() {
        return sqbt;
    }

    public void setSqbt(String sqbt) {
        this.sqbt = sqbt;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getHdid() {
        return hdid;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getJgid() {
        return jgid;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getZtms() {
        return ztms;
    }

    public void setZtms(String ztms) {
        this.ztms = ztms;
    }

    // 显示状态描述
    public boolean isShowTip() {
        // Null or empty ztms hides the tip.
        return !TextUtils.isEmpty(ztms);
    }
}
