/*
 * A status row for a list that shows a loading spinner, an error message that retries when tapped,
 * or a completion message with icon and text. setStatus picks which children are visible and
 * whether taps are handled, and onClick runs the stored retry action.
 */
package com.rensarix.octopus_mine.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EventCenterListLoadingStatusView extends LinearLayout implements View.OnClickListener {

    /**
     * Run by onClick; when null, a tap does nothing.
     */
    private Runnable retryAction;
    private ImageView iconView;
    private TextView msgView;
    private ProgressBar progressBar;
    private TextView errorView;
    private TextView completeView;
    private ViewGroup contentLayout;

    protected EventCenterListLoadingStatusView() {
        super(null);
    }

    public void setMsgViewVisibility(boolean visible) {
        msgView.setVisibility(visible ? VISIBLE : GONE);
    }

    // Status codes: 1 loading, 2 hidden, 3 error (click to retry), 4 finished; any other value keeps the view shown.
    public void setStatus(int status) {

        // Every status except 3 leaves this null, which removes any earlier retry listener.
        View.OnClickListener clickListener = null;
        boolean hide = false;
        switch (status) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                // Loading shows only the spinner; the children inside contentLayout keep whatever
                // visibility they had before.
                contentLayout.setVisibility(View.GONE);
                hide = false;
                break;
            case 2:
                hide = true;
                break;
            case 3:
                clickListener = this;
                contentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                completeView.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                iconView.setVisibility(View.INVISIBLE);
                msgView.setVisibility(View.GONE);

                break;
            case 4:
                contentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);

                iconView.setVisibility(View.VISIBLE);
                msgView.setVisibility(View.VISIBLE);
                break;
        }

        setOnClickListener(clickListener);
        // Only status 2 removes the whole view; an unknown status still shows it.
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
