/*
 * Lets the user replace their address by locating the device and giving a reason, then submits
 * both through AddressViewModel. A tap on the address row asks for location permission. Once
 * LocationHelper reports an Address, fillAddressInfo copies it into viewModel.addressInfo and
 * shows it. The reason editor writes into the same addressInfo. The submit button is enabled only
 * after a location has arrived and while the reason is non-empty. Submitting asks for
 * confirmation, and on success it opens MineAddressReviewActivity with the address and reason and
 * closes this page.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Dialog
import android.content.Intent
import android.location.Address
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseAddressBinding
import com.rensarix.octopus_mine.bean.MineAddressResultInfo
import com.rensarix.octopus_mine.ui.viewmodel.AddressViewModel

class MineAddressModifyActivity : BaseDataBindingCoroutineScopeActivity<AddressViewModel, BaseAddressBinding>() {
    /**
     * Only fillAddressInfo sets this, so an address passed in through the intent does not by
     * itself enable submitting.
     */
    private var locationReady: Boolean = false
    /**
     * Holds the latest result from LocationHelper; it is null when the lookup gave no address.
     */
    private var address: Address? = null

    override fun getLayoutId(): Int = R.layout.activity_mine_address_modify

    override fun initView() {
    }

    override fun initListener() {
        ViewEvents.clicks(binding.cancelText, this) {
            closePage()
        }
        ViewEvents.clicks(binding.submitText, this) {
            showSubmitConfirm()
        }
        ViewEvents.clicks(binding.addressLayout, this) {
            requestLocationPermission()
        }
        ViewEvents.textChanges(binding.reasonEditor, this) {
            updateReason(it)
        }
    }

    private fun closePage() {
        finish()
    }

    private fun showSubmitConfirm() {
        SmartDialog.with(this)
            .setTitle("请确认是否提交申请")
            .setPositive(R.string.octopus_mine_confirm_submit) {
                submitAddress(it)
            }
            .show()
    }

    /**
     * The dialog closes before the request starts. The callback's flag decides whether to move on,
     * and on false nothing else happens here, so the page stays open.
     */
    private fun submitAddress(dialog: Dialog) {
        dialog.dismiss()
        viewModel.submitAddress(this) {
            if (it) {
                // Both extras are read from addressInfo, which fillAddressInfo and updateReason
                // have filled.
                val toIntent = Intent(this, MineAddressReviewActivity::class.java)
                toIntent.putExtra("address", viewModel.addressInfo.jzdz)
                toIntent.putExtra("reason", viewModel.addressInfo.reason)
                startActivity(toIntent)
                finish()
            }
        }
    }

    private fun updateReason(text: CharSequence) {
        // Every text change rewrites the reason and rechecks the submit button.
        viewModel.addressInfo.reason = text.toString()
        updateSubmitState()
    }

    override fun initData() {
        val serializable = intent.getSerializableExtra("data") as? MineAddressResultInfo
        // The dialog appears only when the extra is a MineAddressResultInfo whose bgzt equals "2",
        // and it shows ztms. A missing extra, or one of another type, is skipped.
        if (serializable != null && serializable.bgzt == "2") {
            val rejectView = LayoutInflater.from(this).inflate(R.layout.dialog_mine_address_reject, null)
            rejectView.findViewById<TextView>(R.id.reasonText).text = "驳回原因：" + serializable.ztms
            val knowText = rejectView.findViewById<View>(R.id.knowText)
            val smartDialog = SmartDialog.with(this).setCustomView(rejectView)
            // The dialog uses a custom view, so its knowText is wired here to dismiss it.
            knowText.setOnClickListener { smartDialog.dismiss() }
            smartDialog.show()
        }
        val addressText = intent.getStringExtra("address")
        // A null or empty address shows the locate prompt; otherwise the address text is shown.
        if (addressText.isNullOrEmpty()) {
            binding.locateText.visibility = View.VISIBLE
            binding.addressText.visibility = View.GONE
        } else {
            binding.locateText.visibility = View.GONE
            binding.addressText.visibility = View.VISIBLE
        }
        binding.addressText.text = addressText
    }

    // Submitting needs a located address and a non-empty reason
    private fun updateSubmitState() {
        binding.submitText.isEnabled = locationReady && (binding.reasonEditor.text.length > 0)
    }

    private fun requestLocationPermission() {
        // Three outcomes: granted with location on starts updates; granted with location off
        // offers location settings; denied permanently offers GPS settings. Any other denial
        // shows nothing.
        requestLocationPermission { granted, neverAskAgain ->
            if (granted) {
                if (LocationHelper.isLocationEnabled()) {
                    // Each permitted tap registers a new callback before updates start. Every
                    // result switches between the prompt and the address text according to whether
                    // an Address came back.
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(result: Address?) {
                            this@MineAddressModifyActivity.address = result
                            binding.locateText.visibility = if (result == null) View.VISIBLE else View.GONE
                            binding.addressText.visibility = if (result == null) View.GONE else View.VISIBLE
                            fillAddressInfo()
                        }
                    })
                    LocationHelper.startUpdates()
                } else {
                    SmartDialog.with(this)
                        .setTitle("‘章鱼贝贝’想访问位置权限")
                        .setMessage("请启用,以便获取您的位置")
                        .setPositive(R.string.octopus_mine_red_package_location_set) {
                            openLocationSettings(it)
                        }
                        .setNegative(R.string.i_know) {
                            it.dismiss()
                        }
                        .show()
                }
            } else if (neverAskAgain) {
                SmartDialog.with(this)
                    .setTitle("‘章鱼贝贝’想访问位置权限")
                    .setMessage("请启用,以便获取您的位置")
                    .setPositive(R.string.octopus_mine_red_package_location_set) {
                        openGpsSettings(it)
                    }
                    .setNegative(R.string.i_know) {
                        it.dismiss()
                    }
                    .show()
            }
        }
    }

    private fun openLocationSettings(dialog: Dialog) {
        LocationHelper.openLocationSettings(this)
        dialog.dismiss()
    }

    private fun openGpsSettings(dialog: Dialog) {
        GpsSettingsUtils.openSettings(this)
        dialog.dismiss()
    }

    private fun fillAddressInfo() {
        viewModel.addressInfo.province = address?.adminArea ?: ""
        viewModel.addressInfo.city = address?.locality ?: ""
        viewModel.addressInfo.district = address?.subLocality ?: ""
        viewModel.addressInfo.jd = address?.longitude.toString()
        viewModel.addressInfo.wd = address?.latitude.toString()
        // Only the first address line becomes jzdz. That same value is displayed and later passed
        // to the review page.
        viewModel.addressInfo.jzdz = address?.getAddressLine(0) ?: ""
        binding.addressText.text = viewModel.addressInfo.jzdz
        // A null result clears readiness, so a failed relocation disables submit again.
        locationReady = address != null
        updateSubmitState()
    }
}
