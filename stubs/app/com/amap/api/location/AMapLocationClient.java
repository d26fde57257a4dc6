package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location.AMapLocationClient): AMap's
 * positioning needs the phone's cell and Wi-Fi scans and AMap's server. Each start answers the
 * listener on the main thread with the device's newest last known fix from Android's location
 * service and its address from Android's Geocoder, or with an error code when there is no fix.
 */
public class AMapLocationClient {

    static final int NO_FIX = 1;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    /** Releases the client: a start still pending answers no one. */
    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            Log.w("AMapLocationClient", "error " + NO_FIX + ": the device has no last known location");
            return new AMapLocation("", NO_FIX);
        }
        String address = "";
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                Log.w("AMapLocationClient", "no address: " + e);
            }
        }
        return new AMapLocation(fix, address);
    }
}
