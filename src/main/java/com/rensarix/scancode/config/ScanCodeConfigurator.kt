package com.rensarix.scancode.config

import com.rensarix.scancode.ScanCodeCallback

/**
 * Settings of the scan screen, given before it is started.
 */
object ScanCodeConfigurator {

    /**
     * Whether the scan screen offers scanning a picture from the album.
     */
    @JvmStatic
    var albumEnabled: Boolean = false
        private set

    @JvmStatic
    var callback: ScanCodeCallback? = null
        private set

    @JvmStatic
    fun configure(albumEnabled: Boolean, callback: ScanCodeCallback?) {
        this.albumEnabled = albumEnabled
        this.callback = callback
    }
}
