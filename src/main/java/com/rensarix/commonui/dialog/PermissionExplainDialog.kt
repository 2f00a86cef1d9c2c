package com.rensarix.commonui.dialog

import android.content.Context

/**
 * Explains a permission before it is requested; onConfirm starts the request.
 */
class PermissionExplainDialog(context: Context, message: String, onConfirm: () -> Unit) :
    ConfirmDialog(context, message, onConfirm)
