/*
 * Immutable, serializable holder of three nullable strings, compared field by field.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetCityBean(val city: String?, val jd: String?, val wd: String?) : Serializable {
	companion object {
		private const val serialVersionUID = -3306L
	}
}
