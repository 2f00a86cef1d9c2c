/*
 * Shows a connection-failure dialog with a given error message and one OK button. create()
 * inflates the layout, puts the message in its text view, installs the view in a SmartDialog that
 * ignores touches outside it, and wires the OK button. Callers may then chain setOkClickListener()
 * and must call show(). On OK, the listener decides whether the dialog closes.
 */
package com.rensarix.octopus_common.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensarix.lib_widget.dialog.SmartDialog;
import com.rensarix.octopus_common.R;

public class ConnectFailDialog {
    private SmartDialog dialog;
    private View view;
    /**
     * Optional. When it is null, OK always closes the dialog.
     */
    private OkClickListener listener;

    public interface OkClickListener {
        /**
         * 返回true表示点击后关闭
         */
        boolean onOkClick();
    }

    public static ConnectFailDialog create(Activity activity, String errorMessage) {
        ConnectFailDialog failDialog = new ConnectFailDialog();
        failDialog.dialog = SmartDialog.single(activity);
        failDialog.view = LayoutInflater.from(activity).inflate(R.layout.dialog_device_connect_fail, null);
        TextView errorMessageView = failDialog.view.findViewById(R.id.errorMessage);
        errorMessageView.setText(errorMessage);
        failDialog.dialog.setCustomView(failDialog.view);
        failDialog.dialog.setCancelableOnTouchOutside(false);
        failDialog.bindOkButton();
        return failDialog;
    }

    private void bindOkButton() {
        view.findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        // With no listener, OK closes the dialog. A listener that returns false keeps it open, and
        // the caller then closes it through dismiss().
        if (listener == null || listener.onOkClick()) dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ConnectFailDialog setOkClickListener(OkClickListener listener) {
        this.listener = listener;
        return this;
    }
}
