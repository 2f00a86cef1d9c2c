/*
 * Shows a distribution task screen that takes a RightDistributeBean from the launching intent or,
 * failing that, has the view model load one; each bean the view model's live data emits is drawn
 * as a QR code built from the bean's ewm plus user ids and the intent's dpid and pcid. The
 * navigation and phone taps read the current live-data value, and a clickable span opens a
 * confirmation that cancels the task through the view model. A success dialog appears when
 * checkRightStatus reports true or when an EventBus event with index 4100 carries a value equal to
 * pcid. EventBus indices 4102, 4103 and 4104 are posted on cancel, on back and on each QR render.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensarix.octopus_mine.R
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.QrCodeUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.NavigationHelper
import com.rensarix.octopus_mine.binding.RightDistributeBinding
import com.rensarix.octopus_mine.bean.RightDistributeBean
import com.rensarix.octopus_mine.viewmodel.RightDistributeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RightDistributeActivity : BaseDataBindingCoroutineScopeActivity<RightDistributeViewModel, RightDistributeBinding>() {

    /**
     * Read lazily from the extras set by start; either may be null and is passed unchanged to
     * setDistributeParams and into the QR url.
     */
    private val dpid by lazy { intent.getStringExtra("dpid") }
    private val pcid by lazy { intent.getStringExtra("pcid") }

    companion object Launcher {
        /**
         * The bean is read back in initExtra with getSerializableExtra; passing null makes the
         * screen fetch the data instead.
         */
        fun start(context: Context, dpid: String?, pcid: String?, bean: RightDistributeBean?) {
            val intent = Intent(context, RightDistributeActivity::class.java)
            intent.putExtra("dpid", dpid)
            intent.putExtra("pcid", pcid)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    override fun initListener() {
        viewModel.apply {
            ViewEvents.clicks(findViewById(R.id.navigationText), this@RightDistributeActivity) {
                openNavigation()
            }
            ViewEvents.clicks(findViewById(R.id.phoneText), this@RightDistributeActivity) {
                showCallDialog()
            }
            SpannableStringBuilder("若无法按计划上门派发或任务领取错误，可以取消此次任务重新选择取消派发").apply {
                // The last four characters act as the cancel link
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Confirming calls cancelDistribute, whose work runs only when the view
                        // model invokes its callback, so the dialog stays open until then.
                        SmartDialog.with(this@RightDistributeActivity)
                            .setMessage("是否确认取消本次权益派发任务？")
                            .setNegative(R.string.cancel) { dialog -> dismissDialog(dialog) }
                            .setPositive(R.string.confirm) { dialog -> cancelDistribute(this@RightDistributeActivity, dialog) }
                            .show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Replaces the default link style with this colour from resources while
                        // keeping the underline.
                        ds.color = resources.getColor(R.color.color_1882FB)
                        ds.isUnderlineText = true
                    }
                }, length - 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // LinkMovementMethod is what lets the ClickableSpan receive taps, and the
                // transparent highlight removes the pressed background; the spanned text is
                // assigned after both.
                findViewById<TextView>(R.id.cancelText).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.cancelText).highlightColor = resources.getColor(R.color.transparent)
                findViewById<TextView>(R.id.cancelText).text = this
            }
            ViewEvents.clicks(findViewById(R.id.checkResult), this@RightDistributeActivity) { checkRightAssigned() }
        }
    }

    private fun cancelDistribute(activity: RightDistributeActivity, dialog: Dialog) {
        viewModel.cancelRightDistribute {
            // Inside the success callback, this posts index 4102, opens RightListActivity,
            // dismisses the dialog and finishes this activity, which removes it from the back
            // stack.
            EventBus.getDefault().post(IndexedValue(4102, null))
            activity.startActivity(Intent(activity, RightListActivity::class.java))
            dialog.dismiss()
            activity.finish()
        }
    }

    private fun openNavigation() {
        // Does nothing while no bean is loaded; wd, jd and dzxx are passed to NavigationHelper in
        // that order.
        viewModel.rightDistributeLiveData.value?.run {
            NavigationHelper.launchNavigation(
                this@RightDistributeActivity,
                wd,
                jd,
                dzxx
            )
        }
    }

    private fun showCallDialog() {
        // The bean captured here as it is the one dialed, even if the live data changes while the
        // dialog is open.
        viewModel.rightDistributeLiveData.value?.let {
            SmartDialog.with(this@RightDistributeActivity).apply {
                setTitle("提示")
                setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                setMessage("确定拨打 ${it.lxdh} ？")
                setMessageTextSize(15)
                setNegative(R.string.cancel) { dialog -> dismissDialog(dialog) }
                setPositive(R.string.mine_call) { dialog -> dialCall(it, dialog) }
                show()
            }
        }
    }

    private fun dismissDialog(dialog: Dialog) = dialog.dismiss()

    private fun dialCall(bean: RightDistributeBean, dialog: Dialog) {
        dialog.dismiss()

        // ACTION_DIAL only opens the dialer with lxdh filled in and places no call.
        Intent(Intent.ACTION_DIAL).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("tel:${bean.lxdh}")
            startActivity(this)
        }
    }

    override fun initData() {
        setTitle("权益派发")
        // The lifecycle owner lets live-data expressions in the bound layout update on their own.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        viewModel.setDistributeParams(dpid, pcid)
    }

    override fun initBackButton() {
        ViewEvents.clicks(findViewById(R.id.img_back), this) {
            goBack()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * Both the toolbar icon, through goBack, and the system back key arrive here, so index 4103 is
     * posted for either.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(IndexedValue(4103, null))
        super.onBackPressed()
    }

    override fun initExtra() {
        // as? turns a missing extra or one of another type into null, which falls back to
        // getRightDistribute.
        val bean = intent.getSerializableExtra("bean") as? RightDistributeBean
        if (null != bean) {
            viewModel.rightDistributeLiveData.value = bean
        } else {
            viewModel.getRightDistribute()
        }
    }

    private fun checkRightAssigned() {
        // A false result only shows a toast; a true one opens the same success dialog that the
        // 4100 event opens.
        viewModel.checkRightStatus(this) { isAssigned ->
            if (isAssigned) {
                triggerSuccess()
            } else {
                ToastUtils.showToast("权益暂未派发")
            }
        }
    }

    private fun triggerSuccess() {
        showSuccessDialog()
    }

    override fun initView() {
        viewModel.rightDistributeLiveData.observe(this) { bean ->
            showQrCode(bean)
        }
    }

    private fun showQrCode(bean: RightDistributeBean) {
        // With ewm "E", zyid "1", ywryid "2", dpid "a" and pcid "b", the url is
        // "E?zyid=1&ywryid=2&dpid=a&pcid=b"; no part is URL-encoded.
        val url = bean.ewm + "?zyid=" + UserInfoProvider.getZyid() +
                "&ywryid=" + UserInfoProvider.getYwryid() +
                "&dpid=$dpid" + "&pcid=$pcid"
        // The same pixel size is used for width and height, so the bitmap is square.
        val size = ScreenUtils.dpToPx(this@RightDistributeActivity, 200f)
        findViewById<ImageView>(R.id.imageQrCode).setImageBitmap(
            QrCodeUtils.createQrCode(url, size, size)
        )
        EventBus.getDefault().post(IndexedValue(4104, null))
    }

    override fun getLayoutId(): Int = R.layout.activity_right_distribute

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(indexedValue: IndexedValue<String>) {
        // Only index 4100 counts, and its value must equal pcid; when pcid is null, an event whose
        // value is null also matches.
        if (indexedValue.index == 4100 && indexedValue.value == pcid) {
            showSuccessDialog()
        }
    }

    private fun showSuccessDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_right_success, null)
        // With both cancel options off, back and outside touches do not close it; only knowText
        // does, by posting 4101, dismissing the dialog and finishing the activity.
        val dialog: SmartDialog =
            SmartDialog.with(this).setCustomView(view).setCancelableOnTouchOutside(false)
                .setCancelable(false)
        view.findViewById<TextView>(R.id.knowText).setOnClickListener {
            EventBus.getDefault().post(IndexedValue(4101, null))
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }
}
