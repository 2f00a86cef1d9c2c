package com.quaravel.libs.common.viewbigimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆点指示器：每页一个实心圆点，当前页圆点用选中颜色
 */
public class FillCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> circleCenters = new ArrayList<>();
    private final int radius;
    private final int circleSpacing;
    private final int touchSlop;

    private int circleCount;
    private int currentIndex;
    private int normalCircleColor = Color.GRAY;
    private int selectedCircleColor = Color.WHITE;
    private boolean followTouch = true;
    private OnCircleClickListener circleClickListener;

    private float downX;
    private float downY;

    public FillCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density + 0.5f);
        circleSpacing = (int) (8 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareCircleCenters();
    }

    /**
     * The row of circles is centred horizontally.
     */
    private void prepareCircleCenters() {
        circleCenters.clear();
        int total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float startX = (getWidth() - total) / 2f + radius;
        for (int i = 0; i < circleCount; i++) {
            circleCenters.add(startX + i * (radius * 2 + circleSpacing));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCenters.size(); i++) {
            paint.setColor(i == currentIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(circleCenters.get(i), centerY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    int index = nearestCircle(event.getX());
                    if (index >= 0) {
                        circleClickListener.onClick(index);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int nearestCircle(float x) {
        int index = -1;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < circleCenters.size(); i++) {
            float distance = Math.abs(circleCenters.get(i) - x);
            if (distance < min) {
                min = distance;
                index = i;
            }
        }
        return index;
    }

    /**
     * With followTouch the selected circle moves as soon as a swipe is past half a page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            currentIndex = Math.min(circleCount - 1, positionOffset > 0.5f ? position + 1 : position);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        prepareCircleCenters();
        requestLayout();
        invalidate();
    }
}
