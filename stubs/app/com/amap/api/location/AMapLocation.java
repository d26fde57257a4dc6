package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation (com.amap.api.location.AMapLocation): the device's fix with its
 * address, or without a fix an error code (0 means a fix).
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String address;

    AMapLocation(Location fix, String address) {
        super(fix);
        this.errorCode = 0;
        this.address = address;
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
        this.address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }
}
