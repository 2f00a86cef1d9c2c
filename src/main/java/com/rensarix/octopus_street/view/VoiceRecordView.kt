/*
 * Shows a voice-recording overlay that runs a 60-second countdown and tells a listener, when the
 * countdown ends, whether the recording counts as cancelled. The init block inflates the layout
 * and wires two wave views to poll the listener for volume. onLayout stores the on-screen bounds
 * of the cancel icon and voice panel for hit tests. setCancelSelect swaps the normal and cancel
 * visuals, and all child lookups go through findCachedView.
 */
package com.rensarix.octopus_street.view

import android.content.Context
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rensarix.octopus_street.R

class VoiceRecordView : RelativeLayout {
    /**
     * getVolume is polled by both wave views. onRecordFinished receives true when the recording
     * ended in the cancel state.
     */
    interface VoiceRecordListener {
        fun getVolume(): Int
        fun onRecordFinished(cancel: Boolean)
    }

    // Child views already looked up, keyed by id
    private val viewCache = mutableMapOf<Int, View>()

    private var listener: VoiceRecordListener? = null
    /**
     * Bounds of cancelVoiceImage in this layout's coordinates, rebuilt on every layout pass. It
     * starts at zero size, so it matches no point until the first layout.
     */
    private val cancelRect = RectF()
    private val voiceRect = RectF()
    /**
     * Set true once onLayout has filled both rects, and cleared by reset.
     */
    private var laidOut = false

    /**
     * Runs for 60000 ms and ticks every 1000 ms.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 9999 ms left shows as 9.
            val seconds = millisUntilFinished / 1000
            (findCachedView(R.id.tvRecordTime) as TextView).text = "${seconds}秒后将停止录音"
            // The label appears only in the last ten seconds. For example, 10500 ms left gives 10
            // and shows the label, while 11000 ms left gives 11 and hides it.
            if (seconds <= 10) {
                (findCachedView(R.id.tvRecordTime) as TextView).visibility = View.VISIBLE
            } else {
                (findCachedView(R.id.tvRecordTime) as TextView).visibility = View.INVISIBLE
            }
        }

        override fun onFinish() {
            // The listener is told first, before the view hides and the waves stop. The cancel
            // flag comes from testing this view's own x and y against cancelRect.
            listener?.onRecordFinished(isPointInside(this@VoiceRecordView.x, this@VoiceRecordView.y, cancelRect))
            this@VoiceRecordView.visibility = View.GONE
            (findCachedView(R.id.normalVoiceTip) as LineWaveVoiceView).stop()
            (findCachedView(R.id.cancelVoiceTip) as LineWaveVoiceView).stop()
            // Restores the full 60-second label for the next recording.
            this@VoiceRecordView.reset()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        // Children are inflated directly into this layout, so findViewById and findCachedView can
        // reach them. Each wave view maps raw volume by dividing by 2500, so 5000 becomes 2.0 and
        // no listener gives 0.
        LayoutInflater.from(context).inflate(R.layout.layout_voice_record, this)
        (findCachedView(R.id.normalVoiceTip) as LineWaveVoiceView).setLongWave()
        (findCachedView(R.id.normalVoiceTip) as LineWaveVoiceView).getVolume = {
            (this.listener?.getVolume() ?: 0) / 2500f
        }
        (findCachedView(R.id.cancelVoiceTip) as LineWaveVoiceView).setShortWave()
        (findCachedView(R.id.cancelVoiceTip) as LineWaveVoiceView).getVolume = {
            (this.listener?.getVolume() ?: 0) / 2500f
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A child's x and y include its translation and are relative to this layout, so both rects
        // share one coordinate space.
        cancelRect.top = (findCachedView(R.id.cancelVoiceImage) as ImageView).y
        cancelRect.left = (findCachedView(R.id.cancelVoiceImage) as ImageView).x
        cancelRect.bottom = (findCachedView(R.id.cancelVoiceImage) as ImageView).y +
            (findCachedView(R.id.cancelVoiceImage) as ImageView).height
        cancelRect.right = (findCachedView(R.id.cancelVoiceImage) as ImageView).x +
            (findCachedView(R.id.cancelVoiceImage) as ImageView).width

        voiceRect.top = (findCachedView(R.id.layoutVoice) as LinearLayout).y
        voiceRect.left = (findCachedView(R.id.layoutVoice) as LinearLayout).x
        voiceRect.bottom = (findCachedView(R.id.layoutVoice) as LinearLayout).y + (findCachedView(R.id.layoutVoice) as LinearLayout).height
        voiceRect.right = (findCachedView(R.id.layoutVoice) as LinearLayout).x + (findCachedView(R.id.layoutVoice) as LinearLayout).width
        laidOut = true
    }

    // The point (-1, -1) always counts as inside
    private fun isPointInside(x: Float, y: Float, rect: RectF): Boolean {
        // (-1, -1) is checked before the size test, so it matches even an empty rect.
        if (x == -1f && y == -1f) return true
        // A rect with zero or negative height or width never contains a point.
        if (rect.bottom - rect.top <= 0 || rect.right - rect.left <= 0) return false
        // All comparisons are strict, so edges are excluded: with left 0 and right 100, x = 100 is
        // outside.
        if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
            return true
        }
        return false
    }

    /**
     * Only one wave view is visible at a time. Cancel mode shows cancelVoiceTip and the
     * release-to-cancel text, and normal mode shows the opposite pair.
     */
    private fun setCancelSelect(cancel: Boolean) {
        (findCachedView(R.id.cancelVoiceImage) as ImageView).setImageResource(if (cancel) R.mipmap.lanzhi_street_selected_close_icon else R.mipmap.lanzhi_street_unselected_close_icon)
        (findCachedView(R.id.cancelVoiceImage) as ImageView).setBackgroundResource(if (cancel) R.drawable.lanzhi_street_voice_cancel_bg_shape else R.drawable.lanzhi_street_voice_normal_bg_shape)
        (findCachedView(R.id.layoutVoice) as LinearLayout).setBackgroundResource(if (cancel) R.mipmap.lanzhi_street_voice_cancel_bg else R.mipmap.lanzhi_street_voicing_bg)
        (findCachedView(R.id.voiceImage) as ImageView).setImageResource(if (cancel) R.mipmap.lanzhi_street_voice_cancel_icon else R.mipmap.lanzhi_street_voicing_icon)
        if (cancel) {
            (findCachedView(R.id.tvReleaseCancel) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tvReleaseSend) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.normalVoiceTip) as LineWaveVoiceView).visibility = View.GONE
            (findCachedView(R.id.cancelVoiceTip) as LineWaveVoiceView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.tvReleaseCancel) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.tvReleaseSend) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.normalVoiceTip) as LineWaveVoiceView).visibility = View.VISIBLE
            (findCachedView(R.id.cancelVoiceTip) as LineWaveVoiceView).visibility = View.GONE
        }
    }


    fun reset() {
        laidOut = false
        (findCachedView(R.id.tvRecordTime) as TextView).text = "60秒后将停止录音"
    }

    fun setListener(listener: VoiceRecordListener) {
        this.listener = listener
    }


    fun findCachedView(id: Int): View? {
        // Only found views are cached. An id that resolves to null is searched again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
