/*
 * Shows a bottom-anchored dialog listing QQPlanInfo entries that HomeModel.getQqPlans returns for
 * the dpid and tzjgid arguments, and lets the user pick exactly one of them. Picking an item
 * stores its qydm and enables the tv_open button. Pressing that button sends the stored code with
 * tzjgid, ztid, sjid and dpid to HomeModel.saveQqPlan. On success it posts IndexedValue(4013, "")
 * on the default EventBus and closes the dialog. Both requests run through
 * RxSchedulers.schedulers() and are tied to this fragment with autoDisposeOnDestroy, so their
 * callbacks stop once the fragment is destroyed.
 */
package com.rensarix.octopus_home.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.util.ScreenUtils
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonListRespConsumer
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.adapter.QQPlanListAdapter
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.data.bean.QQPlanInfo
import org.greenrobot.eventbus.EventBus

class QqPlanDialog : DialogFragment() {

    /**
     * Each argument is read from the bundle on first access; a missing bundle or key gives null.
     * getQqPlans receives null as "", but saveQqPlan receives the nullable values unchanged.
     */
    private val dpid by lazy { arguments?.getString("dpid") }
    private val ztid by lazy { arguments?.getString("ztid") }

    private val sjid by lazy { arguments?.getString("sjid") }
    private val tzjgid by lazy { arguments?.getString("tzjgid") }

    // 选中的企业代码
    private var selectedEnterpriseCode: String = ""

    // 列表适配器
    private val adapter: QQPlanListAdapter by lazy { QQPlanListAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment adds the view to the dialog itself. The
        // layout must contain rv_qqplan, iv_close and tv_open, which onViewCreated looks up.
        return inflater.inflate(R.layout.dialog_fragment_qqplan_list, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with the BottomDialog style replaces the default dialog. Removing the
        // title and allowing outside touches to cancel it fits the full-width bottom sheet set up
        // in onResume.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Window attributes are applied on every resume, when the dialog's window exists. For example,
     * a value of 2000 from ScreenUtils.getScreenHeight gives a height of 1660 px, because toInt truncates 0.83 times the
     * value.
     */
    override fun onResume() {
        super.onResume()
        // 获取屏幕高度
        val standardHeight = ScreenUtils.getScreenHeight(context)
        // 高度占比
        val desiredHeight = (standardHeight * 0.83).toInt()
        // 设置全屏
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度全屏
        lp?.height = desiredHeight // 设置你想要的高度
        lp?.gravity = Gravity.BOTTOM // 显示在底部
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 绑定列表适配器
        requireView().findViewById<RecyclerView>(R.id.rv_qqplan).adapter = adapter
        // 请求列表数据
        HomeModel.getQqPlans(dpid ?: "", tzjgid ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(UiUtils.autoDisposeOnDestroy(this))
            .subscribe(
                object : CommonListRespConsumer<QQPlanInfo>() {
                    override fun onResult(result: CommonListResp.Result<QQPlanInfo>?) {
                        // A null result passes null to setNewInstance, so a response without data
                        // shows an empty list rather than keeping old rows.
                        adapter.setNewInstance(result?.dataList)
                    }
                },
                object : ThrowableConsumer() {
                    override fun isReportable(throwable: Throwable): Boolean {
                        // On a failed request the list is cleared the same way as a null result,
                        // and isReportable returns false.
                        adapter.setNewInstance(null)
                        return false
                    }
                }
            )

        // 选择器点击事件
        adapter.setOnItemClickListener { adapter, _, position ->
            val selectedItem = adapter.data[position] as QQPlanInfo
            // Every item is cleared before the clicked one is flagged, so at most one item is
            // selected. For example, clicking position 2 after position 0 clears the flag at 0,
            // sets it at 2, and notifyDataSetChanged redraws both rows.
            for (i in 0 until adapter.data.size) {
                (adapter.data[i] as QQPlanInfo).isSelected = false
            }
            selectedItem.isSelected = true
            adapter.notifyDataSetChanged()
            // 设置选中的企业代码
            selectedEnterpriseCode = selectedItem.qydm
            // tv_open is enabled only here, after a selection. Before any click,
            // selectedEnterpriseCode is still "" and the button keeps whatever state the layout
            // gives it.
            requireView().findViewById<TextView>(R.id.tv_open).isEnabled = true
        }

        // 关闭按钮点击事件
        ViewEvents.clicks(requireView().findViewById<ImageView>(R.id.iv_close), this) {
            dismiss()
        }
        // 开通权益按钮点击事件
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.tv_open), this) {
            // 发起请求
            HomeModel.saveQqPlan(selectedEnterpriseCode, tzjgid, ztid, sjid, dpid)
                .compose(RxSchedulers.schedulers())
                .`as`(UiUtils.autoDisposeOnDestroy(this))
                .subscribe(
                    object : CommonRespConsumer<EmptyResponse>() {
                        // Only a successful save posts the event and dismisses. On failure the
                        // ThrowableConsumer handles the error and the dialog stays open, so the
                        // user can press the button again.
                        override fun onResult(result: EmptyResponse) {
                            // 通知数据是请求更新的数据
                            EventBus.getDefault()
                                .post(IndexedValue(4013, ""))
                            dismiss()
                        }
                    },
                    object : ThrowableConsumer() {
                        override fun isReportable(e: Throwable?): Boolean {
                            return super.isReportable(e)
                        }
                    }
                )
        }
    }
}
