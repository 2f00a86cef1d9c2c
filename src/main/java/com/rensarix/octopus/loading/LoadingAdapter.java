/*
 * Supplies Gloading's status view, reusing convertView when it is already a
 * GlobalLoadingStatusView and otherwise building one from the holder's context and retry task. It
 * then applies the status and decides whether the message shows.
 */
package com.rensarix.octopus.loading;

import android.view.View;

import com.rensarix.lib_widget.loading.Gloading;
import com.rensarix.lib_widget.loading.GlobalLoadingStatusView;

/**
 * @Description [显示loading和empty等状态]
 */

public class LoadingAdapter implements Gloading.Adapter {
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GlobalLoadingStatusView view = convertView instanceof GlobalLoadingStatusView ?
                (GlobalLoadingStatusView) convertView : null;
        if (view == null) {
            view = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        view.setStatus(status);
        Object data = holder.getData();
        // equals is called on the constant, so null data simply leaves the message visible.
        view.setMsgViewVisibility(!Gloading.HIDE_LOADING_STATUS_MSG.equals(data));
        return view;
    }
}
