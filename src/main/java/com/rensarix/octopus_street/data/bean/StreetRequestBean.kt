/*
 * Mutable, serializable parameter set whose fields can be reassigned after construction.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

/**
 * Fields left out default to an empty string, except pxlx and ywlx, which default to "0" and "1";
 * an explicit null is still accepted.
 */
data class StreetRequestBean(var jd: String? = "",
							 var wd: String? = "",
							 var city: String? = "",
							 var qid: String? = "",
							 var pxlx: String? = "0",
							 var ywlx: String? = "1",
							 var keyword: String? = ""
) : Serializable {

	companion object {
		private const val serialVersionUID = -10670L
	}
}
