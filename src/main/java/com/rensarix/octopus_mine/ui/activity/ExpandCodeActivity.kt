/*
 * Shows an expansion-code screen whose content comes from WbExpandCodeViewModel and is refreshed
 * every 5 seconds by a Timer while the activity is alive. initView reads the launch extras and
 * sets the view model's id, onPreInit observes contrl and extra LiveData to drive the loading
 * animation and the visibility and text of the selection rows, and onPostInit loads local data
 * before polling starts. Selections made on the organ, extra and bank-manager screens come back
 * through onActivityResult under request codes 100, 101 and 102. Each result is saved into the
 * view model and followed by reloadData, which fetches only once an organ item exists.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.support.ActivityStack
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.ExpandInfoBinding
import com.rensarix.octopus_mine.bean.ExpandExtraBean
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.bean.WbExpansionInfo
import com.rensarix.octopus_mine.viewmodel.WbExpandCodeViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * 拓展码页面
 */
@Route(path = "/mine/ExpandCodeActivity")
class ExpandCodeActivity : BaseCoroutineScopeActivity<WbExpandCodeViewModel, ExpandInfoBinding>() {

    /**
     * timer and timerTask are replaced as a pair in startPolling and cleared as a pair in
     * stopPolling.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Keeps the missing-manager dialog to at most one showing per activity instance, even though
     * the contrl observer can fire many times.
     */
    private var dialogShown = false

    companion object Launcher {

        /**
         * Both extras may be null; initView falls back for each of them.
         */
        fun start(context: Context, logoUrl: String?, ygh: String?) {
            val intent = Intent(context, ExpandCodeActivity::class.java)
            intent.putExtra("logoUrl", logoUrl)
            intent.putExtra("ygh", ygh)
            context.startActivity(intent)
        }
    }

    /**
     * Loaded on first use and reused on every loading emission; the linear interpolator keeps the
     * animation at a constant speed.
     */
    private val loadingAnimLazy by lazy {
        AnimationUtils.loadAnimation(this, R.anim.mine_qrcode_loading).apply {
            interpolator = LinearInterpolator()
        }
    }

    /**
     * 台仓版本下返回键直接退到后台
     */
    override fun onBackPressed() {
        // In this mode initView finishes every other activity, so this screen is the only one
        // left; moving the task back keeps it alive instead of closing it.
        if (UserInfoProvider.isTaiCang()) {
            moveTaskToBack(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_expand_code

    override fun initView() {
        val logoUrl = intent.getStringExtra("logoUrl")
        logoUrl?.let {
            ImageLoader.loadAvatar(UrlBuilder.getImageUrl(this, it), findViewById<RoundAngleImageView>(R.id.logoIcon), ScreenUtils.dpToPx(this, 27f))
        }
        bindingView.viewData = viewModel
        bindingView.lifecycleOwner = this

        // Uses the intent extra first, then UserInfoProvider.getYgh(), and finally an empty
        // string, so currentId is never null.
        val ygh = intent.getStringExtra("ygh") ?: UserInfoProvider.getYgh() ?: ""
        viewModel.currentId = ygh
        if (UserInfoProvider.isTaiCang()) {
            ActivityStack.getInstance().finishAllExcept(this)
            bindingView.backIcon.visibility = View.GONE
            bindingView.settingIcon.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Request codes 100, 101 and 102 match the branches in onActivityResult.
        bindingView.chooseWbExtra.clicks(this) { ExpandBankJLrActivity.start(this, 102) }
        findViewById<ImageView>(R.id.back).clicks(this) { finish() }
        findViewById<TextView>(R.id.chooseBtn).clicks(this) { ExpandOrganActivity.start(this, viewModel.organInfo.value, 100) }
        findViewById<TextView>(R.id.changeBtn).clicks(this) { ExpandOrganActivity.start(this, viewModel.organInfo.value, 100) }
        // Only this manual refresh passes true; the timer and the result paths call reloadData
        // with the default false.
        findViewById<TextView>(R.id.refresh).clicks(this) { reloadData(true) }

        bindingView.chooseText.clicks(lifecycleOwner = if (this is LifecycleOwner) this else null) {
            // Passes an empty string when no organ item has been chosen yet.
            val tzjgid = viewModel.organItem.value?.tzjgid ?: ""
            ExpandExtraActivity.start(this, tzjgid, 101)
        }

        bindingView.settingIcon.clicks(lifecycleOwner = if (this is LifecycleOwner) this else null) {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    override fun onPreInit() {
        // Runs on every contrl emission. The loading animation is updated first, and only then the
        // visibility of the selection rows.
        viewModel.contrl.observe(this) { control ->
            if (control.loading) {
                findViewById<ImageView>(R.id.loadingImg).startAnimation(loadingAnimLazy)
            } else {
                findViewById<ImageView>(R.id.loadingImg).clearAnimation()
            }

            // The test uses != false, so a null value or showChoose == true both hide the rows and
            // stop here; only an explicit false goes on.
            if (viewModel.contrl.value?.showChoose != false) {
                bindingView.extraLayout.visibility = View.GONE
                bindingView.mcText.visibility = View.GONE
                return@observe
            }
            if (viewModel.organItem.value?.isTcRk() == true) {
                // A personnel entry with a non-null ywryid fills the row. Otherwise a warning is
                // shown once and the red placeholder is set on every emission.
                if (viewModel.wbPersonnel != null && viewModel.wbPersonnel!!.ywryid != null) {
                    updateOrganText(true)
                } else {
                    if (!dialogShown) {
                        dialogShown = true
                        SmartDialog.with(this)
                            .setTitle("  \n未选择关联的银行客户经理\n  ")
                            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                            .setCancelable(false)
                            .setPositive(R.string.i_know) { dlg -> dlg.dismiss() }
                            .setShowNegaText(false)
                            .show()
                    }
                    updateOrganText(false)
                }
            } else {
                bindingView.mcText.visibility = View.GONE
                // A null showExtra counts as false and hides the layout.
                if (control.showExtra == true) {
                    bindingView.extraLayout.visibility = View.VISIBLE
                } else {
                    bindingView.extraLayout.visibility = View.GONE
                }
            }
        }
        // A null extra restores the red placeholder and removes the modify icon, which is what
        // saveExtra(null) in the code-100 branch causes.
        viewModel.extra.observe(this) {
            if (it != null) {
                bindingView.chooseText.text = it.mch
                bindingView.chooseText.setTextColor(Color.parseColor("#0F1E34"))
                bindingView.chooseText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_mine_organ_modify, 0)
            } else {
                bindingView.chooseText.text = "选择中国移动拓展信息"
                bindingView.chooseText.setTextColor(Color.parseColor("#FF3333"))
                bindingView.chooseText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
    

    /**
     * Both rows are made visible before any text is set. With isPull true and wbPersonnel null,
     * nothing else changes.
     */
    fun updateOrganText(isPull: Boolean) {
        bindingView.extraLayout.visibility = View.VISIBLE
        bindingView.chooseWbExtra.visibility = View.VISIBLE

        if (isPull) {
            viewModel.wbPersonnel?.let {
                // Null parts become empty strings, so tzjgmc "A", xm null and gh "7" give "A-(7)".
                val organInfo = "${it.tzjgmc ?: ""}-${it.xm ?: ""}(${it.gh ?: ""})"
                bindingView.chooseWbExtra.text = organInfo
                bindingView.chooseWbExtra.setTextColor(Color.parseColor("#0F1E34"))
                bindingView.chooseWbExtra.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_mine_organ_modify, 0)
                bindingView.mcText.visibility = View.GONE
            }
        } else {
            bindingView.chooseWbExtra.text = "选择关联银行客户经理"
            bindingView.chooseWbExtra.setTextColor(Color.parseColor("#FF3333"))
            bindingView.chooseWbExtra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            bindingView.mcText.visibility = View.VISIBLE
        }
    }

    override fun onPostInit() {
        // Local data loads right away; the first timed reload comes 5000 ms later.
        viewModel.loadLocalData()
        startPolling()

    }

    // 每5秒刷新一次
    private fun startPolling() {
        // Cancelling the old timer and task first means a second call, such as from the dialog's
        // positive button, leaves only one schedule running.
        timer?.cancel()
        timer = Timer()
        timerTask?.cancel()
        timerTask = object : TimerTask(){
            override fun run() {
                reloadData()
            }
        }
        // Waits 5000 ms, then repeats with a 5000 ms delay between runs. run() executes on the
        // Timer's background thread.
        timer?.schedule(timerTask, 5000, 5000)
    }

    private fun stopPolling() {
        // Nulling both fields makes a later stopPolling or startPolling cancel nothing stale.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // The safe cast turns a missing or wrong-typed extra into null, and that
                    // result is then skipped.
                    val organItem = data?.getSerializableExtra("organItem") as? ExpandOrganItem
                    organItem?.let {
                        // The manager and the extra are cleared before the new organ is saved, so
                        // neither one carries over from the previous organ.
                        viewModel.clearWbPersonnel()
                        viewModel.saveExtra(null)
                        viewModel.saveOrganItem(it)
                        // Re-trigger data load flow
                        if ( it.isExtra()) {
                            // Polling stops and the QR image is cleared 100 ms later. Reloading
                            // and polling resume only after the user confirms the dialog.
                            stopPolling()
                            bindingView.qrCodeImage.postDelayed({
                                bindingView.qrCodeImage.setImageBitmap(null)
                            }, 100)
                            SmartDialog.with(this)
                                .setTitle("未选择关联的合作机构")
                                .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                                .setCancelable(false)
                                .setPositive(R.string.i_know) { dlg ->
                                    viewModel.updateContrl()
                                    reloadData()
                                    startPolling()

                                    dlg.dismiss()
                                }
                                .setShowNegaText(false)
                                .show()

                        } else {
                            viewModel.updateContrl()
                            reloadData()
                        }
                    }
                }
                101 -> {
                    // The extra is read under the key "data", not "organItem".
                    val extra = data?.getSerializableExtra("data") as? ExpandExtraBean
                    extra?.let {
                        viewModel.saveExtra(it)
                        reloadData()
                    }
                }
                102 -> {
                    try {
                        // Code 102 reads the chosen manager from the user MMKV store instead of
                        // the result intent. Any exception thrown while decoding or parsing is
                        // swallowed, so wbPersonnel keeps its old value and no reload happens.
                        val bankString = MmkvStore.getUserStore().decodeString("wb_save_key")
                        val wbBean = JsonUtils.fromJson(bankString, WbExpansionInfo.WbPersonnelBean::class.java)
                        viewModel.wbPersonnel = wbBean
                        reloadData()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    override fun getBackgroundColor(): Int {
        return R.color.transparent
    }

    override fun initImmersionBar(color: Int) {
        // Failures while setting up ImmersionBar are printed and not rethrown, so the screen still
        // opens.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(color)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Polling stops before super.onDestroy, so the timer thread no longer calls reloadData
        // after this point.
        stopPolling()
        super.onDestroy()
    }

    private fun reloadData(isCheckCondition: Boolean = false) {
        // Does nothing until an organ item is set, so polls that run before any selection make no
        // fetch.
        if (viewModel.organItem.value != null) {
            viewModel.fetchCode(isCheckCondition)
        }
    }
}
