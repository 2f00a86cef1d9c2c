/*
 * Serializable device state, mostly string fields with getters and setters. It also derives
 * display values. One is a remaining-time countdown built from yhkssj and yhcxsc in three chained
 * steps: getCountDownMillionDuration feeds getCountDownDuration, which feeds getShowText. Another
 * is a "--" placeholder when yl is empty. Several boolean flags compare string fields with "1".
 */
package com.rensarix.octopus_common.bean;

import android.text.TextUtils;

import com.quaravel.libs.common.utils.DateUtils;

import java.io.Serializable;

public class ShanShanDeviceBean implements Serializable {

    /**
     * This fixed value keeps stored instances readable for as long as it stays unchanged.
     */
    private static final long serialVersionUID = -9022379869795075341L;

    private String zt;
    private String ztms;
    private String yl;
    private String dl;
    private String bfzt;
    private String yhid;
    private String yhkssj;
    private String yhcxsc;
    //是否更新
    private String sfgx;
    private String ssbbh;
    /**
     * This is the only public field and has no accessor.
     */
    public String tpUrl;

    /**
     * 充电属性
     */
    private String cdbz;

    /**
     * 优惠标题
     */
    private String yhbt;

    /**
     * Parses yhkssj as "yyyy/MM/dd HH:mm:ss", adds yhcxsc seconds, then subtracts the current
     * time. For example, a start of 10:00:00, yhcxsc "3600" and a current time of 10:30:00 give
     * 1,800,000 ms. The result goes negative once the end time has passed. Any exception, such as
     * a null or non-numeric yhcxsc, gives 0.
     */
    public long getCountDownMillionDuration() {
        try {
            long compareTime = DateUtils.parseMillis(getYhkssj(), "yyyy/MM/dd HH:mm:ss") + (Integer.parseInt(getYhcxsc()) * 1000);
            return compareTime - System.currentTimeMillis();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Divides milliseconds by 60,000 and rounds up, so 1,800,000 gives 30 and 1 gives 1. Negative
     * input rounds toward zero, so -90,000 gives -1.
     */
    public long getCountDownDuration(long countDownMillionDuration) {
        try {
            return (long) Math.ceil(countDownMillionDuration / (1000 * 60.0));
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Values up to and including 60 are shown as minutes only, so 60 gives "60分钟". Larger values
     * are split into hours and the remaining minutes, so 125 gives "2小时5分钟". Zero and negative
     * values take the first branch unchanged.
     */
    public String getShowText(long countDownDuration) {
        if (countDownDuration <= 60) {
            return countDownDuration + "分钟";
        }
        return (int) (countDownDuration / 60) + "小时" + (int) (countDownDuration % 60) + "分钟";
    }

    public String getBfzt() {
        return bfzt;
    }

    public void setBfzt(String bfzt) {
        this.bfzt = bfzt;
    }

    private String ssid;
    private String ssmc;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsmc() {
        return ssmc;
    }

    public void setSsmc(String ssmc) {
        this.ssmc = ssmc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getZtms() {
        return ztms;
    }

    public void setZtms(String ztms) {
        this.ztms = ztms;
    }

    /**
     * A null or empty yl is shown as "--", so callers never get null from this getter.
     */
    public String getYl() {
        if (TextUtils.isEmpty(yl)) {
            return "--";
        }
        return yl;
    }

    /**
     * This checks the raw field, not getYl, so null or empty gives false. Only the exact text "0"
     * counts, and "0.0" does not.
     */
    public boolean isYlEqualsZero() {
        return TextUtils.equals(yl, "0");
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public String getYhkssj() {
        return yhkssj;
    }

    public void setYhkssj(String yhkssj) {
        this.yhkssj = yhkssj;
    }

    public String getYhcxsc() {
        return yhcxsc;
    }

    public void setYhcxsc(String yhcxsc) {
        this.yhcxsc = yhcxsc;
    }

    public String getSfgx() {
        return sfgx;
    }

    public void setSfgx(String sfgx) {
        this.sfgx = sfgx;
    }

    public String getSsbbh() {
        return ssbbh;
    }

    public void setSsbbh(String ssbbh) {
        this.ssbbh = ssbbh;
    }

    public String getSsbh() {
        return ssbh;
    }

    public void setSsbh(String ssbh) {
        this.ssbh = ssbh;
    }

    private String ssbh;

    public String getSssbxh() {
        return sssbxh;
    }

    public void setSssbxh(String sssbxh) {
        this.sssbxh = sssbxh;
    }

    private String sssbxh;

    /**
     * This method and the next two are true only when the field is exactly "1". Null, empty or any
     * other value gives false.
     */
    public boolean isOnLine() {
        return TextUtils.equals(zt, "1");
    }

    public boolean isCharging() {
        return TextUtils.equals(cdbz, "1");
    }

    public boolean isNeedUpdate() {
        return TextUtils.equals(sfgx, "1");
    }

    public String getYhbt() {
        return yhbt;
    }

    public void setYhbt(String yhbt) {
        this.yhbt = yhbt;
    }

}
