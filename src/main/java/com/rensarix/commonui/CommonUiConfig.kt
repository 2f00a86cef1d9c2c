package com.rensarix.commonui

/**
 * Settings shared by the common UI components; the app name heads their permission dialogs.
 */
object CommonUiConfig {

    private var appName: String? = null

    @JvmStatic
    fun setAppName(name: String?) {
        appName = name
    }

    @JvmStatic
    fun getAppName(): String = appName ?: ""
}
