/*
 * Runs a screen that fills a coupon card from the view model's details and turns the chosen amount
 * into a QR code request. Launch extras decide the mode. An empty pfid starts in the initial
 * panel. A non-empty pfid starts in the loading panel and refreshes the QR on a timer. onPostInit
 * asks for details through loadInitQxx, and the observers set up in onPreInit fill the card,
 * rebuild the amount list and pick currentIndex. That index is shared by issueCoupon,
 * saveLocalRecord and the picker. Issued records are kept as a JSON list under "key_pf_list" in
 * MmkvStore: saveLocalRecord appends to it and onCollectResult removes entries from it.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.parseDouble
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.QrCodeUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.octopus_common.helper.TimerHelper
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseDetailBinding
import com.rensarix.octopus_mine.bean.BusinessInfo
import com.rensarix.octopus_mine.bean.PfDataInfo
import com.rensarix.octopus_mine.bean.PfqDetailsInfo
import com.rensarix.octopus_mine.viewmodel.BusinessViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IssueCouponsActivity : BaseCoroutineScopeActivity<BusinessViewModel, BaseDetailBinding>() {

    /**
     * Read from the "data" extra. Its lhh and zhdm go to loadInitQxx, and its pfid is the fallback
     * whenever the pfid extra or the details' pfid is empty.
     */
    private var model: BusinessInfo.BusinessItemBean? = null
    /**
     * When non-null, the inputs start locked and its values fill any blanks in the details.
     * onCollectResult does nothing while it is null.
     */
    private var pfDataBean: PfDataInfo.PfDataBean? = null  //下发时点击的数据
    /**
     * Created on first use by startQrRefresh and cancelled in onDestroy. The picker callback
     * checks whether it is null to decide between starting the refresh and reissuing once.
     */
    private var countDownTimer: TimerHelper? = null
    /**
     * Once true, later detail results no longer trigger an automatic issue, and showPicker opens
     * even on a locked screen.
     */
    private var isEnquired = false  //是否查询过 true 收到回调 false 代表首次进来的

    /**
     * Indexes both qmexzList and the details' qmexz list, so the two must be built from the same
     * result in the same order.
     */
    private var currentIndex = 0
    private var optionsPickerView: OptionsPickerView<String>? = null
    /**
     * Set by the first issueCoupon(true) and never cleared. Until then, QR results only update the
     * title and validity text; no code is drawn.
     */
    private var isDistributionCoupon = false
    /**
     * An empty value selects the initial panel and makes back ask about saving. Any other value
     * selects the loading panel and the automatic QR refresh.
     */
    private var pfid: String = "" //发券id
    private var pfrq: String = ""  //业务时间
    private var yhid: String = ""
    /**
     * Starts from pfDataBean's eid and is replaced by each QR result. It is sent with every QR
     * request and stored in saved records.
     */
    private var eid: String = ""

    //金额
    private val qmexzList = arrayListOf<String>()

    override fun getLayoutId() = R.layout.activity_issue_coupons

    companion object {
        /**
         * The extra keys written here must match the keys read in initView; bean may be left null.
         */
        fun start(
            activity: Context,
            pfid: String,
            pfrq: String,
            yhid: String,
            model: BusinessInfo.BusinessItemBean?,
            bean: PfDataInfo.PfDataBean? = null
        ) {
            val intent = Intent(activity, IssueCouponsActivity::class.java)
            intent.putExtra("data", model)
            intent.putExtra("pfrq", pfrq)
            intent.putExtra("pfid", pfid)
            intent.putExtra("yhid", yhid)
            intent.putExtra("pfdx", bean)
            activity.startActivity(intent)
        }
    }


    override fun initView() {
        showToast("惠民送好礼")
        try {
            // All reads share one try. If a cast fails, the remaining reads are skipped and those
            // fields keep their defaults of null or "".
            model = intent.getSerializableExtra("data") as BusinessInfo.BusinessItemBean?
            pfDataBean = intent.getSerializableExtra("pfdx") as PfDataInfo.PfDataBean?
            pfid = intent.getStringExtra("pfid") ?: ""
            pfrq = intent.getStringExtra("pfrq") ?: ""
            yhid = intent.getStringExtra("yhid") ?: ""
        } catch (_: Exception) {
        }

        // Same rule as the back key in onKeyDown.
        findViewById<View>(R.id.img_back).setOnClickListener {
            if (pfid.isEmpty()) confirmSaveAndFinish() else finish()
        }

        eid = pfDataBean?.eid ?: ""
        if (pfid.isEmpty()) {
            switchState("1")
        } else {
            switchState("3")
        }
        // Inputs are editable only when neither pfDataBean nor yhid was passed. Otherwise the mask
        // covers them, and its click handler in initData does nothing.
        if (pfDataBean == null && yhid.isEmpty()) {
            bindingView.maskView.visibility = View.GONE
            bindingView.remarkCount.visibility = View.VISIBLE
            bindingView.editableMark.visibility = View.VISIBLE
            bindingView.remarkEdit.setTextColor(Color.parseColor("#46505F"))
            bindingView.amountText.setTextColor(Color.parseColor("#46505F"))
        } else {
            bindingView.maskView.visibility = View.VISIBLE
            bindingView.remarkCount.visibility = View.GONE
            bindingView.editableMark.visibility = View.GONE
            bindingView.remarkEdit.setTextColor(Color.parseColor("#989BA3"))
            bindingView.amountText.setTextColor(Color.parseColor("#989BA3"))
        }
    }

    /**
     * 状态切换
     * 1-初始化 2-显示二维码 3-加载中
     */
    fun switchState(type: String) {
        // Each known state shows exactly one of the three layouts, and only "3" runs the spinner.
        // Any other string changes nothing.
        when (type) {
            "1" -> {
                bindingView.initLayout.visibility = View.VISIBLE
                bindingView.ewmLayout.visibility = View.GONE
                bindingView.loadingLayout.visibility = View.GONE
                bindingView.loadingImage.clearAnimation()
            }

            "2" -> {
                bindingView.initLayout.visibility = View.GONE
                bindingView.ewmLayout.visibility = View.VISIBLE
                bindingView.loadingLayout.visibility = View.GONE
                bindingView.loadingImage.clearAnimation()
            }

            "3" -> {
                bindingView.initLayout.visibility = View.GONE
                bindingView.ewmLayout.visibility = View.GONE
                bindingView.loadingLayout.visibility = View.VISIBLE
                bindingView.loadingImage.startAnimation(rotateAnimation)
            }
        }
    }

    /**
     * Lazy, so the animation is loaded once and reused each time state "3" is entered.
     */
    private val rotateAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.mine_qrcode_loading).apply {
            interpolator = LinearInterpolator()
        }
    }

    override fun initData() {
        ViewEvents.clicks(bindingView.generateButton, this) {
            issueCoupon(true)
        }

        ViewEvents.clicks(bindingView.amountSelectLayout, this) {
            showPicker()
        }

        // Counts raw characters, for example "abc" gives "3/20". The 20 is only displayed here,
        // not enforced.
        ViewEvents.textChanges(bindingView.remarkEdit, this) { charSequence ->
            bindingView.remarkCount.text = "${charSequence.toString().length}/20"
        }

        ViewEvents.clicks(bindingView.maskView, this) {

        }

    }


    override fun onPostInit() {
        super.onPostInit()
        // A non-empty pfid extra wins over model's pfid.
        val pfidStr: String = if (pfid.isEmpty()) model?.pfid ?: "" else pfid
        viewModel.loadInitQxx(yhid, model?.lhh, model?.zhdm, pfrq, pfidStr, eid)
    }


    override fun onPreInit() {
        super.onPreInit()

        //领取券，初始化数据
        viewModel.pfqDetailsLiveData.observe(this) {
            if (it != null) {
                onCollectResult(it)
                // Fallback order: the details' qme, then pfDataBean's qme (or "" if it has none),
                // then "?" when no pfDataBean was passed.
                bindingView.couponAmountText.text = if (it.pfdx?.qme.isNullOrEmpty()) if (pfDataBean != null
                ) pfDataBean?.qme ?: "" else "?" else it.pfdx?.qme ?: ""
                // Same fallback order as the amount, with "-" in place of an empty value.
                bindingView.thresholdText.text =
                    "满${
                        if ((it.pfdx?.yqzdje ?: "").isEmpty()) if (pfDataBean != null) pfDataBean?.zdyqje
                            ?: "-" else "?" else it.pfdx?.yqzdje ?: "-"
                    }元可用"

                bindingView.couponTitleText.text =
                    if (it.qbt.isNullOrEmpty()) "【惠民好礼】全城通用券" else it.qbt ?: ""
                if (it.qsxts.isNullOrEmpty()) {
                    bindingView.validityText.visibility = View.GONE
                } else {
                    bindingView.validityText.visibility = View.VISIBLE
                    bindingView.validityText.text = "领取后${it.qsxts ?: "-"}天内有效"
                }
                if (it.pfdx?.khbz.isNullOrEmpty()) bindingView.remarkEdit.setText(pfDataBean?.khbz ?: "") else bindingView.remarkEdit.setText(
                    it.pfdx?.khbz ?: ""
                )

                // In locked mode an empty remark becomes "-", and that "-" is then sent as the
                // remark by issueCoupon.
                if ((pfDataBean != null || yhid.isNotEmpty()) && bindingView.remarkEdit.text.toString()
                        .isEmpty()
                ) {
                    bindingView.remarkEdit.setText("-")
                }

                if (!it.pfdx?.qme.isNullOrEmpty()) {
                    bindingView.amountText.text = "${(it.pfdx?.qme ?: "")}元"
                } else if (pfDataBean != null) {
                    bindingView.amountText.text = "${(pfDataBean?.qme ?: "")}元"
                }

                // Rebuilt on every result. currentIndex becomes the last entry whose parsed amount
                // equals qme. For example, amounts 5, 10, 20 with qme "10" give ["5元","10元","20元"]
                // and index 1. With no match, the previous index is kept.
                qmexzList.clear()
                var qme = it.pfdx?.qme ?: ""
                if (qme.isEmpty()) {
                    qme = pfDataBean?.qme ?: ""
                }
                it.qmexz?.forEachIndexed { index, qmexzBean ->
                    qmexzList.add("${qmexzBean.qme ?: ""}元")
                    if (parseDouble(qmexzBean.qme) == parseDouble(qme)) {
                        currentIndex = index
                    }
                }

                // Only before isEnquired turns true. issueCoupon(false) requests a code without
                // setting isDistributionCoupon, so the ewm observer does not draw it unless a
                // cycle issue already set that flag.
                if (!isEnquired) {
                    if (pfid.isNotEmpty()) startQrRefresh() else issueCoupon(false)
                }
            }
        }

        viewModel.ewmLiveData.observe(this) {
            if (it != null) {
                // Kept so that the next QR request and any saved record carry the newest eid.
                eid = it.eid ?: ""
                bindingView.couponTitleText.text =
                    if (it.qbt.isNullOrEmpty()) "【惠民好礼】全城通用券" else it.qbt ?: ""
                if (it.sxts.isNullOrEmpty()) {
                    bindingView.validityText.visibility = View.GONE
                } else {
                    bindingView.validityText.visibility = View.VISIBLE
                    bindingView.validityText.text = "领取后${it.sxts ?: "-"}天内有效"
                }

                if (isDistributionCoupon) {
                    switchState("2")
                    // The code is drawn at 495 by 495 from the result's mz.
                    bindingView.ewmImage.setImageBitmap(QrCodeUtils.createQrCode(it.mz, 495, 495))
                }
            }
        }

        viewModel.saveResultLiveData.observe(this) {
            if (it != null) {
                // Only zt "0" closes the screen; any other zt or a null result shows the failure
                // toast.
                if (it.zt == "0") {
                    finish()
                } else {
                    ToastUtils.showToast("保存失败")
                }
            } else {
                ToastUtils.showToast("保存失败")
            }
        }
    }

    /**
     * isCycle marks a user or timer issue: it sets the display flag and shows loading. false is
     * the silent first request from the details observer.
     */
    fun issueCoupon(isCycle: Boolean) {
        if (isCycle) {
            isDistributionCoupon = true
            switchState("3")
        }
        val pfqDetailsBean = viewModel.pfqDetailsLiveData.value
        val remarks = bindingView.remarkEdit.text.toString().trim()
        try {

            val pfqDetailsInfo = viewModel.pfqDetailsLiveData.value
            // If currentIndex is past the end of qmexz, get() throws and the catch drops the
            // request. When isCycle was true, the screen returns to the initial state.
            val qmexzBean = pfqDetailsInfo?.qmexz?.get(currentIndex)
            // The threshold is the selected amount plus 0.01, for example qme "10" gives 10.01,
            // sent formatted by AmountUtils.
            val amount = parseDouble(qmexzBean?.qme) + 0.01
            // This local pfid shadows the field: it takes the details' pfid, else model's, and
            // ignores the pfid extra.
            val pfid = if (pfqDetailsBean?.pfdx?.pfid.isNullOrEmpty()) (model?.pfid
                ?: "") else (pfqDetailsBean?.pfdx?.pfid ?: "")
            viewModel.createWdjlEwm(
                yhid,
                pfqDetailsBean?.lhh ?: "",
                pfqDetailsBean?.zhdm ?: "",
                qmexzBean?.qme ?: "",
                AmountUtils.formatAmount(amount),
                qmexzBean?.mxid ?: "",
                remarks,
                qmexzBean?.qydm ?: "",
                pfid,
                eid
            )

        } catch (e: Exception) {
            // Only cycle mode resets to the initial panel; a failed silent request leaves the
            // screen unchanged.
            if (isCycle) switchState("1")
        }
    }

    /**
     * Issues once immediately and then hands later issues to the timer's ticks, each calling
     * issueCoupon(true).
     */
    fun startQrRefresh() {
        if (countDownTimer == null) {
            countDownTimer = TimerHelper.create()
        }
        issueCoupon(true)
        // 每分钟重新生成一次二维码
        countDownTimer?.startTimer(60000L, object : TimerHelper.TickListener {
            override fun onTick(leftTime: Long) {
                issueCoupon(true)
            }
        })
    }

    fun confirmSaveAndFinish() {
        // Offers saving only while a QR code is on screen; otherwise the screen closes directly.
        if (bindingView.ewmLayout.visibility == View.VISIBLE) {
            ConfirmDialog.Builder(this)
                .setContent("保存本次发券记录")
                .setContentColor("#0F1E34")
                .setContentTypeface("0")
                .setNegativeButton("不保存") {
                    finish()
                }.setPositiveButton("保存") {
                    // Saving is a local write that completes before finish is called.
                    saveLocalRecord()
                    finish()
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build().show()
        } else {
            finish()
        }
    }

    //领取成功
    fun onCollectResult(details: PfqDetailsInfo) {
        if (pfDataBean == null) return
        // lqzt "1" unlocks the inputs, sets isEnquired, drops this record from the stored list and
        // shows the success dialog.
        if (details.lqzt == "1") {
            isEnquired = true
            //领取成功
            bindingView.maskView.visibility = View.GONE
            bindingView.remarkCount.visibility = View.VISIBLE
            bindingView.editableMark.visibility = View.VISIBLE
            bindingView.remarkEdit.setTextColor(Color.parseColor("#46505F"))
            bindingView.amountText.setTextColor(Color.parseColor("#46505F"))

            //先获取已有的值
            val pfdxValues = MmkvStore.getUserStore().getString("key_pf_list", "") ?: ""
            //如果已存在已发行返回的数据，则需要删除这个数据
            val resultPfdxList = ArrayList<PfDataInfo.PfDataBean>()
            // When nothing is stored yet, nothing is written back.
            if (pfdxValues.isNotEmpty()) {
                val pfdxList: List<PfDataInfo.PfDataBean> = JsonUtils.fromJsonType(
                    pfdxValues,
                    object : TypeToken<List<PfDataInfo.PfDataBean>?>() {}.type
                )
                // Removes every entry whose pfid and pfrq both match pfDataBean, so duplicates are
                // removed too.
                pfdxList.forEach { value ->
                    if (!(value.pfid == pfDataBean?.pfid && value.pfrq == pfDataBean?.pfrq)) {
                        resultPfdxList.add(value)
                    }
                }
                MmkvStore.getUserStore().putString("key_pf_list", JsonUtils.toJson(resultPfdxList))
            }
            //弹窗
            showSuccessDialog()
        }

    }

    //保存数据
    fun saveLocalRecord() {
        // Builds a record from the current selection. Any exception, such as an index out of
        // range, is swallowed and nothing is saved.
        val pfqDetailsBean = viewModel.pfqDetailsLiveData.value

        val remarks = bindingView.remarkEdit.text.toString().trim()
        try {

            val pfqDetailsInfo = viewModel.pfqDetailsLiveData.value
            val qmexzBean = pfqDetailsInfo?.qmexz?.get(currentIndex)
            val amount = parseDouble(qmexzBean?.qme) + 0.01
            val pfid = if (pfqDetailsBean?.pfdx?.pfid.isNullOrEmpty()) (model?.pfid
                ?: "") else (pfqDetailsBean?.pfdx?.pfid ?: "")
            val issueTime =
                DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMddHHmmss")
            // A formatted value ending in ".00" is cut at that point. For example, if 9.99 + 0.01
            // formats as "10.00", the stored threshold is "10".
            var thresholdAmount = AmountUtils.formatAmount(amount)
            if (thresholdAmount.endsWith(".00")) {
                thresholdAmount = thresholdAmount.substring(0, thresholdAmount.indexOf(".00"))
            }
            val saveBean =
                PfDataInfo.PfDataBean(
                    pfid,
                    pfqDetailsBean?.lhh ?: "",
                    pfqDetailsBean?.zhdm ?: "",
                    "",
                    issueTime,
                    qmexzBean?.qme ?: "",
                    thresholdAmount,
                    remarks,
                    "N"
                ).apply {
                    this.eid = this@IssueCouponsActivity.eid
                }

            //先获取已有的值
            val pfdxValues = MmkvStore.getUserStore().getString("key_pf_list", "") ?: ""
            //将新的值添加到列表中
            val pfdxList: MutableList<PfDataInfo.PfDataBean> = ArrayList<PfDataInfo.PfDataBean>()
            if (pfdxValues.isNotEmpty()) {
                val list: List<PfDataInfo.PfDataBean> = JsonUtils.fromJsonType(
                    pfdxValues,
                    object : TypeToken<List<PfDataInfo.PfDataBean>?>() {}.type
                )
                pfdxList.addAll(list)
            }
            // Appends without checking for an existing entry, so saving the same issue twice
            // stores it twice.
            pfdxList.add(saveBean)

            MmkvStore.getUserStore().putString("key_pf_list", JsonUtils.toJson(pfdxList))
        } catch (e: Exception) {

        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside touch; its only button closes the
     * screen.
     */
    fun showSuccessDialog() {
        ConfirmDialog.Builder(this)
            .setContent("用户领券成功")
            .setContentColor("#0F1E34")
            .setContentTypeface("0")
            .setPositiveButton("确定") {
                finish()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no issueCoupon calls arrive after the activity is gone.
        countDownTimer?.cancel()
    }

    private fun showPicker() {
        // Opens when the screen is editable (no pfDataBean and no yhid) or after a successful
        // collection.
        if (!(pfDataBean == null && yhid.isEmpty()) && !isEnquired) return
        if (optionsPickerView == null) {
            createPick()
        }
        // The list is set on every opening so it reflects the latest details. Preselection happens
        // only when currentIndex is in range.
        optionsPickerView!!.setPicker(qmexzList)
        if (qmexzList.size > currentIndex) {
            optionsPickerView!!.setSelectOptions(currentIndex)
        }
        optionsPickerView!!.show()
    }

    /**
     * The picker is built once and reused. Its callback receives the chosen row in options1.
     */
    private fun createPick() {
        optionsPickerView =
            OptionsPickerBuilder(this) { options1, _, _, _ ->
                optionsPickerView!!.dismiss()
                currentIndex = options1
                try {
                    // Card texts are updated from the label alone. For example, "10元" shows "10"
                    // and "满10.01元可用". A parse failure skips the updates but still reissues below.
                    val amount = parseDouble(qmexzList[currentIndex].replace("元", "")) + 0.01
                    //选择立减额后更新二维码金额
                    bindingView.amountText.text = qmexzList[currentIndex]
                    bindingView.couponAmountText.text = qmexzList[currentIndex].replace("元", "")
                    var thresholdAmount = AmountUtils.formatAmount(amount)
                    if (thresholdAmount.endsWith(".00")) {
                        thresholdAmount =
                            thresholdAmount.substring(0, thresholdAmount.indexOf(".00"))
                    }
                    bindingView.thresholdText.text = "满${thresholdAmount}元可用"
                } catch (e: Exception) {
                }
                // The first pick starts the timed refresh; later picks reissue immediately and
                // leave the running timer as it is.
                if (countDownTimer == null) {
                    startQrRefresh()
                } else {
                    issueCoupon(true)
                }
            }.setLayoutRes(
                R.layout.dialog_me_choose_layout
            ) { v ->
                run {
                    v.findViewById<TextView>(R.id.sure).setOnClickListener {
                        // returnData runs the builder's callback with the current wheel selection.
                        optionsPickerView!!.returnData()
                    }

                    v.findViewById<TextView>(R.id.cancel).setOnClickListener {
                        optionsPickerView!!.dismiss()
                    }
                }
            }
                .setContentTextSize(17)
                .setLineSpacingMultiplier(2f)
                .setDividerColor(Color.parseColor("#EFEFEF"))
                .setDividerType(WheelView.DividerType.FILL)
                .isDialog(true)
                .build()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When pfid is empty, the default back handling is skipped and the dialog decides
            // whether to close.
            if (pfid.isEmpty()) {
                confirmSaveAndFinish()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. A consumed down event never reaches the view that was
        // touched.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutsideEditText(this, view, ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun isTouchOutsideEditText(context: Context, v: View?, ev: MotionEvent): Boolean {
        try {
            // The EditText's bounds are built from its location in the window and its size. A
            // touch outside clears focus and hides the keyboard. Any other focus only hides the
            // keyboard and lets the touch through.
            if (v != null && v is EditText) {
                val location = IntArray(2)
                v.getLocationInWindow(location)
                val left = location[0].toFloat()
                val top = location[1].toFloat()
                val right = left + v.width
                val bottom = top + v.height
                if (!RectF(left, top, right, bottom).contains(ev.rawX, ev.rawY)) {
                    v.clearFocus()
                    hideKeyboard(context, v)
                    return true
                }
            } else {
                hideKeyboard(context, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun hideKeyboard(context: Context, v: View?) {
        try {
            // A missing service gives a null manager, and the call is then skipped.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Only events with index 4015 are handled; their value is cast to String.
        if (event.index == 4015) {
            val value = event.value as String

            // Same pfid fallback as onPostInit. An empty result never matches, so no dialog is
            // shown.
            val pfidStr: String = if (pfid.isEmpty()) model?.pfid ?: "" else pfid
            if (pfidStr.isNotEmpty() && value.contains(pfidStr)) {
                //弹框
                showSuccessDialog()
            }
        }

    }
}
