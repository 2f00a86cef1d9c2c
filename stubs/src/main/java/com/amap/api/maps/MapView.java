// Stand-in for AMap 3D map SDK (native): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import standin.map.SimpleMapView;

public class MapView extends SimpleMapView {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 10f);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.clear();
    }

    @Override
    protected List<Shape> shapes() {
        List<Shape> shapes = new ArrayList<>();
        for (Object item : map.items) {
            if (item instanceof Circle) {
                CircleOptions options = ((Circle) item).getOptions();
                shapes.add(Shape.circle(item, options.getCenter().latitude, options.getCenter().longitude,
                        options.getRadius(), options.getFillColor()));
            } else if (item instanceof Marker) {
                MarkerOptions options = ((Marker) item).getOptions();
                shapes.add(Shape.marker(item, options.getPosition().latitude, options.getPosition().longitude,
                        options.getIcon() != null ? options.getIcon().getBitmap() : null,
                        options.getIcon() != null ? options.getIcon().getResourceId() : 0, 0.5f, 1.0f));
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
        map.dispatchCameraChange(finished);
    }
}
