// Stand-in for Baidu Map SDK / AMap 3D map SDK (native): the map view both MapView stand-ins share.
package standin.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A map without tiles: a plain background with the circles and markers drawn at their Web
 * Mercator position around the camera target. A drag moves the camera; a tap hits the topmost
 * marker under it, or else the map at that point.
 */
public abstract class SimpleMapView extends FrameLayout {
    private static final double EARTH_RADIUS = 6378137.0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private double targetLat = 39.915;
    private double targetLng = 116.404;
    private float zoom;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    protected SimpleMapView(Context context, AttributeSet attrs, float initialZoom) {
        super(context, attrs);
        zoom = initialZoom;
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** One thing drawn on the map: a circle (radius in metres) or a marker (icon and anchor). */
    public static final class Shape {
        public final Object owner;
        public final double lat;
        public final double lng;
        public final boolean marker;
        public final double radiusMeters;
        public final int fillColor;
        public final Bitmap icon;
        public final int iconRes;
        public final float anchorU;
        public final float anchorV;

        private Shape(Object owner, double lat, double lng, boolean marker, double radiusMeters, int fillColor,
                      Bitmap icon, int iconRes, float anchorU, float anchorV) {
            this.owner = owner;
            this.lat = lat;
            this.lng = lng;
            this.marker = marker;
            this.radiusMeters = radiusMeters;
            this.fillColor = fillColor;
            this.icon = icon;
            this.iconRes = iconRes;
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }

        public static Shape circle(Object owner, double lat, double lng, double radiusMeters, int fillColor) {
            return new Shape(owner, lat, lng, false, radiusMeters, fillColor, null, 0, 0f, 0f);
        }

        public static Shape marker(Object owner, double lat, double lng, Bitmap icon, int iconRes, float anchorU, float anchorV) {
            return new Shape(owner, lat, lng, true, 0, 0, icon, iconRes, anchorU, anchorV);
        }
    }

    /** What to draw, bottom first. */
    protected abstract List<Shape> shapes();

    protected abstract void dispatchMapTouch(MotionEvent event);

    protected abstract void dispatchMarkerClick(Object marker);

    protected abstract void dispatchMapClick(double lat, double lng);

    /** The camera moved by a drag; finished is true when the finger is lifted. */
    protected abstract void dispatchCameraMoved(boolean finished);

    public double getTargetLat() {
        return targetLat;
    }

    public double getTargetLng() {
        return targetLng;
    }

    public float getZoom() {
        return zoom;
    }

    public void moveTo(double lat, double lng, float zoom) {
        targetLat = lat;
        targetLng = lng;
        this.zoom = zoom;
        invalidate();
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, zoom) * getResources().getDisplayMetrics().density;
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public PointF toScreen(double lat, double lng) {
        return new PointF((float) (getWidth() / 2.0 + worldX(lng) - worldX(targetLng)),
                (float) (getHeight() / 2.0 + worldY(lat) - worldY(targetLat)));
    }

    /** Latitude and longitude at a point of the view. */
    public double[] fromScreen(float x, float y) {
        double wx = worldX(targetLng) + x - getWidth() / 2.0;
        double wy = worldY(targetLat) + y - getHeight() / 2.0;
        double lng = wx / worldSize() * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new double[]{lat, lng};
    }

    private Bitmap iconOf(Shape shape) {
        if (shape.icon != null) {
            return shape.icon;
        }
        return shape.iconRes != 0 ? BitmapFactory.decodeResource(getResources(), shape.iconRes) : null;
    }

    /** Icon size, or a 24 dp square for an icon that cannot be decoded as a bitmap. */
    private float[] iconSize(Bitmap icon) {
        if (icon != null) {
            return new float[]{icon.getWidth(), icon.getHeight()};
        }
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        return new float[]{size, size};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double metersPerPixel = Math.cos(Math.toRadians(targetLat)) * 2 * Math.PI * EARTH_RADIUS / worldSize();
        for (Shape shape : shapes()) {
            PointF p = toScreen(shape.lat, shape.lng);
            if (!shape.marker) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.fillColor);
                canvas.drawCircle(p.x, p.y, (float) (shape.radiusMeters / metersPerPixel), paint);
                continue;
            }
            Bitmap icon = iconOf(shape);
            float[] size = iconSize(icon);
            float left = p.x - size[0] * shape.anchorU;
            float top = p.y - size[1] * shape.anchorV;
            if (icon != null) {
                canvas.drawBitmap(icon, left, top, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(left + size[0] / 2, top + size[1] / 2, size[0] / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dispatchMapTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    double[] target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    moveTo(target[0], target[1], zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                    dispatchCameraMoved(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dispatchCameraMoved(true);
                } else {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        List<Shape> shapes = shapes();
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shape shape = shapes.get(i);
            if (!shape.marker) {
                continue;
            }
            PointF p = toScreen(shape.lat, shape.lng);
            float[] size = iconSize(iconOf(shape));
            float left = p.x - size[0] * shape.anchorU;
            float top = p.y - size[1] * shape.anchorV;
            if (x >= left && x <= left + size[0] && y >= top && y <= top + size[1]) {
                dispatchMarkerClick(shape.owner);
                return;
            }
        }
        double[] latLng = fromScreen(x, y);
        dispatchMapClick(latLng[0], latLng[1]);
    }
}
