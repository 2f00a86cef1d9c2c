/*
 * Carries eight String fields that are public and are also exposed by plain getters and setters,
 * so direct field access and the accessors read and write the same state. No value is validated,
 * parsed or defaulted: flags and dates stay raw strings and start null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class DqqInfo implements Serializable {
    //代金券开通标识
    public String dqqktbs;

    //代金券适用渠道
    public String dqqdffw;

    //代金券免减方式
    public String dqqffms;

    //二维码状态
    public String ewmzt;

    //激活日期
    public String jhrq;

    //关闭日期
    public String gbrq;

    //代金券开通时间
    public String dqqktsj;

    //代金券关闭时间
    public String dqqgbsj;

    /**
     * Each accessor only returns or assigns its field, so a null passed to a setter is stored and
     * later returned as is.
     */
    public String getDqqktbs() {
        return dqqktbs;
    }

    public void setDqqktbs(String dqqktbs) {
        this.dqqktbs = dqqktbs;
    }

    public String getDqqdffw() {
        return dqqdffw;
    }

    public void setDqqdffw(String dqqdffw) {
        this.dqqdffw = dqqdffw;
    }

    public String getDqqffms() {
        return dqqffms;
    }

    public void setDqqffms(String dqqffms) {
        this.dqqffms = dqqffms;
    }

    public String getEwmzt() {
        return ewmzt;
    }

    public void setEwmzt(String ewmzt) {
        this.ewmzt = ewmzt;
    }

    public String getJhrq() {
        return jhrq;
    }

    public void setJhrq(String jhrq) {
        this.jhrq = jhrq;
    }

    public String getGbrq() {
        return gbrq;
    }

    public void setGbrq(String gbrq) {
        this.gbrq = gbrq;
    }

    public String getDqqktsj() {
        return dqqktsj;
    }

    public void setDqqktsj(String dqqktsj) {
        this.dqqktsj = dqqktsj;
    }

    public String getDqqgbsj() {
        return dqqgbsj;
    }

    public void setDqqgbsj(String dqqgbsj) {
        this.dqqgbsj = dqqgbsj;
    }
}
