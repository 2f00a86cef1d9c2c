/*
 * Holds one street entry as private String fields behind plain getters and setters, plus helpers
 * that derive a share link, display text, an unread count and yes-or-no flags. The flag checks
 * compare a field with the constant 1, so null or any other value reads as false. The zdhid
 * identifier is kept in two fields, and getZdhid prefers the lowercase one. copyValueFromBean
 * refreshes an existing instance in place by copying a fixed subset of fields from another.
 */
package com.quaravel.lib_bean.bean.lanzhi;

import android.text.TextUtils;

import java.io.Serializable;

public class LanzhiStreetBusinessBean implements Serializable {

    private static final long serialVersionUID = -121137020836698223L;
    /**
     * Compared with sqzt by isApply and with jzsh by isSwitchOpen; only HAS_APPLY makes either
     * check true.
     */
    public static final String NO_APPLY = "0";
    public static final String HAS_APPLY = "1";

    public static final String SF_JY = "0";
    public static final String SF_JZ = "1";

    private String lzjId = "";
    private String mc;
    private String hbUrl;
    private String yrzsl;
    private String fss;
    private String gks;
    private String sqzt;
    private String xzfss;
    private String xzgks;
    /**
     * Left empty by the one-argument constructor; only the five-argument constructor or setJdh
     * changes it.
     */
    private String jdh = "";
    private String jzsh;
    private String sf;
    private String ewm;
    private String zdhid;
    private String unReadNum;
    private String dpid; //商家关联的店铺id
    private String fbsj; //发布时间

    /**
     * Not touched by copyValueFromBean, so a refreshed item keeps its list index.
     */
    private int position;    //标记对象所在position

    private String jdfl; //街道分类
    private String sheng;
    private String shi;
    private String qx;
    /**
     * Second copy of the identifier, set in this class only by setZdhid; getZdhid reads it when
     * zdhid is null or empty.
     */
    private String zdhId;

    /**
     * Only lzjId is set here; every other field keeps its default.
     */
    public LanzhiStreetBusinessBean(String lzjId) {
        this.lzjId = lzjId;
    }

    /**
     * zdhid is assigned directly, so zdhId stays null until setZdhid runs.
     */
    public LanzhiStreetBusinessBean(String lzjId, String jdh, String zdhid, String mc, String sf) {
        this.lzjId = lzjId;
        this.jdh = jdh;
        this.zdhid = zdhid;
        this.mc = mc;
        this.sf = sf;
    }

    public String getCompleteQrCodeUrl(String ywryid, String ywryxm) {
        // Without ewm there is no base link, so a null or empty ewm gives an empty string.
        if (!TextUtils.isEmpty(this.getEwm())) {
            String url = this.getEwm();
            // Chooses how to join the extra parameters: a base that already has a query string
            // gets &, otherwise ?.
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }

            // Values are appended as they are, e.g. base h/q with lzjId 7, ywryid 9, ywryxm A and
            // mc B gives h/q?lzjId=7&ywryid=9&ywryxm=A&type=1&mc=B; a null value appears as the
            // text null.
            url = url + "lzjId=" + this.getLzjId()
                    + "&ywryid=" + ywryid
                    + "&ywryxm=" + ywryxm
                    + "&type=1"
                    + "&mc=" + this.getMc();

            return url;
        } else {
            return "";
        }

    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public int getUnReadNumInt() {
        // Null, empty or non-numeric text such as 3a, as well as numbers outside int range, logs a
        // stack trace and gives 0.
        try {
            return Integer.parseInt(unReadNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public String getZdhid() {
        // Prefers zdhid; when it is null or empty, falls back to zdhId, which may itself be null.
        if (zdhid == null || zdhid.isEmpty()) {
            return zdhId;
        } else {
            return zdhid;
        }
    }

    public void setZdhid(String zdhid) {
        // Both copies are written so that getZdhid returns this value whichever field it consults.
        this.zdhid = zdhid;
        this.zdhId = zdhid;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    /**
     * 是否为管理员
     *
     * @return boolean
     */
    public boolean isAdmin() {
        // Gives true for every instance; no field is read.
        return true;
    }

    /**
     * 街道机开关 判断街道机的开关状态
     *
     * @return boolean
     */
    public boolean isSwitchOpen() {
        // True only when jzsh is exactly 1; TextUtils.equals accepts a null jzsh without throwing.
        return TextUtils.equals(HAS_APPLY, jzsh);
    }

    public String getLzjId() {
        return lzjId;
    }

    public void setLzjId(String lzjId) {
        this.lzjId = lzjId;
    }

    public boolean isApply() {
        // Same rule as isSwitchOpen, applied to sqzt.
        return TextUtils.equals(HAS_APPLY, sqzt);
    }

    public String getContent() {
        // yrzsl is put in front of a fixed suffix as is, so a null count shows as the text null.
        return yrzsl + "家蓝知店已入驻";
    }

    public String getMc() {
        return this.mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getHbUrl() {
        return this.hbUrl;
    }

    public void setHbUrl(String hbUrl) {
        this.hbUrl = hbUrl;
    }

    public String getYrzsl() {
        return yrzsl;
    }

    public void setYrzsl(String yrzsl) {
        this.yrzsl = yrzsl;
    }

    public String getFss() {
        return fss;
    }

    public void setFss(String fss) {
        this.fss = fss;
    }

    public String getGks() {
        return gks;
    }

    public void setGks(String gks) {
        this.gks = gks;
    }

    public String getSqzt() {
        return sqzt;
    }

    public void setSqzt(String sqzt) {
        this.sqzt = sqzt;
    }

    public String getXzfss() {
        return xzfss;
    }

    public void setXzfss(String xzfss) {
        this.xzfss = xzfss;
    }

    public String getXzgks() {
        return xzgks;
    }

    public void setXzgks(String xzgks) {
        this.xzgks = xzgks;
    }

    public String getJdh() {
        return jdh;
    }

    public void setJdh(String jdh) {
        this.jdh = jdh;
    }

    public String getJzsh() {
        return jzsh;
    }

    public void setJzsh(String jzsh) {
        this.jzsh = jzsh;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getJdfl() {
        return jdfl;
    }

    public void setJdfl(String jdfl) {
        this.jdfl = jdfl;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getQx() {
        return qx;
    }

    public void setQx(String qx) {
        this.qx = qx;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        // With jdfl A and shi B the label is A | B; with jdfl null or empty it is shi alone, which
        // may be null.
        if (!TextUtils.isEmpty(jdfl)) {
            return jdfl + " | " + shi;
        } else {
            return shi;
        }
    }

    /**
         * 用另一个对象的数据更新本地对象
         */
    public void copyValueFromBean(LanzhiStreetBusinessBean bean) {
        // Overwrites fields with bean's values, nulls included; a null bean throws
        // NullPointerException on this first read.
        this.lzjId = bean.lzjId;
        this.mc = bean.mc;
        this.hbUrl = bean.hbUrl;
        this.yrzsl = bean.yrzsl;
        this.fss = bean.fss;
        this.gks = bean.gks;
        this.sqzt = bean.sqzt;
        this.xzfss = bean.xzfss;
        this.xzgks = bean.xzgks;
        this.jdh = bean.jdh;
        this.jzsh = bean.jzsh;
        // sf is taken from bean only when the local one is null or empty, so an sf that is already
        // set survives the refresh.
        if (TextUtils.isEmpty(this.sf)) {
            this.sf = bean.sf;
        }
        this.ewm = bean.ewm;
        // Only zdhid is copied, not zdhId, so if the copied value is empty, getZdhid afterwards
        // falls back to the old local zdhId.
        this.zdhid = bean.zdhid;
        this.unReadNum = bean.unReadNum;
        // fbsj, jdfl, sheng, shi, qx and position are not copied and keep their local values.
        this.dpid = bean.dpid;
    }

    @Override
    public String toString() {
        // Covers the copied fields plus fbsj and position; jdfl, sheng, shi, qx and zdhId are left
        // out.
        return "LanzhiStreetBusinessBean{" +
                "lzjId='" + lzjId + '\'' +
                ", mc='" + mc + '\'' +
                ", hbUrl='" + hbUrl + '\'' +
                ", yrzsl='" + yrzsl + '\'' +
                ", fss='" + fss + '\'' +
                ", gks='" + gks + '\'' +
                ", sqzt='" + sqzt + '\'' +
                ", xzfss='" + xzfss + '\'' +
                ", xzgks='" + xzgks + '\'' +
                ", jdh='" + jdh + '\'' +
                ", jzsh='" + jzsh + '\'' +
                ", sf='" + sf + '\'' +
                ", ewm='" + ewm + '\'' +
                ", zdhid='" + zdhid + '\'' +
                ", unReadNum='" + unReadNum + '\'' +
                ", dpid='" + dpid + '\'' +
                ", fbsj='" + fbsj + '\'' +
                ", position=" + position +
                '}';
    }

}
