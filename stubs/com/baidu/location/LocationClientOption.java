// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption. The stand-in's
// LocationClient uses only the scan span (a fix every scanSpan ms when it is 1000 or more, else one
// fix per start); the other settings are kept and have no effect on this machine.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps = false;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress = false;
    String addrType = null;
    int priority = 0;
    boolean disableCache = false;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
