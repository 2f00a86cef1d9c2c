/*
 * Serializable data class of eight nullable strings plus a nullable list of nested YwImag items.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

/**
 * 维护历史
 */
data class MaintainHistoryInfo(
    val qdid: String?,
    val whlx: String?,
    val whryxm: String?,
    val whlxz: String?,
    val whnr: String?,
    val whsj: String?,
    val zt: String?,
    val ywrytx: String?,
    var zpList: List<YwImag>?
): Serializable {
    companion object {
        private const val serialVersionUID = -26080L
    }

    /**
     * YwImag is a plain class, so it compares by identity, and so does zpList in the parent's
     * equality; it is Serializable so zpList can serialize with its parent.
     */
    class YwImag (val zpUrl: String?,val zpId: String?): Serializable
}
