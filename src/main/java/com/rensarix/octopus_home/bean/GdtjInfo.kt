/*
 * Serializable holder of three strings plus a recommendation list, with lookups by fzbs code.
 */
package com.rensarix.octopus_home.bean

import com.rensarix.octopus_work_order.bean.WorkOrderRecommendBean
import java.io.Serializable

data class GdtjInfo(val rwzs:String?, val jjgqs:String?, val ycsgd:String?, val sgtjlbList:List<WorkOrderRecommendBean>?): Serializable {
    companion object {
        private const val serialVersionUID = -4537L
    }

    /**
     * Returns the first D entry in list order. A null list, no match or null elements give or skip
     * to null.
     */
    fun getStore(): WorkOrderRecommendBean? {
        sgtjlbList?.forEach {
            if (it?.fzbs == "D") {
                return it
            }
        }
        return null
    }

    fun getStreet(): WorkOrderRecommendBean? {
        sgtjlbList?.forEach {
            if (it?.fzbs == "J") {
                return it
            }
        }
        return null
    }
}
