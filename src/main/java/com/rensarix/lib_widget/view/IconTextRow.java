package com.rensarix.lib_widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings-style row: optional icon (android:src), title (android:text) on the left and a sub
 * text on the right.
 */
public class IconTextRow extends LinearLayout {

    private static final int[] ATTRS = new int[]{android.R.attr.src, android.R.attr.text};

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subTextView;

    public IconTextRow(Context context) {
        this(context, null);
    }

    public IconTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        int iconSize = dp(20);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = dp(10);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#0F1E35"));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subTextView = new TextView(context);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTextView.setTextColor(Color.parseColor("#8A8A8A"));
        subTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(subTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Drawable icon = null;
        CharSequence title = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            icon = a.getDrawable(0);
            title = a.getText(1);
            a.recycle();
        }
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubText(CharSequence subText) {
        subTextView.setText(subText);
    }

    public CharSequence getSubText() {
        return subTextView.getText();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
