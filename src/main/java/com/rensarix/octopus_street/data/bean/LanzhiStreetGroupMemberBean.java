/*
 * List entry implementing MultiItemEntity, so a multi-type adapter picks a layout from
 * getItemType, which returns the type field. Besides real members (TYPE_ITEM), the same class also
 * stands for the add and remove cells built with TYPE_ADD or TYPE_REMOVE.
 */
package com.rensarix.octopus_street.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 团队成员实体
 */
public class LanzhiStreetGroupMemberBean implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 2778285567657237865L;

    private String sf;
    /**
     * Defaults to an empty string rather than null, unlike the other string fields.
     */
    private String dpId = "";
    private String zdhId;
    /**
     * Initialized to TYPE_ITEM, but the only constructor always overwrites it with its argument.
     */
    private int type = TYPE_ITEM;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    private String mc;
    private String txUrl;

    public LanzhiStreetGroupMemberBean(int type) {
        this.type = type;
    }

    /**
     * True only when sf is exactly "1"; null or any other value gives false.
     */
    public boolean isAdmin() {
        return TextUtils.equals("1", sf);
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getZdhId() {
        return zdhId;
    }

    public void setZdhId(String zdhId) {
        this.zdhId = zdhId;
    }
}
