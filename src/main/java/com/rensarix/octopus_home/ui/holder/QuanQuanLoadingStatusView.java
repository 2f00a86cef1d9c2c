/*
 * A full-width status panel that shows a loading, failed or empty state for a Gloading status
 * code, or hides itself on success. setStatus switches among the spinner, the failure container
 * and the empty layout, then resets the icon, message text and retry listener, so each call
 * overwrites what the previous one set. Clicking retry runs the Runnable given at construction.
 */
package com.rensarix.octopus_home.ui.holder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensarix.lib_widget.loading.Gloading;
import com.rensarix.octopus_home.R;

public class QuanQuanLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private final ImageView statusImage;
    private final TextView messageText;
    private final TextView retryView;
    private final ProgressBar loadingBar;
    private final ViewGroup containerLayer;
    private final View emptyLayout;
    /**
     * May be null, in which case a retry click does nothing.
     */
    private final Runnable retryTask;

    public QuanQuanLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_quanquan_main_loading_status, this, true);
        statusImage = findViewById(R.id.image);
        emptyLayout = findViewById(R.id.layout_empty);
        messageText = findViewById(R.id.text);
        retryView = findViewById(R.id.tv_reload);
        loadingBar = findViewById(R.id.loading);
        containerLayer = findViewById(R.id.vp_layer);
        this.retryTask = retryTask;
        // The alpha byte FF makes the background fully opaque.
        setBackgroundColor(0xFFF0F0F0);
    }

    public void setMsgViewVisibility(boolean visible) {
        messageText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        // These defaults apply to any status that a case does not override: the view stays
        // visible, shows the loading icon and str_none, and has no retry listener.
        boolean visible = true;
        int iconResId = R.drawable.loading;
        int messageResId = R.string.str_none;
        View.OnClickListener retryListener = null;
        switch (status) {
            case Gloading.STATUS_LOADING:
                // loading
                loadingBar.setVisibility(View.VISIBLE);
                containerLayer.setVisibility(GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case Gloading.STATUS_LOAD_SUCCESS:
                // loaded successfully: hide the status view
                visible = false;
                break;
            case Gloading.STATUS_LOAD_FAILED:
                // load failed
                containerLayer.setVisibility(VISIBLE);
                loadingBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                messageResId = R.string.load_failed2;
                iconResId = R.drawable.octopus_home_load_failure_icon;
                // The result has three states: true, false, or null when the check could not be
                // made.
                Boolean isNetworkConnected = isNetworkConnected(getContext());
                if (isNetworkConnected != null && !isNetworkConnected) {
                    messageResId = R.string.load_failed2;
                    iconResId = R.drawable.octopus_home_load_failure_icon;
                }
                retryView.setVisibility(VISIBLE);
                // This is the only case that sets a listener, so retry is clickable only in the
                // failed state.
                retryListener = this;
                break;
            case Gloading.STATUS_EMPTY_DATA:
                // empty data
                containerLayer.setVisibility(GONE);
                loadingBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                retryView.setVisibility(GONE);
                break;
            // An unknown status leaves the child visibilities unchanged but still resets the icon,
            // the text and the listener below.
            default:
                break;
        }
        statusImage.setImageResource(iconResId);
        // Passing null drops the listener from an earlier failed state.
        retryView.setOnClickListener(retryListener);
        messageText.setText(messageResId);
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (retryTask != null) {
            retryTask.run();
        }
    }

    /**
     * Returns true for a connected active network and false when there is no active network or it
     * is not connected. It returns null when no ConnectivityManager is available or the lookup
     * throws.
     */
    public Boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
