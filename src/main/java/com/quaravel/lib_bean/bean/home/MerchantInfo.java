/*
 * Serializable record for one merchant, made mostly of public String fields; some default to empty
 * and the rest to null. Three helpers derive display values from these fields: a spaced phone
 * number from lxdh, an image-present flag from dpmtzurl and a service flag from ywbs.
 */
package com.quaravel.lib_bean.bean.home;

import android.text.TextUtils;

import java.io.Serializable;

public class MerchantInfo implements Serializable {

    public String zdhId;

    /**
     * 蓝知街ID
     */
    public String lzjId = "";

    public String lzjMc = "";

    /**
     * 商家ID
     */
    public String sjid;

    /**
     * 店铺ID
     */
    public String dpid;

    /**
     * 商家名称
     */
    public String sjmc;

    /**
     * 门店照
     */
    public String dpmtzurl;

    public String sbzt = "";

    /**
     * 是否有业务 1：是 0: 否
     */
    public String ywbs = "";


    public String dlyxzhkg = "";

    public String zjyzt = "";

    public String yjyzt = "";

    /**
     * 商家照
     */
    public String txurl;

    public String qqjhtz;

    public String sylzskbbs = "";

    /**
     * 当前券标签
     */
    public String dqqbq;

    /**
     * 经营标签
     */
    public String jybq;

    /**
     * 商家地址
     */
    public String sjdz;

    /**
     * 经度
     */
    public String jd;

    /**
     * 联系电话
     */
    public String lxdh;

    /**
     * 纬度
     */
    public String wd;

    /**
     * 距离
     */
    public String jl;

    public String wgzs;

    /**
     * 地址
     */
    public String mddz;

    /**
     * 地址
     */
    public String jddz;

    /**
     * 地址
     */
    public String xxdz;

    public String sjlx;


    public String fss;

    public String sfyjy;

    public String fdwd;

    /**
     * 机构名称
     */
    public String tzjgmc;

    /**
     * 负责人
     */
    public String tzrymc;

    public String wzhylbid;

    public String wzhylbmc;

    public String frxm;

    public String zhwhsj;

    public String jhsj;

    public String sjflmc;

    public String ztid;

    /**
     * 机构ID
     */
    public String tzjgid;

    public String mtzfjid = "";


    /**
     * 11位电话号码按 3-4-4 分段显示
     */
    public String getFormatDh() {
        try {
            // Only an 11-character lxdh is split, e.g. 12345678901 becomes 123 4567 8901; null,
            // empty or any other length comes back unchanged.
            if (!TextUtils.isEmpty(lxdh) && lxdh.length() == 11) {
                return lxdh.substring(0, 3) + " " + lxdh.substring(3, 7) + " " + lxdh.substring(7, 11);
            } else {
                return lxdh;
            }

        } catch (Exception e) {
            // Any exception raised while splitting falls back to returning the raw lxdh.
            return lxdh;
        }

    }

    private static final long serialVersionUID = -5305848416777367895L;

    /**
     * 是否有门头照
     * 空为没有
     * @return boolean
     * */
    public boolean hasDoorImage() {
        // True for any non-empty URL string; null and empty both count as no image.
        return !TextUtils.isEmpty(dpmtzurl);
    }

    /**
     * 1表示能接单，0表示不能接单
     * */
    public boolean canService() {
        // Only the exact string 1 gives true; null, empty, 0 or any other value gives false, and
        // putting the literal first avoids a null check.
        return "1".equals(ywbs);
    }


}
