package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location.AMapLocationClientOption).
 * Each start of the client answers once, with the device's last known fix whatever the mode, and
 * its address in the device's language when asked for it.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    public enum GeoLanguage {
        DEFAULT
    }

    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setGeoLanguage(GeoLanguage language) {
    }
}
