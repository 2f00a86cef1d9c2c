/*
 * Counts taps on ACTION_DOWN and runs the action on an ACTION_UP once enough taps have been
 * counted. A down within 1000 ms of the previous down adds one to the count, and any longer gap
 * restarts the count at 1.
 */
package com.quaravel.libs.common.input;

import android.view.MotionEvent;
import android.view.View;

/**
 * 相邻两次按下间隔小于1秒时累计点击次数，达到指定次数后抬起时执行操作
 */
public class MultiTapListener implements View.OnTouchListener {
    private long lastTapTime;
    private long tapCount;
    private Runnable action;

    private int requiredTaps;

    public MultiTapListener(Runnable action, int requiredTaps) {
        this.action = action;
        this.requiredTaps = requiredTaps;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                long thisTime = System.currentTimeMillis();
                // With requiredTaps 3, downs at 0, 500 and 900 ms give counts of 1, 2 and 3, and
                // the third up runs the action. The first ever down compares against lastTapTime
                // 0, so it always starts at 1.
                if (thisTime - lastTapTime < 1000) {
                    tapCount++;
                } else {
                    tapCount = 1;
                }

                lastTapTime = thisTime;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (tapCount >= requiredTaps) {
                    action.run();
                    // Resetting both fields makes the next down start a fresh sequence instead of
                    // extending the finished one. With requiredTaps of 1 or less, every up that
                    // follows a down runs the action.
                    tapCount = 0;
                    lastTapTime = 0;
                }
                break;
            }
            default:
                break;
        }
        // Returning true consumes every touch event, so the view's own click and long-press
        // handling never sees them.
        return true;
    }
}
