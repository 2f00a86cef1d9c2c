/*
 * Handles loading, failure, empty and success for a status panel that has only a progress bar and
 * a message, with no icon or action text. setStatus shows the message for both failure and empty
 * data, shows the progress bar while loading, and hides the whole view on success. Every call also
 * clears the view's click listener, so taps on the panel do not reach onClick through this class.
 */
package com.rensarix.octopus_street.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;

public class LanzhiChatMessageLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private TextView msgText;
    private ProgressBar progressBar;
    private ViewGroup loadingContainer;

    private Runnable retryAction;

    protected LanzhiChatMessageLoadingStatusView() {
        super(null);
    }

    public void setMsgViewVisibility(boolean visible) {
        msgText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        boolean isVisible = true;
        switch (status) {
            case Gloading.STATUS_LOAD_FAILED: // load failed
            // Failure and empty data share one layout, so a failed load looks the same as an empty
            // one here.
            case Gloading.STATUS_EMPTY_DATA: // no data
                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                msgText.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_LOADING: // loading
                loadingContainer.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_LOAD_SUCCESS: // loaded
                isVisible = false;
                break;
        }

        // Runs for every status, including failure, so no state of this panel offers tap-to-retry.
        setOnClickListener(null);
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
