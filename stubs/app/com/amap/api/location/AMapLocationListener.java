package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location.AMapLocationListener): gets each
 * answer of the location client.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
