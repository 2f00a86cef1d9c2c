package com.quaravel.libs.common.ext

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.TextChangeListener
import com.quaravel.libs.common.binding.ViewEvents

/**
 * Throttled click tied to the owner's lifecycle, as [ViewEvents.clicks].
 */
fun View.onClick(lifecycleOwner: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, lifecycleOwner, clickHandler)
}

fun View.setOnClickListener(lifecycleOwner: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, lifecycleOwner, clickHandler)
}

/**
 * Text changes after input has settled for timeThreshold ms, as [ViewEvents.textChanges].
 */
fun TextView.onTextChanged(timeThreshold: Long, lifecycleOwner: LifecycleOwner?, listener: TextChangeListener) {
    ViewEvents.textChanges(this, timeThreshold, lifecycleOwner, listener)
}
