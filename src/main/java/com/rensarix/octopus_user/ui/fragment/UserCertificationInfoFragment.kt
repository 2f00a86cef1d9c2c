/*
 * Collects the identity details for user certification. The document type is fixed to ID card, the
 * number is typed in, and the ID and employee-proof photos are picked on a separate upload screen
 * opened with request codes 4096 and 4097. The number and the ID-card images are stored in an
 * IdCardViewModel obtained through the presenter with the host activity as owner, the same owner
 * the confirmation fragment passes. Every change to the watched input views re-checks whether Next
 * should be enabled. Next validates the number and then navigates on, and photo results return
 * through onActivityResult.
 */
package com.rensarix.octopus_user.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.IdCardValidator
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_common.helper.SubmitPhotoNavigator
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.helper.PhotoDefaults
import com.rensarix.octopus_user.helper.TextViewState
import com.rensarix.octopus_user.helper.TypeNameMapper
import com.rensarix.octopus_user.presenter.UserInfoSubmitPresenter
import com.rensarix.octopus_user.viewmodel.IdCardViewModel

/**
 * 用户认证信息填写页面
 */
class UserCertificationInfoFragment : BaseFragment<UserInfoSubmitPresenter>() {

    /**
     * Nullable because it is only assigned in onViewCreated; most uses go through ?. but bindData
     * reads the ID-card status with !!.
     */
    private var viewModel: IdCardViewModel? = null

    override fun getLayoutId() = R.layout.fragment_user_certification_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before calling super.onViewCreated, so code the base class runs from that call
        // already sees the view model.
        viewModel = presenter.getUserInfoViewModel(hostActivity as ViewModelStoreOwner)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {}

    override fun onAttached() {
        // onViewCreated dereferences presenter without a null check, so this must have run before
        // it.
        presenter = UserInfoSubmitPresenter()
    }

    /**
     * Each handler looks its view up again through requireView(), so these callbacks only work
     * while the fragment's view exists.
     */
    override fun initData() {
        // 输入项变化时更新下一步按钮状态
        TextViewState.bindClicks(collectInputViews(), viewLifecycleOwner, object : TextViewState.Action {
            override fun run() {
                updateNextButton()
            }
        })

        // 身份证号码输入框
        ViewEvents.textChanges(
            requireView().findViewById<EditText>(R.id.edt_certification_number),
            this
        ) { viewModel?.getUserInfo()?.zjhm = it.toString().trim() }
        // 下一步按钮
        ViewEvents.onClick(requireView().findViewById<AppCompatButton>(R.id.btnNext), this) {
            // 身份证号码校验
            if (validateIdNumber().not()) {
                // validateIdNumber has already shown the error toast, so the user simply stays on
                // this page.
                return@onClick
            }
            // No arguments are passed; the next screen reads everything from the shared view
            // model.
            Navigation.findNavController(rootView)
                .navigate(
                    R.id.action_fragmentCertification_to_fragmentConfirm,
                    null
                )
        }
        // 身份证照片
        ViewEvents.onClick(requireView().findViewById<EditText>(R.id.edt_id_photo_status), this) {
            // Empty status text means no ID photo has been chosen yet. Otherwise, the images
            // already stored in the view model are passed to the upload screen along with the same
            // request code 4096.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_id_photo_status).text)) {
                // 没有照片
                SubmitPhotoNavigator.openSubmitPhotoUpload(
                    hostActivity,
                    "身份证照",
                    PhotoDefaults.idCardPhotos(),
                    4096,
                    this.toString(),
                    requireView().findViewById<EditText>(R.id.edt_id_photo_status).id
                )
            } else {
                // 有照片
                SubmitPhotoNavigator.openSubmitPhotoUploadWithUrls(
                    hostActivity,
                    "身份证照",
                    PhotoDefaults.idCardPhotos(),
                    viewModel?.getIdCardImages(),
                    4096,
                    this.toString(),
                    requireView().findViewById<EditText>(R.id.edt_id_photo_status).id
                )
            }
        }
        // 员工证照片
        ViewEvents.onClick(requireView().findViewById<EditText>(R.id.edt_employee_id_photo_status), this) {
            // Always opens without existing images, and the 4097 result only updates the status
            // text, so employee-photo URLs are never stored in the view model.
            SubmitPhotoNavigator.openSubmitPhotoUpload(
                hostActivity, "员工证明", PhotoDefaults.idPhotos(),
                4097,
                this.toString(),
                requireView().findViewById<EditText>(R.id.edt_employee_id_photo_status).id
            )
        }
    }

    override fun initListeners() {
        // Set on every call, before bindData reads it to show the type name.
        viewModel?.getUserInfo()?.zjlx = TypeBean.ID_CARD.value
        // 数据绑定
        bindData()
    }

    /**
     * 数据绑定
     */
    private fun bindData() {
        // Fields are refilled from the view model, so coming back from the confirm page shows the
        // number and photo status entered before.
        val userInfo = viewModel?.getUserInfo()
        // 证件类型
        requireView().findViewById<TextView>(R.id.edt_certification_type)
            .text = TypeNameMapper.idTypeName(userInfo?.zjlx)
        // 证件号码
        requireView().findViewById<EditText>(R.id.edt_certification_number).setText(userInfo?.zjhm)
        // 身份证照片上传状态
        TextViewState.applyState(requireView().findViewById<EditText>(R.id.edt_id_photo_status), viewModel!!.getIdCardStatus())
    }

    /**
     * 身份证号码校验
     */
    private fun validateIdNumber(): Boolean {
        // A non-empty return from IdCardValidator.validate is treated as an error and an empty one
        // as valid.
        if (!TextUtils.isEmpty(
                IdCardValidator.validate(requireView().findViewById<EditText>(R.id.edt_certification_number).text.toString())
            )
        ) {
            ToastUtils.showToastResId(R.string.octopus_user_id_number_error)
            return false
        }
        return true
    }

    /**
     * All five views trigger a button re-check, but isFormComplete only requires the number and
     * the ID photo; the employee number, employee photo and expand code are watched yet optional.
     */
    private fun collectInputViews(): Array<TextView> = arrayOf(
        requireView().findViewById(R.id.edt_certification_number),
        requireView().findViewById(R.id.edt_id_photo_status),
        requireView().findViewById(R.id.edt_employee_number),
        requireView().findViewById(R.id.edt_employee_id_photo_status),
        requireView().findViewById(R.id.edt_expand_code)
    )

    /**
     * 更新下一步按钮状态
     */
    private fun updateNextButton() {
        // isEnabled is only written when it differs from the computed state. Completeness needs a
        // non-empty number, non-empty ID photo status text, and the status view in the selected
        // state; text alone is not enough.
        if (requireView().findViewById<AppCompatButton>(R.id.btnNext).isEnabled != isFormComplete()) {
            requireView().findViewById<AppCompatButton>(R.id.btnNext).isEnabled = isFormComplete()
        }
    }

    /**
     * 检查表单是否完整且有效
     */
    private fun isFormComplete(): Boolean {
        // 检查必填字段
        return !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_certification_number).text) &&
            !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_id_photo_status).text) &&
            requireView().findViewById<EditText>(R.id.edt_id_photo_status).isSelected
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled upload leaves both status fields and the
        // stored images unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // These extra keys must match, letter for letter, the ones the upload screen writes; a
            // missing status falls back to 100.
            val urlInfoList = data?.getSerializableExtra("key_submit_iamge_url_info")
            val uploadStatus = data?.getIntExtra(
                "key_submit_iamge_upload_status",
                100
            )
            when (requestCode) {
                4096 -> {
                    // 更新照片状态
                    TextViewState.applyState(requireView().findViewById<EditText>(R.id.edt_id_photo_status), uploadStatus!!)
                    // Replaces the stored ID images with the returned list; these are what a later
                    // reopen (code 4096) and the confirm page's preview use.
                    viewModel?.updateIdCardImages(urlInfoList as List<UploadSingleFileInfo>)
                }

                4097 -> {
                    // 更新照片状态
                    TextViewState.applyState(requireView().findViewById<EditText>(R.id.edt_employee_id_photo_status), uploadStatus!!)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView as ViewGroup).removeAllViews()
        // Child views are removed and the reference dropped, so the fragment no longer holds its
        // old view hierarchy after its view is destroyed.
        rootView = null
    }

    companion object
}
