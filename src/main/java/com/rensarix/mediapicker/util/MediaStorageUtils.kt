package com.rensarix.mediapicker.util

import android.content.Context
import java.io.File

/**
 * Folders for media files under the app's own storage.
 */
object MediaStorageUtils {

    /**
     * Absolute path of subDir (e.g. "/small_video") under the app's external files folder, or
     * under its internal files folder without external storage; the folder is created.
     */
    @JvmStatic
    fun getDirPath(context: Context, subDir: String): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, subDir.trimStart('/'))
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
