/*
 * Serializable request object whose fields are all public, so callers set them directly.
 */
package com.rensarix.octopus_common.bean;

import java.io.Serializable;

public class ScanDeviceReqBean implements Serializable {
    /**
     * This fixed value keeps stored instances readable for as long as it stays unchanged.
     */
    private static final long serialVersionUID = 3776759126170581005L;
    public boolean onlyWifi;
    public String pass;
    public String name;
    public String compId;
    public String dwdz;
    public String wd;
    public String jd;
    public String tzjg;
    public String sbmc;      //设备名称
    public String employeeNo;  //员工编号
    public String employeeName; //员工名称

    /**
     * Reads the public onlyWifi field, so a direct write to that field shows up here at once.
     */
    public boolean isOnlyWiFi() {
        return onlyWifi;
    }
}
