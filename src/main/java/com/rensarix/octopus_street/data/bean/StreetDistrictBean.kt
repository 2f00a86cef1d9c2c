/*
 * Immutable, serializable record of five nullable strings; data class equality compares all five.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetDistrictBean(val qmc: String?, val qid: String?, val jsl: String?, val qzxjd: String?, val qzxwd: String?) : Serializable {
	companion object {
		private const val serialVersionUID = -106L
	}
}
