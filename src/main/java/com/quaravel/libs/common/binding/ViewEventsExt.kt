package com.quaravel.libs.common.binding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

/**
 * Kotlin forms of [ViewEvents]: throttled clicks and text changes tied to the owner's lifecycle.
 */
fun View.clicks(lifecycleOwner: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, lifecycleOwner, clickHandler)
}

fun View.clicks(timeThreshold: Long = 1000, host: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, timeThreshold, host, clickHandler)
}

fun View.click(lifecycleOwner: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, lifecycleOwner, clickHandler)
}

fun View.setOnThrottleClickListener(applifecycle: LifecycleOwner?, clickHandler: ClickHandler) {
    ViewEvents.clicks(this, applifecycle, clickHandler)
}

fun TextView.textChanges(lifecycleOwner: LifecycleOwner?, listener: TextChangeListener) {
    ViewEvents.textChanges(this, lifecycleOwner, listener)
}

fun TextView.textChangesImmediate(host: LifecycleOwner?, listener: TextChangeListener) {
    ViewEvents.textChangesImmediate(this, host, listener)
}
