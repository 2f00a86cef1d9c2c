/*
 * Registers a new merchant at the user's current location. It checks coarse location permission
 * and whether location services are on, gets an Address from LocationHelper and shows it. The user
 * can correct that address in a dialog, then the store name and address fields go to
 * SignPresenter. The needLocation flag starts true and is cleared once any address is shown; after
 * that no further fetches start, and the confirm button is enabled only when it is cleared and a
 * name is entered. After a successful submit it posts an event, opens the detail screen and
 * finishes.
 */
package com.rensarix.octopus_work_order.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.view.View
import androidx.core.app.ActivityCompat
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.PermissionUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.commonui.dialog.PermissionExplainDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.ui.AddressInputDialog
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.presenter.SignPresenter
import kotlinx.android.synthetic.main.activity_sign_expand.*
import org.greenrobot.eventbus.EventBus

/**
 * @des 签到拓展
 */
class SignExpandActivity : BaseActivity<SignPresenter>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SignExpandActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 是否需要定位
     */
    private var needLocation = true

    /**
     * 定位
     */
    private var address: Address? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_expand
    }

    override fun initView() {
        setToolbarTitle(R.string.title_sign_expand)
    }

    override fun onAfterCreate() {
        checkLocationPermission()
    }

    override fun initListeners() {
        // The presenter is assigned here, and submitSign needs it to be set before the confirm
        // button can be used.
        presenter = SignPresenter()
    }

    override fun initData() {
        // 跳转定位设置
        ViewEvents.clicks(locationSet, this) {
            if (LocationHelper.isLocationEnabled()) {
                GpsSettingsUtils.openGpsSettings(this@SignExpandActivity)
            } else {
                LocationHelper.openLocationSettings(this@SignExpandActivity)
            }
        }
        // 选择定位
        ViewEvents.clicks(locationSelect, this) {
            checkLocationPermission()
        }
        ViewEvents.clicks(locationText, this) {
            checkLocationPermission()
        }

        // 店铺名称输入
        ViewEvents.textChanges(nameEditor, this) {
            updateConfirmButton()
        }

        // 地址输入弹窗
        ViewEvents.clicks(addressText, this) {
            // The dialog opens only when an address already exists, so a tap before any fix does
            // nothing; its callback replaces the address and redraws, which also recomputes the
            // button state.
            address?.apply {
                addressDialog.fillAddress(this, "完善拓展地址") {
                    this@SignExpandActivity.address = it
                    showLocationResult()
                }
                addressDialog.show()
            }
        }
        // 提交按钮
        ViewEvents.clicks(confirmBtn, this) {
            // A null address falls back to 0.0 and is rejected, as is any latitude that is zero or
            // below, so the presenter is never called without a fix.
            if ((address?.latitude ?: 0.0) <= 0.0) {
                ToastUtils.showToast("获取定位失败，请重试")
                return@clicks
            }
            submitSign()
        }
    }

    override fun initImmersionBarColor(color: Int) {
        // Any exception while setting up the status bar is only printed, so the screen still
        // opens.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar?.statusBarColor(color)?.keyboardEnable(false)?.fitsSystemWindows(true)?.statusBarDarkFont(true, 0.2f)?.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 提交签到
     */
    private fun submitSign() {
        // Missing Address parts are sent as empty strings, and longitude comes before latitude. If
        // the result has no qdid, the detail screen is opened with an empty id.
        presenter.addMerchant(
            this,
            nameEditor.text.toString(),
            addressText.text.toString(),
            address?.adminArea ?: "",
            address?.locality ?: "",
            address?.subLocality ?: "",
            address?.getAddressLine(0) ?: "",
            address?.thoroughfare ?: "",
            address?.longitude.toString(), address?.latitude.toString()
        ) {
            EventBus.getDefault().post(IndexedValue(4006, null))
            SignExpandDetailActivity.start(this, it?.qdid ?: "", true)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, for example back from settings. If permission
        // or location services are missing, the form and the confirm button are hidden. Otherwise
        // a fetch starts only while no address has been shown.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || !LocationHelper.isLocationEnabled()
        ) {
            showLocationState(false)
        } else {
            showLocationState(true)
            if (needLocation) {
                fetchLocation()
            }
        }
    }

    /**
     * 检查定位权限
     */
    private fun checkLocationPermission() {
        // There are three outcomes: permission and services present, which fetches; permission
        // present but services off, which hides the form; and no permission, which explains and
        // then requests it.
        if (PermissionUtils.hasPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (LocationHelper.isLocationEnabled()) {
                if (needLocation) {
                    fetchLocation()
                }
            } else {
                showLocationState(false)
            }
        } else {
            // 先说明用途，确认后再申请定位权限
            PermissionExplainDialog(
                this,
                "为示例助手开启定位权限用于附近店铺推荐、店铺地址等场景"
            ) {
                // Permission is requested only from the explanation dialog's callback. If it is
                // granted and services are on, a fetch starts and the form is shown; any other
                // outcome hides the form.
                requestLocationPermission(object : PermissionCallback {
                    override fun onPermissionBack(granted: Boolean, showRationale: Boolean) {
                        if (granted) {
                            if (LocationHelper.isLocationEnabled()) {
                                if (needLocation) {
                                    fetchLocation()
                                }
                                showLocationState(true)
                            } else {
                                showLocationState(false)
                            }
                        } else {
                            showLocationState(false)
                        }
                    }
                })
            }.show()
        }
    }

    /**
     * 获取定位
     */
    private fun fetchLocation() {
        // A null result only shows a toast and leaves address and needLocation unchanged, so the
        // next resume or tap tries again.
        LocationHelper.addCallback {
            if (it == null) {
                ToastUtils.showToastResId(R.string.location_fail)
            } else {
                address = it
                showLocationResult()
            }
        }
        LocationHelper.startUpdates()
    }

    /**
     * 显示定位结果
     */
    private fun showLocationResult() {
        locationText.visibility = View.VISIBLE
        locationSelect.visibility = View.GONE
        // Empty parts are skipped. For example, adminArea "A", locality "B" and a null subLocality
        // give "AB".
        locationText.text =
            (address?.adminArea ?: "") + (address?.locality ?: "") + (address?.subLocality ?: "")
        addressText.text =
            (address?.thoroughfare ?: "") + (address?.subThoroughfare ?: "")
        // Clearing the flag here stops later resumes from fetching again and overwriting an
        // address the user has edited.
        needLocation = false
        locationFail.visibility = View.GONE
        updateConfirmButton()
    }

    /**
     * 显示定位状态
     */
    private fun showLocationState(b: Boolean) {
        if (b) {
            locationFail.visibility = View.GONE
            confirmBtn.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
        } else {
            locationFail.visibility = View.VISIBLE
            confirmBtn.visibility = View.GONE
            contentView.visibility = View.GONE
        }
    }

    private fun updateConfirmButton() {
        confirmBtn.apply {
            // For example, with an address shown but an empty name, the button stays disabled.
            isEnabled = !needLocation && nameEditor.text.isNotEmpty()
        }
    }

    /**
     * 地址输入弹窗
     */
    private val addressDialog by lazy {
        // The dialog is created on the first address tap and the same instance is reused after
        // that.
        AddressInputDialog(this)
    }

}
