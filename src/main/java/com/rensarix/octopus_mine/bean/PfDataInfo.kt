/*
 * Holds a serializable result made of a list of PfDataBean records, a list of LqBean eid/lqzt
 * pairs, and the zys and cxsj strings. PfDataBean sorts by its pfrq value read as a Double,
 * largest first.
 */
package com.rensarix.octopus_mine.bean

import com.quaravel.libs.common.kotlin.net.toDoubleValue
import java.io.Serializable

class PfDataInfo(
    var dataList: List<PfDataBean>?,
    var ylqList: List<LqBean>?,
    var zys: String?,
    var cxsj: String?
) : Serializable {
    class PfDataBean(
        var pfid: String?,
        var lhh: String?,
        var zhdm: String?,
        var yhid: String?,
        var pfrq: String?,
        var qme: String?,
        var zdyqje: String?,
        var khbz: String?,
        var lqzt: String?
    ) :
        Serializable, Comparable<PfDataBean> {
        var eid: String = ""
        override fun toString(): String {
            return "PfDataBean(pfid=$pfid, lhh=$lhh, zhdm=$zhdm, yhid=$yhid, pfrq=$pfrq, qme=$qme, zdyqje=$zdyqje, khbz=$khbz, lqzt=$lqzt)"
        }

        override fun compareTo(other: PfDataBean): Int {
            val ownPfrq: Double = pfrq.toDoubleValue()
            val otherPfrq: Double = other.pfrq.toDoubleValue()
            // Larger pfrq sorts first because this result is negative when own pfrq is larger. The
            // difference is truncated, so 5.7 against 5.0 gives 0.7, which becomes 0 and counts as
            // equal.
            return (otherPfrq - ownPfrq).toInt()
        }
    }

    class LqBean(var eid: String, var lqzt: String) : Serializable
    override fun toString(): String {
        return "PfDataInfo(dataList=$dataList, zys=$zys, cxsj=$cxsj)"
    }
}
