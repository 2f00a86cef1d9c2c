package com.rensarix.commonui.loading

import android.content.Context
import com.rensarix.lib_widget.dialog.LoadingDialog

/**
 * Shows and hides the shared loading dialog.
 */
object LoadingHelper {

    @JvmStatic
    fun show(context: Context) {
        LoadingDialog.show(context)
    }

    @JvmStatic
    fun dismiss() {
        LoadingDialog.close()
    }
}
