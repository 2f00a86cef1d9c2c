/*
 * One node of an industry tree, carrying its id, name, level string and child flag, with its
 * children in dataList; the helper methods only compare those strings.
 */
package com.rensarix.octopus_home.data.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 商户所属行业
 */
public class IndustryInfo implements Serializable {

    private static final long serialVersionUID = -4316441878840586861L;

    /**
     * 所属行业编号
     */
    public String syrflid = "";

    /**
     * 所属行业名称
     */
    public String syrflmc = "";

    /**
     * 所属行业层级
     */
    public String syrflcj = ""; // {"1", "2", "3"}

    /**
     * 末尾标识，此层级的行业是否有子级
     */
    public String mwbs = "N"; // {Y，N}

    /**
     * 子级列表
     */
    public List<IndustryInfo> dataList;

    /**
     * 是否有子级
     *
     * @return 有子级 true
     */
    public boolean hasChildren() {
        // TextUtils.equals is null-safe, so this is true only for "N", which is also the default;
        // a new instance therefore reports children. "Y", null or any other text gives false.
        return TextUtils.equals(mwbs, "N");
    }

    public boolean isRoot() {
        // syrflcj defaults to "", so an unset level matches none of isRoot, isMiddle or isChild.
        return TextUtils.equals(syrflcj, "1");
    }

    public boolean isMiddle() {
        return TextUtils.equals(syrflcj, "2");
    }

    public boolean isChild() {
        return TextUtils.equals(syrflcj, "3");
    }
}
