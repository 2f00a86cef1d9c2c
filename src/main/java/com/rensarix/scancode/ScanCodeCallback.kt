package com.rensarix.scancode

import android.app.Activity
import android.content.Intent

/**
 * What the scan screen asks of the app for scanning a picture from the album.
 */
interface ScanCodeCallback {

    /**
     * Opens the app's picker for one picture; the result comes back to activity with requestCode.
     */
    fun openAlbum(activity: Activity, requestCode: Int)

    /**
     * Path of the picture in the picker's result, or "" when there is none.
     */
    fun getImagePath(data: Intent?): String
}
