// Stand-in for MPAndroidChart (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Keeps the data and draws it; a touch on a value highlights it and reports it to the
 * OnChartValueSelectedListener, a touch on no value clears the highlight (onNothingSelected).
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Highlight[] indicesToHighlight;
    protected final RectF contentRect = new RectF();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phase = 1f;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTapEnabled = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        indicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        contentRect.set(dp(extraLeft), dp(extraTop), getWidth() - dp(extraRight), getHeight() - dp(extraBottom));
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    /** The value under the touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected boolean isHighlightPerDragEnabled() {
        return false;
    }

    protected Entry getEntryForHighlight(Highlight highlight) {
        DataSet<? extends Entry> set = mData.getDataSets().get(highlight.getDataSetIndex());
        for (Entry entry : set.getValues()) {
            if (entry.getX() == highlight.getX()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !highlightPerTapEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isHighlightPerDragEnabled()) {
                    select(getHighlightByTouchPoint(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                select(getHighlightByTouchPoint(event.getX(), event.getY()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(Highlight highlight) {
        if (highlight == null) {
            if (indicesToHighlight != null) {
                indicesToHighlight = null;
                invalidate();
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            }
            return;
        }
        if (indicesToHighlight != null && highlight.equalTo(indicesToHighlight[0])) {
            return;
        }
        indicesToHighlight = new Highlight[]{highlight};
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(getEntryForHighlight(highlight), highlight);
        }
    }
}
