/*
 * Holds the six string fields of an upload result as an immutable, Serializable value.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

//音频、视频上传信息
data class LanzhiStreetFileUploadInfo(
    val tpid: String,
    val wjid: String,
    val url: String,
    val fmUrl: String,
    val size: String,
    val dur: String,
): Serializable {
    /**
     * Unlike the data-class default, wraps each value in single quotes.
     */
    override fun toString(): String {
        return "LanzhiStreetFileUploadInfo(tpid='$tpid', wjid='$wjid', url='$url', fmUrl='$fmUrl', size='$size', dur='$dur')"
    }

    companion object {
        private const val serialVersionUID = -95L
    }
}
