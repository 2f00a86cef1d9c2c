/*
 * Holds one media attachment's file path, type code and size, dimension and duration strings. It
 * serves as a multi-type adapter item whose view type is its media type, and is Serializable so it
 * can be passed whole.
 */
package com.rensarix.octopus_mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class QuestionCheckMediaInfo(
    var filePath: String,
    var mediaType: Int,
    var lzjId: String,
    var compressFile: String,
    var wide: String,
    var height: String,
    var size: String,

    //duration表示时长
    var duration: String
) : MultiItemEntity, Serializable {
    /**
     * Fills the six remaining string fields with empty strings, so only path and type need to be
     * known.
     */
    constructor(filePath: String, mediaType: Int) : this(filePath, mediaType, "", "", "", "", "", "") {
        this.filePath = filePath
        this.mediaType = mediaType
    }

    /**
     * Ties the adapter's view type to mediaType, so a value such as VIDEO_TYPE (3) selects the
     * video layout.
     */
    override val itemType: Int get() = mediaType

    companion object {
        const val ADD_TYPE = 1

        //音频文件，表示语音讲述
        const val VOICE_TYPE = 2

        //视频文件
        const val VIDEO_TYPE = 3

        //图片类型
        const val IMAGE_TYPE = 4
        private const val serialVersionUID = -35L
    }
}
