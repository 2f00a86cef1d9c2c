// Stand-in for RangeSeekBar v3 (not served): only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with a left and a right thumb between min and max (layout attributes app:rsb_min and
 * app:rsb_max, read when the app declares them; default 0 and 100). Dragging moves the nearer
 * thumb, never past the other one.
 */
public class RangeSeekBar extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float min;
    private final float max;
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private final float thumbRadius;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = floatAttr(attrs, "rsb_min", 0f);
        max = floatAttr(attrs, "rsb_max", 100f);
        leftSeekBar = new SeekBar(min);
        rightSeekBar = new SeekBar(max);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    private static float floatAttr(AttributeSet attrs, String name, float defaultValue) {
        String value = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, name);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = Math.max(min, Math.min(leftValue, max));
        float right = Math.max(left, Math.min(rightValue, max));
        leftSeekBar.setProgress(left);
        rightSeekBar.setProgress(right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float toX(float value) {
        return trackLeft() + (max > min ? (value - min) / (max - min) : 0f) * trackWidth();
    }

    private float toValue(float x) {
        float fraction = trackWidth() > 0 ? (x - trackLeft()) / trackWidth() : 0f;
        return min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float leftX = toX(leftSeekBar.getProgress());
        float rightX = toX(rightSeekBar.getProgress());
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(0xFF1882FB);
        canvas.drawLine(leftX, y, rightX, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(leftX, y, thumbRadius, paint);
        canvas.drawCircle(rightX, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF1882FB);
        canvas.drawCircle(leftX, y, thumbRadius, paint);
        canvas.drawCircle(rightX, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - leftSeekBar.getProgress()) <= Math.abs(value - rightSeekBar.getProgress())
                        && !(leftSeekBar.getProgress() == rightSeekBar.getProgress() && value > rightSeekBar.getProgress());
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (draggingLeft) {
            leftSeekBar.setProgress(Math.min(value, rightSeekBar.getProgress()));
        } else {
            rightSeekBar.setProgress(Math.max(value, leftSeekBar.getProgress()));
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), true);
        }
    }
}
