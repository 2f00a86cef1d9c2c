/*
 * Shows the detail screen for one sign-in record, identified by the "qdid" extra: it loads the
 * record and the type "C" tag list, and lets the user pick one tag, attach images, type a note and
 * submit. Each time the record arrives, it binds KeepService, whose duration reports are turned on
 * the main thread into a coloured tip comparing elapsed time with the record's recommended time.
 * The confirm button is re-evaluated on tag selection and image changes, so submit reads a
 * selected tag. onDestroy drops the callback and binder before unbinding.
 */
package com.rensarix.octopus_work_order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.recyclerview.DividerGridItemDecoration
import com.rensarix.octopus_common.service.KeepService
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkDetailBean
import com.rensarix.octopus_work_order.databinding.FragmentSubmitBinding
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel
import kotlinx.android.synthetic.main.activity_sign_expand_detail.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/sign/SignExpandDetailActivity")
class SignExpandDetailActivity : BaseCoroutineScopeActivity<WorkSheetDetailViewModel, FragmentSubmitBinding>() {

    private val adapter by lazy { TypeAdapter() }
    /**
     * Grid divider for the tag list; if the transparent drawable cannot be loaded, the decoration
     * keeps whatever drawable it was constructed with.
     */
    val dividerDecoration by lazy {
        val dividerDecoration = DividerGridItemDecoration(this)
        ContextCompat.getDrawable(
            this@SignExpandDetailActivity,
            R.drawable.divider_grid_layout_manager_transparent
        )?.let { dividerDecoration.setDrawable(it) }
        return@lazy dividerDecoration
    }
    /**
     * Falls back to an empty id when the extra is missing, so requests still run with "" rather
     * than null.
     */
    private val qdid by lazy { intent.getStringExtra("qdid") ?: "" }
    /**
     * When true, the service's duration is reset to "0" on connection, restarting the timer for
     * this record.
     */
    private val refreshFlag by lazy { intent.getBooleanExtra("refresh", false) }

    private var keepBinder: KeepService.ServiceBinder? = null
    private var serviceBound = false

    private val progressListener by lazy {
        object : KeepService.ReportCallback {
            override fun onReport(duration: Long) {
                // runOnUiThread makes the view update run on the main thread whatever thread
                // KeepService calls onReport from.
                runOnUiThread {
                    updateExpandTip(duration)
                }
            }
        }
    }

    private val serviceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A binder of another type yields null, and every later call on keepBinder is
                // skipped through the safe calls.
                keepBinder = service as? KeepService.ServiceBinder
                keepBinder?.registerCallback(progressListener)
                if (refreshFlag) {
                    keepBinder?.updateDuration("0")
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                keepBinder?.unregisterCallback(progressListener)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_expand_detail
    }

    companion object {
        fun start(context: Context, qdid: String, refresh: Boolean = false) {
            val intent = Intent(context, SignExpandDetailActivity::class.java)
            intent.putExtra("qdid", qdid)
            intent.putExtra("refresh", refresh)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Title text reads as "expansion details".
        toolbarTitle.text = "拓展详情"

        imageCapture.setActivity(this)

        // Tags wrap onto new rows left to right, each row aligned to the start, so chips of
        // varying width flow like text.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_START
        recyclerViewResult.layoutManager = layoutManager
        recyclerViewResult.adapter = adapter
        recyclerViewResult.addItemDecoration(dividerDecoration)
    }

    override fun onPostInit() {
        // The "200" argument is passed through as given; its meaning lives in the view model.
        viewModel.fetchSignDetail(qdid, "200")
        viewModel.queryVisitType("C")
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun onPreInit() {
        // Observers are registered here so that the LiveData values produced by the onPostInit
        // requests reach bindList, startKeepService and updateLoading.
        viewModel.typeCTags.observe(this) {
            bindList(it)
        }
        viewModel.workDetail.observe(this) {
            startKeepService(it)
        }
        viewModel.loading.observe(this) {
            updateLoading(it)
        }
    }

    private fun bindList(list: MutableList<TagBean>) {
        adapter.setNewInstance(list)
    }

    private fun startKeepService(workDetail: WorkDetailBean) {
        // serviceBound is set only on a true return, which is what lets onDestroy decide whether
        // unbindService may be called.
        if (bindService(Intent(this, KeepService::class.java), serviceConnection, BIND_AUTO_CREATE)) {
            serviceBound = true
        }
    }

    private fun updateLoading(loading: Boolean) {
        if (loading) LoadingDialog.show(this)
        else LoadingDialog.close()
    }

    override fun initData() {
        imageCapture.setImageChangeCallBack {
            updateConfirmButton()
        }

        extraEditor.textChanges(this) {
            updateExtraCount(it)
        }

        showQrcode.clicks(this) {
            openQrcode()
        }

        confirmBtn.clicks(this) {
            submit()
        }

        adapter.setOnItemClickListener { _, _, position ->
            onItemSelected(position)
        }
    }

    private fun updateExtraCount(text: CharSequence) {
        // Shows the current character count against 200; this only displays the count.
        extraTip.text = "${text.length}/200"
    }

    private fun openQrcode() {
        // Profile info arrives asynchronously; the QR screen opens from the callback, with null
        // fields if myInfo is null.
        viewModel.getMyInfo {
            openExpandCode(it)
        }
    }

    private fun openExpandCode(myInfo: MyInfo?) {
        RouterUtils.navigate(
            "/mine/ExpandCodeActivity",
            Bundle().apply {
                putString("logoUrl", myInfo?.txurl)
                putString("ygh", myInfo?.gh)
            }
        )
    }

    private fun submit() {
        // Relies on updateConfirmButton keeping the button disabled while the selected position is
        // -1, so getItem is not called with -1.
        val tagBean: TagBean = adapter.getItem(adapter.getSelectedPosition())
        viewModel.submitSignIn(
            this,
            qdid,
            tagBean.bm ?: "",
            extraEditor.text.toString(),
            imageCapture.imageList,
            callBack = {
                EventBus.getDefault().post(IndexedValue(4006, null))
                ToastUtils.showToast("拓展完成")
                finish()
            }
        )
    }

    private fun onItemSelected(position: Int) {
        adapter.setSelectedPosition(position)
        // A full refresh redraws both the old and new selected chip.
        adapter.notifyDataSetChanged()
        updateConfirmButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 is forwarded, so imageCapture sees just its own results.
        if (requestCode == 1001) {
            imageCapture.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun updateConfirmButton() {
        // Enabled only when a tag is selected and at least one image is attached.
        confirmBtn.isEnabled = adapter.getSelectedPosition() != -1 && imageCapture.imageList.isNotEmpty()
    }

    override fun onDestroy() {
        // Unbinds only when bindService has succeeded. Unbinding a connection that
        // was never bound throws IllegalArgumentException.
        keepBinder?.unregisterCallback(progressListener)
        keepBinder = null
        if (serviceBound) {
            serviceBound = false
            unbindService(serviceConnection)
        }
        super.onDestroy()
    }

    override fun initImmersionBar(color: Int) {
        try {
            // Failures while configuring the status bar are printed and ignored so the screen
            // still opens.
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(color).keyboardEnable(false).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 格式化分钟，不足一小时，只显示分钟，超过显示小时数
     */
    private fun formatMinutes(minutes: Int): String {
        // Strictly greater than 60, so 60 gives "60分钟" while 125 gives 2 hours and 5 minutes,
        // "2小时5分钟".
        return if (minutes > 60) {
            "${minutes / 60}小时${minutes % 60}分钟"
        } else {
            "${minutes}分钟"
        }
    }

    /**
     * 更新拓展用时文案以及背景
     */
    private fun updateExpandTip(duration: Long) {
        // The Long duration is narrowed to Int before formatting; the comparison below still uses
        // the Long.
        val durationStr = formatMinutes(duration.toInt())

        // The recommended time tjsc is parsed to minutes; a missing value or a parse failure both
        // fall back to 1.
        val limit = try {
            (viewModel.workDetail.value?.tjsc?.toInt() ?: 1)
        } catch (e: Exception) {
            1
        }
        val tips = "拓展用时${durationStr}，推荐用时${limit}分钟"
        // The fixed prefix "拓展用时" is four characters, so the formatted duration starts at index 4;
        // for a duration of 5 the text "5分钟" has length 3 and the span covers 4 to 7.
        val span = SpannableStringBuilder(tips)
        // At or under the recommended time the duration is blue on a light blue background; above
        // it, red on a light red background.
        if (duration <= limit) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#1882FB")),
                4,
                4 + durationStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            expandTip.setBackgroundColor(Color.parseColor("#E7F2FE"))
        } else {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF3333")),
                4,
                4 + durationStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            expandTip.setBackgroundColor(Color.parseColor("#FFEAEA"))
        }
        // Assigning the span, not the plain string, keeps the colouring on the duration text.
        expandTip.text = span
    }
}
