package com.rensarix.mediapicker.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Folders of the media the app writes itself.
 */
object MediaPathUtils {

    /**
     * Folder for photos taken in the app: Pictures/camera in the app's external files, or in its
     * internal files when there is no external storage. The folder may not exist yet.
     */
    @JvmStatic
    fun getCameraDir(context: Context): String {
        val base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        return File(base, "camera").absolutePath
    }
}
