// Stand-in for Baidu Map SDK (not served / native): only the members this app calls.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays and map status of one MapView. Status changes (animateMapStatus, drags) are
 * reported to the OnMapStatusChangeListener after the current message, as the SDK reports them
 * once the camera has moved.
 */
public class BaiduMap {
    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView mapView;
    final List<Overlay> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.invalidate();
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        mapView.invalidate();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(new LatLng(mapView.getTargetLat(), mapView.getTargetLng()), mapView.getZoom());
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus current = getMapStatus();
        LatLng target = update.status.target != null ? update.status.target : current.target;
        float zoom = Float.isNaN(update.status.zoom) ? current.zoom : update.status.zoom;
        mapView.moveTo(target.latitude, target.longitude, zoom);
        mapView.post(() -> {
            if (mapStatusChangeListener != null) {
                MapStatus status = getMapStatus();
                mapStatusChangeListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                mapStatusChangeListener.onMapStatusChange(status);
                mapStatusChangeListener.onMapStatusChangeFinish(status);
            }
        });
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void dispatchMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void dispatchMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void dispatchStatusChange(boolean first, boolean finished) {
        if (mapStatusChangeListener == null) {
            return;
        }
        MapStatus status = getMapStatus();
        if (first) {
            mapStatusChangeListener.onMapStatusChangeStart(status, REASON_GESTURE);
        }
        if (finished) {
            mapStatusChangeListener.onMapStatusChangeFinish(status);
        } else {
            mapStatusChangeListener.onMapStatusChange(status);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
