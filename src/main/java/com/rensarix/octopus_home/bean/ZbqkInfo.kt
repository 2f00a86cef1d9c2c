/*
 * Serializable holder of twenty nullable strings; the data class derives equality, hashing and
 * copy from all of them.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class ZbqkInfo(
    val ljtz: String?,
    val wkk: String?,
    val xzrs: String?,
    val wwxsm: String?,
    val bzjysl: String?,
    val bzjyhb: String?,
    val byjysl: String?,
    val byjyhb: String?,
    val wgzsyxsl: String?,
    val wgzshgsl: String?,
    val wgzsbhgsl: String?,
    val syrhy: String?,
    val syrbhy: String?,
    val qqdb: String?,
    val qqwdb: String?,
    val hhtzzb: String?,
    val hhdb1: String?,
    val hhdb2: String?,
    val wgzsyxbz: String?,
    val wgzshgbz: String?
) : Serializable {
    companion object {
        /**
         * Pinned version id; Java deserialization rejects streams whose stored id differs from
         * this value.
         */
        private const val serialVersionUID = -11653L
    }
}
