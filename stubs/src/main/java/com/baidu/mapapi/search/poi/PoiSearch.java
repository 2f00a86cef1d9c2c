// Stand-in for Baidu Map SDK (not served / native): only the members this app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import standin.map.Places;

/**
 * Keyword search over the registered places (standin.map.Places), answered on the main thread,
 * PAGE_CAPACITY places a page: within a city, or within the radius of a point, nearest first. A
 * search that finds nothing answers RESULT_NOT_FOUND. Not answered once destroyed.
 */
public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private static final int DEFAULT_RADIUS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        answer(Places.search(option.mKeyword, option.mCity, option.mIsCityLimit, null, 0, Places.BD09,
                option.mPageNum, PAGE_CAPACITY));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.mLocation == null) {
            answer(new ArrayList<>());
            return false;
        }
        double[] center = {option.mLocation.latitude, option.mLocation.longitude};
        answer(Places.search(option.mKeyword, null, false, center, option.mRadius > 0 ? option.mRadius : DEFAULT_RADIUS,
                Places.BD09, option.mPageNum, PAGE_CAPACITY));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void answer(List<Places.Place> places) {
        List<PoiInfo> pois = new ArrayList<>();
        for (Places.Place place : places) {
            PoiInfo info = new PoiInfo();
            double[] point = place.point(Places.BD09);
            info.name = place.name;
            info.address = place.address;
            info.province = place.province;
            info.city = place.city;
            info.location = new LatLng(point[0], point[1]);
            pois.add(info);
        }
        PoiResult result = new PoiResult(pois.isEmpty() ? null : pois);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
