/*
 * Draws a voice-level wave as pairs of rounded bars mirrored around the view's horizontal center,
 * one pair per entry in volumeHistory. Setting start to true submits WaveUpdateTask to a
 * background executor. The task samples getVolume, shifts the new height into the front of the
 * history and posts a redraw, sleeping updateSpeed milliseconds between samples. waveShape fixes
 * how many bars exist and seeds the history with zeros, and setLongWave, setShortWave and stop
 * reseed it.
 */
package com.rensarix.octopus_street.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quaravel.libs.common.log.LogUtil
import com.rensarix.octopus_street.R
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LineWaveVoiceView(context: Context, attr: AttributeSet) : View(context, attr){
    private val defaultLineWidth = 9
    private val paint = Paint()
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val rightBar = RectF()
    private val leftBar = RectF()
    private val minHeight = 1
    private val maxHeight = 8
    /**
     * Its length sets the bar count: nine by default or after setLongWave, four after
     * setShortWave.
     */
    private var waveShape = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
    private val defaultUpdateSpeed = 100
    private val volumeHistory = LinkedList<Float>()
    private var lineColor = 0
    private var updateSpeed = 0
    private var lineWidth = 0f

    private fun readAttributes(attrs: AttributeSet, context: Context) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LineWaveVoiceView)
        lineColor = array.getColor(R.styleable.LineWaveVoiceView_voiceLineColor,context.resources.getColor(R.color.white))
        lineWidth = array.getDimension(R.styleable.LineWaveVoiceView_voiceLineWidth, defaultLineWidth.toFloat())
        updateSpeed = array.getColor(R.styleable.LineWaveVoiceView_updateSpeed, defaultUpdateSpeed)
        array.recycle()
    }

//长条
    @Synchronized
    fun setLongWave(){
        waveShape = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        initVolumes(volumeHistory, waveShape)
    }
//短条
    @Synchronized
    fun setShortWave(){
        waveShape = intArrayOf(0, 0, 0, 0)
        initVolumes(volumeHistory, waveShape)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width / 2
        val height = height / 2 - 5
        paint.color = lineColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        for (i in waveShape.indices) {
            // Bar i on the right runs from (2i+1) to (2i+2) lineWidths past the center, which
            // leaves a gap of one lineWidth between bars; the left bar mirrors it.
            rightBar.left = width + (i * 2 + 1).toFloat() * lineWidth
            // A bar is its volume times lineWidth tall and is centered vertically; with lineWidth
            // 9 and the maximum height 8 it is 72 pixels tall.
            rightBar.top = height - volumeHistory[i] * lineWidth / 2
            rightBar.right = width + (i * 2 + 2).toFloat() * lineWidth
            rightBar.bottom = height + volumeHistory[i] * lineWidth / 2
            leftBar.left = width - (i * 2 + 2).toFloat() * lineWidth
            leftBar.top = height - volumeHistory[i] * lineWidth / 2
            leftBar.right = width - (i * 2 + 1).toFloat() * lineWidth
            leftBar.bottom = height + volumeHistory[i] * lineWidth / 2
            canvas.drawRoundRect(rightBar, 6f, 6f, paint)
            canvas.drawRoundRect(leftBar, 6f, 6f, paint)
        }
    }

    private fun initVolumes(list: MutableList<Float>, values: IntArray) {
        list.clear()
        for (value in values) {
            list.add(value.toFloat())
        }
    }

    @Synchronized
    private fun pushWaveSample() {
        val vol = getVolume?.invoke() ?: 0.toFloat()
        val safeVol = if (vol > 1.0f) 1.0f else vol
        // Maps the capped volume into the minHeight to maxHeight range; for example, 0.5 gives 1 +
        // 0.5 * 7 = 4.5.
        val waveH = minHeight + safeVol * (maxHeight - minHeight)
        LogUtil.debug("LineWaveVoiceView", "waveH = $waveH")
        // Inserting at the front and dropping the last entry keeps the history exactly as long as
        // waveShape, so the indexing in onDraw stays in range.
        volumeHistory.add(0, waveH.toFloat())
        volumeHistory.removeLast()
    }

    var getVolume: (() -> Float)? = null

    init { // 设置自定义属性值
        readAttributes(attr, context) // 初始化 波形
        initVolumes(volumeHistory, waveShape)
    }

    private val updateTask:Runnable = WaveUpdateTask()

    var start: Boolean = false
        set(value) {
            val wasStarted = field
            field = value
            // The task is submitted only on a change from false to true, so setting true while the
            // loop runs does not start a second loop.
            if (value && !wasStarted) {
                executor.execute(updateTask)
            }
        }

    @Synchronized
    fun stop() {
        start = false
        volumeHistory.clear()
        initVolumes(volumeHistory, waveShape)
        postInvalidate()
    }

    fun setUpdateSpeed(speed: Int) {
        updateSpeed = speed
    }

    inner class WaveUpdateTask :Runnable{
        override fun run() {
            // The loop checks start again on each pass, so after stop it ends once the current
            // sleep and redraw finish.
            while (start) {
                pushWaveSample()
                try {
                    Thread.sleep(updateSpeed.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                postInvalidate()
            }
        }
    }
}
