/*
 * Lets the user pick a location for a PackageActiveRequestBean handed in by the caller, then
 * returns the edited bean as an activity result. initView shows the bean's stored names, and
 * initData wires the clicks. Tapping the location field asks for permission and, once it is
 * granted with location services on, registers locationCallback with LocationHelper. Each Address
 * it delivers goes into currentAddress and is shown by showAddress, which also re-checks the save
 * button. Save copies currentAddress into the bean before returning RESULT_OK.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.ui.AddressInputDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageActiveRequestBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageCodeAddressActivity : BaseActivity<BasePresenter>() {

    companion object Launcher {
        /**
         * The caller gets the edited bean back under the same "data" key when save is tapped;
         * cancel finishes without setting a result.
         */
        fun start(activity: Activity, bean: PackageActiveRequestBean, requestCode: Int) {
            val intent = Intent(activity, PackageCodeAddressActivity::class.java)
            intent.putExtra("data", bean)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Read lazily on first use; the cast expects the bean that Launcher.start puts under "data".
     */
    private val requestBean: PackageActiveRequestBean by lazy {
        intent.getSerializableExtra("data") as PackageActiveRequestBean
    }

    /**
     * Set only by the location callback or the address dialog; while it is null, taps on the
     * detail field do nothing.
     */
    private var currentAddress: Address? = null

    /**
     * One callback for every tap on the location field, so taps do not pile up callbacks; it is
     * dropped when the screen is destroyed.
     */
    private val locationCallback = LocationHelper.LocationCallback { address ->
        currentAddress = address
        showAddress()
    }

    /**
     * Created on the first tap of the detail field and reused for later taps.
     */
    private val dialog: AddressInputDialog by lazy {
        AddressInputDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_address
    }

    override fun initView() {
        // Joins province, city and area with no separator and skips null or empty parts, so
        // province "A", a null city and area "C" give "AC". An empty result hides locationText and
        // shows the locationSelect prompt instead.
        var area = ""
        if (!requestBean.provinceName.isNullOrEmpty()) {
            area = area + "" + requestBean.provinceName
        }
        if (!requestBean.cityName.isNullOrEmpty()) {
            area = area + requestBean.cityName
        }
        if (!requestBean.areaName.isNullOrEmpty()) {
            area = area + requestBean.areaName
        }
        findViewById<TextView>(R.id.locationText).text = area
        findViewById<TextView>(R.id.locationText).isVisible = area.isNotEmpty()
        findViewById<TextView>(R.id.locationSelect).isVisible = !(area.isNotEmpty())
        findViewById<TextView>(R.id.detailText).text = requestBean.address
    }

    override fun initData() {
        // Null if this activity is not a LifecycleOwner; it is passed to every ViewEvents.clicks
        // registration below.
        val owner = this as? LifecycleOwner
        ViewEvents.clicks(findViewById<TextView>(R.id.cancelText), owner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.saveBtn), owner, object : ClickHandler {
            override fun handleClick() {
                // Overwrites the bean's location fields from the latest address, so the returned
                // bean reflects currentAddress rather than what initView showed. The address
                // becomes thoroughfare plus subThoroughfare, so "Main Rd" and "12" give "Main
                // Rd12".
                requestBean.jd = currentAddress?.longitude.toString()
                requestBean.wd = currentAddress?.latitude.toString()
                requestBean.provinceName = currentAddress?.adminArea ?: ""
                requestBean.cityName = currentAddress?.locality ?: ""
                requestBean.areaName = currentAddress?.subLocality ?: ""
                requestBean.address =
                    (currentAddress?.thoroughfare ?: "") + (currentAddress?.subThoroughfare ?: "")
                val intent = Intent()
                intent.putExtra("data", requestBean)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        // The filled location text and the empty-state prompt both start the same permission and
        // location flow.
        ViewEvents.clicks(findViewById<TextView>(R.id.locationText), owner, object : ClickHandler {
            override fun handleClick() {
                requestLocation()
            }
        })
        ViewEvents.clicks(findViewById<TextView>(R.id.locationSelect), owner, object : ClickHandler {
            override fun handleClick() {
                requestLocation()
            }
        })
        ViewEvents.clicks(findViewById<TextView>(R.id.detailText), owner, object : ClickHandler {
            override fun handleClick() {
                // The dialog is pre-filled from currentAddress. Its result replaces currentAddress
                // and refreshes the screen the same way a new fix does.
                currentAddress?.let {
                    dialog.fillAddress(it, "完善红包码地址") { address ->
                        currentAddress = address
                        showAddress()
                    }
                    dialog.show()
                }
            }
        })
    }

    private fun requestLocation() {
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(grant: Boolean, isPermanentlyDenied: Boolean) {
                // A grant alone does not start updates: if location services are off, the user is
                // offered the system location settings instead.
                if (grant) {
                    if (LocationHelper.isLocationEnabled()) {
                        LocationHelper.addCallback(locationCallback)
                        LocationHelper.startUpdates()
                    } else {
                        SmartDialog.with(this@PackageCodeAddressActivity)
                            .setTitle("‘章鱼贝贝’想访问位置权限")
                            .setMessage("请启用,以便获取您的位置")
                            .setPositive(R.string.octopus_mine_red_package_location_set) {
                                LocationHelper.openLocationSettings(this@PackageCodeAddressActivity)
                                it.dismiss()
                            }
                            .setNegative(R.string.i_know) {
                                it.dismiss()
                            }.show()
                    }
                } else if (isPermanentlyDenied) {
                    SmartDialog.with(this@PackageCodeAddressActivity)
                        .setTitle("‘章鱼贝贝’想访问位置权限")
                        .setMessage("请启用,以便获取您的位置")
                        .setPositive(R.string.octopus_mine_red_package_location_set) {
                            GpsSettingsUtils.openSettings(this@PackageCodeAddressActivity)
                            it.dismiss()
                        }
                        .setNegative(R.string.i_know) {
                            it.dismiss()
                        }.show()
                }
            }
        })
    }

    private fun showAddress() {
        // Uses the same no-separator join and visibility rule as initView, but reads the Address
        // fields.
        val address = (currentAddress?.adminArea ?: "") +
                (currentAddress?.locality ?: "") +
                (currentAddress?.subLocality ?: "")
        findViewById<TextView>(R.id.locationText).text = address
        findViewById<TextView>(R.id.locationText).isVisible = address.isNotEmpty()
        findViewById<TextView>(R.id.locationSelect).isVisible = !address.isNotEmpty()
        findViewById<TextView>(R.id.detailText).text =
            (currentAddress?.thoroughfare ?: "") + (currentAddress?.subThoroughfare ?: "")
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // Enabled only when a location is shown, the detail text is not blank after trimming
        // spaces and newlines, and it differs from the bean's original address. A fix whose street
        // text matches the stored address therefore keeps save disabled.
        findViewById<HyxCommonButton>(R.id.saveBtn).isEnabled =
            findViewById<TextView>(R.id.locationText).text.isNotEmpty() &&
                    findViewById<TextView>(R.id.detailText).text.trim(' ', '\n').isNotEmpty() &&
                    findViewById<TextView>(R.id.detailText).text.toString() != requestBean.address
    }

    override fun onDestroy() {
        // Removed here so that later fixes from LocationHelper no longer reach this finished
        // screen.
        LocationHelper.removeCallback(locationCallback)
        super.onDestroy()
    }

    /**
     * Runs on the main thread; an event with index 3004 closes the screen, and any other index is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        when (event.index) {
            3004 -> {
                finish()
            }
        }
    }
}
