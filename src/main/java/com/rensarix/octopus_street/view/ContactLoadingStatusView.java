/*
 * Turns Gloading status codes into a status panel with an extra second line of text shown only
 * when there is no data. setStatus picks the children for each status, then sets the view's click
 * listener and its overall visibility from two flags. A tap on the whole view is handled only
 * after a failure, when onClick runs retryAction if it is non-null. A success status simply hides
 * the view and leaves its children as they were.
 */
package com.rensarix.octopus_street.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;

public class ContactLoadingStatusView extends LinearLayout implements View.OnClickListener {

    private ImageView iconImage;
    private TextView msgText;
    private TextView extraText;
    private TextView actionText;
    private ProgressBar progressBar;
    private ViewGroup loadingContainer;

    private Runnable retryAction;

    protected ContactLoadingStatusView() {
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
                // GONE removes the icon's space entirely, so the failure panel collapses to just
                // the action text.
                iconImage.setVisibility(GONE);
                msgText.setVisibility(GONE);
                extraText.setVisibility(GONE);
                isEnabled = true;
                break;

            case Gloading.STATUS_LOADING: // loading
                // Loading changes only the container and the progress bar; icon, message, extra
                // text and action text keep whatever the previous status set.
                loadingContainer.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_EMPTY_DATA: // no data
                loadingContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                actionText.setVisibility(GONE);
                iconImage.setVisibility(VISIBLE);
                msgText.setVisibility(VISIBLE);
                extraText.setVisibility(VISIBLE);
                break;

            case Gloading.STATUS_LOAD_SUCCESS: // loaded
                isVisible = false;
                break;
        }

        // The listener is set on every call, so moving from failed to any other status clears it
        // again.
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
