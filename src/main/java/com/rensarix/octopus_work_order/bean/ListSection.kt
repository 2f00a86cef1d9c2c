/*
 * Wraps arbitrary content as a section-list entry for the adapter library, with the header flag
 * held in a mutable backing field that isHeader reads.
 */
package com.rensarix.octopus_work_order.bean

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

class ListSection(var _isHeader: Boolean, var content: Any) : SectionEntity, Serializable {
    companion object {
        private const val serialVersionUID = -91L
    }

    /**
     * 是不是头部
     * @return Boolean
     */
    override val isHeader: Boolean get() {
        return _isHeader
    }

    override val itemType: Int get() {
        return super.itemType
    }
}
