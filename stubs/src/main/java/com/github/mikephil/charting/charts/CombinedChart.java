// Stand-in for MPAndroidChart (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws the bars of the BarData, then the lines of the LineData over them.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData barData = mData.getBarData();
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                drawBars(canvas, set, barData.getBarWidth());
            }
        }
        LineData lineData = mData.getLineData();
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                drawLine(canvas, set);
            }
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, float barWidth) {
        paint.setStyle(Paint.Style.FILL);
        float base = baselinePixel(set.getAxisDependency());
        List<BarEntry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            BarEntry entry = values.get(i);
            float left = toPixelX(entry.getX() - barWidth / 2);
            float right = toPixelX(entry.getX() + barWidth / 2);
            float top = toPixelY(entry.getY(), set.getAxisDependency());
            if (set.hasGradient()) {
                paint.setShader(new LinearGradient(0, top, 0, base, set.getGradientStartColor(),
                        set.getGradientEndColor(), Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(set.getColor(i));
            }
            canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
            drawValue(canvas, set, i, entry, (left + right) / 2, top);
        }
        paint.setShader(null);
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < values.size(); i++) {
            float x = toPixelX(values.get(i).getX());
            float y = toPixelY(values.get(i).getY(), set.getAxisDependency());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float controlX = (prevX + x) / 2;
                path.cubicTo(controlX, prevY, controlX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            float base = baselinePixel(set.getAxisDependency());
            fill.lineTo(prevX, base);
            fill.lineTo(toPixelX(values.get(0).getX()), base);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);
        for (int i = 0; i < values.size(); i++) {
            Entry entry = values.get(i);
            float x = toPixelX(entry.getX());
            float y = toPixelY(entry.getY(), set.getAxisDependency());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawCircle(x, y, dp(4f), paint);
            }
            drawValue(canvas, set, i, entry, x, y);
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, int index, Entry entry, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        textPaint.setColor(set.getValueTextColor(index));
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(entry.getY()) : String.valueOf(entry.getY());
        canvas.drawText(text, x, y - dp(4f), textPaint);
    }
}
