/*
 * Draws the scanner overlay above the camera preview. It shades everything outside the framing
 * rectangle taken from CameraManager, marks the frame corners, slides a scan-line bitmap down the
 * frame, and plots candidate points found while decoding. Points arrive through
 * addPossibleResultPoint into a current set. Each onDraw moves that set into the previous slot,
 * then draws current points large and previous ones small and faint, so a point stays visible for
 * two frames. While no result bitmap is set, each onDraw schedules a redraw of the frame area 10
 * ms later, which keeps the animation running.
 */
package com.quaravel.libs.common.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.zxing.autofocus.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points. 画出扫描界面上除了扫描框外的其他区域样式
 */
public final class ViewfinderView extends View {

    /**
     * Display density, overwritten by every constructor; scales the corner length, the text size
     * and the text offset below the frame.
     */
    private static float DENSITY;
    /*
     * 取景框外的背景颜色
     * 
     * 结果图片的背景色
     * 
     * ResultPoint 颜色
     */
    private final int maskColor;// 四边阴影颜色
    private final int resultColor;// 结果图片的背景色
    private final int pointColor;// 特征点的颜色

    /*
     * 画笔
     * 
     * 扫描框四角的长度
     */
    private Paint paint;// 画笔对象
    /**
     * Bracket arm length in pixels, 15 dp: at density 2 this is 30 px, while the arm thickness
     * stays a fixed 7 px.
     */
    private int cornerLength;// 扫描框四角的长度


    /*
     * 特征点的集合
     * 
     * 上一次的特征点集合
     */
    private Collection<ResultPoint> possiblePoints;// 特征点的集合
    /**
     * Points drawn in the previous frame, redrawn small and half transparent; null once a frame
     * finds no new points.
     */
    private Collection<ResultPoint> lastPossiblePoints;// 上一次的特征点集合

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 多分辨率适配
        DENSITY = context.getResources().getDisplayMetrics().density;
        // 扫描框四角的边长
        cornerLength = (int) (15 * DENSITY);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        pointColor = resources.getColor(R.color.possible_result_points);

        possiblePoints = new HashSet<>(5);
    }

    /**
     * False until the first draw that has a framing rectangle, which then places the scan line at
     * the frame top.
     */
    boolean started;

    @Override
    public void onDraw(Canvas canvas) {
        // 中间的扫描框，你要修改扫描框的大小，去CameraManager里面修改
        Rect frame = CameraManager.getInstance().getFramingRect();
        if (frame == null) {
            return;
        }

        if (!started) {
            started = true;
            scanLineY = frame.top;
        }

        // The four mask rectangles tile the area outside the frame; the right and bottom ones
        // start at right+1 and bottom+1, so the frame's edge column and row stay unshaded.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制黑色半透明
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 上
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 左
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 右
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        // 下
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // With a result bitmap, the mask uses resultColor and the opaque bitmap is drawn at the
        // frame's top-left instead of the animation, and no further redraw is scheduled.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);

        } else {
            // 边角
            paint.setColor(Color.rgb(0x02, 0xa8, 0xdf));
            // Eight bars form four L-shaped brackets inside the frame corners, each arm
            // cornerLength long and 7 px thick.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
                    frame.top + 7, paint); // 左上角横线使用
            canvas.drawRect(frame.left, frame.top, frame.left + 7,
                    frame.top + cornerLength, paint); // 左上角竖线使用
            canvas.drawRect(frame.right - cornerLength, frame.top,
                    frame.right, frame.top + 7, paint);
            canvas.drawRect(frame.right - 7, frame.top, frame.right,
                    frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - 7,
                    frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength,
                    frame.left + 7, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom
                    - 7, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 7, frame.bottom - cornerLength,
                    frame.right, frame.bottom, paint);

            // 移动扫描线的位置
            scanLineY += 6;
            // The line moves 6 px per frame and wraps: with top 100 and bottom 400 it is drawn at
            // 106, 112 and onward to 394, then reaches 400 and is reset and drawn at 100.
            if (scanLineY >= frame.bottom) scanLineY = frame.top;
            Rect scanRect = new Rect();
            scanRect.left = frame.left;
            scanRect.right = frame.right;
            scanRect.top = scanLineY;
            scanRect.bottom = scanLineY + 18;
            canvas.drawBitmap(
                    ((BitmapDrawable) getResources().getDrawable(
                            R.drawable.ic_qb_scan_light)).getBitmap(), null
                    , scanRect
                    , paint);

            // 绘制字体
            paint.setColor(Color.WHITE);// 字体颜色
            paint.setTextSize(14 * DENSITY);// 字体大小
            paint.setAlpha(0x40);// 字体透明度
            // 从资源中获取扫描提示
            String tip = getResources().getString(R.string.scan_tip);
            canvas.drawText("", width / (float) 2 - paint.measureText(tip)
                    / 2, frame.bottom + (float) 30 * DENSITY, paint);

            /** ResultPoint 坐标数据集合 */
            Collection<ResultPoint> currentPossible = possiblePoints;
            Collection<ResultPoint> currentLast = lastPossiblePoints;
            // An empty current set clears the previous slot, so the faint points vanish one frame
            // after new points stop arriving.
            if (currentPossible.isEmpty()) {
                lastPossiblePoints = null;
            } else {
                // A fresh set replaces the current one before drawing, so points reported from now
                // on land in the next frame while this set becomes the previous one.
                possiblePoints = new HashSet<>(5);
                lastPossiblePoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(pointColor);// 点的颜色
                for (ResultPoint point : currentPossible) {

                    // Coordinates are offset by the frame's top-left, so point positions are
                    // treated as relative to the framing rectangle.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // currentLast was captured before the swap, so this draws the set from the frame
            // before, not the one just drawn.
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // 只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private int scanLineY;
    private Bitmap resultBitmap;

    /**
     * Only queues the point for the next onDraw; the redraw itself comes from the scheduled
     * invalidation.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possiblePoints.add(point);
    }
}
