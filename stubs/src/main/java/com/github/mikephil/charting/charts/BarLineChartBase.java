// Stand-in for MPAndroidChart (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Charts with an x axis and a left and right y axis. The x range is the axis minimum/maximum when
 * set, else the entries' x range widened by half a unit; each y range likewise.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleEnabled = true;
    private float xMin;
    private float xMax;
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Pinch and drag zooming is not offered; the flag is kept. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    @Override
    protected boolean isHighlightPerDragEnabled() {
        return true;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        float labelBand = dp(20f);
        contentRect.left += hasLabels(axisLeft) ? dp(32f) : dp(8f);
        contentRect.right -= hasLabels(axisRight) ? dp(32f) : dp(8f);
        contentRect.top += dp(8f) + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelBand : 0f);
        contentRect.bottom -= xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelBand : 0f;

        drawYAxis(canvas, axisLeft, leftRange, contentRect.left - dp(4f), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, rightRange, contentRect.right + dp(4f), Paint.Align.LEFT);
        drawXAxis(canvas);
        drawData(canvas);
        drawHighlights(canvas);
    }

    private boolean hasLabels(YAxis axis) {
        return axis.isEnabled() && axis.getLabelCount() > 0;
    }

    private void computeRanges() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
            }
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : minX - 0.5f;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : maxX + 0.5f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        computeYRange(axisLeft, leftRange);
        computeYRange(axisRight, rightRange);
    }

    private void computeYRange(YAxis axis, float[] range) {
        float[] dataRange = mData.getYRange(axis.getAxisDependency());
        range[0] = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : (dataRange != null ? Math.min(0f, dataRange[0]) : 0f);
        range[1] = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : (dataRange != null ? dataRange[1] : 1f);
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1f;
        }
    }

    protected float toPixelX(float x) {
        return contentRect.left + (x - xMin) / (xMax - xMin) * contentRect.width();
    }

    protected float toPixelY(float y, YAxis.AxisDependency dependency) {
        float[] range = dependency == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return contentRect.bottom - (y * phase - range[0]) / (range[1] - range[0]) * contentRect.height();
    }

    /** Pixel of y = 0 (or of the axis minimum when that is above 0). */
    protected float baselinePixel(YAxis.AxisDependency dependency) {
        float[] range = dependency == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return toPixelY(Math.max(0f, range[0]) / phase, dependency);
    }

    private float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < count; i++) {
            float value = count == 1 ? min : min + i * (max - min) / (count - 1);
            if (!axis.isForceLabelsEnabled() && axis.getGranularity() > 0) {
                value = Math.round(value / axis.getGranularity()) * axis.getGranularity();
            }
            values[i] = value;
        }
        return values;
    }

    private String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private void setDash(float[] dash) {
        linePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float labelX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.5f));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(align);
        for (float value : labelValues(axis, range[0], range[1])) {
            float y = contentRect.bottom - (value - range[0]) / (range[1] - range[0]) * contentRect.height();
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(axis.getGridColor());
                setDash(axis.getGridDash());
                canvas.drawLine(contentRect.left, y, contentRect.right, y, linePaint);
            }
            canvas.drawText(label(axis, value), labelX, y + textPaint.getTextSize() / 3, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setDash(null);
            linePaint.setColor(axis.getGridColor());
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? contentRect.left : contentRect.right;
            canvas.drawLine(x, contentRect.top, x, contentRect.bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom ? contentRect.bottom + dp(xAxis.getYOffset()) + textPaint.getTextSize()
                : contentRect.top - dp(xAxis.getYOffset());
        for (float value : labelValues(xAxis, xMin, xMax)) {
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint.setColor(xAxis.getGridColor());
                setDash(xAxis.getGridDash());
                canvas.drawLine(x, contentRect.top, x, contentRect.bottom, linePaint);
            }
            canvas.drawText(label(xAxis, value), x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            setDash(null);
            linePaint.setColor(xAxis.getGridColor());
            float y = bottom ? contentRect.bottom : contentRect.top;
            canvas.drawLine(contentRect.left, y, contentRect.right, y, linePaint);
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (indicesToHighlight == null) {
            return;
        }
        for (Highlight highlight : indicesToHighlight) {
            List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
            if (highlight.getDataSetIndex() >= sets.size()) {
                continue;
            }
            DataSet<? extends Entry> set = sets.get(highlight.getDataSetIndex());
            if (set instanceof LineDataSet) {
                linePaint.setColor(((LineDataSet) set).getHighLightColor());
                setDash(((LineDataSet) set).getHighlightDash());
            } else {
                linePaint.setColor(0x80000000);
                setDash(null);
            }
            linePaint.setStrokeWidth(dp(1f));
            float x = toPixelX(highlight.getX());
            canvas.drawLine(x, contentRect.top, x, contentRect.bottom, linePaint);
        }
        setDash(null);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (contentRect.width() <= 0 || x < contentRect.left || x > contentRect.right) {
            return null;
        }
        float xValue = xMin + (x - contentRect.left) / contentRect.width() * (xMax - xMin);
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry entry : set.getValues()) {
                float distance = Math.abs(entry.getX() - xValue);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return nearest;
    }
}
