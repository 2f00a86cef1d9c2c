package com.quaravel.lib_bean.bean.lanzhi;

import java.io.Serializable;
import java.util.List;

public class LzPushMessageInfo implements Serializable {

    /**
     * Java serialization compares this number when reading, and changing it makes instances
     * written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4523656126586267800L;

    // Field names are the single-letter keys of the push payload
    private String A;
    private String B;
    private String C;
    private String D;
    /**
     * Serialized along with the outer object, which works because IBean is Serializable; a null
     * here is written and read back as null.
     */
    private IBean I;
    /**
     * The List type is not Serializable itself, so serializing this object succeeds only when the
     * list put here is, as ArrayList is, and every EBean in it is written as well.
     */
    private List<EBean> E;

    public String getA() {
        return A;
    }

    public void setA(String a) {
        this.A = a;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        this.B = b;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        this.C = c;
    }

    public String getD() {
        return D;
    }

    public void setD(String d) {
        this.D = d;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this message.
     */
    public List<EBean> getE() {
        return E;
    }

    /**
     * Keeps the caller's reference as it is, so later changes to that list show up here; null is
     * accepted.
     */
    public void setE(List<EBean> e) {
        this.E = e;
    }

    public IBean getI() {
        return I;
    }

    public void setI(IBean i) {
        this.I = i;
    }

    /**
     * Static nested, so it can be created without an outer instance. It declares no
     * serialVersionUID, so the runtime derives one from the class's shape, and any change to its
     * fields changes that number.
     */
    public static class IBean implements Serializable {
        private String ywlx;
        private String ywid;

        public String getYwlx() {
            return ywlx;
        }

        public void setYwlx(String ywlx) {
            this.ywlx = ywlx;
        }

        public String getYwid() {
            return ywid;
        }

        public void setYwid(String ywid) {
            this.ywid = ywid;
        }
    }

    /**
     * Fifteen string fields with plain accessors, all null until set. It also declares no
     * serialVersionUID, so editing its fields changes the derived number and breaks reading of
     * data serialized before the edit.
     */
    public static class EBean implements Serializable {

        private String lj;
        private String bt;
        private String nr;
        private String tplb;
        private String jhid;
        private String wjlx;
        private String wjlj;
        private String dpmc;
        private String jhbz;
        private String zdhid;
        private String xxsx;
        private String xm;
        private String qypfid;
        private String zsys;
        private String jhms;

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getTplb() {
            return tplb;
        }

        public void setTplb(String tplb) {
            this.tplb = tplb;
        }

        public String getJhid() {
            return jhid;
        }

        public void setJhid(String jhid) {
            this.jhid = jhid;
        }

        public String getWjlx() {
            return wjlx;
        }

        public void setWjlx(String wjlx) {
            this.wjlx = wjlx;
        }

        public String getWjlj() {
            return wjlj;
        }

        public void setWjlj(String wjlj) {
            this.wjlj = wjlj;
        }

        public String getDpmc() {
            return dpmc;
        }

        public void setDpmc(String dpmc) {
            this.dpmc = dpmc;
        }

        public String getJhbz() {
            return jhbz;
        }

        public void setJhbz(String jhbz) {
            this.jhbz = jhbz;
        }

        public String getZdhid() {
            return zdhid;
        }

        public void setZdhid(String zdhid) {
            this.zdhid = zdhid;
        }

        public String getXxsx() {
            return xxsx;
        }

        public void setXxsx(String xxsx) {
            this.xxsx = xxsx;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getQypfid() {
            return qypfid;
        }

        public void setQypfid(String qypfid) {
            this.qypfid = qypfid;
        }

        public String getZsys() {
            return zsys;
        }

        public void setZsys(String zsys) {
            this.zsys = zsys;
        }

        public String getJhms() {
            return jhms;
        }

        public void setJhms(String jhms) {
            this.jhms = jhms;
        }
    }

    /**
     * Twelve string fields with plain accessors. It shares the names lj, bt and nr with EBean but
     * is a separate type, so an FBean cannot be placed in the E list.
     */
    public static class FBean implements Serializable {

        private String mb;
        private String zs;
        private String lj;
        private String xjrq;
        private String jz;
        private String id;
        private String lx;
        private String bt;
        private String nr;
        private String scjz;
        private String hdid;
        private String tb;

        public String getMb() {
            return mb;
        }

        public void setMb(String mb) {
            this.mb = mb;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }

        public String getXjrq() {
            return xjrq;
        }

        public void setXjrq(String xjrq) {
            this.xjrq = xjrq;
        }

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
        }

        public String getJz() {
            return jz;
        }

        public void setJz(String jz) {
            this.jz = jz;
        }

        public String getScjz() {
            return scjz;
        }

        public void setScjz(String scjz) {
            this.scjz = scjz;
        }

        public String getTb() {
            return tb;
        }

        public void setTb(String tb) {
            this.tb = tb;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getHdid() {
            return hdid;
        }

        public void setHdid(String hdid) {
            this.hdid = hdid;
        }
    }
}
