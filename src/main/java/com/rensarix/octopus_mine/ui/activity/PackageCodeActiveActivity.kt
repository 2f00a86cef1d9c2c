/*
 * Collects the inputs for activating a red package code and submits them as one
 * PackageActiveRequestBean. Clicks on the name, address and photo fields launch screens for a
 * result, and onActivityResult merges what each returns into the shared bean and the field texts.
 * refreshActiveButton recomputes the activate button's enabled state after each name or address
 * result. A successful submit posts IndexedValue index 3004 on EventBus, opens the success screen
 * and finishes; onMessage also finishes on index 3004.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.octopus_common.helper.SubmitPhotoNavigator.SubmitPhotoLauncher
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.repository.MineModel
import com.rensarix.octopus_mine.bean.PackageActiveRequestBean
import kotlinx.android.synthetic.main.activity_mine_red_package_active.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 红包码激活
 */
class PackageCodeActiveActivity: BaseActivity<BasePresenter>() {

    /**
     * These codes must stay distinct, because onActivityResult tells the three results apart only
     * by these values.
     */
    private val nameRequestCode: Int = 200
    private val addressRequestCode: Int = 201
    private val imageRequestCode: Int = 202

    /**
     * Created in initView and then read and filled by the click handlers and onActivityResult; as
     * a lateinit, any access before initView throws.
     */
    private lateinit var requestBean: PackageActiveRequestBean

    companion object{
        /**
         * The id travels as the "id" extra, which initView copies into hbmId.
         */
        fun start(context: Context, id:String) {
            val intent = Intent(context, PackageCodeActiveActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_mine_red_package_active

    override fun initView() {
        setToolbarTitle("激活红包码")

        val bean = PackageActiveRequestBean()
        // If the activity is started without an "id" extra, getStringExtra returns null and hbmId
        // stays null.
        bean.hbmId = intent.getStringExtra("id")
        requestBean = bean
    }

    override fun initData() {
        ViewEvents.setOnClickListener(nameText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Sends the current name so the name screen can show it; the new value returns as
                // the "name" extra under nameRequestCode.
                PackageCodeNameActivity.start(this@PackageCodeActiveActivity, nameText.text.toString(), nameRequestCode)
            }
        })

        ViewEvents.setOnClickListener(addressText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Hands over the whole request bean rather than only its address fields.
                PackageCodeAddressActivity.start(this@PackageCodeActiveActivity, requestBean, addressRequestCode)
            }
        })

        ViewEvents.setOnClickListener(imageText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                val photoBeans = arrayListOf(SubmitPhotoBean(R.drawable.icon_mine_red_package_picture, R.string.octopus_mine_red_package_pic_text))
                // Non-empty text means a photo was already accepted, since onActivityResult then
                // sets it to "去查看", so the stored zpId and zpUrl are reopened instead of starting
                // an empty upload.
                if (imageText.text.isNotEmpty()) {
                    val beans = arrayOf(UploadSingleFileInfo(requestBean.zpId, requestBean.zpUrl))
                    SubmitPhotoLauncher.openSubmitPhotoUploadWithUrls(
                        this@PackageCodeActiveActivity,
                        "红包码实景图",
                        photoBeans,
                        arrayListOf(*beans),
                        imageRequestCode,
                        this@PackageCodeActiveActivity.toString(),
                        imageText.id
                    )
                } else {
                    SubmitPhotoLauncher.openSubmitPhotoUpload(
                        this@PackageCodeActiveActivity,
                        "红包码实景图",
                        photoBeans,
                        imageRequestCode,
                        this@PackageCodeActiveActivity.toString(),
                        imageText.id
                    )
                }
            }
        })

        ViewEvents.setOnClickListener(activeBtn, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Running in lifecycleScope cancels an unfinished activation when the activity is
                // destroyed.
                lifecycleScope.launch {
                    try{
                        MineModel.queryPackageCodeActivate(requestBean)
                        // The same index 3004 is matched in onMessage, which finishes this
                        // activity.
                        EventBus.getDefault().post(IndexedValue(3004, null))
                        startActivity(Intent(this@PackageCodeActiveActivity, PackageCodeSuccessActivity::class.java))
                        finish()
                    }catch(e: Exception){
                        // Any failure from the request lands here, so the screen stays open with
                        // requestBean unchanged and the user can press the button again.
                        e.handleException()
                    }
                }
            }
        })
    }

    private fun refreshActiveButton() {
        // The photo is not checked here, so only name and address decide whether the button is
        // enabled.
        activeBtn.isEnabled = nameText.text.isNotEmpty() && addressText.text.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result, or one without data, leaves both the texts and the bean untouched.
        if (resultCode == RESULT_OK) {
            data?.apply {
                if (requestCode == nameRequestCode) {
                    val name = getStringExtra("name")
                    nameText.text = name
                    requestBean.hbmName = name
                    refreshActiveButton()
                }else if (requestCode == addressRequestCode) {
                    // A missing or differently typed "data" extra makes this cast throw.
                    // The returned bean replaces requestBean entirely, so hbmName, zpId and zpUrl
                    // set earlier survive only if the address screen sends them back in it.
                    requestBean = getSerializableExtra("data") as PackageActiveRequestBean
                    // Parts are joined with no separator and null parts become empty, so province
                    // "A", city null, area "B" and address "C" display as "ABC".
                    addressText.text = "${requestBean.provinceName.orEmpty()}${requestBean.cityName.orEmpty()}${requestBean.areaName.orEmpty()}${requestBean.address.orEmpty()}"
                    refreshActiveButton()
                }else if(requestCode == imageRequestCode){
                    // The cast is unchecked, and a missing extra makes it throw.
                    val dataBean = getSerializableExtra("key_submit_iamge_url_info") as List<UploadSingleFileInfo>
                    // 已提交图片时，选择图片为空则返回
                    if(dataBean.isNotEmpty() && !dataBean[0].fjid.isNullOrEmpty()){
                        requestBean.zpId = dataBean[0].fjid
                        // The file path is turned into a full image URL, so reopening the photo
                        // screen can show it through zpUrl.
                        requestBean.zpUrl = UrlBuilder.getImageUrl(this@PackageCodeActiveActivity, dataBean[0].filePath)
                        imageText.text = "去查看"
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Only index 3004 is handled, and every other index is ignored.
        when (event.index) {
            3004 -> {
                finish()
            }
        }
    }

}
