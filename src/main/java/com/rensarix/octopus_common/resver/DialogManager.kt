/*
 * Queues dialogs per page and keeps at most one Dialog from this queue showing on a page at a
 * time. Among a page's pending entries, it picks the highest priority and, at equal priority, the
 * newest. Both enqueue methods wrap their input in a BaseDialogBean tagged with a page name and a
 * timestamp. They then call showNextDialog with the class name of the current top activity. As a
 * result, an entry only appears when its page name equals that class name. shownPages marks a page
 * busy while a Dialog is on screen, and a dismiss listener clears the mark.
 */
package com.rensarix.octopus_common.resver

import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.support.ActivityStack
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_common.bean.BaseDialogBean
import com.rensarix.octopus_common.helper.ZhiDaoNotifier
import com.rensarix.zhidaoUi.dialog.ZhiDaoNotificationDialog
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * <p>
 * 对话框管理器
 * </p>
 */
object DialogManager {
    private val pendingDialogs: MutableList<BaseDialogBean> = ArrayList()
    /**
     * A page maps to true while a queued Dialog is visible there; a missing or false value means
     * the page is free.
     */
    private val shownPages: MutableMap<String, Boolean> = HashMap()

    /**
     * 将对话框加入队列，并尝试在当前页面显示
     *
     * @param pageName 页面名称
     * @param bean     Zhidao 通知对话框 bean
     */
    fun enqueue(pageName: String?, bean: ZhiDaoNotificationDialogBean) {
        // The priority comes from bean.yxj; a null or non-numeric value leaves it at 0.
        var yxj = 0
        try {
            bean.yxj?.let {
                yxj = it.toInt()
            }
        } catch (e: Exception) {
            // ignore
        }
        // pageName!! throws on null before anything is queued.
        val dialogBean = BaseDialogBean(
            UUID.randomUUID().toString(),
            yxj, pageName!!,
            System.currentTimeMillis(), bean
        )
        pendingDialogs.add(dialogBean)
        // If pageName is not the top activity's class name, the entry waits until showNextDialog
        // runs for that page.
        showNextDialog(ActivityStack.getInstance().topActivity.javaClass.name)
    }

    /**
     * 将自定义对话框加入队列，并尝试在当前页面显示
     *
     * @param pageName 页面名称
     * @param priority 优先级
     * @param dialog   对话框
     */
    fun enqueueDialog(pageName: String?, priority: Int, dialog: Dialog?) {
        val dialogBean = BaseDialogBean(
            UUID.randomUUID().toString(), priority,
            pageName!!, System.currentTimeMillis(), dialog
        )
        pendingDialogs.add(dialogBean)
        showNextDialog(ActivityStack.getInstance().topActivity.javaClass.name)
    }

    /**
     * 显示下一个对话框
     *
     * @param pageName 页面名称
     */
    fun showNextDialog(pageName: String) {
        if (shownPages[pageName] != null && shownPages[pageName]!!) {
            return
        }
        val bean = findPendingDialog(pageName) ?: return
        try {
            // An entry with no Dialog is not displayed here. Instead, its bean is posted on
            // EventBus with code 202 and removed from ZhiDaoNotifier, and the page stays free
            // afterwards.
            if (bean.dialog == null) {
                EventBus.getDefault().post(
                    IndexedValue<ZhiDaoNotificationDialogBean>(
                        202, bean.dialogBean
                    )
                )
                ZhiDaoNotifier.removeDialog(
                    bean.dialogBean?.id ?: ""
                )
            } else {
                // The listener is set before show so that dismissal frees the page. It only clears
                // the flag and does not display the next pending entry.
                bean.dialog!!.setOnDismissListener { di: DialogInterface? ->
                    onDialogDismissed(
                        pageName, di
                    )
                }
                bean.dialog!!.show()
                if (bean.dialog is ZhiDaoNotificationDialog) {
                    ZhiDaoNotifier.removeDialog((bean.dialog as ZhiDaoNotificationDialog).dialogBean.id)
                }
            }
            // Removal and the flag update happen only after the steps above succeed. If anything
            // throws, the entry stays queued and the flag is unchanged.
            pendingDialogs.remove(bean)
            shownPages[pageName] = bean.dialog != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDialogDismissed(pageName: String, di: DialogInterface?) {
        shownPages[pageName] = false
    }

    private fun findPendingDialog(pageName: String?): BaseDialogBean? {
        val sameDialogs: MutableList<BaseDialogBean> = java.util.ArrayList()
        for (dialog in pendingDialogs) {
            if (TextUtils.equals(dialog.bindPage, pageName)) {
                sameDialogs.add(dialog)
            }
        }
        if (ListUtils.size(sameDialogs) > 0) {
            sameDialogs.sortWith { o1: BaseDialogBean, o2: BaseDialogBean ->
                compareDialogs(o1, o2)
            }
            return sameDialogs[0]
        }
        return null
    }

    /**
     * Higher priorityType sorts first, and equal priorities put the later time first. For example,
     * priorities 3 and 1 give 1 - 3 = -2, so 3 leads. Times 1000 and 2000 give 1000, so the 2000
     * entry leads.
     */
    private fun compareDialogs(o1: BaseDialogBean, o2: BaseDialogBean): Int {
        return if (o1.priorityType == o2.priorityType) {
            // 相同优先级,则比较时间
            ((o2.time - o1.time).toInt())
        } else o2.priorityType - o1.priorityType
    }
}
