/*
 * Shows one package code's detail screen: name, joined address with a navigation icon, a photo
 * link and the activation date, fetched by id through MineModel. The id comes from the serialized
 * bean passed under "data", and the fetched result is stored in packageCode. The click handlers
 * set up in initData read that stored bean, so before the fetch finishes they pass nulls.
 * Uploading a photo returns through onActivityResult, which submits the photo id via
 * queryPackageCodeService and then updates the stored bean and label.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.rensarix.octopus_common.helper.NavigationHelper
import com.rensarix.octopus_common.helper.SubmitPhotoNavigator
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageCodeBean
import com.rensarix.octopus_mine.bean.PackageServiceRequestBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class PackageCodeDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Null until the detail fetch in onAfterCreate completes, and stays null if that fetch returns
     * null or throws.
     */
    private var packageCode: PackageCodeBean? = null

    // Request code for the photo upload screen
    private val requestCode = 202

    /**
     * Read on first use; the cast throws if the "data" extra is missing or is not a
     * PackageCodeBean.
     */
    private val packageCodeLazy by lazy {
        intent.getSerializableExtra("data") as PackageCodeBean
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_red_package_detail

    override fun initView() {
        setToolbarTitle("红包码详情")
    }

    override fun onAfterCreate() {
        lifecycleScope.launch {
            try {
                // A missing hbmId is sent as an empty string rather than skipping the request.
                val bean = MineModel.queryPackageCodeDetail(null, packageCodeLazy.hbmId ?: "")
                bean?.let {
                    findViewById<TextView>(R.id.nameText).text = it.hbmName
                    // Parts are joined with no separator, so province "A" and city "B" give "AB".
                    var address = ""
                    if (!it.provinceName.isNullOrEmpty())
                        address += it.provinceName
                    if (!it.cityName.isNullOrEmpty())
                        address += it.cityName
                    if (!it.areaName.isNullOrEmpty())
                        address += it.areaName
                    if (!it.address.isNullOrEmpty())
                        address += it.address
                    if (address.isNotEmpty()) {
                        // For address "AB" the builder holds "AB  |  " (length 7), so the span
                        // covers index 6, the final space.
                        val spannableString = SpannableStringBuilder("$address  |  ")
                        // The navigation icon replaces the trailing character
                        val imageSpan = ImageSpan(this@PackageCodeDetailActivity, R.drawable.ic_mine_navigation)
                        spannableString.setSpan(imageSpan, spannableString.length - 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        findViewById<TextView>(R.id.addressText).text = spannableString
                    }
                    // An empty label means no photo id; the imageText click handler checks this
                    // length to choose between viewing and uploading.
                    findViewById<TextView>(R.id.imageText).text = if (!it.zpId.isNullOrEmpty()) "去查看" else ""
                    // Converts the activation date from "yyyy/MM/dd HH:mm:ss" to the slash date
                    // pattern.
                    findViewById<TextView>(R.id.activeText).text = DateUtils.reformat(it.jhrq, "yyyy/MM/dd HH:mm:ss", DateUtils.slashDatePattern)
                }
                // Stored even when null, which leaves the click handlers passing null coordinates
                // and URL.
                packageCode = bean
            } catch (throwable: Exception) {
                throwable.handleException()
            }
        }
    }

    override fun initData() {
        val context: Context = this
        // The safe cast yields null instead of throwing if the activity is not a LifecycleOwner.
        val lifecycleOwner = context as? LifecycleOwner

        findViewById<TextView>(R.id.addressText).clicks(lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                val addressText = findViewById<TextView>(R.id.addressText)
                // The text stays empty when no address part was present, so the click then does
                // nothing.
                if (addressText.length() > 0) {
                    NavigationHelper.launchNavigation(
                        this@PackageCodeDetailActivity,
                        packageCode?.wd,
                        packageCode?.jd,
                        packageCode?.address
                    )
                }
            }
        })

        findViewById<TextView>(R.id.imageText).clicks(lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                val image = findViewById<TextView>(R.id.imageText)
                val list = arrayListOf(SubmitPhotoBean(R.drawable.icon_mine_red_package_picture, R.string.octopus_mine_red_package_pic_text))
                // A non-empty label means a photo exists, so it opens the viewer at index 0;
                // otherwise it opens the upload screen, whose result arrives in onActivityResult
                // under requestCode.
                if (image.length() > 0) {
                    ViewBigImageActivity.start(
                        this@PackageCodeDetailActivity, 0, arrayListOf(packageCode?.zpUrl)
                    )
                } else {
                    SubmitPhotoNavigator.openSubmitPhotoUpload(
                        this@PackageCodeDetailActivity, "红包码实景图", list, requestCode,
                        this@PackageCodeDetailActivity.toString(), image.id
                    )
                }
            }
        })

        findViewById<AppCompatButton>(R.id.serviceBtn).clicks(lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Uses the id from the launching intent, so this works before the detail fetch
                // finishes.
                PackageCodeServiceActivity.start(this@PackageCodeDetailActivity, packageCodeLazy.hbmId ?: "")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results carrying data and matching this screen's request code are handled.
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                if (requestCode == this.requestCode) {
                    // Unchecked cast; any other payload type under this key throws here.
                    val photoList = data.getSerializableExtra("key_submit_iamge_url_info") as List<UploadSingleFileInfo>
                    // Only the first uploaded photo is used, and only when it has a non-empty
                    // fjid.
                    if (photoList.isNotEmpty() && !photoList[0].fjid.isNullOrEmpty()) {
                        lifecycleScope.launch {
                            try {
                                val bean = PackageServiceRequestBean()
                                bean.hbmId = packageCodeLazy.hbmId
                                bean.sjtZpId = photoList[0].fjid
                                bean.jd = packageCode?.jd
                                bean.wd = packageCode?.wd
                                // The local bean and label change only after this call returns; if
                                // it throws, the screen keeps its previous photo state.
                                MineModel.queryPackageCodeService(bean)
                                packageCode?.zpId = photoList[0].fjid
                                // Builds the viewer URL from the uploaded file path so the "view"
                                // click shows the new photo without a refetch.
                                packageCode?.zpUrl = UrlBuilder.getImageUrl(this@PackageCodeDetailActivity, photoList[0].filePath)
                                findViewById<TextView>(R.id.imageText).text = "去查看"
                            } catch (throwable: Exception) {
                                throwable.handleException()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bean is stored under "data", the key packageCodeLazy reads.
         */
        fun launch(context: Context, bean: PackageCodeBean) {
            context.startActivity(Intent(context, PackageCodeDetailActivity::class.java).apply {
                putExtra("data", bean)
            })
        }
    }
}
