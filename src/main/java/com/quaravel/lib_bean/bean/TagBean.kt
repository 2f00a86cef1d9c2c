/*
 * Serializable tree node whose zxList nests child TagBean items. Selection state is held in
 * mutable flags. A multi-type adapter picks each node's layout from the view type that is derived
 * from kjlx.
 */
package com.quaravel.lib_bean.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class TagBean(
    val bm: String?,
    val mc: String?,
    val px: String?,
    val sxw: String?,
    val btsx: String?,
    val xzsx: String?,
    val kjlx: String?,
    val zxList: MutableList<TagBean>?,
    var nr: String?,
    var isSelected: Boolean = false,
    var unselectable: Boolean = false
) : MultiItemEntity, Serializable {

    override val itemType: Int get() {
        // Recomputed on each read. "1", "2" and "3" map to the matching type constants, while null
        // or any other value, for example "4", falls through to TYPE_UN (0).
        return when (kjlx) {
            "1" -> {
                TYPE_INPUT
            }
            "2" -> {
                TYPE_EDITOR
            }
            "3" -> {
                TYPE_TIME
            }
            else -> {
                TYPE_UN
            }
        }
    }

    companion object {
        const val TYPE_UN = 0
        const val TYPE_INPUT = 1
        const val TYPE_EDITOR = 2
        const val TYPE_TIME = 3

        private const val serialVersionUID = -6355707174431631225L
    }

}
