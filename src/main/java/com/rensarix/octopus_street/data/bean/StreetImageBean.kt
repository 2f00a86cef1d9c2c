/*
 * Immutable, serializable record of three nullable strings, each possibly null.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetImageBean(val ztbs: String?, val tplj: String?, val tpid: String?) : Serializable {
	companion object {
		private const val serialVersionUID = -15544L
	}
}
