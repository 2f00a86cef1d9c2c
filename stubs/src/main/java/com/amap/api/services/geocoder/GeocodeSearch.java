// Stand-in for AMap search SDK (native): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.map.Places;

/**
 * Reverse geocoding over the registered places (standin.map.Places), answered on the main thread
 * with code 1000: the address parts of the nearest place (empty when none is registered) and, with
 * extensions "all", the places within the radius, nearest first.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double[] point = {query.point.getLatitude(), query.point.getLongitude()};
        Places.Place nearest = Places.nearest(point, Places.GCJ02);
        List<PoiItem> pois = new ArrayList<>();
        if ("all".equals(query.extensions)) {
            for (Places.Place place : Places.around(point, (int) query.radius, Places.GCJ02)) {
                double[] at = place.point(Places.GCJ02);
                PoiItem item = new PoiItem(place.id, new LatLonPoint(at[0], at[1]), place.name, place.address);
                item.setProvinceName(place.province);
                item.setCityName(place.city);
                item.setAdName(place.district);
                pois.add(item);
            }
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(
                nearest != null ? nearest.province : "", nearest != null ? nearest.city : "",
                nearest != null ? nearest.district : "", pois));
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
