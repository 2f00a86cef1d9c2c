/*
 * Data-binding adapter that draws a string as a QR code bitmap in an ImageView.
 */
@file:JvmName("ExpandOrganInfoKt")

package com.rensarix.octopus_mine.bean

import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.quaravel.libs.common.utils.QrCodeUtils

@BindingAdapter("android:loadQrCode")
fun ImageView.loadQrCode(url: String?) {
    // A null or empty url leaves the current image unchanged.
    if (!TextUtils.isEmpty(url)) {
        this.setImageBitmap(QrCodeUtils.createQrCode(url, 495, 495))
    }
}
