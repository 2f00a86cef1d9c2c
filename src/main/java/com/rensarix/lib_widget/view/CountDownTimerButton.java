package com.rensarix.lib_widget.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button for "send code": startCountDown() counts 60 seconds down, showing "Ns" plus the end tip
 * text, then shows the finish text.
 */
public class CountDownTimerButton extends AppCompatTextView {

    private static final long TOTAL_MILLIS = 60_000L;
    private static final long INTERVAL_MILLIS = 1_000L;

    public interface OnCountDownTimeListener {
        void onCountDownTime(long time);

        void onFinish();
    }

    private String beforeText = "";
    private String finishText = "";
    private String endTipText = "";
    private CountDownTimer timer;
    private OnCountDownTimeListener onCountDownTimeListener;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getBeforeText() {
        return beforeText;
    }

    /**
     * Text shown before the first count down.
     */
    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
        if (timer == null) {
            setText(beforeText);
        }
    }

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public String getEndTipText() {
        return endTipText;
    }

    public void setEndTipText(String endTipText) {
        this.endTipText = endTipText;
    }

    public void setOnCountDownTimeListener(OnCountDownTimeListener listener) {
        this.onCountDownTimeListener = listener;
    }

    public void startCountDown() {
        releaseCountDown();
        timer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                setText(seconds + "s" + (endTipText == null ? "" : endTipText));
                if (onCountDownTimeListener != null) {
                    onCountDownTimeListener.onCountDownTime(seconds);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(finishText);
                if (onCountDownTimeListener != null) {
                    onCountDownTimeListener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops a running count down without calling onFinish.
     */
    public void releaseCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCountDown();
        super.onDetachedFromWindow();
    }
}
