package com.quaravel.libs.common.kotlin.base

import androidx.lifecycle.ViewModel

/**
 * ViewModel for screens that keep no state of their own.
 */
open class BaseViewModel : ViewModel()
