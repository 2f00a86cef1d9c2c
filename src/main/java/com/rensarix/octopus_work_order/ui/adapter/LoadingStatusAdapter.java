/*
 * Supplies the status view for Gloading, reusing the given view when it is a
 * LittleLoadingStatusView and otherwise building one tied to the holder's retry task.
 */
package com.rensarix.octopus_work_order.ui.adapter;

import android.view.View;

import com.rensarix.lib_widget.loading.Gloading;
import com.rensarix.lib_widget.loading.LittleLoadingStatusView;

public class LoadingStatusAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        // A null view or any other view type is dropped, so a fresh one is created below.
        LittleLoadingStatusView loadingView
                = (convertView != null && convertView instanceof LittleLoadingStatusView) ?
                (LittleLoadingStatusView) convertView : null;
        if (loadingView == null) {
            loadingView = new LittleLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        loadingView.setStatus(status);
        Object data = holder.getData();
        // The message hides only when the holder's data equals HIDE_LOADING_STATUS_MSG; any other
        // data, including null, keeps it visible.
        loadingView.setMsgViewVisibility(!Gloading.HIDE_LOADING_STATUS_MSG.equals(data));
        return loadingView;
    }

}
