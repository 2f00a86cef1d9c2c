/*
 * Holds an activity's detail from the activity-info endpoint and derives display text from its raw
 * string fields. Status predicates compare zt with Y1 (pending publish), Y2 (in progress) and Y3
 * (ended and paid out), and isHdEnding reuses the Y3 check. Counts pass through getInt, which
 * turns unparsable text into 0. getFFJLText formats the reward total as a yuan amount, dropping a
 * trailing .00.
 */
package com.rensarix.octopus_mine.data.bean;

import android.text.TextUtils;

import com.quaravel.libs.common.utils.DateUtils;

import java.io.Serializable;

/**
 * 活动详情
 */

public class EventDetailBean implements Serializable {
    private static final long serialVersionUID = 3572285793971899457L;
    /**
     * 发起机构
     */
    private String fqjg;
    /**
     * 活动规则
     */
    private String hdgz;
    /**
     * 活动要素
     */
    private String hdys;
    /**
     * 活动时间
     */
    private String hdsj;
    /**
     * 状态
     */
    private String zt;
    /**
     * 变更时间
     */
    private String bgsj;
    /**
     * 创建时间
     */
    private String cjsj;
    /**
     * 机构ID
     */
    private String jgid;
    /**
     * 图片类别
     */
    private String tplb;
    /**
     * 总发放奖励
     */
    private String zffjl;
    /**
     * 获得奖励人数
     */
    private String hdjlrs;
    /**
     * 未报名人数
     */
    private String wbmrs;
    /**
     * 已报名人数
     */
    private String ybmrs;
    /**
     * 状态提示
     */
    private String ztts;
    /**
     * 标题
     */
    private String bt;

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getZtts() {
        return ztts;
    }

    public void setZtts(String ztts) {
        this.ztts = ztts;
    }

    public String getYbmrs() {
        return ybmrs;
    }

    public void setYbmrs(String ybmrs) {
        this.ybmrs = ybmrs;
    }

    public String getWbmrs() {
        return wbmrs;
    }

    public void setWbmrs(String wbmrs) {
        this.wbmrs = wbmrs;
    }

    public String getHdjlrs() {
        return hdjlrs;
    }

    public void setHdjlrs(String hdjlrs) {
        this.hdjlrs = hdjlrs;
    }

    public String getZffjl() {
        return zffjl;
    }

    public void setZffjl(String zffjl) {
        this.zffjl = zffjl;
    }

    public String getTplb() {
        return tplb;
    }

    public void setTplb(String tplb) {
        this.tplb = tplb;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getBgsj() {
        return bgsj;
    }

    public void setBgsj(String bgsj) {
        this.bgsj = bgsj;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getHdys() {
        return hdys;
    }

    public String getHdsj() {
        return hdsj;
    }

    public void setHdsj(String hdsj) {
        this.hdsj = hdsj;
    }

    public void setHdys(String hdys) {
        this.hdys = hdys;
    }

    public String getHdgz() {
        return hdgz;
    }

    public void setHdgz(String hdgz) {
        this.hdgz = hdgz;
    }

    public String getFqjg() {
        return fqjg;
    }

    public void setFqjg(String fqjg) {
        this.fqjg = fqjg;
    }

    // 判断活动是否 待发布
    public boolean isZtDFB() {
        // zt is compared exactly, so codes that differ in case or carry spaces match none of the
        // three states.
        return TextUtils.equals(zt, "Y1");
    }

    // 判断活动是否 结束已发放
    public boolean isZtJSYFF() {
        return TextUtils.equals(zt, "Y3");
    }

    // 判断活动是否 进行中
    public boolean isHdGoing() {
        return TextUtils.equals(zt, "Y2");
    }

    // 判断活动是否 结束
    public boolean isHdEnding() {
        return isZtJSYFF();
    }

    // 获取已报名人数
    public String getYiBm() {
        // Normalises the count: a null or non-numeric ybmrs becomes "0" rather than "null".
        return getInt(ybmrs) + "";
    }

    // 获取未报名人数
    public String getNoBm() {
        return getInt(wbmrs) + "";
    }

    // 获取获奖励人数
    public String getHJRSText() {
        // Label and count are joined here, so hdjlrs = "7" gives 获得奖励人数：7 and a missing value
        // gives 获得奖励人数：0.
        return "获得奖励人数：" + getInt(hdjlrs);
    }

    // 获取发放奖励
    public String getFFJLText() {

        // A null or empty total yields an empty string rather than a bare currency sign.
        if (!TextUtils.isEmpty(zffjl)) {
            if (zffjl.endsWith(".00")) {
                // replace removes every ".00" in the text, not just the suffix. For example,
                // "100.00" becomes ¥100, while "12.50" skips this branch and stays ¥12.50.
                return "¥" + zffjl.replace(".00", "");
            }
            return "¥" + zffjl;
        }
        return "";
    }

    private int getInt(String textNumber) {
        try {
            // Integer.parseInt throws on null, on decimals such as "3.5" and on values beyond int
            // range. The catch maps all of those to 0, so callers never see an exception.
            return Integer.parseInt(textNumber);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isBeginExceedEnd(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return false;
        }
        return DateUtils.isDateAfter(begin, end);
    }

    public String getJgid() {
        return jgid;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }

    // 显示图片
    public boolean isShowPic() {
        // Returns true unconditionally, so the picture is shown regardless of tplb.
        return true;
    }
}
