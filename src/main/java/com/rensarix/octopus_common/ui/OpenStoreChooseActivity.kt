/*
 * Lets the user choose options for an OpenStoreBean, optionally attach photos, and returns the
 * updated bean to the caller. start() launches it for a result with the bean under "data".
 * initView marks the options listed in xmz as selected and shows the image capture view when
 * zpcjbs is "Y". Every option tap or image change calls updateConfirmButton to enable or disable
 * confirm. On confirm, the selected values are written to xmz, any images are uploaded first with
 * their fjid values written to zpjh, and the same bean is returned with RESULT_OK.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.OpenStoreBean
import com.rensarix.octopus_common.bean.OpenStoreChoice
import com.rensarix.octopus_common.databinding.OpenStoreChooseBinding

class OpenStoreChooseActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, OpenStoreChooseBinding>() {

    companion object {

        /**
         * The caller must handle onActivityResult with this requestCode; the result intent carries
         * the updated bean under the same "data" key.
         */
        fun start(activity: Activity, bean: OpenStoreBean, requestCode: Int) {
            val intent = Intent(activity, OpenStoreChooseActivity::class.java)
            intent.putExtra("data", bean)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * When xlx is "N" a tap acts as single choice; otherwise several options may be chosen, except
     * that "0" cannot be combined with others.
     */
    private val adapter: KotlinAdapter<OpenStoreChoice> by lazy {
        KotlinAdapter.Builder<OpenStoreChoice>(R.layout.item_open_store_choose)
            .bindItem { holder, item ->
                (holder.itemView as TextView).apply {
                    text = item.label
                    isSelected = item.select
                }
            }
            .onItemPositionClick { item, position ->
                if (bean.xlx == "N") {
                    // Single choice: clear every other selection
                    adapter.data.forEachIndexed { index, data ->
                        if (data.select && index != position) {
                            data.select = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                    // Toggling rather than setting means tapping the chosen item again leaves
                    // nothing selected, which disables confirm.
                    item.select = !item.select
                    adapter.notifyItemChanged(position)
                    updateConfirmButton()
                } else {
                    // Example: with "1" and "2" selected, tapping "0" selects it and clears both;
                    // tapping "1" afterwards selects "1" and clears "0".
                    item.select = !item.select
                    adapter.notifyItemChanged(position)
                    // Option "0" excludes all other options
                    if (item.value == "0") {
                        adapter.data.forEachIndexed { index, data ->
                            if (data.select && index != position) {
                                data.select = false
                                adapter.notifyItemChanged(index)
                            }
                        }
                    } else {
                        // Any tap on a non-"0" option clears "0", whether that tap selected or
                        // deselected the option.
                        adapter.data.forEachIndexed { index, data ->
                            if (data.value == "0") {
                                data.select = false
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                    updateConfirmButton()
                }
            }
            .build()
    }

    /**
     * The bean is changed in place (select flags, xmz, imageList, zpjh), and this same object is
     * sent back in the result.
     */
    private val bean: OpenStoreBean by lazy { intent.getSerializableExtra("data") as OpenStoreBean }

    override fun getLayoutId() = R.layout.activity_open_store_choose

    override fun initData() {}

    override fun initView() {
        setToolbarTitle(bean.xmmc ?: "")
        // Example: xmz "1,3" selects the options whose value is "1" or "3"; values with no
        // matching option are ignored, and a null xmz or xxList leaves nothing selected.
        bean.xmz?.split(",")?.forEach { value ->
            bean.xxList?.forEach {
                if (value == it.value) {
                    it.select = true
                }
            }
        }
        bindingView.recyclerView.adapter = adapter
        // toMutableList makes a new list of the same option objects, so the select flags set above
        // carry over to the adapter.
        adapter.setNewInstance(bean.xxList?.toMutableList())
        bindingView.imageCaptureView.setActivity(this)
        bindingView.imageCaptureView.visibility = if (bean.zpcjbs == "Y") View.VISIBLE else View.GONE
        bean.imageList?.let {
            if (it.isNotEmpty()) {
                // Restores images chosen earlier, so reopening the screen shows them again.
                bindingView.imageCaptureView.imageList.addAll(it)
            }
        }
        // Sets the initial button state from the preselected options and restored images.
        updateConfirmButton()
    }

    override fun initListener() {
        ViewEvents.setOnClickListener(bindingView.confirmBtn, this, object : ClickHandler {
            override fun handleClick() {
                // Example: options "1" and "3" selected gives "1,3"; the order follows the list,
                // not the tap order.
                var value = ""
                for (checkBean in adapter.data) {
                    if (checkBean.select) {
                        if (value.isNotEmpty()) {
                            value += ","
                        }
                        value += checkBean.value
                    }
                }
                bean.xmz = value
                bean.imageList = bindingView.imageCaptureView.imageList
                bean.imageList?.let {
                    if (it.isNotEmpty()) {
                        val list = arrayListOf<String>()
                        LoadingDialog.show(this@OpenStoreChooseActivity)
                        // Each emission adds one fjid; the result is returned only when the count
                        // reaches the image count. On error the loading dialog is closed and the
                        // activity does not finish, so confirm can be tapped again.
                        UploadHelper.uploadFiles(bean.imageList).compose(RxSchedulers.schedulers())
                            .`as`(UiUtils.autoDisposeOnDestroy(this@OpenStoreChooseActivity))
                            .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>() {
                                override fun onResult(info: UploadSingleFileInfo?) {
                                    list.add(info!!.fjid)
                                    // Finish once every image has been uploaded
                                    if (list.size == bean.imageList?.size) {
                                        LoadingDialog.close()
                                        var img = ""
                                        for (fujian in list) {
                                            if (img.isNotEmpty()) {
                                                img += ","
                                            }
                                            img += fujian
                                        }
                                        bean.zpjh = img
                                        val i = Intent()
                                        i.putExtra("data", bean)
                                        setResult(RESULT_OK, i)
                                        finish()
                                    }
                                }
                            }, object : ThrowableConsumer() {
                                override fun isReportable(e: Throwable?): Boolean {
                                    LoadingDialog.close()
                                    return super.isReportable(e)
                                }
                            })
                        // Returning here stops the code below from finishing the activity before
                        // the uploads complete.
                        return
                    }
                }
                // With no images the bean is returned at once and zpjh keeps whatever value it
                // already had.
                val intent = Intent()
                intent.putExtra("data", bean)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        // Adding or removing a photo can change whether confirm is allowed, so the button is
        // re-evaluated.
        bindingView.imageCaptureView.setImageChangeCallBack { updateConfirmButton() }
    }

    private fun updateConfirmButton() {
        // Example: an option selected with zpcjbs "Y" and no images gives false; with zpcjbs "N"
        // it gives true whatever the images.
        var confirm = adapter.data.any { it.select }
        // Photos are required when zpcjbs is "Y"
        if (confirm && bean.zpcjbs == "Y") {
            confirm = bindingView.imageCaptureView.imageList.isNotEmpty()
        }
        bindingView.confirmBtn.isEnabled = confirm
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the image capture view, tied to this activity by setActivity, can
        // receive the photos the user picked or took.
        bindingView.imageCaptureView.onActivityResult(requestCode, resultCode, data)
    }
}
