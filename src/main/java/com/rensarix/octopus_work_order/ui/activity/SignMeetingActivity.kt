/*
 * Runs a meeting sign-in screen: the user picks one meeting type from a wrapping list, writes
 * optional text, attaches images and submits them through WorkSheetDetailViewModel. The view
 * model's meeting types fill TypeAdapter, and when a WorkListBean came in the intent, each load of
 * types also fetches that record's detail. The detail then selects the matching type, fills the
 * text and loads its images. updateConfirmButton is rerun after every change to the selection or
 * the images. A successful submit posts an EventBus event and closes the screen.
 */
package com.rensarix.octopus_work_order.ui.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.recyclerview.DividerGridItemDecoration
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkListBean
import com.rensarix.octopus_work_order.databinding.ContentFormBinding
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel
import kotlinx.android.synthetic.main.activity_sign_meeting.*
import org.greenrobot.eventbus.EventBus

class SignMeetingActivity : BaseCoroutineScopeActivity<WorkSheetDetailViewModel, ContentFormBinding>(){

    companion object {
        /**
         * A null bean leaves listBean null on the new screen, so no existing detail is fetched or
         * shown.
         */
        fun start(context: Context, bean: WorkListBean? = null) {
            context.startActivity(Intent(context, SignMeetingActivity::class.java).apply {
                putExtra("listBean", bean)
            })
        }
    }

    private val adapter by lazy {
        TypeAdapter()
    }

    /**
     * When the transparent divider drawable cannot be resolved, the decoration keeps its own
     * default drawable.
     */
    val itemDecoration: DividerGridItemDecoration by lazy {
        val dividerItemDecoration = DividerGridItemDecoration(this@SignMeetingActivity)
        val drawable = ContextCompat.getDrawable(this@SignMeetingActivity, R.drawable.divider_grid_layout_manager_transparent)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        dividerItemDecoration
    }

    /**
     * The safe cast yields null both when the extra is missing and when it holds another type.
     */
    private val listBean by lazy {
        intent.getSerializableExtra("listBean") as? WorkListBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_meeting
    }

    override fun initView() {
        getToolbarTitle().text = "会议"

        // imageCapture needs the activity to launch capture, and its results come back through
        // onActivityResult below.
        imageCapture.setActivity(this)

        val layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onPostInit() {
        viewModel.queryMeetingType()
    }

    override fun initData() {
        // The counter only shows the current length against 200, for example 37 characters gives
        // 37/200.
        ViewEvents.textChanges(extraEditor, this) {
            extraTip.text = "${it.length}/200"
        }

        imageCapture.setImageChangeCallBack {
            updateConfirmButton()
        }

        // The handler reads the item at the selected position, so it relies on updateConfirmButton
        // keeping the button disabled while the selection is -1.
        ViewEvents.clicks(confirmBtn, this) {
            viewModel.submitHyqdSign(
                this@SignMeetingActivity,
                adapter.getItem(adapter.getSelectedPosition()).bm ?: "",
                extraEditor.text.toString(),
                imageCapture.imageList
            ) {
                // The event is posted and the screen closed whatever zt holds; zt equal to "-2"
                // only adds a toast first.
                EventBus.getDefault().post(IndexedValue(4006, null))
                if (it?.zt == "-2") {
                    ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                }
                finish()
            }
        }

        // All rows are redrawn so that the previously selected row also loses its highlight.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
            updateConfirmButton()
        }
    }

    override fun onPreInit() {
        viewModel.meetingTypes.observe(this) {
            adapter.setNewInstance(it)
            if (listBean != null) {
                // Fetching here, after the types are in the adapter, lets the workDetail observer
                // match the record's type against loaded types.
                viewModel.fetchSignDetail(
                    listBean?.qdid ?: "",
                    "500"
                )
            }
        }
        viewModel.workDetail.observe(this) {
            var sign: TagBean? = null
            // If several types share the name, the last one wins; no match or a null detail clears
            // the selection to -1.
            viewModel.meetingTypes.value?.forEach { typeBean ->
                if (typeBean.mc == it?.rcqdlx) {
                    sign = typeBean
                }
            }
            if (sign == null) {
                adapter.setSelectedPosition(-1)
            } else {
                adapter.setSelectedPosition(adapter.getItemPosition(sign))
            }
            adapter.notifyDataSetChanged()
            extraEditor.setText(it?.qdnr)
            // Up to five photo fields are turned into URLs in order, skipping empty ones; images
            // already shown are kept when none are present.
            val list = arrayListOf<String>()
            if (!it?.zp1.isNullOrEmpty()) {
                list.add(UrlBuilder.getImageUrl(this, it?.zp1))
            }
            if (!it?.zp2.isNullOrEmpty()) {
                list.add(UrlBuilder.getImageUrl(this, it?.zp2))
            }
            if (!it?.zp3.isNullOrEmpty()) {
                list.add(UrlBuilder.getImageUrl(this, it?.zp3))
            }
            if (!it?.zp4.isNullOrEmpty()) {
                list.add(UrlBuilder.getImageUrl(this, it?.zp4))
            }
            if (!it?.zp5.isNullOrEmpty()) {
                list.add(UrlBuilder.getImageUrl(this, it?.zp5))
            }
            if (list.isNotEmpty()) {
                imageCapture.setImageList(list)
            }
            updateConfirmButton()
        }
        viewModel.loading.observe(this) {
            if (it) LoadingDialog.show(this) else LoadingDialog.close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes belong to imageCapture; any other result is ignored here.
        if (requestCode == 1001 || requestCode == 1002) {
            imageCapture.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun updateConfirmButton() {
        // For example, selection 2 with no images keeps the button disabled, and so does selection
        // -1 with three images.
        confirmBtn.isEnabled = adapter.getSelectedPosition() != -1 && imageCapture.imageList.isNotEmpty()
    }

    override fun initImmersionBar(color: Int) {
        try {
            ImmersionBar.with(this).apply {
                immersionBar = this
                immersionBar
                    .statusBarColor(color)
                    .keyboardEnable(false)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
            }
        } catch (e: Exception) {
            // A failure in status bar setup is only printed, so the screen still opens without it.
            e.printStackTrace()
        }
    }
}
