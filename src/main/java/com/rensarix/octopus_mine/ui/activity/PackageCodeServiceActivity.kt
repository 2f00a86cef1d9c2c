/*
 * A maintenance-record form for the item whose id arrives in the "id" extra, sent as hbmId
 * together with the typed text and the current coordinates. initView focuses the editor and starts
 * the location permission and locating flow; the confirm button is enabled only once the text is
 * non-empty and a location has been stored in the location field. On confirm, the record is sent
 * directly, or the first captured image is uploaded first and its returned fjid is sent as whZpId.
 * A location failure shows a prompt whose cancel button closes the page, and onResume locates
 * again after that prompt has been shown.
 */
package com.rensarix.octopus_mine.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.view.ImageCaptureView
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageServiceRequestBean
import com.rensarix.octopus_mine.repository.MineModel

import java.io.File

import kotlinx.coroutines.launch

class PackageCodeServiceActivity : BaseActivity<BasePresenter>(){
    companion object Launcher{
        /**
         * The only way shown to open this page; the id is stored under "id" and read back as hbmId
         * when the form is submitted.
         */
        fun start(context: Context,id:String) {
            val intent = Intent(context, PackageCodeServiceActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_service
    }

    override fun initView() {
        setToolbarTitle("维护")
        val imageCapture = findViewById<ImageCaptureView>(R.id.imageCapture)
        imageCapture.setActivity(this)
        // Posted with a 200 ms delay on the editor, so focus and the keyboard are requested after
        // initView has returned rather than during it.
        findViewById<EditText>(R.id.serviceEditor).postDelayed({ focusServiceEditor(this@PackageCodeServiceActivity) },200)
        requestLocationAndLocate()
    }

    private fun focusServiceEditor(activity: PackageCodeServiceActivity) {
        activity.findViewById<EditText>(R.id.serviceEditor).requestFocus()
        UiUtils.showKeyboard(activity, activity.findViewById<EditText>(R.id.serviceEditor))
    }

    override fun initData() {
        // Each text change refreshes the counter and the button state: typing "ab" before any
        // location arrives shows "2/200" and leaves the button disabled. startLocating enables it
        // later, so the two events may happen in either order.
        ViewEvents.textChanges(findViewById<EditText>(R.id.serviceEditor), this) {
            findViewById<TextView>(R.id.tipText).text = "${it.length}/200"
            findViewById<HyxCommonButton>(R.id.confirmBtn).isEnabled = it.isNotEmpty() && location != null
        }
        val context: Context = this
        ViewEvents.clicks(findViewById<TextView>(R.id.quickInput), context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                val serviceEditor = findViewById<EditText>(R.id.serviceEditor)
                // Keeps the text within the 200-character counter. The two-character phrase is
                // appended only while the result stays within 200. At 199 only its first character
                // is added, ending at exactly 200.
                if (serviceEditor.text.length <= 198){
                    serviceEditor.setText("${serviceEditor.text}正常")
                    // Moves the cursor to the new end, since setText would otherwise leave it
                    // elsewhere.
                    serviceEditor.setSelection(serviceEditor.text.length)
                }else if (serviceEditor.text.length == 199){
                    serviceEditor.setText("${serviceEditor.text}正")
                    serviceEditor.setSelection(200)
                }
            }
        })
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.confirmBtn), context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Shown before either branch starts; every success and failure path below closes
                // it again.
                LoadingDialog.show(this@PackageCodeServiceActivity)
                val imageCapture = findViewById<ImageCaptureView>(R.id.imageCapture)
                // With no captured image the record is sent at once, without a whZpId.
                if (imageCapture.imageList.isEmpty()){
                    lifecycleScope.launch {
                        try {
                            // Coordinates go as strings, and the text is read at submit time, so
                            // edits made while the button was enabled are included.
                            MineModel.queryPackageCodeService(
                                PackageServiceRequestBean(
                                    jd = location?.longitude.toString(),
                                    wd = location?.latitude.toString(),
                                    hbmId = intent.getStringExtra("id"),
                                    whnr = findViewById<EditText>(R.id.serviceEditor).text.toString()
                                )
                            )
                            // On success the dialog is closed before the toast and finish, so it
                            // does not outlive the page.
                            LoadingDialog.close()
                            ToastUtils.showToast("维护提交成功")
                            finish()
                        }catch (ex:Exception){
                            // Any exception from the request closes the dialog and is passed to
                            // handleException; the page stays open for another try.
                            LoadingDialog.close()
                            ex.handleException()
                        }
                    }
                }else{
                    // 先上传图片，成功后再提交维护信息
                    UploadHelper.uploadFile(File(imageCapture.imageList[0]))
                        .compose(RxSchedulers.schedulers())
                        .`as`(UiUtils.autoDisposeOnDestroy(this@PackageCodeServiceActivity))
                        .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>() {
                            // Runs after the upload succeeds. Only the first path in imageList is
                            // uploaded, and its fjid becomes whZpId; a null result sends a null
                            // whZpId.
                            override fun onResult(result: UploadSingleFileInfo?) {
                                lifecycleScope.launch {
                                    try {
                                        MineModel.queryPackageCodeService(
                                            PackageServiceRequestBean(
                                                jd = location?.longitude.toString(),
                                                wd = location?.latitude.toString(),
                                                hbmId = intent.getStringExtra("id"),
                                                whZpId = result?.fjid,
                                                whnr = findViewById<EditText>(R.id.serviceEditor).text.toString()
                                            )
                                        )
                                        LoadingDialog.close()
                                        ToastUtils.showToast("维护提交成功")
                                        finish()
                                    }catch (ex:Exception){
                                        LoadingDialog.close()
                                        ex.handleException()
                                    }
                                }
                            }
                        }, object : ThrowableConsumer() {
                            // Used as the upload error hook: it closes the loading dialog and then
                            // leaves the reporting decision to the base consumer.
                            override fun isReportable(throwable: Throwable): Boolean {
                                LoadingDialog.close()
                                return super.isReportable(throwable)
                            }
                        })
                }
            }
        })
    }

    /**
     * On the first resume locationDialogShown is still false, so the first locating attempt comes
     * only from requestLocationAndLocate.
     */
    override fun onResume() {
        super.onResume()
        // 从设置页返回后，权限与定位服务均可用时重新定位
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && LocationHelper.isLocationEnabled() && locationDialogShown) {
            startLocating()
        }
    }

    // 请求定位权限，通过且定位服务可用时开始定位，否则提示开启定位服务
    private fun requestLocationAndLocate() {
        // The callback handles both outcomes of the permission request: a grant starts locating if
        // the service is on, and anything else leads to the location prompt.
        requestLocationPermission(object : PermissionCallback{
            override fun onPermissionBack(isGranted: Boolean, neverAskAgain: Boolean) {
                if (isGranted){
                    if (LocationHelper.isLocationEnabled()){
                        startLocating()
                    }else{
                        // showLocationServiceDialog prompts to enable location. The page closes only if the user
                        // cancels.
                        showLocationServiceDialog()
                    }
                }else{
                    // A denial shows the same prompt whether or not neverAskAgain is set, because
                    // that flag is not read here.
                    showLocationServiceDialog()
                }
            }
        })
    }

    /**
     * Stays null until the first non-null Address arrives. It gates the confirm button and
     * supplies jd and wd.
     */
    private var location: Address? = null

    // 是否已弹出过定位服务提示
    private var locationDialogShown = false

    // 获取当前位置，失败时提示开启定位服务
    private fun startLocating() {
        stateView?.showLoading()
        // A null address does not clear a location stored earlier; it only shows the prompt.
        LocationHelper.addCallback(object : LocationHelper.LocationCallback{
            override fun onResult(address: Address?) {
                if (address != null){
                    location = address
                    // Location is now known, so the button's state depends only on whether text
                    // has been typed.
                    findViewById<HyxCommonButton>(R.id.confirmBtn).isEnabled = findViewById<EditText>(R.id.serviceEditor).text.isNotEmpty()
                }else{
                    showLocationServiceDialog()
                }
            }

        })
        // The callback is registered before updates start, so a result delivered right away still
        // reaches it.
        LocationHelper.startUpdates()
    }

    /**
     * 提示开启定位服务，取消则关闭页面
     */
    private fun showLocationServiceDialog() {
        // Called for a disabled service, a denied permission and a null address; the page closes
        // only through the negative button.
        SmartDialog.with(this@PackageCodeServiceActivity)
            .setTitle("请开启定位服务")
            .setNegative { dialog ->
                dialog.dismiss()
                finish()
            }
            .setPositive(R.string.octopus_mine_red_package_location_set, { dialog ->
                dialog.dismiss()
                // If the service is already on, the prompt came from a denied permission or a null
                // address, so the general settings helper is opened instead of the location
                // settings.
                if (LocationHelper.isLocationEnabled()) {
                    GpsSettingsUtils.openSettings(this)
                } else {
                    LocationHelper.openLocationSettings(this@PackageCodeServiceActivity)
                }
            })
            .show()

        // Set after the dialog is shown; this lets onResume locate again once the user returns
        // from settings.
        locationDialogShown = true
    }

    override fun onDestroy() {
        // The keyboard opened in focusServiceEditor is hidden before the base class tears the
        // activity down.
        UiUtils.hideKeyboardForView(this, findViewById<EditText>(R.id.serviceEditor))
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the capture view that was given this activity through setActivity in
        // initView, so captured images reach its imageList.
        findViewById<ImageCaptureView>(R.id.imageCapture).onActivityResult(requestCode, resultCode, data)
    }

}
