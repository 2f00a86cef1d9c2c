// Stand-in for MPAndroidChart (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Slices drawn clockwise from the top, with an optional hole holding the centre text. A highlight's
 * x is the index of the slice.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private boolean drawCenterText = true;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Slice labels come from PieEntry labels, which this app does not give; size and colour are kept. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Turning the pie by touch is not offered; the flag is kept. */
    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> values = set.getValues();
        float total = mData.getYValueSum();
        centerX = contentRect.centerX();
        centerY = contentRect.centerY();
        float outsideRoom = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? 0.7f : 0.95f;
        radius = Math.min(contentRect.width(), contentRect.height()) / 2f * outsideRoom;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = START_ANGLE;
        for (int i = 0; i < values.size(); i++) {
            float sweep = total == 0f ? 0f : values.get(i).getValue() / total * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        float hole = drawHole ? radius * holeRadius / 100f : 0f;
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, hole, paint);
        }
        if (drawCenterText && !TextUtils.isEmpty(centerText)) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(centerTextSize));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), centerX, centerY + textPaint.getTextSize() / 3, textPaint);
        }
        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, total, hole);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float hole) {
        List<PieEntry> values = set.getValues();
        float angle = START_ANGLE;
        textPaint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < values.size(); i++) {
            PieEntry entry = values.get(i);
            float sweep = total == 0f ? 0f : entry.getValue() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            float value = usePercentValues && total != 0f ? entry.getValue() / total * 100f : entry.getValue();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getPieLabel(value, entry) : String.valueOf(value);
            textPaint.setColor(set.getValueTextColor(i));
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1f + set.getValueLinePart1Length());
                float x1 = centerX + (float) Math.cos(middle) * start;
                float y1 = centerY + (float) Math.sin(middle) * start;
                float x2 = centerX + (float) Math.cos(middle) * bend;
                float y2 = centerY + (float) Math.sin(middle) * bend;
                boolean right = Math.cos(middle) >= 0;
                float x3 = x2 + (right ? 1 : -1) * Math.min(dp(set.getValueLinePart2Length()), radius * 0.4f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1f));
                paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (right ? dp(2f) : -dp(2f)), y2 + textPaint.getTextSize() / 3, textPaint);
            } else {
                float at = (radius + hole) / 2f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, centerX + (float) Math.cos(middle) * at,
                        centerY + (float) Math.sin(middle) * at + textPaint.getTextSize() / 3, textPaint);
            }
            angle += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        double distance = Math.hypot(x - centerX, y - centerY);
        if (radius <= 0 || distance > radius) {
            return null;
        }
        double touchAngle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        double fromStart = ((touchAngle - START_ANGLE) % 360 + 360) % 360;
        List<PieEntry> values = mData.getDataSet().getValues();
        float total = mData.getYValueSum();
        float angle = 0f;
        for (int i = 0; i < values.size(); i++) {
            angle += total == 0f ? 0f : values.get(i).getValue() / total * 360f;
            if (fromStart < angle) {
                return new Highlight(i, values.get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        return mData.getDataSet().getEntryForIndex((int) highlight.getX());
    }
}
