// Stand-in for AMap 3D map SDK (native): only the members this app calls.
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, circles and camera of one MapView. Camera moves (moveCamera, drags) are
 * reported to the OnCameraChangeListener after the current message, as the SDK reports them once
 * the camera has moved.
 */
public final class AMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Object> items = new ArrayList<>();
    private boolean myLocationEnabled;
    private float maxZoomLevel = 19f;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnPOIClickListener poiClickListener;
    private OnMapTouchListener mapTouchListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(float zoomLevel) {
        maxZoomLevel = zoomLevel;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The stand-in map has no base-map places, so this listener is never called. */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        items.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        items.add(circle);
        mapView.invalidate();
        return circle;
    }

    /** Called by Marker.remove and Circle.remove. */
    public void remove(Object item) {
        items.remove(item);
        mapView.invalidate();
    }

    public void clear() {
        items.clear();
        mapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(mapView.getTargetLat(), mapView.getTargetLng()), mapView.getZoom(), 0f, 0f);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.cameraPosition;
        mapView.moveTo(position.target.latitude, position.target.longitude, Math.min(position.zoom, maxZoomLevel));
        mapView.post(() -> dispatchCameraChange(true));
    }

    void dispatchCameraChange(boolean finished) {
        if (cameraChangeListener == null) {
            return;
        }
        CameraPosition position = getCameraPosition();
        cameraChangeListener.onCameraChange(position);
        if (finished) {
            cameraChangeListener.onCameraChangeFinish(position);
        }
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

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
