/*
 * Models one detail record as five strings, a list of Qmexz entries and one QmsgData object, with
 * both of those types nested here. The outer constructor takes all seven values, while the nested
 * objects are built separately and passed in. Every type is Serializable, so the whole graph can
 * be written out together, provided the runtime List implementation is serializable too. Getters
 * return the stored references directly, so a caller that edits the returned list changes this
 * object.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：区县异常数据情况
 *
 * @Description : PfqDetailsInfo
 */

public final class PfqDetailsInfo implements Serializable {

    private String qbt;
    private String lhh;
    private String zhdm;
    private String qsxts;
    private String lqzt;
    private List<Qmexz> qmexz;
    private QmsgData pfdx;

    /**
     * Stores each argument as given. qmexz and pfdx may be null, and the list is kept by
     * reference, not copied.
     */
    public PfqDetailsInfo(String qbt, String lhh, String zhdm, String qsxts,
                          String lqzt, List<Qmexz> qmexz, QmsgData pfdx) {
        this.qbt = qbt;
        this.lhh = lhh;
        this.zhdm = zhdm;
        this.qsxts = qsxts;
        this.lqzt = lqzt;
        this.qmexz = qmexz;
        this.pfdx = pfdx;
    }

    public final String getQbt() {
        return qbt;
    }

    public final void setQbt(String qbt) {
        this.qbt = qbt;
    }

    public final String getLhh() {
        return lhh;
    }

    public final void setLhh(String lhh) {
        this.lhh = lhh;
    }

    public final String getZhdm() {
        return zhdm;
    }

    public final void setZhdm(String zhdm) {
        this.zhdm = zhdm;
    }

    public final String getQsxts() {
        return qsxts;
    }

    public final void setQsxts(String qsxts) {
        this.qsxts = qsxts;
    }

    public final String getLqzt() {
        return lqzt;
    }

    public final void setLqzt(String lqzt) {
        this.lqzt = lqzt;
    }

    public final List<Qmexz> getQmexz() {
        return qmexz;
    }

    public final void setQmexz(List<Qmexz> qmexz) {
        this.qmexz = qmexz;
    }

    public final QmsgData getPfdx() {
        return pfdx;
    }

    public final void setPfdx(QmsgData pfdx) {
        this.pfdx = pfdx;
    }

    /**
     * One entry of the qmexz list. Its three strings are set together by the constructor or one at
     * a time through the setters.
     */
    public static final class Qmexz implements Serializable {
        private String qydm;
        private String qme;
        private String mxid;
        private String qlx;

        public Qmexz(String qydm, String qme, String mxid) {
            this.qydm = qydm;
            this.qme = qme;
            this.mxid = mxid;
        }

        public final String getQydm() {
            return qydm;
        }

        public final void setQydm(String qydm) {
            this.qydm = qydm;
        }

        public final String getQme() {
            return qme;
        }

        public final void setQme(String qme) {
            this.qme = qme;
        }

        public final String getMxid() {
            return mxid;
        }

        public final void setMxid(String mxid) {
            this.mxid = mxid;
        }

        public final String getQlx() {
            return qlx;
        }

        /**
         * Prints the three constructor values in the form Qmexz(qydm=A, qme=B, mxid=C), and a null
         * field appears as the word null.
         */
        @Override
        public String toString() {
            return "Qmexz(qydm=" + qydm + ", qme=" + qme + ", mxid=" + mxid +  ')';
        }
    }

    /**
     * Holds the seven strings of the pfdx value, taken by the constructor in the order pfid, pfrq,
     * qme, yqzdje, qydm, khbz, uid, which is also the order toString prints them. qydm and qme
     * also exist in Qmexz as separate fields, so changing one copy does not update the other.
     */
    public static final class QmsgData implements Serializable {
        private String pfid;
        private String pfrq;
        private String qme;
        private String yqzdje;
        private String qydm;
        private String khbz;
        private String uid;

        /**
         * All seven parameters are strings, so a swapped pair compiles without error and only
         * shows up as wrong values later.
         */
        public QmsgData(String pfid, String pfrq, String qme, String yqzdje, String qydm, String khbz, String uid) {
            this.pfid = pfid;
            this.pfrq = pfrq;
            this.qme = qme;
            this.yqzdje = yqzdje;
            this.qydm = qydm;
            this.khbz = khbz;
            this.uid = uid;
        }

        public final String getPfid() {
            return pfid;
        }

        public final void setPfid(String pfid) {
            this.pfid = pfid;
        }

        public final String getPfrq() {
            return pfrq;
        }

        public final void setPfrq(String pfrq) {
            this.pfrq = pfrq;
        }

        public final String getQme() {
            return qme;
        }

        public final void setQme(String qme) {
            this.qme = qme;
        }

        public final String getYqzdje() {
            return yqzdje;
        }

        public final void setYqzdje(String yqzdje) {
            this.yqzdje = yqzdje;
        }

        public final String getQydm() {
            return qydm;
        }

        public final void setQydm(String qydm) {
            this.qydm = qydm;
        }

        public final String getKhbz() {
            return khbz;
        }

        public final void setKhbz(String khbz) {
            this.khbz = khbz;
        }

        public final String getUid() {
            return uid;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Builds the text by plain concatenation, so a field that was never set prints as null,
         * for example QmsgData(pfid=1, pfrq=null, ...).
         */
        @Override
        public String toString() {
            return "QmsgData(pfid=" + pfid + ", pfrq=" + pfrq + ", qme=" + qme + ", yqzdje=" + yqzdje + ", qydm=" + qydm + ", khbz=" + khbz + ", uid=" + uid + ')';
        }
    }

}
