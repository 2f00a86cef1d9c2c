/*
 * Holds a serializable tree of work order counts: three top-level strings plus a list of
 * WorkOrderJg, each describing one department with its administrator, its own pending, processed
 * and to-be-assigned counts and a list of WorkOrderYg. Each WorkOrderYg is one business person
 * with the same three counts. All counts are Strings, so any sum or comparison needs parsing by
 * the caller. Constructors store every argument as given and setters replace fields, so the
 * objects are mutable and can be filled either way.
 */
package com.rensarix.octopus_work_order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes data serialized before that change fail to deserialize.
 */
public final class WorkOrderAllInfo implements Serializable {

    /**
     * The three top-level values are Strings that may be null; nothing here checks or converts
     * them.
     */
    private String tddclzs;

    private String tdyclzs;

    private String tdfpzs;

    /**
     * Held by reference: the list passed in or set is the same one getDataList returns, so changes
     * made through either side show up in this object.
     */
    private List<WorkOrderJg> dataList;

    /**
     * Performs no validation, so any argument is accepted, including a null list.
     */
    public WorkOrderAllInfo(String tddclzs, String tdyclzs, String tdfpzs, List<WorkOrderJg> dataList) {
        this.tddclzs = tddclzs;
        this.tdyclzs = tdyclzs;
        this.tdfpzs = tdfpzs;
        this.dataList = dataList;
    }

    public final String getTddclzs() {
        return tddclzs;
    }

    public final void setTddclzs(String tddclzs) {
        this.tddclzs = tddclzs;
    }

    public final String getTdyclzs() {
        return tdyclzs;
    }

    public final void setTdyclzs(String tdyclzs) {
        this.tdyclzs = tdyclzs;
    }

    public final String getTdfpzs() {
        return tdfpzs;
    }

    public final void setTdfpzs(String tdfpzs) {
        this.tdfpzs = tdfpzs;
    }

    public final List<WorkOrderJg> getDataList() {
        return dataList;
    }

    public final void setDataList(List<WorkOrderJg> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null and calls dataList's toString, which prints
        // every WorkOrderJg and its people, so the output grows with the whole tree.
        return "WorkOrderAllInfo(tddclzs=" + this.tddclzs + ", tdyclzs=" + this.tdyclzs + ", tdfpzs=" + this.tdfpzs + ", dataList=" + this.dataList + ')';
    }

    /**
     * Static nested and Serializable, so it holds no reference to an enclosing WorkOrderAllInfo
     * and is serialized along with dataList.
     */
    public static final class WorkOrderJg implements Serializable {
        private String jgid;

        /**
         * 部门名称
         */
        private String jgmc;

        /**
         * 部门说明
         */
        private String jgsm;

        /**
         * 管理员名称
         */
        private String glymc;

        /**
         * 管理员ID
         */
        private String glyid;

        private String mjjgbs;


        /**
         * 待处理
         */
        private String dclzs;

        /**
         * 已处理
         */
        private String yclzs;

        /**
         * 待分配
         */
        private String fpzs;


        /**
         * Follows the same reference rules as dataList: it is stored and returned without copying
         * and may be null.
         */
        private List<WorkOrderYg> ryList;

        /**
         * Nine String parameters precede the list, so two of them passed in the wrong order still
         * compile; the order matches the field order, jgid through fpzs.
         */
        public WorkOrderJg(String jgid, String jgmc, String jgsm, String glymc, String glyid, String mjjgbs, String dclzs, String yclzs, String fpzs, List<WorkOrderYg> ryList) {
            this.jgid = jgid;
            this.jgmc = jgmc;
            this.jgsm = jgsm;
            this.glymc = glymc;
            this.glyid = glyid;
            this.mjjgbs = mjjgbs;
            this.dclzs = dclzs;
            this.yclzs = yclzs;
            this.fpzs = fpzs;
            this.ryList = ryList;
        }

        public final String getJgid() {
            return jgid;
        }

        public final void setJgid(String jgid) {
            this.jgid = jgid;
        }

        public final String getJgmc() {
            return jgmc;
        }

        public final void setJgmc(String jgmc) {
            this.jgmc = jgmc;
        }

        public final String getJgsm() {
            return jgsm;
        }

        public final void setJgsm(String jgsm) {
            this.jgsm = jgsm;
        }

        public final String getGlymc() {
            return glymc;
        }

        public final void setGlymc(String glymc) {
            this.glymc = glymc;
        }

        public final String getGlyid() {
            return glyid;
        }

        public final void setGlyid(String glyid) {
            this.glyid = glyid;
        }

        public final String getMjjgbs() {
            return mjjgbs;
        }

        public final void setMjjgbs(String mjjgbs) {
            this.mjjgbs = mjjgbs;
        }

        public final String getDclzs() {
            return dclzs;
        }

        public final void setDclzs(String dclzs) {
            this.dclzs = dclzs;
        }

        public final String getYclzs() {
            return yclzs;
        }

        public final void setYclzs(String yclzs) {
            this.yclzs = yclzs;
        }

        public final String getFpzs() {
            return fpzs;
        }

        public final void setFpzs(String fpzs) {
            this.fpzs = fpzs;
        }

        public final List<WorkOrderYg> getRyList() {
            return ryList;
        }

        public final void setRyList(List<WorkOrderYg> ryList) {
            this.ryList = ryList;
        }

        @Override
        public String toString() {
            // Prints ryList through its own toString, so each WorkOrderYg appears in full inside
            // this output.
            return "WorkOrderJg(jgid=" + this.jgid + ", jgmc=" + this.jgmc + ", jgsm=" + this.jgsm + ", glymc=" + this.glymc + ", glyid=" + this.glyid + ", mjjgbs=" + this.mjjgbs + ", dclzs=" + this.dclzs + ", yclzs=" + this.yclzs + ", fpzs=" + this.fpzs + ", ryList=" + this.ryList + ')';
        }

    }

    /**
     * One business person in a department's ryList, with identity, picture and the same three
     * counts as its department, all stored as Strings.
     */
    public static final class WorkOrderYg implements Serializable {
        /**
         * 业务人员图片
         */
        private String ywrytx;

        /**
         * 业务人员名字
         */
        private String ywrymc;

        /**
         * 业务人员id
         */
        private String ywryid;

        /**
         * 待处理
         */
        private String dclzs;

        /**
         * 已处理
         */
        private String yclzs;

        /**
         * 待分配
         */
        private String fpzs;

        /**
         * All six parameters are Strings, so the compiler cannot catch swapped arguments; their
         * order is picture, name, id, then the pending, processed and to-be-assigned counts.
         */
        public WorkOrderYg(String ywrytx, String ywrymc, String ywryid, String dclzs, String yclzs, String fpzs) {

            this.ywrytx = ywrytx;
            this.ywrymc = ywrymc;
            this.ywryid = ywryid;
            this.dclzs = dclzs;
            this.yclzs = yclzs;
            this.fpzs = fpzs;
        }

        public final String getYwrytx() {
            return ywrytx;
        }

        public final void setYwrytx(String ywrytx) {
            this.ywrytx = ywrytx;
        }

        public final String getYwrymc() {
            return ywrymc;
        }

        public final void setYwrymc(String ywrymc) {
            this.ywrymc = ywrymc;
        }

        public final String getYwryid() {
            return ywryid;
        }

        public final void setYwryid(String ywryid) {
            this.ywryid = ywryid;
        }

        public final String getDclzs() {
            return dclzs;
        }

        public final void setDclzs(String dclzs) {
            this.dclzs = dclzs;
        }

        public final String getYclzs() {
            return yclzs;
        }

        public final void setYclzs(String yclzs) {
            this.yclzs = yclzs;
        }

        public final String getFpzs() {
            return fpzs;
        }

        public final void setFpzs(String fpzs) {
            this.fpzs = fpzs;
        }

        @Override
        public String toString() {
            return "WorkOrderYg(ywrytx=" + this.ywrytx + ", ywrymc=" + this.ywrymc + ", ywryid=" + this.ywryid + ", dclzs=" + this.dclzs + ", yclzs=" + this.yclzs + ", fpzs=" + this.fpzs + ')';
        }

    }

}
