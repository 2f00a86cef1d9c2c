package com.quaravel.lib_bean.bean.lanzhi;

import android.text.TextUtils;

import java.io.Serializable;

public class LzPushEncryptionMessage implements Serializable {

    private static final long serialVersionUID = 5413789623369943455L;
    private String A;
    private String B;
    private String C;
    private String D;
    private String E;
    private String F;
    private String I;

    public String getA() {
        return A;
    }

    public void setA(String value) {
        this.A = value;
    }

    public String getB() {
        return B;
    }

    public void setB(String value) {
        this.B = value;
    }

    public String getC() {
        return C;
    }

    public void setC(String value) {
        this.C = value;
    }

    public String getD() {
        return D;
    }

    public void setD(String value) {
        this.D = value;
    }

    public String getE() {
        return E;
    }

    public void setE(String value) {
        this.E = value;
    }

    public String getF() {
        return F;
    }

    public void setF(String value) {
        this.F = value;
    }

    public String getI() {
        return I;
    }

    public void setI(String value) {
        this.I = value;
    }

    /**
     * 有可能推过来字符串有\\符号需要进行过滤
     * */
    public void replaceEncrptionStr(){
        if(!TextUtils.isEmpty(getE())){
            // The Java literal here is two backslash characters, so runs lose backslashes in
            // pairs: three in a row leave one, four leave none, and a single backslash stays.
            setE(getE().replace("\\\\",""));
        }
        if(!TextUtils.isEmpty(getF())){
            setF(getF().replace("\\\\",""));
        }
        if(!TextUtils.isEmpty(getI())){
            setI(getI().replace("\\\\",""));
        }
    }
}
