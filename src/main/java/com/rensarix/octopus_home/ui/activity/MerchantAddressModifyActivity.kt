/*
 * Lets the user set a merchant's business address from the device location, refine the street
 * detail in a dialog, and save it through the view model. Click handlers wired in initData send
 * the locate and relocate taps into the permission check, which asks for permission, checks
 * location services, registers a location callback and starts updates. Each result is stored in
 * the shared address field, and fillAddressInfo copies it into viewModel.addressInfo and the text
 * views. updateSaveButton then enables saving, and a successful save posts an EventBus event and
 * closes the screen.
 */
package com.rensarix.octopus_home.ui.activity

import android.location.Address
import android.view.View
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.ui.AddressInputDialog
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.ToolbarBinding
import com.rensarix.octopus_home.ui.viewmodel.MerchantModifyViewModel
import org.greenrobot.eventbus.EventBus

class MerchantAddressModifyActivity : BaseDataBindingCoroutineScopeActivity<MerchantModifyViewModel, ToolbarBinding>() {

    /**
     * Lazy, so the dialog is built only on the first tap of the detail text.
     */
    private val pickerDialog by lazy {
        AddressInputDialog(this)
    }

    /**
     * Latest located or edited address. It stays null until a location callback delivers one, and
     * the edit dialog, the save button and saveAddress all depend on it.
     */
    private var address: Address? = null


    override fun getLayoutId(): Int = R.layout.activity_merchant_adress_modify

    override fun initView() {
        // Copied before any save can happen; a missing extra becomes an empty string.
        viewModel.addressInfo.dpid = intent.getStringExtra("dpid") ?: ""
    }

    override fun initData() {
        ViewEvents.setOnClick(bindingView.rightSecondText, this, ClickHandler {
            finishActivity(this)
        })
        ViewEvents.setOnClick(bindingView.actionText, this, ClickHandler {
            saveAddress(this)
        })
        ViewEvents.setOnClick(bindingView.centerText, this, ClickHandler {
            onLocateClick(this)
        })
        ViewEvents.setOnClick(bindingView.rightText, this, ClickHandler {
            onRelocateClick(this@MerchantAddressModifyActivity)
        })
        ViewEvents.setOnClick(bindingView.leftText, this, object : ClickHandler {
            override fun handleClick() {
                // Tapping the detail text does nothing until an address exists. The dialog's
                // result replaces address and refills the view model and views.
                address?.let {
                    pickerDialog.fillAddress(it, "完善营业地址") { addressV2 ->
                        address = addressV2
                        fillAddressInfo()
                    }
                    pickerDialog.show()
                }
            }
        })
    }

    private fun checkLocationPermission() {
        // Three outcomes: granted goes on to the location-services check, deniedForever shows a
        // settings dialog, and a plain denial does nothing.
        requestLocationPermission { granted, deniedForever ->
            if (granted) {
                // 权限允许 开启定位
                if (LocationHelper.isLocationEnabled()) {
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            this@MerchantAddressModifyActivity.address = address
                            // 当前位置,重新定位
                            bindingView.rightText.visibility = if (address == null) View.VISIBLE else View.GONE
                            bindingView.centerText.visibility = if (address == null) View.GONE else View.VISIBLE
                            fillAddressInfo()
                        }

                    })
                    LocationHelper.startUpdates()
                } else {
                    // Permission is granted but location services are off, so this dialog opens
                    // the settings through LocationHelper rather than GpsSettingsUtils.
                    SmartDialog.with(this)
                        .setTitle("‘章鱼贝贝’想访问位置权限")
                        .setMessage("请启用,以便获取您的位置")
                        .setPositive(R.string.octopus_home_to_set) {
                            LocationHelper.openLocationSettings(this)
                            it.dismiss()
                        }
                        .setNegative(R.string.i_know)  {
                            it.dismiss()
                        }
                        .show()
                }
            } else if (deniedForever) {
                // 权限禁止 打开设置
                SmartDialog.with(this)
                    .setTitle("‘章鱼贝贝’想访问位置权限")
                    .setMessage("请启用,以便获取您的位置")
                    .setPositive(R.string.octopus_home_to_set) {
                        GpsSettingsUtils.openSettings(this)
                        it.dismiss()
                    }
                    .setNegative(R.string.i_know)  {
                        it.dismiss()
                    }
                    .show()
            }
        }
    }

    private fun fillAddressInfo() {
        viewModel.addressInfo.run {
            province = address?.adminArea ?: ""
            city = address?.locality ?: ""
            district = address?.subLocality ?: ""
            // With a null address these become the text "null", while the other fields become
            // empty strings.
            jd = address?.longitude.toString()
            wd = address?.latitude.toString()
            // Parts are joined with no separator, e.g. "A" + "B" + "C" shows "ABC".
            bindingView.centerText.text = province + city + district
            detail =
                (address?.thoroughfare ?: "") + (address?.subThoroughfare ?: "")
            bindingView.leftText.text = detail
        }
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // Enabled only when an address exists and the detail text has non-whitespace characters.
        bindingView.actionText.isEnabled = address != null && bindingView.leftText.text.isNotBlank()
    }

    /**
     * The helpers take the activity as a parameter so the click handlers can reach its private
     * members.
     */
    private companion object {
        private fun saveAddress(v: MerchantAddressModifyActivity) {
            if (v.address == null) {
                return
            }
            // The loading dialog closes in the callback whatever the outcome. On failure the
            // activity stays open and posts nothing.
            LoadingDialog.show(v)
            v.viewModel.updateAddress {
                LoadingDialog.close()
                if (it) {
                    val address = v.viewModel.addressInfo.run {
                        "$province$city$district"
                    }
                    // The payload is the region, a semicolon, then the detail, e.g. region "ABC"
                    // and detail "D" give "ABC;D".
                    EventBus.getDefault().post(IndexedValue(4200, "$address;${v.viewModel.addressInfo.detail}"))
                    v.finish()
                }
            }
        }

        /**
         * Relocate and locate both run the same permission and location flow.
         */
        private fun onRelocateClick(v: MerchantAddressModifyActivity) {
            v.checkLocationPermission()
        }

        private fun onLocateClick(v: MerchantAddressModifyActivity) {
            v.checkLocationPermission()
        }

        private fun finishActivity(v: MerchantAddressModifyActivity) {
            v.finish()
        }
    }
}
