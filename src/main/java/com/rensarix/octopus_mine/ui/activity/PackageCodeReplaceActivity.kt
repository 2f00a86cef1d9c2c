/*
 * Lets the user replace an existing package code with a new one and activate it. The old code's
 * details come from the "data" extra and are shown read-only, while requestBean (from the
 * "request" extra) holds the new values. The user edits the name, address and photo in child
 * screens started for a result, and onActivityResult writes each result back into requestBean and
 * the matching view. initView must run before any listener fires, because it assigns requestBean
 * and fills in the fields that the activation request sends.
 */
package com.rensarix.octopus_mine.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.logException
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.rensarix.octopus_common.helper.SubmitPhotoNavigator
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageActiveRequestBean
import com.rensarix.octopus_mine.bean.PackageCodeBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PackageCodeReplaceActivity : BaseActivity<BasePresenter>() {
    /**
     * These three request codes tell onActivityResult which child screen returned, so each must
     * differ from the others.
     */
    private val requestCodeName = 200
    private val requestCodeAddress = 201
    private val requestCodeImage = 202
    /**
     * Assigned in initView, then replaced outright by the object the address screen returns, so
     * later edits go to the new object.
     */
    private lateinit var requestBean: PackageActiveRequestBean
    /**
     * Read from the intent on first access; the cast fails if the "data" extra is absent or is of
     * another type, so launch must supply it.
     */
    private val oldBeanLazy: PackageCodeBean by lazy {
        intent.getSerializableExtra("data") as PackageCodeBean
    }

    private val oldBean
        get() = oldBeanLazy

    companion object {
        /**
         * Both extras are needed, because initView reads "request" and oldBean reads "data".
         */
        fun launch(context: Context, request: PackageActiveRequestBean, bean: PackageCodeBean) {
            val intent = Intent(context, PackageCodeReplaceActivity::class.java)
            intent.putExtra("request", request)
            intent.putExtra("data", bean)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_red_package_replace

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setToolbarTitle("\u66f4\u6362\u7ea2\u5305\u7801")

        // The request is marked with operType "1" and linked to the old code's hbmId, so
        // activation targets the code being replaced.
        requestBean = intent.getSerializableExtra("request") as PackageActiveRequestBean
        requestBean.operType = "1"
        requestBean.oldHbmId = oldBean.hbmId

        findViewById<TextView>(R.id.oldNameText).text = oldBean.hbmName
        // The old address is the non-empty parts joined with no separator, e.g. provinceName "A",
        // cityName null, areaName "C", address "D" gives "ACD".
        var oldAddress = ""
        if (!oldBean.provinceName.isNullOrEmpty()) {
            oldAddress += oldBean.provinceName
        }
        if (!oldBean.cityName.isNullOrEmpty()) {
            oldAddress += oldBean.cityName
        }
        if (!oldBean.areaName.isNullOrEmpty()) {
            oldAddress += oldBean.areaName
        }
        if (!oldBean.address.isNullOrEmpty()) {
            oldAddress += oldBean.address
        }
        findViewById<TextView>(R.id.oldAddressText).text = oldAddress

        findViewById<RelativeLayout>(R.id.oldImageLayout).apply {
            // The old photo row appears only when the old code has a zpId.
            visibility = if (oldBean.zpId.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // jhrq is parsed with the given pattern and shown in the slash date pattern.
        findViewById<TextView>(R.id.oldActiveText).text = DateUtils.reformat(oldBean.jhrq, "yyyy/MM/dd HH:mm:ss", DateUtils.slashDatePattern)

        findViewById<TextView>(R.id.nameText).text = requestBean.hbmName
        // Null parts are rendered as empty, so an address with no parts set leaves this text empty
        // for the button check.
        findViewById<TextView>(R.id.addressText).text = "${requestBean.provinceName.orEmpty()}${requestBean.cityName.orEmpty()}${requestBean.areaName.orEmpty()}${requestBean.address.orEmpty()}"
        // The label is non-empty only when a photo id exists; the image click handler uses this
        // emptiness as its "photo already chosen" flag.
        findViewById<TextView>(R.id.imageText).text = if (requestBean.zpId.isNullOrEmpty()) { "" } else { "\u53bb\u67e5\u770b" }

        // Sets the button's starting enabled state from the prefilled name and address.
        refreshActiveButton()
    }

    override fun initListeners() {
        val lifecycleOwner = this as? LifecycleOwner

        ViewEvents.clicks(findViewById<TextView>(R.id.nameText), lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // The name shown now is passed as the starting value, and the result comes back
                // under requestCodeName.
                PackageCodeNameActivity.start(this@PackageCodeReplaceActivity, findViewById<TextView>(R.id.nameText).text.toString(), requestCodeName)
            }
        })

        ViewEvents.clicks(findViewById<TextView>(R.id.addressText), lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // The whole request object is passed, and the address result replaces requestBean
                // with the returned one.
                PackageCodeAddressActivity.Launcher.start(this@PackageCodeReplaceActivity, requestBean, requestCodeAddress)
            }
        })

        ViewEvents.clicks(findViewById<TextView>(R.id.oldImageText), lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Opens the old photo's zpUrl as a one-image list starting at index 0.
                ViewBigImageActivity.start(this@PackageCodeReplaceActivity, 0, arrayListOf(oldBean.zpUrl))
            }
        })

        ViewEvents.clicks(findViewById<TextView>(R.id.imageText), lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                val photo = SubmitPhotoBean(R.drawable.icon_mine_red_package_picture, R.string.octopus_mine_red_package_pic_text)
                val photoBeanList = arrayListOf(photo)
                // A non-empty label means a photo was already chosen, so pass it along
                if (findViewById<TextView>(R.id.imageText).text.isNotEmpty()) {
                    // The current photo id and URL are sent so the upload screen starts with the
                    // photo already chosen.
                    val uploadSingleFileInfo = UploadSingleFileInfo(requestBean.zpId, requestBean.zpUrl)
                    val uploadSingleFileInfoList = arrayListOf(uploadSingleFileInfo)
                    SubmitPhotoNavigator.openSubmitPhotoUploadWithUrls(this@PackageCodeReplaceActivity, "\u7ea2\u5305\u7801\u5b9e\u666f\u56fe", photoBeanList, uploadSingleFileInfoList,
                            requestCodeImage, this@PackageCodeReplaceActivity.toString(), findViewById<TextView>(R.id.imageText).id)
                } else {
                    SubmitPhotoNavigator.openSubmitPhotoUpload(this@PackageCodeReplaceActivity, "\u7ea2\u5305\u7801\u5b9e\u666f\u56fe", photoBeanList,
                            requestCodeImage, this@PackageCodeReplaceActivity.toString(), findViewById<TextView>(R.id.imageText).id)
                }
            }
        })

        ViewEvents.clicks(findViewById<AppCompatButton>(R.id.activeBtn), lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // The coroutine is tied to this activity's lifecycle, so leaving the screen
                // cancels a request still running.
                lifecycleScope.launch {
                    try {
                        MineModel.queryPackageCodeActivate(requestBean)
                        // Reached only if the activation call returns without throwing; any
                        // exception skips the event, the navigation and finish, logs the error and
                        // leaves the screen open so the user can retry.
                        EventBus.getDefault().post(IndexedValue(3004, null))
                        startActivity(Intent(this@PackageCodeReplaceActivity, PackageCodeSuccessActivity::class.java))
                        finish()
                    } catch (ex: Exception) {
                        ex.logException()
                    }
                }
            }
        })
    }

    // Enables the activate button only when both name and address are filled in
    private fun refreshActiveButton() {
        findViewById<AppCompatButton>(R.id.activeBtn).isEnabled = findViewById<TextView>(R.id.nameText).text.isNotEmpty() && findViewById<TextView>(R.id.addressText).text.isNotEmpty()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results with no data, change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == requestCodeName) {
                val name = data.getStringExtra("name")
                // getStringExtra may return null; the text then shows empty and
                // refreshActiveButton disables the button.
                findViewById<TextView>(R.id.nameText).text = name
                requestBean.hbmName = name
                refreshActiveButton()
            } else if (requestCode == requestCodeAddress) {
                // The returned object replaces requestBean as a whole, so its other fields,
                // including the name and photo, come from what the address screen sent back.
                requestBean = data.getSerializableExtra("data") as PackageActiveRequestBean
                findViewById<TextView>(R.id.addressText).text = "${requestBean.provinceName.orEmpty()}${requestBean.cityName.orEmpty()}${requestBean.areaName.orEmpty()}${requestBean.address.orEmpty()}"
                refreshActiveButton()
            } else if (requestCode == requestCodeImage) {
                // The unchecked cast assumes that the upload screen returns a list of
                // UploadSingleFileInfo under this key.
                val cameraInfoList = data.getSerializableExtra("key_submit_iamge_url_info") as List<UploadSingleFileInfo>
                // Only the first entry is used; an empty list or one with no fjid keeps the
                // previous photo and label.
                if (!cameraInfoList.isNullOrEmpty() && !cameraInfoList[0].fjid.isNullOrEmpty()) {
                    requestBean.zpId = cameraInfoList[0].fjid
                    requestBean.zpUrl = cameraInfoList[0].filePath
                    findViewById<TextView>(R.id.imageText).text = "\u53bb\u67e5\u770b"
                }
            }
        }
    }
}
