/*
 * Groups three nullable, read-only strings into one Serializable value object that compares by
 * content.
 */
package com.rensarix.octopus_home.data.bean

import java.io.Serializable

data class RightCountBean(
    val yffsl: String?,
    val ysysl: String?,
    val sysl: String?
):Serializable{
    companion object{
        private const val serialVersionUID = -530119919L
    }
}
