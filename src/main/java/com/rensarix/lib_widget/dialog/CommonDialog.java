package com.rensarix.lib_widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain title, message and button dialog; its Builder is the framework AlertDialog.Builder.
 */
public class CommonDialog {

    private CommonDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
