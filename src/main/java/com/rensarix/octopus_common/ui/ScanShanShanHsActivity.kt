/*
 * Shows the result of scanning a device and lets the user file a recycle request for it. The
 * device bean and its id arrive as intent extras set by start. initData then shows one of three
 * panels (error, main form, success), chosen from the bean's sbzt and zt values. The user attaches
 * an image through the upload screen, whose result arrives in onActivityResult under request code
 * 10, and an event with index 4014 clears that image again; both paths switch the submit button on
 * or off. Confirming the dialog calls recycleDevice, which passes the type, id, image id, message
 * and status to the view model and shows the success panel when its callback reports true.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.BaseFormBinding
import com.rensarix.octopus_common.view.HyxFilterEditText
import com.rensarix.octopus_common.viewmodel.ScanShanShanHsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanShanShanHsActivity : BaseDataBindingCoroutineScopeActivity<ScanShanShanHsViewModel, BaseFormBinding>() {
    /**
     * Filled from the upload result and cleared by event 4014; a non-empty value is what enables
     * submit, and it is sent with the recycle request.
     */
    private var imgId = ""

    private var imgPath = ""

    /**
     * Carriage return, newline and tab are handed to setFilterChars so they cannot be entered in
     * the message field.
     */
    private val filterChars = charArrayOf('\r', '\n', '\t')

    /**
     * Lazy, so the intent is read on first use rather than at construction. The as? cast gives
     * null when the extra is missing or of another type, and a null bean sends initData to the
     * not-found panel.
     */
    private val beanLazy = lazy { intent.getSerializableExtra("data") as? ShanShanBean }
    /**
     * A missing sbid becomes an empty string, and that value, not bean.sbid, is what
     * recycleEquipment receives.
     */
    private val sbidLazy = lazy { intent.getStringExtra("sbid") ?: "" }

    private val bean: ShanShanBean? get() = beanLazy.value
    private val sbid: String get() = sbidLazy.value

    /**
     * Sent with the installer screen request and matched in the second branch of onActivityResult;
     * it differs from the 10 used for the image result.
     */
    private val requestCode=100

    /**
     * Copied from bean.zt in initData, or empty if that is null; it is the last argument of the
     * recycle call.
     */
    private var status = ""

    /**布局*/
    override fun getLayoutId(): Int = R.layout.activity_shan_shan_hs

    /**UI视图*/
    override fun initView() {
        setTitle("")

        try {
            // If the layout has no such view, the exception from setting visibility is swallowed.
            findViewById<View>(R.id.navi_line).visibility = View.GONE
        } catch (_: Exception) {
        }

        binding.lifecycleOwner = this
        findViewById<HyxFilterEditText>(R.id.et_msg).setFilterEmoj(true)
        findViewById<HyxFilterEditText>(R.id.et_msg).setFilterChars(filterChars)
        // Type SY limits the message to 5 characters and every other type to 50. The counter text
        // must use the same limit as the textChanges handler below.
        if (bean?.sblx == "SY") {
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            // 设置过滤器到指定的EditText上
            findViewById<HyxFilterEditText>(R.id.et_msg).filters = filters
            findViewById<TextView>(R.id.tv_num).text = "0/5"
        } else {
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            // 设置过滤器到指定的EditText上
            findViewById<HyxFilterEditText>(R.id.et_msg).filters = filters
            findViewById<TextView>(R.id.tv_num).text = "0/50"
        }
    }

    /**事件*/
    override fun initListener() {
        // Submitting only opens the confirmation dialog; no request is sent until the positive
        // button is pressed.
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.btnSubmit), this) {
            // 调用申请回收接口
            showRecycleDialog()
        }
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.btnSuc), this) {
            finish()
        }
        // 上传图片交易凭证
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.layout_add_img), this) {
            // Passes the current image id and path so the upload screen can show what is already
            // attached.
            AddImagActivity.start(this, imgId, imgPath)
        }
        // 当输入框输入内容更改时候防抖确保只触发一次
        ViewEvents.textChanges(findViewById<HyxFilterEditText>(R.id.et_msg), 300, this) {
            if (bean?.sblx == "SY") {
                findViewById<TextView>(R.id.tv_num).text = "${it.length}/5"
            } else {
                findViewById<TextView>(R.id.tv_num).text = "${it.length}/50"
            }
        }
        //添加人员
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_ry_set), this){
            // Passes requestCode 100 so the result is handled by the installer branch of
            // onActivityResult.
            ScanInstallInfoActivity.start(this@ScanShanShanHsActivity,bean,requestCode)
        }
    }

    /**数据绑定*/
    override fun initData() {
        bean?.let {
            // sblx picks the placeholder logo and the fallback name; an unlisted type leaves both
            // the icon and the title text unset.
            when (it.sblx) {
                "SSZD" -> {
                    ImageLoader.loadWithPlaceholder(it.sblogo, binding.iconImage, R.drawable.yx_log)
                    binding.tipText.text = it.sbmc ?: "闪闪智能终端"
                }

                "SSMH" -> {
                    ImageLoader.loadWithPlaceholder(it.sblogo, binding.iconImage, R.drawable.mh_log)
                    binding.tipText.text = it.sbmc ?: "闪闪魔盒"
                }

                "SY" -> {
                    ImageLoader.loadWithPlaceholder(it.sblogo, binding.iconImage, R.drawable.shanshan_log)
                    binding.tipText.text = it.sbmc ?: "闪闪收银机"
                }

                "PR" -> {
                    ImageLoader.loadWithPlaceholder(it.sblogo, binding.iconImage, R.drawable.ydyj_log)
                    binding.tipText.text = it.sbmc ?: "闪闪云打印机"
                }
            }
            status = it.zt ?: ""
            setTitle("")
            // sbzt MZW002 is checked before zt. It shows the main form with the button labelled as
            // pending review, and onActivityResult never enables submit in this state.
            if (it.sbzt.equals("MZW002")) {
                findViewById<RelativeLayout>(R.id.err_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_xh).text = it.sbxh
                findViewById<TextView>(R.id.tv_bh).text = it.sbid
                findViewById<TextView>(R.id.tv_gsmd).text=it.gsmd
                findViewById<TextView>(R.id.tv0).visibility=if(it.gsmd.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_ry).text=it.sbazrymc
                findViewById<TextView>(R.id.tv_ry_set).visibility=if(it.sbazrymc.isNullOrEmpty()) View.VISIBLE else View.GONE
                findViewById<HyxCommonButton>(R.id.btnSubmit).text = "回收申请待审核"
            } else {
                // zt 0 shows the not-activated error, 1 or 2 shows the form, and anything else,
                // null included, shows not found. The nullable equals returns false for null, so
                // it does not throw.
                if (it.zt.equals("0")) {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (_: Exception) {
                    }
                    // Uses the device name, falling back to a generic device word when sbmc is
                    // null.
                    findViewById<TextView>(R.id.tv_errmsg).text = "该${bean?.sbmc ?: "设备"}未激活，可被商户激活使用"
                    findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
                } else if (it.zt.equals("1") || it.zt.equals("2")) {
                    findViewById<RelativeLayout>(R.id.err_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_xh).text = it.sbxh
                    findViewById<TextView>(R.id.tv_bh).text = it.sbid
                    findViewById<TextView>(R.id.tv_gsmd).text=it.gsmd
                    findViewById<TextView>(R.id.tv0).visibility=if(it.gsmd.isNullOrEmpty()) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_ry).text=it.sbazrymc
                    findViewById<TextView>(R.id.tv_ry_set).visibility=if(it.sbazrymc.isNullOrEmpty()) View.VISIBLE else View.GONE
                } else {
                    try {
                        findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
                    } catch (_: Exception) {
                    }
                    findViewById<TextView>(R.id.tv_errmsg).text = "未查询到该设备信息"
                    findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
                }
                findViewById<HyxCommonButton>(R.id.btnSubmit).text = "提交回收申请"
            }
        } ?: run {
            try {
                findViewById<TextView>(R.id.toolbar_title).text = "扫码结果"
            } catch (_: Exception) {
            }
            findViewById<TextView>(R.id.tv_errmsg).text = "未查询到该设备信息"
            findViewById<RelativeLayout>(R.id.err_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
        }
    }

    private fun showRecycleDialog() {
        SmartDialog.with(this)
            .setMessage("确认回收当前设备吗？")
            .setMessageTextColor(Color.parseColor("#0F1E35"))
            .setCancelableOnTouchOutside(false)
            .setPositive(R.string.common_sure2) { dialog ->
                recycleDevice()
                dialog.dismiss()
            }
            .setNegative(R.string.common_cancel, null)
            .show()
    }

    fun recycleDevice() {
        // Arguments in order: type (empty without a bean), the intent sbid, image id, message
        // text, status.
        viewModel.recycleEquipment(
            bean?.sblx ?: "",
            sbid,
            imgId,
            findViewById<HyxFilterEditText>(R.id.et_msg).text.toString(),
            status
        ) {
            // 回收成功后展示成功页
            if (it) {
                // Only a true result switches to the success panel; false leaves the form as it
                // was for another try.
                findViewById<RelativeLayout>(R.id.err_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.suc_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.main_layout).visibility = View.GONE
            }
        }
    }

    /**跳转回调*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取交易凭证
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Missing extras become empty strings and fall into the else branch, which resets the
            // label and disables submit.
            imgId = data?.getStringExtra("imgID").orEmpty()
            imgPath = data?.getStringExtra("imgPath").orEmpty()
            if (imgId.length > 0) {
                binding.tvAddImg.text = "去查看"
                binding.tvAddImg.setTextColor(Color.parseColor("#FF1882FB"))
                // Submit stays as it was for MZW002 devices, whose request is already pending.
                if (bean?.sbzt != "MZW002") {
                    binding.btnSubmit.isEnabled = true
                }
            } else {
                binding.tvAddImg.text = "去上传"
                binding.tvAddImg.setTextColor(Color.parseColor("#989BA3"))
                binding.btnSubmit.isEnabled = false
            }
        } else if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // After an installer is added, shows the name from UserInfoProvider and hides the add
            // link.
            findViewById<TextView>(R.id.tv_ry).text = UserInfoProvider.getYwryxm()
            findViewById<TextView>(R.id.tv_ry_set).visibility = View.GONE
        }
    }

    /**
     * Runs on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        when (event.index) {
            // Index 4014 drops the attached image and disables submit, the same result as an empty
            // image result.
            4014 -> {
                imgId = ""
                imgPath = ""
                binding.tvAddImg.text = "去上传"
                binding.tvAddImg.setTextColor(Color.parseColor("#989BA3"))
                binding.btnSubmit.isEnabled = false
            }
        }
    }

    companion object {
        /**
         * The extra keys must match the ones read by beanLazy and sbidLazy, and the bean is read
         * back with getSerializableExtra.
         */
        fun start(context: Context, bean: ShanShanBean?, sbid: String?) {
            val intent = Intent(context, ScanShanShanHsActivity::class.java)
            intent.putExtra("data", bean)
            intent.putExtra("sbid", sbid)
            context.startActivity(intent)
        }
    }
}
