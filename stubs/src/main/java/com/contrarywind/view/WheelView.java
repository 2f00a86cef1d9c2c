// Stand-in for Android-PickerView WheelView (not served): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of texts with one selected item in the middle, between two divider lines.
 * Dragging moves the selection one item per item height; a tap above or below the middle moves
 * it by one.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private String label;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private float downY;
    private float dragOffset;
    private boolean dragged;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    public void setItems(List<String> items) {
        this.items = items;
        setCurrentItem(currentItem);
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        int clamped = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = clamped != currentItem;
        currentItem = clamped;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(clamped);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextSize(float sizePx) {
        textSize = sizePx;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextXOffset(int offsetPx) {
        textXOffset = offsetPx;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = items.get(index);
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? textColorCenter : textColorOut);
            float y = centerY + i * itemHeight + dragOffset + textSize / 3;
            canvas.drawText(text, getWidth() / 2f + textXOffset, y, paint);
        }
        paint.setColor(dividerColor);
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0f, top, getWidth(), top, paint);
        canvas.drawLine(0f, bottom, getWidth(), bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                if (Math.abs(dragOffset) >= itemHeight) {
                    int steps = (int) (dragOffset / itemHeight);
                    setCurrentItem(currentItem - steps);
                    downY += steps * itemHeight;
                    dragOffset = event.getY() - downY;
                    dragged = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && Math.abs(event.getY() - downY) < itemHeight / 2) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight / 2) {
                        setCurrentItem(currentItem + (fromCenter > 0 ? 1 : -1));
                    }
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dividers always span the full width (FILL). */
    public enum DividerType {
        FILL
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
