/*
 * Draws a spinner of eight radial spokes whose colors step around the circle. The attributes read
 * in init set the colors, stroke width, radii and direction, and onFinishInflate turns them into
 * three parallel lists of per-spoke colors and endpoints. Each onDraw paints the spokes with the
 * colors shifted by mProgress and schedules one 80 ms step that advances mProgress and redraws, so
 * the loop keeps itself going while the view is drawn. The spokes exist only after
 * onFinishInflate, and until then onDraw draws nothing.
 */
package com.rensarix.lib_widget.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.rensarix.lib_widget.R
import kotlin.math.cos
import kotlin.math.sin

class AVProgressView: View {

    private var mStartColor: Int = Color.WHITE
    private var mEndColor: Int = Color.DKGRAY
    private var mStrokenWidth: Float = 0.0f
    private var mInnerRadius: Float = 0.0f
    private var mOuterRadius: Float = 0.0f
    private var mReverse = false

    /**
     * Index i of the three lists describes spoke i, which sits at i × 45 degrees.
     */
    private val mColorList = mutableListOf<Int>()
    private val mStartPointList = mutableListOf<PointF>()
    private val mEndPointList = mutableListOf<PointF>()

    /**
     * Color offset in 0..7; a change of one moves the color pattern by one spoke.
     */
    private var mProgress = 0
    /**
     * True while a step is posted, so repeated onDraw calls don't queue extra steps.
     */
    private var mStepPending = false

    private val mPaint: Paint by lazy { Paint() }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(context, set)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        init(context, set)
    }

    private fun init(context: Context, set: AttributeSet?) {
        val ta = context.obtainStyledAttributes(set, R.styleable.IOSProgressView)
        mStartColor = ta.getColor(R.styleable.IOSProgressView_startColor, Color.WHITE)
        mEndColor = ta.getColor(R.styleable.IOSProgressView_endColor, Color.DKGRAY)
        mStrokenWidth = ta.getDimension(R.styleable.IOSProgressView_strokenWidth, dpToPx(context, 4f))
        mInnerRadius = ta.getDimension(R.styleable.IOSProgressView_innerRadius, dpToPx(context, 5f))
        mOuterRadius =
            ta.getDimension(R.styleable.IOSProgressView_outerRadius, dpToPx(context, 10f))
        mReverse = ta.getBoolean(R.styleable.IOSProgressView_reverse, false)
        ta.recycle()
        mPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeWidth = mStrokenWidth
        }

        setWillNotDraw(false)
    }

    /**
     * Outside EXACTLY, each side is the outer diameter plus one stroke width plus padding; with
     * the 10dp and 4dp defaults and no padding, that is 24dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeW = MeasureSpec.getMode(widthMeasureSpec)
        val modeH = MeasureSpec.getMode(heightMeasureSpec)
        val sizeW = if (modeW == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec)
        else mOuterRadius * 2 + mStrokenWidth + paddingStart + paddingEnd
        val sizeH = if (modeH == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec)
        else mOuterRadius * 2 + mStrokenWidth + paddingTop + paddingBottom
        setMeasuredDimension(sizeW.toInt(), sizeH.toInt())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the outer radius is not larger than the inner one or the stroke is not positive, the
        // lists stay empty and onDraw returns early.
        if (mOuterRadius > mInnerRadius && mStrokenWidth > 0) {
            val halfStrokenWidth = mStrokenWidth / 2
            // The centre sits half a stroke in from the outer radius, so the round caps at the
            // spoke tips stay inside the measured size.
            val xStart = paddingStart.toFloat() + mOuterRadius + halfStrokenWidth
            val yStart = paddingTop.toFloat() + mOuterRadius + halfStrokenWidth
            val argEvaluator = ArgbEvaluator()
            for (i in 0..7) {
                // Fractions run 0, 0.125 … 0.875, so spoke 0 gets mEndColor and spoke 7 is
                // seven-eighths of the way to mStartColor.
                val fraction = i.toFloat() * 1f / 8
                val iColor = argEvaluator.evaluate(fraction, mEndColor, mStartColor) as Int
                mColorList.add(iColor)
                val angle = i * 45f
                mStartPointList.add(getPoint(xStart, yStart, mInnerRadius, angle))
                mEndPointList.add(getPoint(xStart, yStart, mOuterRadius, angle))
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mColorList.isNullOrEmpty() || mStartPointList.isNullOrEmpty() || mEndPointList.isNullOrEmpty()) {
            return
        } else if (mColorList.size != mStartPointList.size || mColorList.size != mEndPointList.size) {
            com.app.hubert.guide.util.LogUtil.e("error list")
            return
        }
        // Color i lands on spoke (i + mProgress) % 8; with mProgress 3, color 0 is drawn on spoke
        // 3.
        for (i in (mColorList.indices)) {
            val index = (i + mProgress) % mColorList.size
            val startPoint = mStartPointList[index]
            val endPoint = mEndPointList[index]
            mPaint.color = mColorList[i]
            mPaint.strokeWidth = mStrokenWidth
            canvas?.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, mPaint)
        }
        // rotate the colors by one spoke and redraw
        if (!mStepPending) {
        mStepPending = true
        postDelayed({
            // Cleared before stepping, so the redraw this step triggers can post the next one; a
            // full turn takes 8 × 80 = 640 ms.
            mStepPending = false
            // mProgress stays within 0..7, matching the eight spokes. Only one step is pending at
            // a time.
            if (mReverse) {
                mProgress--
                if (mProgress < 0) {
                    mProgress = 7
                }
            } else {
                mProgress++
                if (mProgress > 7) {
                    mProgress = 0
                }
            }
            refreshLayout()
        }, 80)
        }
    }

    /**
     * Converts polar to screen coordinates; because y grows downward, angle 90 gives (xStart,
     * yStart + radius), directly below the centre, so rising angles turn clockwise.
     */
    private fun getPoint(xStart: Float, yStart: Float, radius: Float, angle: Float): PointF {
        val angleHd = Math.toRadians(angle.toDouble())
        val x = xStart + radius * cos(angleHd)
        val y = yStart + radius * sin(angleHd)
        return PointF(x.toFloat(), y.toFloat())
    }

    private fun refreshLayout() {
        // invalidate is only for the main thread; postInvalidate is used from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Scales by screen density; for example, 10dp at density 3.0 gives 30px.
     */
    private fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }
}
