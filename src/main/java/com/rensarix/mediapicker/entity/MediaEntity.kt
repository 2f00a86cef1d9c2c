package com.rensarix.mediapicker.entity

import java.io.Serializable

/**
 * One picked image or video: its file path and MIME type.
 */
class MediaEntity(
    val path: String?,
    val mimeType: String?,
) : Serializable {

    val isVideo: Boolean
        get() = mimeType?.startsWith("video/") == true

    /**
     * Path of the file the user picked.
     */
    fun firstSelectPath(): String? = path
}
