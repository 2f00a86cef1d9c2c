package com.rensarix.base.view;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * What a screen offers to the shared base code: its activity, its toolbar title, toasts and the
 * set-up of its loading dialog.
 */
public interface BaseView {

    Activity getActivity();

    TextView getToolbarTitle();

    default void setToolbarTitle(String title) {
        TextView titleView = getToolbarTitle();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    default void showToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once the content view is set; screens with their own loading or toolbar set-up put
     * it here.
     */
    default void initLoadingDialog() {
    }
}
