package com.rensarix.lib_widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chained alert dialog: title, message or a custom view, and up to two buttons. A button without a
 * listener just closes the dialog; with a listener, closing is left to the listener.
 */
public class SmartDialog {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    private static SmartDialog singleDialog;

    private final Activity activity;
    private Dialog dialog;

    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener cancelListener;
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = true;
    private boolean showNegaText = true;
    private Typeface titleTypeface;
    private int messageTextSize;
    private Integer messageTextColor;

    private SmartDialog(Activity activity) {
        this.activity = activity;
    }

    public static SmartDialog with(Activity activity) {
        return new SmartDialog(activity);
    }

    /**
     * Like with(), but the dialog made by the previous single() call is closed first, so at most one
     * of these is open.
     */
    public static SmartDialog single(Activity activity) {
        if (singleDialog != null) {
            singleDialog.dismiss();
        }
        singleDialog = new SmartDialog(activity);
        return singleDialog;
    }

    public SmartDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SmartDialog setTitle(int titleResId) {
        this.title = activity.getString(titleResId);
        return this;
    }

    public SmartDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public SmartDialog setMessage(int messageResId) {
        this.message = activity.getString(messageResId);
        return this;
    }

    public SmartDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public SmartDialog setPositive(int textResId) {
        return setPositive(textResId, null);
    }

    public SmartDialog setPositive(int textResId, OnClickListener listener) {
        this.positiveText = activity.getString(textResId);
        this.positiveListener = listener;
        return this;
    }

    public SmartDialog setNegative(int textResId) {
        return setNegative(textResId, null);
    }

    public SmartDialog setNegative(OnClickListener listener) {
        this.negativeText = "取消";
        this.negativeListener = listener;
        return this;
    }

    public SmartDialog setNegative(int textResId, OnClickListener listener) {
        this.negativeText = activity.getString(textResId);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Called when the dialog is cancelled with the back key or a touch outside.
     */
    public SmartDialog setCancelListener(OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SmartDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public SmartDialog setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public SmartDialog setShowNegaText(boolean show) {
        this.showNegaText = show;
        return this;
    }

    public SmartDialog setTitleTextTypeface(Typeface typeface) {
        this.titleTypeface = typeface;
        return this;
    }

    /**
     * @param size text size in sp
     */
    public SmartDialog setMessageTextSize(int size) {
        this.messageTextSize = size;
        return this;
    }

    public SmartDialog setMessageTextColor(int color) {
        this.messageTextColor = color;
        return this;
    }

    public SmartDialog show() {
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog newDialog = new Dialog(activity);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(cancelable);
        newDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        if (cancelListener != null) {
            newDialog.setOnCancelListener(d -> cancelListener.onClick(newDialog));
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            root.addView(customView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(Color.parseColor("#0F1E35"));
                titleView.setGravity(Gravity.CENTER);
                if (titleTypeface != null) {
                    titleView.setTypeface(titleTypeface);
                }
                titleView.setPadding(dp(20), dp(20), dp(20), 0);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(activity);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize > 0 ? messageTextSize : 14);
                messageView.setTextColor(messageTextColor != null ? messageTextColor : Color.parseColor("#5C6470"));
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
                root.addView(messageView);
            }
        }

        boolean hasNegative = negativeText != null && showNegaText;
        boolean hasPositive = positiveText != null;
        if (hasNegative || hasPositive) {
            View line = new View(activity);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (hasNegative) {
                buttons.addView(createButton(negativeText, Color.parseColor("#5C6470"), negativeListener, newDialog),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            if (hasNegative && hasPositive) {
                View divider = new View(activity);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (hasPositive) {
                buttons.addView(createButton(positiveText, Color.parseColor("#1882FB"), positiveListener, newDialog),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            root.addView(buttons);
        }

        newDialog.setContentView(root);
        if (newDialog.getWindow() != null) {
            newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return newDialog;
    }

    private TextView createButton(CharSequence text, int color, OnClickListener listener, Dialog owner) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(owner);
            } else {
                owner.dismiss();
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
