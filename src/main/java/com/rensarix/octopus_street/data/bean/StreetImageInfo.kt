/*
 * Serializable result holder with a nullable Int, two nullable strings and a nullable
 * StreetImageBean list.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetImageInfo(val cxsj: String?, val zys: Int?, val dataList: List<StreetImageBean>?, val zsl: String?) : Serializable {
	companion object {
		private const val serialVersionUID = -102L
	}
}
