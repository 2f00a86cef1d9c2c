/*
 * Shows the detail of one sign-in record. onPostInit reads a WorkListBean from the "workbean"
 * extra and falls back to the "qdid" and "qdlx" string extras. It seeds viewModel.workDetail with
 * a WorkDetailBean built from qdlx and zt, then asks the view model to fetch the detail for qdid
 * and qdlx. The observer registered in onPreInit handles the seeded value and any later one, and
 * fills the list from gdwhxm.
 */
package com.rensarix.octopus_work_order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_common.view.ImageCaptureView
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkDetailBean
import com.rensarix.octopus_work_order.bean.WorkListBean
import com.rensarix.octopus_work_order.databinding.WorkOrderBinding
import com.rensarix.octopus_work_order.ui.adapter.SignTypeDetailAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel
import org.greenrobot.eventbus.EventBus

@Route(path = "/work_order/WorkSheetDetailActivity")
class WorkSheetDetailActivity : BaseCoroutineScopeActivity<WorkSheetDetailViewModel, WorkOrderBinding>() {
    lateinit var sjid: String
    lateinit var qdid: String
    private val signTypeAdapter by lazy {
        SignTypeDetailAdapter()
    }

    override fun initView() {
        // ImageCaptureView is looked up by id and given this activity as its host.
        findViewById<ImageCaptureView>(R.id.imageCapture).apply {
            setActivity(this@WorkSheetDetailActivity)
        }
        // Layout binding expressions read viewModel, and setting lifecycleOwner lets them follow
        // its LiveData.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@WorkSheetDetailActivity)
            adapter = signTypeAdapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_worksheet
    }

    override fun initData() {
    }

    override fun onPostInit() {
        val workBean = intent.getSerializableExtra("workbean") as? WorkListBean
        // sjid and qdid become empty strings when the extra is missing or is not a WorkListBean,
        // so these lateinit fields are always set from here on.
        sjid = workBean?.sjid.orEmpty()
        qdid = workBean?.qdid.orEmpty()
        var qdlx = workBean?.qdlx.orEmpty()
        val zt = workBean?.zt.orEmpty()
        // fall back to plain intent extras when no bean was passed
        if (TextUtils.isEmpty(qdid)) {
            qdid = intent.getStringExtra("qdid").orEmpty()
        }
        if (TextUtils.isEmpty(qdlx)) {
            qdlx = intent.getStringExtra("qdlx").orEmpty()
        }
        // A qdlx of "100", "200" or "500" shows a toast naming the detail type; any other value
        // shows nothing.
        when (qdlx) {
            "100" -> showToast("维护详情")
            "200" -> showToast("拓展详情")
            "500" -> showToast("会议详情")
        }
        // The observer receives this seeded value with zt taken from the list bean, so a zt of
        // "-2" closes the screen without waiting for the fetch.
        viewModel.workDetail.value = WorkDetailBean(qdlx, zt)
        viewModel.fetchSignDetail(qdid, qdlx)
    }

    override fun onPreInit() {
        viewModel.workDetail.observe(this) {
            // "-2": the user is already off duty, so the submission was rejected
            if (it.zt == "-2") {
                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                // Posts event 4006 with no payload on the default EventBus; bindDetail still runs
                // after finish() is called.
                EventBus.getDefault().post(IndexedValue(4006, null))
                finish()
            }
            bindDetail(it)
        }
    }

    fun bindDetail(it: WorkDetailBean) {
        // setNewInstance replaces all of the adapter's rows with gdwhxm.
        signTypeAdapter.setNewInstance(it.gdwhxm)
    }

    companion object
}
