/*
 * Supplies the status view for the Gloading widget. It reuses a passed-in LittleLoadingStatusView
 * when possible and otherwise builds one. It then sets the status and decides whether the message
 * text is visible.
 */
package com.rensarix.octopus_home.adapter;

import android.view.View;

import com.rensarix.lib_widget.loading.Gloading;
import com.rensarix.lib_widget.loading.LittleLoadingStatusView;

public class LittleLoadingAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        // A convertView of any other type, or null, is discarded. The holder's retry task is
        // attached only when a new view is built, so a reused view keeps the task it was created
        // with.
        LittleLoadingStatusView loadingView = convertView != null && convertView instanceof LittleLoadingStatusView
                ? (LittleLoadingStatusView) convertView : null;
        if (loadingView == null) {
            loadingView = new LittleLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        loadingView.setStatus(status);
        Object data = holder.getData();
        // equals is called on the constant, so null data is safe and shows the message. Only the
        // HIDE_LOADING_STATUS_MSG marker hides it.
        loadingView.setMsgViewVisibility(!Gloading.HIDE_LOADING_STATUS_MSG.equals(data));

        return loadingView;
    }
}
