// Stands in for Baidu Location SDK's LocationClientOption (com.baidu.location). Plain stand-in: keeps the options set.
package com.baidu.location;

/**
 * Options are stored but never read, so, unlike the SDK, setting them changes no fix.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String addrType;
    private String coorType;
    private LocationMode locationMode;
    private String prodName;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
