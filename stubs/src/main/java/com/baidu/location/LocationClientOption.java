// Stand-in for Baidu Location SDK (not served / native): only the members this app calls.
package com.baidu.location;

/** Settings of a LocationClient: coordinate type ("bd09ll", else GCJ-02) and whether the fix carries an address. */
public class LocationClientOption {
    String coorType = "gcj02";
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
