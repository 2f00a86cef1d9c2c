/*
 * Shows a QR code for the user's chosen organ and keeps it fresh. After local data loads, a Timer
 * asks for a new code every 5 seconds and the refresh button asks for a reset fetch. Both go
 * through requestRefresh, which does nothing while viewModel.organItem is null. An organ is picked
 * in ExpandOrganActivity with request code 100. For an extra item the timer is paused, the image
 * cleared and a dialog must be acknowledged before refreshing resumes. The contrl LiveData starts
 * and stops the spinning loading image.
 */
package com.rensarix.octopus_mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ExpandExtraBean
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.binding.ExpandInfoBaseBinding
import com.rensarix.octopus_mine.ui.activity.ExpandOrganActivity
import com.rensarix.octopus_mine.ui.activity.SettingActivity
import com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel
import java.util.Timer
import java.util.TimerTask

class ExpandCodeFragment : BaseCoroutineScopeFragment<ExpandOrganViewModel, ExpandInfoBaseBinding>() {
    /**
     * Lazy because loading the animation needs an attached context; the linear interpolator keeps
     * its speed constant.
     */
    private val loadingAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.mine_qrcode_loading).apply {
            interpolator = LinearInterpolator()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_expand_code
    }

    override fun initView() {
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this

        // With no value from UserInfoProvider the id becomes an empty string.
        viewModel.currentId = UserInfoProvider.getYgh() ?: ""

        // The spacer is sized to the status bar height so content starts below it.
        bindingView.statusBarSpace.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.height = ScreenUtils.getStatusBarHeight(requireContext())
            layoutParams = params
        }
    }

    override fun initData() {
        // Both buttons open the same picker with the current organInfo; the result arrives in
        // onActivityResult under code 100.
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.chooseBtn), this) {
            ExpandOrganActivity.start(requireActivity(), viewModel.organInfo.value, 100)
        }

        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.changeBtn), this) {
            ExpandOrganActivity.start(requireActivity(), viewModel.organInfo.value, 100)
        }

        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.refresh), this) {
            // A manual refresh passes true, while timer and result refreshes pass false.
            requestRefresh(true)
        }

        ViewEvents.clicks(bindingView.setting, requireContext() as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                startActivity(Intent(requireActivity(), SettingActivity::class.java))
            }
        })

        ViewEvents.clicks(bindingView.back, requireContext() as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                requireActivity().finish()
            }
        })
    }

    override fun onViewReady() {
        // The loading flag starts or clears the animation on the same image view.
        viewModel.contrl.observe(this) {
            if (it.loading) {
                requireView().findViewById<ImageView>(R.id.loadingImg).startAnimation(loadingAnimation)
            } else {
                requireView().findViewById<ImageView>(R.id.loadingImg).clearAnimation()
            }
        }
    }

    override fun onDataReady() {
        // No fetch happens here; the first timed fetch comes after 5 seconds.
        viewModel.loadLocalData()
        startRefreshTimer()
    }

    private var refreshTimer: Timer? = null
    private var refreshTask: TimerTask? = null

    private fun startRefreshTimer() {
        // A cancelled java.util.Timer or TimerTask cannot be scheduled again, so new ones are
        // made, and the old ones are cancelled first so repeated calls don't stack timers.
        refreshTimer?.cancel()
        refreshTimer = Timer()

        refreshTask?.cancel()
        refreshTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own background thread, not the main thread.
                requestRefresh(false)
            }
        }
        // First run at 5000 ms, then every 5000 ms.
        refreshTimer?.schedule(refreshTask, 5000, 5000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    (data?.getSerializableExtra("organItem") as? ExpandOrganItem)?.let { organItem ->
                        viewModel.saveExtra(null)
                        // The stored extra is cleared before the new organ is saved.
                        viewModel.saveOrganItem(organItem)
                        if (organItem.isExtra()) {
                            stopRefreshTimer()
                            // The code image is cleared 100 ms later rather than at once.
                            bindingView.qrCode.postDelayed({
                                bindingView.qrCode.setImageBitmap(null)
                            }, 100)
                            // The dialog cannot be cancelled, so only the positive button resumes
                            // refreshing and restarts the timer.
                            SmartDialog.with(requireActivity())
                                .setTitle("未选择关联的合作机构")
                                .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                                .setCancelable(false)
                                .setPositive(R.string.i_know) {
                                    viewModel.updateContrl()
                                    requestRefresh(false)
                                    startRefreshTimer()
                                    it.dismiss()
                                }
                                .setShowNegaText(false)
                                .show()
                        } else {
                            // A regular organ gets one immediate refresh while the running timer
                            // continues.
                            viewModel.updateContrl()
                            requestRefresh(false)
                        }
                    }
                }
                // Saves the returned extra bean, then fetches a code without reset.
                101 -> {
                    (data?.getSerializableExtra("data") as? ExpandExtraBean)?.let {
                        viewModel.saveExtra(it)
                        requestRefresh(false)
                    }
                }
            }
        }
    }

    /**
     * Fields are nulled so a later startRefreshTimer starts clean, and a second call is harmless.
     */
    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
        refreshTask?.cancel()
        refreshTask = null
    }

    /**
     * Stopping first ensures no timer tick outlives the fragment.
     */
    override fun onDestroy() {
        stopRefreshTimer()
        super.onDestroy()
    }

    private fun requestRefresh(isReset: Boolean) {
        if (viewModel.organItem.value != null) {
            viewModel.fetchCode(isReset)
        }
    }

    override fun getBackgroundColor(): Int {
        return R.color.transparent
    }

    override fun initImmersionBar(color: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar?.statusBarColor(color)?.statusBarDarkFont(true, 0.2f)?.init()
        } catch (e: Exception) {
        }
    }
}
