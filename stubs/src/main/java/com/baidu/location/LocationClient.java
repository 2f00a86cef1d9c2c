// Stand-in for Baidu Location SDK (not served / native): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import standin.map.DeviceLocation;
import standin.map.Places;

/**
 * Each start() gives the registered listeners one fix, on the main thread: the device's last known
 * GPS (else network) position from LocationManager in the option's coordinate type, with the
 * address of the nearest registered place when the option asks for one; locType
 * TypeCriteriaException when there is no position.
 */
public final class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable locate = this::locate;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void locate() {
        if (!started) {
            return;
        }
        BDLocation result = new BDLocation();
        Location fix = DeviceLocation.lastKnown(context);
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
        } else {
            int datum = "bd09ll".equals(option.coorType) ? Places.BD09 : Places.GCJ02;
            double[] point = Places.point(fix.getLatitude(), fix.getLongitude(), datum);
            result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            result.setLatitude(point[0]);
            result.setLongitude(point[1]);
            Places.Place place = option.isNeedAddress ? Places.nearest(point, datum) : null;
            if (place != null) {
                result.setAddr(new Address(place.province, place.city, null, place.district, place.address));
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }
}
