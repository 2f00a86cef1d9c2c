package com.rensarix.lib_widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Status view over a whole page: spinner while loading, a message for failure (tap to retry) and
 * for empty data; hidden once loaded.
 */
public class GlobalLoadingStatusView extends LinearLayout {

    protected final ProgressBar loadingBar;
    protected final TextView messageText;
    private final Runnable retryTask;

    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        this.retryTask = retryTask;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        loadingBar = new ProgressBar(context);
        addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageText = new TextView(context);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageText.setTextColor(Color.parseColor("#8A8A8A"));
        messageText.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        messageText.setPadding(padding, padding, padding, padding);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMsgViewVisibility(boolean visible) {
        messageText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 1 loading, 2 loaded (view hidden), 3 failed with retry on tap, 4 empty.
     */
    public void setStatus(int status) {
        boolean show = true;
        OnClickListener retryListener = null;
        switch (status) {
            case Gloading.STATUS_LOADING:
                loadingBar.setVisibility(VISIBLE);
                messageText.setText("加载中...");
                break;
            case Gloading.STATUS_LOAD_SUCCESS:
                show = false;
                break;
            case Gloading.STATUS_LOAD_FAILED:
                loadingBar.setVisibility(GONE);
                messageText.setText("加载失败，点击重试");
                retryListener = v -> {
                    if (retryTask != null) {
                        retryTask.run();
                    }
                };
                break;
            case Gloading.STATUS_EMPTY_DATA:
                loadingBar.setVisibility(GONE);
                messageText.setText("暂无数据");
                break;
            default:
                break;
        }
        setOnClickListener(retryListener);
        setClickable(retryListener != null);
        setVisibility(show ? VISIBLE : GONE);
    }
}
