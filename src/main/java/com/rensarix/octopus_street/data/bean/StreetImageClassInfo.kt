/*
 * Serializable wrapper pairing a nullable string with a nullable list of StreetImageClassBean
 * entries.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetImageClassInfo(val shsl: String?, val dataList: List<StreetImageClassBean>?) : Serializable {
	companion object {
		private const val serialVersionUID = -1642308752295347L
	}
}
