/*
 * Supplies the view Gloading shows for a status code. It reuses the passed-in view when it is a
 * QuanQuanLoadingStatusView and otherwise builds one, then applies the status and message
 * visibility.
 */
package com.rensarix.octopus_home.ui.holder;

import android.view.View;

import com.rensarix.lib_widget.loading.Gloading;

public class LoadingStatusAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        QuanQuanLoadingStatusView v = null;
        if (convertView != null && convertView instanceof QuanQuanLoadingStatusView) {
            v = (QuanQuanLoadingStatusView) convertView;
        }
        // A reused view keeps the retry task of the holder it was first built for, because the
        // task is only read here at construction.
        if (v == null) {
            v = new QuanQuanLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        v.setStatus(status);

        //set msg
        Object statusData = holder.getData();
        // Calling equals on the constant means null data keeps the message shown.
        v.setMsgViewVisibility(!(Gloading.HIDE_LOADING_STATUS_MSG.equals(statusData)));

        return v;
    }
}
