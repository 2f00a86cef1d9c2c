// Stand-in for Baidu Map SDK (not served / native): only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import standin.map.SimpleMapView;

public class MapView extends SimpleMapView {
    private final BaiduMap map = new BaiduMap(this);
    private boolean dragStarted;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 12f);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** The stand-in draws no controls; the setting is kept. */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    @Override
    protected List<Shape> shapes() {
        List<Shape> shapes = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Circle) {
                Circle circle = (Circle) overlay;
                shapes.add(Shape.circle(circle, circle.center.latitude, circle.center.longitude, circle.radius, circle.fillColor));
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                shapes.add(Shape.marker(marker, marker.position.latitude, marker.position.longitude,
                        marker.icon.bitmap, marker.icon.resourceId, marker.anchorX, marker.anchorY));
            }
        }
        return shapes;
    }

    @Override
    protected void dispatchMapTouch(MotionEvent event) {
        map.dispatchTouch(event);
    }

    @Override
    protected void dispatchMarkerClick(Object marker) {
        map.dispatchMarkerClick((Marker) marker);
    }

    @Override
    protected void dispatchMapClick(double lat, double lng) {
        map.dispatchMapClick(new LatLng(lat, lng));
    }

    @Override
    protected void dispatchCameraMoved(boolean finished) {
        map.dispatchStatusChange(!dragStarted, finished);
        dragStarted = !finished;
    }
}
