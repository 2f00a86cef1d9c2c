/*
 * Maps a Gloading status code to one of four panel layouts and hides the panel once data has
 * loaded. setStatus first sets the children shown for the given status, then uses two local flags
 * to set the whole view's click listener and visibility. A tap is passed to onClick only in the
 * failed state, and onClick runs retryAction if one is set. setMsgViewVisibility can hide or show
 * the message between calls.
 */
package com.rensarix.octopus_street.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;

public class TjLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private ImageView iconImage;
    private TextView msgText;
    private TextView actionText;
    private ProgressBar progressBar;
    private ViewGroup loadingContainer;

    private Runnable retryAction;

    protected TjLoadingStatusView() {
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
                // INVISIBLE keeps the icon's layout space, so the failure panel keeps the same
                // spacing as the empty one.
                iconImage.setVisibility(INVISIBLE);
                msgText.setVisibility(GONE);
                isEnabled = true;
                break;

            case Gloading.STATUS_LOADING: // loading
                // Loading does not touch the icon, message or action text, which stay as the last
                // status left them.
                loadingContainer.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_EMPTY_DATA: // no data
                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                actionText.setVisibility(GONE);
                iconImage.setVisibility(VISIBLE);
                msgText.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_LOAD_SUCCESS: // loaded
                isVisible = false;
                break;
        }

        // isEnabled is true only after the failed case, so every other status clears the retry
        // listener.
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
