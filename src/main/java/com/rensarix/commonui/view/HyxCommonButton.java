package com.rensarix.commonui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's main action button: white centred text (unless the layout sets android:textColor) on a rounded blue background that turns pale
 * while the button is disabled. A background set in the layout is kept.
 */
public class HyxCommonButton extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public HyxCommonButton(Context context) {
        super(context);
        init(null);
    }

    public HyxCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HyxCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(ColorStateList.valueOf(Color.WHITE));
        }
        if (getBackground() == null) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22,
                    getResources().getDisplayMetrics());
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(Color.parseColor("#A3CBFA"), radius));
            background.addState(new int[]{}, roundRect(Color.parseColor("#1882FB"), radius));
            setBackground(background);
        }
    }

    public void setBtnTxt(CharSequence text) {
        setText(text);
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
