/*
 * Reports the soft keyboard opening or closing by watching the height of the window's visible
 * display frame on every global layout pass. visibleHeight holds the last accepted height. A drop
 * of more than 200 px is reported as shown, and a rise of more than 200 px as hidden, each with
 * the size of the change, and then becomes the new baseline. The listener may be set after
 * construction and is skipped while null.
 */
package com.quaravel.libs.common.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出与收起的监控
 */
public class KeyboardVisibilityObserver {
    int visibleHeight;
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;

    public KeyboardVisibilityObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        visibleHeight = rect.height();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                // A zero initial height means the frame had no size at construction, so the first
                // real layout sets the baseline without reporting anything.
                if (visibleHeight == 0) {
                    visibleHeight = currentHeight;
                } else if (visibleHeight == currentHeight) {
                    return;
                } else if (visibleHeight - currentHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(visibleHeight - currentHeight);
                    }
                    visibleHeight = currentHeight;
                } else if (currentHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight - visibleHeight);
                    }
                    visibleHeight = currentHeight;
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The observer is not returned; it stays reachable through the layout listener registered
        // on the decor view's ViewTreeObserver.
        KeyboardVisibilityObserver obs = new KeyboardVisibilityObserver(activity);
        obs.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener c) {
        this.listener = c;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
