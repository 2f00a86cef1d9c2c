/*
 * Shows a status panel whose failure and empty states are identical and both offer a retry through
 * the action text. setStatus chooses the visible children per status, then attaches or removes the
 * click listener on actionText only, and shows or hides the whole view. onClick runs retryAction
 * if it is set. Taps on the rest of the panel are not handled here.
 */
package com.rensarix.octopus_street.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;

public class LanzhiStreetMainLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private ImageView iconImage;
    private TextView msgText;
    private TextView actionText;
    private ProgressBar progressBar;
    private ViewGroup loadingContainer;

    private Runnable retryAction;

    protected LanzhiStreetMainLoadingStatusView() {
        super(null);
    }

    public void setMsgViewVisibility(boolean visible) {
        msgText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        boolean isVisible = true;
        boolean isEnabled = false;
        switch (status) {
            case Gloading.STATUS_LOAD_FAILED: // load failed
            // Falls through from the failed case, so empty data also shows the action text and
            // enables retry.
            case Gloading.STATUS_EMPTY_DATA: // no data

                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                actionText.setVisibility(VISIBLE);
                iconImage.setVisibility(VISIBLE);
                msgText.setVisibility(VISIBLE);
                isEnabled = true;
                break;

            case Gloading.STATUS_LOADING: // loading
                loadingContainer.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_LOAD_SUCCESS: // loaded
                isVisible = false;
                break;
        }

        // only the action text triggers a retry
        actionText.setOnClickListener(isEnabled ? this : null);
        // The view's own click listener is never set here, so any listener attached to it
        // elsewhere is left in place.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
