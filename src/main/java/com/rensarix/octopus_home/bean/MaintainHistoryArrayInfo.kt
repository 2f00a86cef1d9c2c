/*
 * Serializable data class pairing three nullable strings with a nullable list of
 * MaintainHistoryInfo entries.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class MaintainHistoryArrayInfo(
    var cxsj: String?,
    var zys: String?,
    var zsl: String?,
    var dataList: List<MaintainHistoryInfo>?
): Serializable {
    companion object {
        private const val serialVersionUID = -3164300379123303833L
    }
}
