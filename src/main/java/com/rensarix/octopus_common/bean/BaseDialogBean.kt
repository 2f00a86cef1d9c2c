/*
 * Holds one dialog entry with an id, a priority, a bound page and a time. It carries either a
 * platform Dialog or a notification bean, depending on which constructor builds it.
 */
package com.rensarix.octopus_common.bean

import android.app.Dialog
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean

class BaseDialogBean {
    var id: String
    @JvmField
    var priorityType: Int
    @JvmField
    var bindPage: String
    @JvmField
    var time: Long

    companion object {
        const val ACTIVITY_DIALOG_TYPE = 997
        const val NOTIFICATION_DIALOG_TYPE = 998
        const val UPDATE_DIALOG_TYPE = 999
    }

    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var dialogBean: ZhiDaoNotificationDialogBean? = null

    constructor(id: String, priorityType: Int?, bindPage: String, time: Long, dialog: Dialog?) {
        this.id = id
        // A null priority is stored as 0, so priorityType itself is never null.
        this.priorityType = priorityType ?: 0
        this.bindPage = bindPage
        this.time = time
        this.dialog = dialog
    }
    /**
     * Fills dialogBean and leaves dialog null, the mirror of the first constructor, which leaves
     * dialogBean null.
     */
    constructor(id: String, priorityType: Int?, bindPage: String, time: Long, dialogBean: ZhiDaoNotificationDialogBean?) {
        this.id = id
        this.priorityType = priorityType ?: 0
        this.bindPage = bindPage
        this.time = time
        this.dialogBean = dialogBean
    }
}
