// Stand-in for PhotoView 2.x (not served): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView without pinch zoom; a click reports where it landed to the OnPhotoTapListener (the
 * centre when the click came without a touch, as from performClick()).
 */
public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private float lastTouchX = -1f;
    private float lastTouchY = -1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (photoTapListener != null) {
            float x = lastTouchX >= 0 && getWidth() > 0 ? lastTouchX / getWidth() : 0.5f;
            float y = lastTouchY >= 0 && getHeight() > 0 ? lastTouchY / getHeight() : 0.5f;
            lastTouchX = -1f;
            lastTouchY = -1f;
            photoTapListener.onPhotoTap(this, x, y);
            return true;
        }
        return handled;
    }
}
