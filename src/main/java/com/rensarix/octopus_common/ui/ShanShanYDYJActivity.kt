/*
 * Shows a scanned device's details and lets the user submit a recycle request for it. start passes
 * the scanned value as an extra, and initData cuts it down to a code and queries the device. The
 * reply decides which of three layouts is visible: error, main form or success. Submitting goes
 * through a confirmation dialog, then sends the code, the uploaded image id, the note text and the
 * status kept from the query. The submit button is enabled only once onActivityResult receives a
 * non-empty image id, and an event with index 4014 clears the image and disables the button again.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.ext.onTextChanged
import com.quaravel.libs.common.ext.setOnClickListener
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.ShanShanYdyjBinding
import com.rensarix.octopus_common.viewmodel.ScanShouYViewModel
import kotlinx.android.synthetic.main.activity_shan_shan_ydyj.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShanShanYDYJActivity : BaseDataBindingCoroutineScopeActivity<ScanShouYViewModel, ShanShanYdyjBinding>() {

    companion object {
        fun start(context: Context, code: String) {
            val intent = Intent(context, ShanShanYDYJActivity::class.java)
            // This key must match the one read in initData, and the value may be the full scanned
            // string rather than just the code.
            intent.putExtra("colletCode", code)
            context.startActivity(intent)
        }
    }

    /**
     * Holds only the segment after the last slash of the scanned value, and stays empty if the
     * extra was absent.
     */
    private var collectCode = ""

    /**
     * Set from the picker result and cleared by onMessage. It is passed back to AddImagActivity so
     * the picker opens with the current image, and it is sent as the image id on submit.
     */
    private var imgId = ""
    private var imgPath = ""

    /**
     * Given to et_msg so carriage returns, newlines and tabs are filtered out of the note.
     */
    private val filterChars = charArrayOf('\r', '\n','\t')

    override fun getLayoutId(): Int {
        return R.layout.activity_shan_shan_ydyj
    }

    /**
     * Stays empty until queryDevice returns a non-null result, and submitRecycle sends whatever it
     * holds at that point.
     */
    var status = ""

    override fun initView() {
        setToolbarTitle("")
        try {
            // Any failure while looking up or hiding the line is ignored, so initView goes on to
            // set up the note field.
            findViewById<View>(R.id.navi_line).visibility = View.GONE
        } catch (e: Exception) {}
        binding.lifecycleOwner = this
        et_msg.setFilterEmoj(true)
        et_msg.setFilterChars(filterChars)
    }

    override fun initListener() {
        btnSubmit.setOnClickListener(this) {
            onSubmitClick()
        }

        btnSuc.setOnClickListener(this) {
            onBackClick()
        }

        layout_add_img.setOnClickListener(this) {
            onAddImageClick()
        }

        et_msg.onTextChanged(300, this) { charSequence ->
            onInputChanged(charSequence)
        }
    }

    private fun onSubmitClick() {
        showRecycleConfirmDialog()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onAddImageClick() {
        AddImagActivity.start(
            this@ShanShanYDYJActivity,
            imgId,
            imgPath
        )
    }

    private fun onInputChanged(charSequence: CharSequence) {
        // Counts the note's UTF-16 chars, so a 12-char note shows 12/50.
        tv_num.text = "${charSequence.toString().length}/50"
    }

    override fun initData() {

        val str = intent.getStringExtra("colletCode") ?: ""

        try {
            // lastIndexOf gives -1 when there is no slash, so the whole string is kept. For
            // a/b/XYZ the result is XYZ.
            collectCode = str.substring(str.lastIndexOf("/") + 1)
        } catch (e: Exception) {
            ToastUtils.show("二维码解析错误")
        }

        queryDeviceInfo()
    }

    private fun showRecycleConfirmDialog() {
        SmartDialog.with(this).setMessage("确认回收当前设备吗")
            .setMessageTextColor(Color.parseColor("#0F1E35"))
            .setCancelableOnTouchOutside(false)
            .setPositive(R.string.common_sure2) { dialog -> onRecycleConfirmed(dialog) }
            .setNegative(R.string.common_cancel, null).show()
    }

    private fun onRecycleConfirmed(dialog: Dialog) {
        // submitRecycle reads the note and status at this moment, so the request carries their
        // current values.
        submitRecycle()
        dialog.dismiss()
    }

    private fun submitRecycle() {
        viewModel.recycleDevice(
            "PR",
            collectCode,
            imgId,
            et_msg.text.toString(),
            status
        ) { success ->
            if (success) {
                // On failure nothing changes here, which leaves the form visible for another try.
                err_layout.visibility = View.GONE
                suc_layout.visibility = View.VISIBLE
                main_layout.visibility = View.GONE
            }
        }
    }

    private fun queryDeviceInfo() {
        viewModel.queryDevice(
            "PR",
            collectCode
        ) { result ->
            result?.let {
                // The raw zt is kept so submitRecycle can send it back as the status.
                status = it.zt ?: ""
                // sbzt is checked before zt, so this message wins whatever zt holds. Kotlin's
                // equals on a null String returns false instead of throwing.
                if (it.sbzt.equals("MZW002")) {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (e: Exception) {
                    }
                    tv_errmsg.text = "该设备有未审核的回收申请，请联系后台审核"
                    err_layout.visibility = View.VISIBLE
                    suc_layout.visibility = View.GONE
                    main_layout.visibility = View.GONE

                    tv3.setBackgroundResource(R.drawable.icon_sh_ing)
                } else if (it.zt.equals("0")) {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (e: Exception) {
                    }
                    tv_errmsg.text = "该闪闪收银机未激活，可被商户激活使用"
                    err_layout.visibility = View.VISIBLE
                    suc_layout.visibility = View.GONE
                    main_layout.visibility = View.GONE
                } else if (it.zt.equals("1") || it.zt.equals("2")) {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = ""
                    } catch (e: Exception) {
                    }
                    err_layout.visibility = View.GONE
                    suc_layout.visibility = View.GONE
                    main_layout.visibility = View.VISIBLE
                    tv_xh.setText(it.sbxh ?: "")
                    tv_bh.setText(it.sbid)
                    tv_gsmd.setText(it.gsmd)
                } else {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (e: Exception) {
                    }
                    tv_errmsg.text = "未查询到该设备信息"
                    err_layout.visibility = View.VISIBLE
                    suc_layout.visibility = View.GONE
                    main_layout.visibility = View.GONE
                }
            } ?: run {
                // A null result gets its own error text, separate from the unmatched-zt case
                // above.
                try {
                    findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                } catch (e: Exception) {
                }
                tv_errmsg.text = "未查询到设备信息"
                err_layout.visibility = View.VISIBLE
                suc_layout.visibility = View.GONE
                main_layout.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of AddImagActivity.startForResult
            10 -> {
                // If the picker was cancelled, the previous image state is left untouched.
                if (resultCode == Activity.RESULT_OK) {
                    imgId = data?.getStringExtra("imgID") ?: ""
                    imgPath = data?.getStringExtra("imgPath") ?: ""

                    // Submission stays gated on having an uploaded image id. For example, an empty
                    // imgID extra disables the button again.
                    if (imgId.isNotEmpty()) {
                        binding.tvImgStatus.text = "去查看"
                        binding.tvImgStatus.setTextColor(Color.parseColor("#FF1882FB"))
                        binding.btnSubmit.setEnabled(true)
                    } else {
                        binding.tvImgStatus.text = "去上传"
                        binding.tvImgStatus.setTextColor(Color.parseColor("#989BA3"))
                        binding.btnSubmit.setEnabled(false)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Other indexes are ignored. This index clears both image fields and applies the same
        // not-uploaded look as an empty picker result.
        if (event.index == 4014) {
            imgId = ""
            imgPath = ""

            binding.tvImgStatus.text = "去上传"
            binding.tvImgStatus.setTextColor(Color.parseColor("#989BA3"))
            binding.btnSubmit.setEnabled(false)
        }
    }
}
