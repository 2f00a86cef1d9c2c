/*
 * Serializable personal profile whose string fields, apart from userId, start as an empty string
 * instead of null, and whose only method is toString. Each of province, city and districts has a
 * matching ...Name field.
 */
package com.quaravel.lib_bean.bean.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Java deserialization does not run field initializers, so a field missing from an older
     * stream comes back null rather than empty.
     */
    private static final long serialVersionUID = 6285669328335080365L;

    /**
     * id
     */
    public String userId;

    /**
     * 证件类型
     */
    public String zjlx = "";
    /**
     * 证件号码
     */
    public String zjhm = "";
    /**
     * 姓名
     */
    public String xm = "";
    /**
     * 性别
     */
    public String xb = "";
    /**
     * 出生年月
     */
    public String csny = "";
    /**
     * 地址省
     */
    public String province = "";
    /**
     * Kept separate from province, and nothing here keeps the two in step, so update both
     * together.
     */
    public String provinceName = "";
    /**
     * 地址市
     */
    public String city = "";
    public String cityName = "";
    /**
     * 地址区
     */
    public String districts = "";
    public String districtsName = "";

    /**
     * 详细地址
     */
    public String xxdz = "";
    /**
     * 紧急联系人
     */
    public String jjlxr = "";
    /**
     * 联系人关系
     */
    public String jjlxrgx = "";
    /**
     * 联系人电话
     */
    public String jjlxfs = "";
    /**
     * 身份证正面照
     */
    public String sfzzmz = "";
    /**
     * 身份证反面照
     */
    public String sfzfmz = "";
    /**
     * 正面照
     */
    public String sfzzmzUrl = "";
    /**
     * 反面照
     */
    public String sfzfmzUrl = "";

    /**
     * 经度
     */
    public String jd = "";

    /**
     * 纬度
     */
    public String wd = "";

    /**
     * 具体地址
     */
    public String jzdz = "";

    /**
     * Prints userId through sfzfmzUrl; jd, wd and jzdz do not appear, and a new field is printed
     * only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", zjlx='" + zjlx + '\'' +
                ", zjhm='" + zjhm + '\'' +
                ", xm='" + xm + '\'' +
                ", xb='" + xb + '\'' +
                ", csny='" + csny + '\'' +
                ", province='" + province + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districts='" + districts + '\'' +
                ", districtsName='" + districtsName + '\'' +
                ", xxdz='" + xxdz + '\'' +
                ", jjlxr='" + jjlxr + '\'' +
                ", jjlxrgx='" + jjlxrgx + '\'' +
                ", jjlxfs='" + jjlxfs + '\'' +
                ", sfzzmz='" + sfzzmz + '\'' +
                ", sfzfmz='" + sfzfmz + '\'' +
                ", sfzzmzUrl='" + sfzzmzUrl + '\'' +
                ", sfzfmzUrl='" + sfzfmzUrl + '\'' +
                '}';
    }
}
