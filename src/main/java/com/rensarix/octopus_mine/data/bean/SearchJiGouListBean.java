/*
 * Holds one organization from the organization search: its ID, its organization code and its name.
 * The same three field names also appear in ApplyDetailBean.
 */
package com.rensarix.octopus_mine.data.bean;

import java.io.Serializable;

/**
 * 机构查询列表项
 */

public class SearchJiGouListBean implements Serializable {
    private static final long serialVersionUID = 5570701267830658391L;
    /**
     * 投资机构ID
     */
    private String tzjgid;
    /**
     * 用户组织代码
     */
    private String yhzzdm;
    /**
     * 投资机构名称
     */
    private String tzjgmc;

    public String getTzjgid() {
        return tzjgid;
    }

    public void setTzjgid(String tzjgid) {
        this.tzjgid = tzjgid;
    }

    public String getTzjgmc() {
        return tzjgmc;
    }

    public void setTzjgmc(String tzjgmc) {
        this.tzjgmc = tzjgmc;
    }

    public String getYhzzdm() {
        return yhzzdm;
    }

    public void setYhzzdm(String yhzzdm) {
        this.yhzzdm = yhzzdm;
    }
}
