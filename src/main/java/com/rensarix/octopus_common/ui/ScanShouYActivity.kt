/*
 * Shows the result of scanning a device code and lets the user file a recycle request for it.
 * launch puts the raw code in the "colletCode" extra, and initData keeps the part after the first
 * slash as scanCode before calling queryDevice. The query callback shows either err_layout or
 * main_layout and stores zt in status. From main_layout the user picks an image, types a remark
 * and confirms a dialog, and then submitRecycle sends scanCode, imgId, the remark and status to
 * the view model, showing suc_layout when it succeeds. imgId and imgPath are set in
 * onActivityResult and cleared by EventBus event 4014, and both paths enable or disable btnSubmit.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.ScanShouYBinding
import com.rensarix.octopus_common.view.HyxFilterEditText
import com.rensarix.octopus_common.viewmodel.ScanShouYViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each handler looks its views up by id with findViewById on every call, so the ids used here must
 * exist in activity_scan_shou_y.
 */
class ScanShouYActivity : BaseDataBindingCoroutineScopeActivity<ScanShouYViewModel, ScanShouYBinding>() {


    companion object {
        /**
         * The extra key "colletCode" is read back with the same spelling in initData, so the two
         * must be changed together.
         */
        fun launch(context: Context, code: String) {
            val intent = Intent(context, ScanShouYActivity::class.java)
            intent.putExtra("colletCode", code)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_scan_shou_y

    override fun initView() {
        setToolbarTitle("")
        try {
            // Inside try, a layout without navi_line makes this access throw, the empty catch
            // absorbs it, and initView continues.
            findViewById<View>(R.id.navi_line).visibility = View.GONE
        } catch (e: Exception) {
        }
        // Binds the layout's data-binding expressions to this activity's lifecycle.
        binding.lifecycleOwner = this

        findViewById<HyxFilterEditText>(R.id.et_msg).setFilterEmoj(true)
        // filterChars strips carriage return, newline and tab, which keeps the remark on one line.
        findViewById<HyxFilterEditText>(R.id.et_msg).setFilterChars(filterChars)
    }

    override fun initListener() {
        findViewById<HyxCommonButton>(R.id.btnSubmit).run {
            ViewEvents.onClick(this, this@ScanShouYActivity) {
                showConfirmDialog()
            }
        }

        findViewById<HyxCommonButton>(R.id.btnSuc).run {
            ViewEvents.onClick(this, this@ScanShouYActivity) {
                finish()
            }
        }

        findViewById<LinearLayout>(R.id.layout_add_img).run {
            ViewEvents.onClick(this, this@ScanShouYActivity) {
                // Passes the current imgId and imgPath, which stay empty until onActivityResult
                // has stored an image.
                AddImagActivity.start(this@ScanShouYActivity, imgId, imgPath)
            }
        }

        findViewById<HyxFilterEditText>(R.id.et_msg).run {
            ViewEvents.textChanges(this, 300, this@ScanShouYActivity) {
                // The counter shows the remark length over 50, for example "abc" shows "3/50". It
                // does not cap the input.
                this@ScanShouYActivity.findViewById<TextView>(R.id.tv_num).text = it.toString().length.toString() + "/50"
            }
        }
    }

    override fun initData() {
        // A missing extra becomes an empty string, so parsing and the query still run.
        val colletCode = intent.getStringExtra("colletCode") ?:  ""
        try {
            // Keeps what follows the first slash, so "a/b/c" gives "b/c". With no slash, indexOf
            // returns -1 and the whole code is kept.
            scanCode = colletCode.substring(colletCode.indexOf("/") + 1)
        } catch (e: Exception) {
            ToastUtils.show("二维码解析错误")
        }
        // This also runs after a parse error, with scanCode left empty.
        queryDevice()
    }

    private fun showConfirmDialog(){
        // Taps outside cannot dismiss this dialog, and only the positive button calls
        // submitRecycle.
        SmartDialog.with(this)
            .setMessage("确认回收当前设备吗")
            .setMessageTextColor(Color.parseColor("#0F1E35"))
            .setCancelableOnTouchOutside(false)
            .setPositive(R.string.common_sure2) { dialog ->
                submitRecycle()
                // The dialog closes right after submitRecycle is called, and the outcome is
                // handled later in its callback.
                dialog.dismiss()
            }
            .setNegative(R.string.common_cancel, null).show()
    }

    /**
     * Set in initData and sent with both the device query and the recycle request.
     */
    private var scanCode = ""
    /**
     * imgId and imgPath come from the image screen result and are reset to empty by event 4014.
     */
    private var imgId = ""
    private var imgPath = ""
    private val filterChars = charArrayOf('\r', '\n', '\t')
    /**
     * Holds zt from the last query, or empty when it was null. It is passed unchanged to
     * recycleDevice.
     */
    var status = ""

    fun submitRecycle() {
        // The remark is read from et_msg when the request is sent, not when it is typed.
        viewModel.recycleDevice(
            "SS",
            scanCode,
            imgId,
            findViewById<HyxFilterEditText>(R.id.et_msg).text.toString(),
            status
        ) {
            // On false nothing changes on screen, so main_layout stays visible and the user can
            // submit again.
            if (it) {
                findViewById<RelativeLayout>(R.id.err_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
            }
        }
    }

    fun queryDevice() {
        // Each branch shows exactly one of err_layout or main_layout and hides the other two.
        viewModel.queryDeviceInfo("SS", scanCode) {
            if (it != null) {
                status = it.zt ?: ""
                setToolbarTitle("")
                // sbzt is checked before zt, so a device with sbzt "MZW002" gets the error layout
                // whatever its zt is.
                if (it.sbzt.equals("MZW002")) {
                    //正在申请
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (e: Exception) {
                    }
                    findViewById<TextView>(R.id.tv_errmsg).text = "该设备有未审核的回收申请，请联系后台审核"
                    findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.tv3).setBackgroundResource(R.drawable.icon_sh_ing)
                } else {
                    // Kotlin's equals on a nullable String is null-safe, so a null zt reaches the
                    // final else and shows the not-found message.
                    if (it.zt.equals("0")) {
                        try {
                            findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                        } catch (e: Exception) {
                        }
                        findViewById<TextView>(R.id.tv_errmsg).text = "该闪闪收银机未激活，可被商户激活使用"
                        findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
                    } else if (it.zt.equals("1") || it.zt.equals("2")) {
                        findViewById<RelativeLayout>(R.id.err_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE

                        // The gsmd text and its label tv0 are hidden or shown together. The text
                        // is still assigned below either way.
                        if (it.gsmd.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_gsmd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv0).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_gsmd).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv0).visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_xh).text = it.sbxh
                        findViewById<TextView>(R.id.tv_bh).text = it.sbid
                        findViewById<TextView>(R.id.tv_gsmd).text = it.gsmd
                    } else {
                        try {
                            findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                        } catch (e: Exception) {
                        }
                        findViewById<TextView>(R.id.tv_errmsg).text = "未查询到该设备信息"
                        findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
                    }
                }
            } else {
                try {
                    findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                } catch (e: Exception) {
                }
                findViewById<TextView>(R.id.tv_errmsg).text = "未查询到设备信息"
                findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with RESULT_OK is handled, so a cancelled result keeps the previous
        // image.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            //获取返回的影像编号
            imgId= (data?.getStringExtra("imgID")) ?: ""
            imgPath = data?.getStringExtra("imgPath") ?: ""
            // btnSubmit follows imgId: any non-empty id enables it, and an empty one disables it.
            if (imgId.isNotEmpty()){
                binding.tvUploadState.text = "去查看"
                binding.tvUploadState.setTextColor(Color.parseColor("#FF1882FB"))
                binding.btnSubmit.isEnabled = true
            }else{
                binding.tvUploadState.text = "去上传"
                binding.tvUploadState.setTextColor(Color.parseColor("#989BA3"))
                binding.btnSubmit.isEnabled = false
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        when (event.index) {
            // Index 4014 clears the stored image and puts the upload label and btnSubmit back into
            // the same no-image state that onActivityResult sets in its else branch.
            4014 -> {
                //删除了重新上传显示文字
                imgId = ""
                imgPath = ""

                binding.tvUploadState.text = "去上传"
                binding.tvUploadState.setTextColor(Color.parseColor("#989BA3"))
                binding.btnSubmit.isEnabled = false
            }
        }
    }
}
