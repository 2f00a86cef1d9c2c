// Stand-in for Baidu Map SDK (not served / native): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import standin.map.Places;

/**
 * Reverse geocoding over the registered places (standin.map.Places), answered on the main thread:
 * the address parts of the nearest place (empty when none is registered) and the places within
 * the radius, nearest first. Not answered once destroyed.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        double[] point = {option.location.latitude, option.location.longitude};
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        Places.Place nearest = Places.nearest(point, Places.BD09);
        detail.province = nearest != null ? nearest.province : "";
        detail.city = nearest != null ? nearest.city : "";
        detail.district = nearest != null ? nearest.district : "";
        List<PoiInfo> pois = new ArrayList<>();
        for (Places.Place place : Places.around(point, option.radius, Places.BD09)) {
            pois.add(poiInfo(place));
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(detail, pois);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiInfo poiInfo(Places.Place place) {
        PoiInfo info = new PoiInfo();
        double[] point = place.point(Places.BD09);
        info.name = place.name;
        info.address = place.address;
        info.province = place.province;
        info.city = place.city;
        info.location = new LatLng(point[0], point[1]);
        return info;
    }
}
