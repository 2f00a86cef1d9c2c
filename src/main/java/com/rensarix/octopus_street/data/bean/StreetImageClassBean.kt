/*
 * Immutable, serializable pair of nullable strings, carried as list elements by
 * StreetImageClassInfo.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetImageClassBean(val tpbqms: String?, val tpbq: String?) : Serializable {
	companion object {
		private const val serialVersionUID = -23L
	}
}
