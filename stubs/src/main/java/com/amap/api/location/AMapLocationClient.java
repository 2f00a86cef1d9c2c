// Stand-in for AMap location SDK (native): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import standin.map.DeviceLocation;
import standin.map.Places;

/**
 * Each startLocation() gives the listener one fix, on the main thread: the device's last known GPS
 * (else network) position from LocationManager in GCJ-02, with the address of the nearest
 * registered place when the option asks for one; error code 13 when there is no position.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started || listener == null) {
            return;
        }
        Location fix = DeviceLocation.lastKnown(context);
        AMapLocation result = new AMapLocation(fix != null ? fix.getProvider() : "lbs");
        if (fix == null) {
            result.setErrorCode(ERROR_NO_FIX);
        } else {
            double[] point = Places.point(fix.getLatitude(), fix.getLongitude(), Places.GCJ02);
            result.setLatitude(point[0]);
            result.setLongitude(point[1]);
            Places.Place place = option.needAddress ? Places.nearest(point, Places.GCJ02) : null;
            if (place != null) {
                result.setProvince(place.province);
                result.setCity(place.city);
                result.setDistrict(place.district);
                result.setAddress(place.address);
            }
        }
        listener.onLocationChanged(result);
    }
}
