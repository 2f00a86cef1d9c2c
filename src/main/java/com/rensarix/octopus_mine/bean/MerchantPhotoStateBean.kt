/*
 * Serializable holder pairing an sqzt status string with a msg text, both nullable.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class MerchantPhotoStateBean(
    val sqzt: String?,
    val msg: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -3193833L
    }
}
