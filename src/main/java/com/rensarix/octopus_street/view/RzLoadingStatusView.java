/*
 * Turns Gloading status codes into a status panel and, unlike a visibility-only switch, also
 * writes the message text and icon image for the failed and empty states. setStatus sets
 * visibility, text and image per case, then wires the whole view for tap-to-retry only after a
 * failure and hides the view on success. onClick runs retryAction if one is set. Because text and
 * image are written inside the cases, moving from failed to empty swaps both.
 */
package com.rensarix.octopus_street.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;
import com.rensarix.octopus_street.R;

public class RzLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private ImageView iconImage;
    private TextView msgText;
    private TextView actionText;
    private ProgressBar progressBar;
    private ViewGroup loadingContainer;

    private Runnable retryAction;

    protected RzLoadingStatusView() {
        super(null);
    }

    public void setMsgViewVisibility(boolean visible) {
        msgText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        boolean isVisible = true;
        boolean isEnabled = false;
        switch (status) {
            case Gloading.STATUS_LOAD_FAILED: // load failed, tap to retry
                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                actionText.setVisibility(VISIBLE);
                iconImage.setVisibility(VISIBLE);
                msgText.setVisibility(VISIBLE);
                // Fixed literal text and an error drawable are set here each time, replacing
                // whatever an earlier status wrote.
                msgText.setText("加载失败");
                iconImage.setImageResource(R.drawable.widget_net_error);
                isEnabled = true;
                break;

            case Gloading.STATUS_LOADING: // loading
                loadingContainer.setVisibility(GONE);
                // Loading leaves the message text and icon image from the previous status, hidden
                // or shown as before.
                progressBar.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_EMPTY_DATA: // no data
                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                actionText.setVisibility(GONE);
                iconImage.setVisibility(VISIBLE);
                msgText.setVisibility(VISIBLE);
                // The empty state writes its own literal message and a mipmap image, overriding
                // the failure text and icon.
                msgText.setText("你还没有运营的蓝知街哦");
                iconImage.setImageResource(R.mipmap.no_yunying_lanzhijie);
                break;

            case Gloading.STATUS_LOAD_SUCCESS: // loaded
                isVisible = false;
                break;
        }

        setOnClickListener(isEnabled ? this : null);
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
