package com.quaravel.libs.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义布局的Toast
 */
public class CustomToast {

    private final Context context;
    private View view;
    private int gravity = -1;

    private CustomToast(Context context) {
        this.context = context;
    }

    public static CustomToast with(Context context) {
        return new CustomToast(context);
    }

    public CustomToast setLayout(int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /**
     * setLayout must come first; the text goes to the TextView with viewId in that layout.
     */
    public CustomToast setText(int viewId, String text) {
        TextView textView = view.findViewById(viewId);
        textView.setText(text);
        return this;
    }

    public CustomToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show(int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
