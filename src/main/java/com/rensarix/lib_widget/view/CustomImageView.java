package com.rensarix.lib_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with a fixed size (setIsEnable(true) with setWidth/setHeight) or a height that follows
 * the measured width times a ratio (setRatio).
 */
public class CustomImageView extends AppCompatImageView {

    private float ratio;
    private boolean fixedSize;
    private int fixedWidth;
    private int fixedHeight;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * height = width * ratio; 0 keeps the normal measuring.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Turns the fixed size given by setWidth / setHeight on or off.
     */
    public void setIsEnable(boolean enable) {
        this.fixedSize = enable;
        requestLayout();
    }

    public void setWidth(int width) {
        this.fixedWidth = width;
        requestLayout();
    }

    public void setHeight(int height) {
        this.fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedSize && fixedWidth > 0 && fixedHeight > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
