/*
 * Serializable data holder with nullable text fields, an image list and header/footer flags;
 * isCurrentUser compares its zyId against UserInfoProvider.
 */
package com.rensarix.octopus_common.bean

import android.text.TextUtils
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import java.io.Serializable

data class DiscoveryItem(
    val wzms: String?,
    val fxid: String?,
    var yhnc: String?,
    var txurl: String?,
    val fxnr: String?,
    val tplist: List<DiscoveryImageItem>?,
    val fbsj: String?,
    var dzl: String?,
    var dzbs: String?,
    var zyId: String?,
    var isHeader: Boolean,
    var isFooter: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 2846716511764822610L
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null zyId matches a null provider id.
     */
    val isCurrentUser: Boolean
        get() = TextUtils.equals(zyId, UserInfoProvider.getZyid())
}
