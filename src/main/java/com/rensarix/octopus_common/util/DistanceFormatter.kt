package com.rensarix.octopus_common.util

import com.rensarix.octopus_common.helper.FormatUtils

/**
 * 距离（米）格式化，同 [FormatUtils.formatDistance]
 */
object DistanceFormatter {

    @JvmStatic
    fun format(distance: String?): String = FormatUtils.formatDistance(distance)
}
