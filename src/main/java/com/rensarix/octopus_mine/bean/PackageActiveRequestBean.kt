/*
 * Carries twelve optional string fields in a Serializable data class; every field has a default,
 * so an instance can be built with no arguments, and only operType starts non-null, as "0".
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

/**
 * @Class:PackageActiveRequestBean
 */
data class PackageActiveRequestBean(
    var jd: String? = null,
    var wd: String? = null,
    var provinceName: String? = null,
    var cityName: String? = null,
    var hbmName: String? = null,
    var address: String? = null,
    var hbmId: String? = null,
    var zpId: String? = null,
    var zpUrl: String? = null,
    var operType: String? = "0",
    var areaName:String? = null,
    var oldHbmId:String? = null
) : Serializable {

    companion object {
        /**
         * The fixed value means Java serialization does not derive a version from the class shape.
         */
        private const val serialVersionUID = -522698L
    }
}
