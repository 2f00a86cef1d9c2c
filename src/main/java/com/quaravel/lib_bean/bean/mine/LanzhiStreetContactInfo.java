/*
 * Serializable contact record with public fields, set one by one after the no-argument constructor
 * or all at once through the full one.
 */
package com.quaravel.lib_bean.bean.mine;

import java.io.Serializable;

public class LanzhiStreetContactInfo implements Serializable {
    private static final long serialVersionUID = -7333299120313524478L;

    /**
     * 联系人名称
     */
    public String contactName;

    /**
     * 手机号
     */
    public String sjh;

    /**
     * 店铺名称
     */
    public String dpmc;

    /**
     * 头像地址
     */
    public String txUrl;

    /**
     * 状态
     */
    public String zt;

    public long inviteTime;

    public LanzhiStreetContactInfo() {
    }

    /**
     * contactName comes last here although it is declared first, so callers must pass arguments in
     * this order.
     */
    public LanzhiStreetContactInfo(String sjh, String dpmc, String txUrl, String zt, long inviteTime, String contactName) {
        this.sjh = sjh;
        this.dpmc = dpmc;
        this.txUrl = txUrl;
        this.zt = zt;
        this.contactName = contactName;
        this.inviteTime = inviteTime;
    }
}
