/*
 * Shows a captcha-style dialog: each image load makes a fresh random UUID, builds the image URL
 * from it, and stores it in the uuid field. Confirm passes that same UUID and the typed text to
 * the Callback. Tapping the image, or calling showError after a failed attempt, loads a new image
 * and UUID, so the next confirm always pairs the input with the image on screen. The confirm
 * button stays disabled while the editor is empty.
 */
package com.rensarix.octopus_user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.octopus_user.R
import java.util.UUID

class CodeDialog(context: Context, callback: Callback) : AppCompatDialog(context, R.style.DialogTheme_NoTitle) {

    /**
     * Id of the image currently shown; loadCode replaces it and the confirm click reads it, so the
     * two must stay in step.
     */
    private var uuid = ""
    private var codeImage: ImageView? = null
    private var errorText: TextView? = null

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_code, null)
        setContentView(layout, LinearLayout.LayoutParams(DensityUtils.getScreenWidth(context), LinearLayout.LayoutParams.MATCH_PARENT))
        //关闭按钮
        findViewById<ImageView>(R.id.closeImage)?.clicks(context as LifecycleOwner) {
            dismiss()
        }
        codeImage = findViewById(R.id.codeImage)
        codeImage?.let {
            it.clicks(context as LifecycleOwner) {
                // A manual reload clears any earlier error message along with the old image.
                errorText?.visibility = View.GONE
                codeImage?.let { image -> loadCode(image) }
            }
            // Loads the first image as soon as the dialog is built.
            codeImage?.let { image -> loadCode(image) }
        }
        val confirmButton = findViewById<AppCompatButton?>(R.id.confirmBtn)
        val codeEditor = findViewById<EditText?>(R.id.codeEditor)
        codeEditor?.textChanges(context as LifecycleOwner) {
            updateConfirmState(confirmButton, it)
        }
        confirmButton?.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the caller can call showError
            // to reopen this same instance.
            dismiss()
            UiUtils.hideKeyboard(context as Activity)
            callback.onConfirm(uuid, codeEditor?.text.toString())
        }
        // Assigned after the listeners are set; they read the field only when clicked, so it is
        // set by then.
        errorText = layout.findViewById(R.id.errTv)
        errorText?.visibility = View.GONE
    }

    private fun loadCode(codeImg: ImageView) {
        // Each load gets a new UUID, so an id is never reused across images.
        uuid = UUID.randomUUID().toString()
        ImageLoader.loadDefault(UrlBuilder.getVerifyCodeUrl(context, uuid), codeImg)
    }

    fun showError(errorString: String?) {
        // Null or empty input falls back to the built-in default message.
        if (errorString.isNullOrEmpty()) {
            errorText?.text = "计算错误"
        } else {
            errorText?.text = errorString
        }
        errorText?.visibility = View.VISIBLE
        show()
        // After an error the old image and UUID are replaced, so a retry is not checked against
        // the code already submitted.
        codeImage?.let { loadCode(it) }
    }

    private fun updateConfirmState(confirmButton: AppCompatButton?, value: CharSequence?) {
        // For example, "" disables the button and "a" enables it.
        confirmButton?.isEnabled = !TextUtils.isEmpty(value)
    }

    interface Callback {
        fun onConfirm(uuid: String, code: String)
    }
}
