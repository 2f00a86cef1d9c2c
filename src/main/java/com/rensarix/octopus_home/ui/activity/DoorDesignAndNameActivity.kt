/*
 * Lets a merchant view and edit a shop-front photo and shop name, then submit both through
 * MerchantDoorNameViewModel. initData fills merchantInfo, either from a serialized extra or by
 * loading it with the dpid extra. Each merchantInfo value triggers queryMerchantModifyResult, and
 * the resulting modifyResult fills the name field, image and button visibility. The fields picPath
 * (a newly picked local image) and fjid (an existing attachment id) are shared by the picker
 * result, updateSubmitState and the submit handler. A successful submit shows a success message
 * and closes the page after 1.5 seconds.
 */
package com.rensarix.octopus_home.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.input.KeyboardVisibilityObserver
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingViewDialog
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.MerchantModifyBinding
import com.rensarix.octopus_home.ui.viewmodel.MerchantDoorNameViewModel
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

@Route(path = "/home/DoorDesignAndNameActivity")
class DoorDesignAndNameActivity : BaseDataBindingCoroutineScopeActivity<MerchantDoorNameViewModel, MerchantModifyBinding>() {

    private val loadingDialog by lazy { LoadingViewDialog(this) }
    /**
     * Local path of the image picked in this session. It stays empty until onActivityResult sets
     * it, and a non-empty value counts as a new photo to upload.
     */
    private var picPath = ""
    /**
     * Attachment id of an existing photo. It is seeded from merchantInfo.mtzfjid and overwritten
     * by a non-empty modifyResult.fjid, so the later value wins.
     */
    private var fjid = ""

    companion object {
        private const val REQUEST_PICK_IMAGE = 1000

        private const val KEY_DPID = "dpid"

        fun getDpidKey(): String = KEY_DPID

        /**
         * A null dpid is still put as an extra, so getStringExtra returns null and initData loads
         * nothing unless key_common_data is also present.
         */
        fun start(context: Context, dpid: String?) {
            context.startActivity(Intent(context, DoorDesignAndNameActivity::class.java).apply {
                putExtra(getDpidKey(), dpid)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_door_design_name

    override fun initView() {
        setToolbarTitle("门头照及名称")
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    /**
     * The serialized MerchantInfo takes priority. The dpid path runs only when that extra is
     * missing or is not a MerchantInfo; if neither is present, nothing is loaded.
     */
    override fun initData() {
        (intent.getSerializableExtra("key_common_data") as? MerchantInfo)?.let {
            viewModel.merchantInfo.value = it
        } ?: intent.getStringExtra(getDpidKey())?.let {
            viewModel.loadMerchantInfo(this, it)
        }
    }

    override fun initExtra() {
        // Resetting fjid here and re-querying means modifyResult always follows a new
        // merchantInfo, so its fjid can override the one set here.
        viewModel.merchantInfo.observe(this) {
            fjid = it.mtzfjid ?: ""
            viewModel.queryMerchantModifyResult()
        }
        viewModel.modifyResult.observe(this) { result ->
            binding.editText.setText(if (result.dpjc.isNullOrEmpty()) viewModel.merchantInfo.value?.sjmc ?: "" else result.dpjc)
            // Image precedence is the result's dpmtzurl, then the merchant's dpmtzurl, else no
            // image. Add and change controls appear only when showBtn() is true.
            if (result.dpmtzurl.isNullOrEmpty().not()) {
                ImageLoader.loadWithPlaceholder(result.dpmtzurl, binding.mtzImage, R.drawable.common_img_default_hori)
                binding.addImage.visibility = View.GONE
                binding.changeImage.visibility = if (result.showBtn()) View.VISIBLE else View.GONE
            } else if (viewModel.merchantInfo.value?.dpmtzurl.isNullOrEmpty().not()) {
                ImageLoader.loadWithPlaceholder(viewModel.merchantInfo.value?.dpmtzurl, binding.mtzImage, R.drawable.common_img_default_hori)
                binding.addImage.visibility = View.GONE
                binding.changeImage.visibility = if (result.showBtn()) View.VISIBLE else View.GONE
            } else {
                binding.addImage.visibility = if (result.showBtn()) View.VISIBLE else View.GONE
                binding.changeImage.visibility = View.GONE
            }
            // A rejected result uses red text on a light red background, any other result uses
            // orange.
            binding.shyjText.setBackgroundColor(Color.parseColor(if (result.isReject()) "#FFEAEA" else "#14FF9C05"))
            binding.shyjText.setTextColor(Color.parseColor(if (result.isReject()) "#FF3333" else "#FF9C05"))

            if (TextUtils.isEmpty(result.fjid).not()) {
                fjid = result.fjid.toString()
            }
        }
    }

    override fun initListener() {
        // The clear icon reflects the text only at the moment the keyboard opens; typing does not
        // update its visibility.
        KeyboardVisibilityObserver.attach(this, object : KeyboardVisibilityObserver.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
                binding.clearImage.visibility = if (binding.editText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun onKeyboardHidden(height: Int) {
                binding.clearImage.visibility = View.GONE
            }
        })

        ViewEvents.onClick(binding.doorLayout, this) {
            // The picker opens only while showBtn() allows edits. It requests exactly one image at
            // a fixed aspect ratio of 0.33333333.
            if (viewModel.modifyResult.value?.showBtn() == true) {
                MediaPickerUtils.mediaType(MediaPickerUtils.MEDIA_TYPE_IMAGE).aspectRatio(0.33333333f).maxCount(1).startForResult(activity, REQUEST_PICK_IMAGE)
            }
        }

        ViewEvents.onClick(binding.exampleText, this) {
            if (binding.exampleLayout.visibility == View.VISIBLE) {
                binding.exampleLayout.visibility = View.GONE
                binding.exampleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_blue_arrow_down, 0)
            } else {
                binding.exampleLayout.visibility = View.VISIBLE
                binding.exampleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_blue_arrow_up, 0)
            }
        }

        ViewEvents.onTextChanged(binding.editText, this) {
            // Submit state is recomputed on typing only in the editable state; otherwise the
            // button keeps its current enabled value.
            if (viewModel.modifyResult.value?.showBtn() == true) {
                updateSubmitState()
            }
        }

        ViewEvents.onClick(binding.clearImage, this) {
            binding.editText.setText("")
        }

        ViewEvents.onClick(binding.submitButton, this) {
            // Validation runs before the dialog is shown, so a rejected name never shows loading.
            if (ValidateUtils.containsSpecialChars(binding.editText.text.toString())) {
                ToastUtils.showToast("蓝知店名称不能包含空格或特殊字符")
                return@onClick
            }
            setLoadingVisible(true)
            // The callback's Boolean reports success. Either a new picPath or the existing fjid is
            // sent together with the typed name.
            viewModel.modifyMerchant(binding.editText.text.toString(), picPath, fjid) {
                if (it) {
                    loadingDialog.switchView(1).setMessage("提交成功")
                    // close the page shortly after the success message is shown
                    Observable.just(1).compose(RxSchedulers.schedulers()).delay(1500, TimeUnit.MILLISECONDS)
                        .`as`(UiUtils.autoDisposeOnDestroy(this))
                        .subscribe(Consumer<Int> {
                            setLoadingVisible(false)
                            finish()
                        })
                } else {
                    // On failure the message is set and the dialog is dismissed at once, leaving
                    // the page open for another try.
                    showLoadingMessage(false, "加载中…")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            // Only the first picked item's path is used. A null result, empty selection or missing
            // path leaves the state unchanged.
            MediaPickerUtils.getResult(data)?.get(0)?.path?.let {
                ImageLoader.loadFile(it, binding.mtzImage, R.mipmap.common_big_default, R.mipmap.common_big_default)
                binding.addImage.visibility = View.GONE
                binding.changeImage.visibility = View.VISIBLE
                picPath = it
                updateSubmitState()
            }
        }
    }

    /**
     * Enabled only when the name is non-empty, a photo exists (picPath or fjid), and the
     * submission is not just the unchanged sjmc without a new picture. Example: name equal to
     * sjmc, fjid set, picPath empty gives disabled; picking an image makes picPath non-empty and
     * enables the button.
     */
    private fun updateSubmitState() {
        if (binding.editText.text.isNullOrEmpty()) {
            binding.submitButton.isEnabled = false
        } else {
            if (picPath.isEmpty() && fjid.isEmpty()) {
                binding.submitButton.isEnabled = false
            } else {
                if (binding.editText.text.toString() == viewModel.merchantInfo.value?.sjmc && picPath.isEmpty()) {
                    binding.submitButton.isEnabled = false
                } else {
                    binding.submitButton.isEnabled = true
                }
            }
        }
    }

    /**
     * When isLoading is false, the message is applied just before the dialog is dismissed.
     */
    private fun showLoadingMessage(isLoading: Boolean, message: String) {
        if (isLoading) {
            loadingDialog.show(message)
        } else {
            loadingDialog.setMessage(message)
            loadingDialog.dismiss()
        }
    }

    /**
     * Toggles the shared lazy dialog without changing its message.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) loadingDialog.show() else loadingDialog.dismiss()
    }
}
