/*
 * Draws the work-order header panel: current work state, a live clock, elapsed time per activity,
 * and per-activity totals, plus buttons to start work, end work, rest and open the sign-in
 * screens. State comes from a WorkSheetHeadViewModel that is shared with the host activity, and
 * the view reacts to its headInfo, detailInfo and loading streams. While headInfo reports the
 * clock state, a Timer refreshes the clock every second; otherwise the view binds KeepService,
 * feeds it the state code and duration, and shows the elapsed time it reports back. The hosting
 * context must be a LifecycleOwner, and setActivity must run before any click, because viewModel
 * is lateinit and is only assigned there.
 */
package com.rensarix.octopus_work_order.ui.view

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.LocationPermissionChecker
import com.rensarix.octopus_common.service.KeepService
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.adapter.WorkHeadSummaryAdapter
import com.rensarix.octopus_work_order.bean.WorkSummaryItem
import com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo
import com.rensarix.octopus_work_order.databinding.WorkHeaderBinding
import com.rensarix.octopus_work_order.ui.activity.SignExpandActivity
import com.rensarix.octopus_work_order.ui.activity.SignExpandDetailActivity
import com.rensarix.octopus_work_order.ui.activity.SignMeetingActivity
import com.rensarix.octopus_work_order.ui.activity.SignServiceActivity
import com.rensarix.octopus_work_order.ui.activity.SignServiceDetailActivity
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel
import com.rensarix.octopus_work_order.util.parseIntOrZero
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class WorkHeaderView(context: Context, attr: AttributeSet) : RelativeLayout(context, attr) {
    private lateinit var viewModel: WorkSheetHeadViewModel
    private var binding: WorkHeaderBinding
    /**
     * Held only between onServiceConnected and teardown; a non-null value is what prevents
     * onHeadInfoChanged from binding again.
     */
    private var keepBinder: KeepService.ServiceBinder? = null
    /**
     * Non-null only while the one-second clock task runs; stopTimer cancels it and resets it to
     * null.
     */
    private var timer: Timer? = null
    var selectMapListener: SelectMapListener? = null

    /**
     * Feeds the summary list in the header, attached in init.
     */
    private val summaryAdapter by lazy { WorkHeadSummaryAdapter() }
    /**
     * Feeds the summary list inside the end-of-work dialog; it receives the same list as
     * summaryAdapter.
     */
    private val dialogAdapter by lazy { WorkHeadSummaryAdapter() }
    private var activity: Activity? = null
    /**
     * The cast to LifecycleOwner fails at construction if the view is inflated with a context that
     * is not one, such as a wrapped context. Each click stream is tied to that owner's lifecycle.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_work_header,
            this,
            true
        )
        findViewById<RecyclerView>(R.id.workSummary).adapter = summaryAdapter
        val lifecycleOwner = context as LifecycleOwner
        ViewEvents.clicks(findViewById<View>(R.id.workStartBtn), lifecycleOwner) { onStartClicked() }
        ViewEvents.clicks(findViewById<TextView>(R.id.workExpand), lifecycleOwner) { launchExpandSign(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workService), lifecycleOwner) { launchServiceSign(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workMeeting), lifecycleOwner) { launchMeetingSign(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workExpand1), lifecycleOwner) { launchExpandSignSlot1(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workService1), lifecycleOwner) { launchServiceSignSlot1(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workMeeting1), lifecycleOwner) { launchMeetingSignSlot1(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workExpand2), lifecycleOwner) { launchExpandSignSlot2(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workService2), lifecycleOwner) { launchServiceSignSlot2(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workMeeting2), lifecycleOwner) { launchMeetingSignSlot2(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workExpandNonworkday), lifecycleOwner) { launchExpandSignNonworkday(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workServiceNonworkday), lifecycleOwner) { launchServiceSignNonworkday(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workMeetingNonworkday), lifecycleOwner) { launchMeetingSignNonworkday(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.workRest), lifecycleOwner) { requestRest() }
        ViewEvents.clicks(findViewById<TextView>(R.id.workEndBtn), lifecycleOwner) { onEndClicked() }
        ViewEvents.clicks(findViewById<TextView>(R.id.stateBtn), lifecycleOwner) { onStateClickedPrimary(context) }
        ViewEvents.clicks(findViewById<TextView>(R.id.stateBtn1), lifecycleOwner) { onStateClickedSecondary(context) }
    }

    /**
     * Elapsed-time ticks arrive from the service on a thread that is not the UI thread, so they
     * are posted to the activity's UI thread; before setActivity they are dropped.
     */
    private val tickCallBack: KeepService.ReportCallback by lazy {
        object : KeepService.ReportCallback {
            override fun onReport(duration: Long) {
                activity?.runOnUiThread { updateWorkingText(duration) }
            }
        }
    }
    /**
     * Lazy so the same instance is used for both bindService and unbindService, which Android
     * needs to match the binding.
     */
    private val serviceConn:ServiceConnection by lazy {
        object :ServiceConnection{
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

                // The safe cast leaves keepBinder null if the binder is of another type, so the
                // apply block is skipped. Seeding the state code and duration from the current
                // headInfo covers updates that arrived before the connection existed.
                keepBinder = service as? KeepService.ServiceBinder
                keepBinder?.apply {
                    registerCallback(tickCallBack)
                    setDeviceMark(viewModel.headInfo.value?.zt ?: "")
                    updateDuration(viewModel.headInfo.value?.cxsj)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                keepBinder?.unregisterCallback(tickCallBack)
            }

        }
    }

    /**
     * The twelve sign buttons (base, slot 1, slot 2 and non-workday rows) map onto only three
     * screens: expand, service and meeting sign-in.
     */
    private fun launchExpandSign(context: Context) {
        SignExpandActivity.start(context)
    }

    private fun launchServiceSign(context: Context) {
        SignServiceActivity.Launcher.start(context)
    }

    private fun launchMeetingSign(context: Context) {
        SignMeetingActivity.start(context)
    }

    private fun launchExpandSignSlot1(context: Context) {
        SignExpandActivity.start(context)
    }

    private fun launchServiceSignSlot1(context: Context) {
        SignServiceActivity.Launcher.start(context)
    }

    private fun launchMeetingSignSlot1(context: Context) {
        SignMeetingActivity.start(context)
    }

    private fun launchExpandSignSlot2(context: Context) {
        SignExpandActivity.start(context)
    }

    private fun launchServiceSignSlot2(context: Context) {
        SignServiceActivity.Launcher.start(context)
    }

    private fun launchMeetingSignSlot2(context: Context) {
        SignMeetingActivity.start(context)
    }

    private fun launchExpandSignNonworkday(context: Context) {
        SignExpandActivity.start(context)
    }

    private fun launchServiceSignNonworkday(context: Context) {
        SignServiceActivity.Launcher.start(context)
    }

    private fun launchMeetingSignNonworkday(context: Context) {
        SignMeetingActivity.start(context)
    }

    /**
     * The view model reports through the callback whether an address is missing. If so, the
     * address prompt is shown and no start confirmation appears.
     */
    private fun onStartClicked() {
        viewModel.startWork { isMissingLocation ->
            if (isMissingLocation) {
                showAddressDialog()
            } else {
                showStartDialog()
            }
        }
    }

    private fun requestRest() {
        viewModel.startRest()
    }

    private fun onEndClicked() {
        showEndDialog()
    }
    /**
     * Dispatches on the state code: H1 asks to end the meeting, W1 and W3 open the expand or
     * service detail for the sign-in id qdid (empty string when null), and X1 ends the rest. Any
     * other code, or no headInfo yet, does nothing.
     */
    private fun onStateClickedPrimary(context: Context) {
        viewModel.headInfo.value?.let { info ->
            when (info.zt) {
                "H1" -> {
                    showEndMeetingDialog()
                }
                "W1" -> {
                    SignExpandDetailActivity.start(context, info.qdid ?: "")
                }
                "W3" -> {
                    openServiceDetail(info)
                }
                "X1" -> {
                    viewModel.endRest()
                }
            }
        }
    }
    /**
     * Same dispatch as onStateClickedPrimary, wired to the second state button.
     */
    private fun onStateClickedSecondary(context: Context) {
        viewModel.headInfo.value?.let { info ->
            when (info.zt) {
                "H1" -> {
                    showEndMeetingDialog()
                }
                "W1" -> {
                    SignExpandDetailActivity.start(context, info.qdid ?: "")
                }
                "W3" -> {
                    openServiceDetail(info)
                }
                "X1" -> {
                    viewModel.endRest()
                }
            }
        }
    }
    /**
     * Runs only once an activity is set, because the permission check needs one. If permission is
     * granted, the service detail screen opens; if it is refused, the user is sent to the system
     * location settings instead.
     */
    fun openServiceDetail(workbean: WorkSheetHeadInfo) {
        try {
            activity?.let {
                LocationPermissionChecker.checkLocationPermission(it,object : LocationPermissionChecker.LocationPermissionListener{
                    override fun onPermissionResult(isGranted: Boolean) {
                        if (isGranted){
                            SignServiceDetailActivity.Launcher.start(context, workbean.qdid ?: "")
                        }else{
                            LocationHelper.openLocationSettings(context)
                        }
                    }

                })
            }

        }catch (e:java.lang.Exception){
        }
    }

    /**
     * Public teardown for the host. It does nothing unless a binder is held, and it relies on
     * activity still being set at that point.
     */
    fun unbindKeepService() {
        if (keepBinder != null) {
            activity?.unbindService(serviceConn)
            keepBinder = null
            KeepService.stop(activity!!)
        }
    }

    /**
     * The cast to ViewModelStoreOwner means the view gets the activity-scoped
     * WorkSheetHeadViewModel, the same instance the activity's other users obtain. After wiring
     * the binding and observers, it issues the first status query.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(WorkSheetHeadViewModel::class.java)
        binding.headViewModel = viewModel
        binding.lifecycleOwner = activity as LifecycleOwner
        observeViewModel()
        loadHeadInfo()
    }

    fun loadHeadInfo() {
        viewModel.queryStatus()
    }
    private fun observeViewModel() {
        val lifecycleOwner = activity as LifecycleOwner
        viewModel.headInfo.observe(lifecycleOwner) { onHeadInfoChanged(it) }
        viewModel.detailInfo.observe(lifecycleOwner) { onDetailInfoChanged(it) }
        viewModel.loading.observe(lifecycleOwner) { onLoadingChanged(it) }
    }


    /**
     * Runs on every status update. It pushes the state code and server duration into the service
     * if it is bound. A jkqqbs of "1" triggers a detail fetch. The clock-showing state starts the
     * timer; any other state stops it and binds KeepService only while no binder is held.
     */
    private fun onHeadInfoChanged(info: WorkSheetHeadInfo) {
        LogUtil.debug("xay---","statusInfo jkqqbs:${info.jkqqbs}")
        keepBinder?.setDeviceMark(info.zt ?: "")
        keepBinder?.updateDuration(info.cxsj)
        if (info.jkqqbs == "1") {
            viewModel.queryDetail()
        }
        if (info.isShowToWork()) {
            startTimer()
        } else {
            stopTimer()
            if (keepBinder == null) {
                activity?.bindService(Intent(context, KeepService::class.java), serviceConn, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * A detail zt of "-2" means the submission was rejected because the day has already ended. A
     * toast is shown and event code 4006 is posted on EventBus for other listeners. Otherwise a
     * row is added per activity type only when its count is non-null, non-empty and parses above
     * zero; a null count makes the ?. comparison yield null, which is not false, so that row is
     * skipped. A walking row with an empty count is always appended.
     */
    private fun onDetailInfoChanged(info: WorkSheetHeadDetailInfo) {
        LogUtil.debug("xay---","detailInfo ycbs:${info.ycbs}")
        if (info.zt == "-2") {
            ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
            EventBus.getDefault().post(IndexedValue(4006,null))
        } else {
            val summaryList = ArrayList<WorkSummaryItem>()
            if (info.tzcs?.isNullOrEmpty() == false && info.tzcs.parseIntOrZero() > 0) {
                summaryList.add(WorkSummaryItem("拓展", info.tzcs, formatDuration(info.tzsj)))
            }
            if (info.whcs?.isNullOrEmpty() == false && info.whcs.parseIntOrZero() > 0) {
                summaryList.add(WorkSummaryItem("维护", info.whcs, formatDuration(info.whsj)))
            }
            if (info.hycs?.isNullOrEmpty() == false && info.hycs.parseIntOrZero() > 0) {
                summaryList.add(WorkSummaryItem("会议", info.hycs, formatDuration(info.hysj)))
            }
            if (info.xxcs?.isNullOrEmpty() == false && info.xxcs.parseIntOrZero() > 0) {
                summaryList.add(WorkSummaryItem("休息", info.xxcs, formatDuration(info.xxsj)))
            }
            summaryList.add(WorkSummaryItem("行走", "",formatDuration(info.xzsj)))
            dialogAdapter.setNewInstance(summaryList)
            summaryAdapter.setNewInstance(summaryList)
        }

    }

    /**
     * Shows or closes the shared loading dialog, driven by the view model's loading flag.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            LoadingDialog.show(activity)
        } else {
            LoadingDialog.close()
        }
    }
    interface SelectMapListener {
        fun onSelected()
    }
    private fun showStartDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_work_order_start, null)
        val timeText = view.findViewById<TextView>(R.id.workStartTime)
        val knowBtn = view.findViewById<TextView>(R.id.knowBtn)
        val startDialog = SmartDialog.with(activity)
            .setCustomView(view)
            .setCancelableOnTouchOutside(false)
        knowBtn.setOnClickListener {
            dismissSmartDialog(startDialog)
        }
        // Shows the device's local time at the moment the dialog opens, not a time returned by the
        // server.
        timeText.text = "打卡时间：${DateUtils.formatTimeMillis(System.currentTimeMillis(), "HH:mm")}"
        startDialog.show()
    }
    private fun dismissSmartDialog(dialog: SmartDialog) {
        dialog.dismiss()
    }

    /**
     * The detail query is sent while the dialog opens, so its summary list, backed by
     * dialogAdapter, fills in when detailInfo arrives.
     */
    private fun showEndDialog() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_work_order_end, null)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val closeBtn = view.findViewById<ImageView>(R.id.closeBtn)
        view.findViewById<RecyclerView>(R.id.workSummary).adapter = dialogAdapter
        viewModel.queryDetail()
        val endDialog = SmartDialog.with(activity).setCustomView(view).setCancelableOnTouchOutside(false)
        confirmBtn.setOnClickListener {
            onEndConfirmed(endDialog)
        }
        closeBtn.setOnClickListener {
            closeEndDialog(endDialog)
        }
        endDialog.show()
    }

    /**
     * Teardown happens only in the endWork success callback: dismiss the dialog, unbind, clear the
     * binder, then stop the service. If ending fails, the dialog stays open.
     */
    private fun onEndConfirmed(dialog: SmartDialog) {
        viewModel.endWork {
            dialog.dismiss()
            activity?.unbindService(serviceConn)
            keepBinder = null
            KeepService.stop(activity!!)
        }
    }

    private fun closeEndDialog(dialog: SmartDialog) {
        dialog.dismiss()
    }

    // Seconds to a readable duration, counting the started minute as a full one
    private fun formatDuration(second: String?): String {
        // Starts at 1 so that a number that cannot be parsed, left here by the empty catch, still
        // shows one minute.
        var duration = 1
        try {
            // Example: "3725" gives 3725/60 = 62, plus 1 = 63, shown as 1 hour 3 minutes; null
            // gives 0 + 1 = 1 minute.
            duration = (second?.toInt() ?: 0) / 60 + 1
        } catch (e: Exception) {
        }
        // The test is strictly greater than 60, so exactly 60 minutes stays as "60分钟" rather than
        // 1 hour 0 minutes.
        return if (duration > 60) {
            "${duration / 60}小时${duration % 60}分钟"
        } else {
            "${duration}分钟"
        }
    }

    /**
     * Schedules the clock refresh after a 100 ms delay and then every 1000 ms. The TimerTask runs
     * on the Timer's own thread, so the TextView update is posted to the UI thread.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    findViewById<TextView>(R.id.timeText).text = DateUtils.currentTime()
                }
            }
        }, 100, 1000)
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isInitialized check covers attachment before setActivity. Reattaching restarts the
        // clock that onDetachedFromWindow stopped, but only if the current state still shows it.
        if (timer == null && ::viewModel.isInitialized && viewModel.headInfo.value?.isShowToWork() == true) {
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }
    private fun showEndMeetingDialog() {
        SmartDialog.with(activity)
            .setTitle("确定结束当前会议吗")
            .setCancelableOnTouchOutside(false)
            .setNegative(R.string.octopus_work_order_meeting_think) { dialog ->
                dismissDialog(dialog)
            }
            .setPositive(R.string.octopus_work_order_meeting_end) { dialog ->
                onEndMeetingConfirmed(dialog)
            }
            .show()
    }
    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * endMeeting is fired and the dialog closes at once, without waiting for the result; the state
     * change reaches the view later through headInfo.
     */
    private fun onEndMeetingConfirmed(dialog: Dialog) {
        viewModel.endMeeting()
        dialog.dismiss()
    }
    private fun showAddressDialog() {
        SmartDialog.with(activity)
            .setTitle("提示")
            .setMessage("完善地址后，才能打卡哦~")
            .setCancelableOnTouchOutside(false)
            .setNegative(R.string.cancel) { dialog ->
                dismissAddressDialog(dialog)
            }
            .setPositive(R.string.octopus_work_order_address_fix) { dialog ->
                onAddressFixConfirmed(dialog)
            }
            .show()
    }
    private fun dismissAddressDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * What happens to fix the address is left to the host through selectMapListener; with no
     * listener set, the dialog just closes.
     */
    private fun onAddressFixConfirmed(dialog: Dialog) {
        selectMapListener?.onSelected()
        dialog.dismiss()
    }

    /**
     * Labels the state code as resting (X1), maintenance (W3), expansion (W1) or meeting (H1),
     * falling back to walking. The duration is split into hours and minutes only above 60: 125
     * becomes 2 hours 5 minutes, and 60 stays 60 minutes. The same text goes to all three state
     * labels.
     */
    private fun updateWorkingText(duration: Long) {
        val state = when (viewModel.headInfo.value?.zt) {
            "X1" -> "休息中 "
            "W3" -> "维护中 "
            "W1" -> "拓展中 "
            "H1" -> "会议中 "
            else -> "已行走 "
        }

        var remaining = duration
        val text = StringBuilder().append(state).apply {
            if (remaining > 60) {
                append(remaining / 60).append("小时")
                remaining %= 60
            }
            append(remaining).append("分钟")
        }.toString()
        findViewById<TextView>(R.id.workingText).text = text
        findViewById<TextView>(R.id.stateText).text = text
        findViewById<TextView>(R.id.stateText1).text = text
    }

}
