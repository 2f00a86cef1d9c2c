/*
 * Shows the details gathered earlier, read from the view model the presenter returns for the host
 * activity, as a summary and submits them. Submitting first fetches the user's current record. If
 * its zt is "1", an approval notice leads to the success screen. Otherwise a confirmation dialog
 * calls submitUserInfo, and on success the info is saved locally, the wait-approval screen is
 * opened and the host activity finishes.
 */
package com.rensarix.octopus_user.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelStoreOwner
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.SubmitPhotoNavigator
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.helper.TextViewState
import com.rensarix.octopus_user.helper.TypeNameMapper
import com.rensarix.octopus_user.presenter.UserInfoSubmitPresenter
import com.rensarix.octopus_user.ui.UserInfoApprovalSuccessActivity
import com.rensarix.octopus_user.ui.UserInfoWaitApprovalActivity
import com.rensarix.octopus_user.viewmodel.IdCardViewModel

/**
 * 用户信息确认提交页面
 */
class UserConfirmInfoFragment : BaseFragment<UserInfoSubmitPresenter>() {

    private var viewModel: IdCardViewModel? = null

    override fun getLayoutId() = R.layout.fragment_user_confirm_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing the host activity as owner, like the certification fragment, lets this page read
        // what was entered there.
        viewModel = presenter.getUserInfoViewModel(hostActivity as ViewModelStoreOwner)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {}

    override fun onAttached() {
        presenter = UserInfoSubmitPresenter()
    }

    override fun initData() {
        // 身份证照片预览
        ViewEvents.onClick(requireView().findViewById<TextView>(R.id.edt_id_photo_status), this) {
            // Opens a preview of the stored ID images with no request code, so nothing is returned
            // to this fragment.
            SubmitPhotoNavigator.openSubmitPhotoPreview(
                "身份证照",
                viewModel?.getIdCardImages()
            )
        }
        // 提交按钮点击事件
        ViewEvents.onClick(requireView().findViewById<AppCompatButton>(R.id.btnSubmit), this) {
            submitInfo()
        }
    }

    override fun initListeners() {
        // If no user info exists, the text views keep their layout content; the photo status below
        // is still applied.
        val userInfo = viewModel?.getUserInfo()
        userInfo?.let {
            // 姓名
            requireView().findViewById<TextView>(R.id.edt_name).text = it.xm
            // 性别
            requireView().findViewById<TextView>(R.id.edt_gender).text =
                TypeNameMapper.genderName(it.xb)
            // 出生年月
            requireView().findViewById<TextView>(R.id.edt_birthday).text = it.csny
            // 紧急联系人
            requireView().findViewById<TextView>(R.id.edt_urgent_contact_name).text = it.jjlxr
            // 紧急联系人电话
            requireView().findViewById<TextView>(R.id.edt_urgent_contact_phone).text = it.jjlxfs
            // 证件号码
            requireView().findViewById<TextView>(R.id.edt_certification_number).text = it.zjhm
            // 紧急联系人关系
            requireView().findViewById<TextView>(R.id.edt_urgent_contact_relationship).text =
                TypeNameMapper.relationName(it.jjlxrgx)
            // 居住地址
            requireView().findViewById<TextView>(R.id.edt_area_info).text = it.jzdz
        }
        // 身份证照片
        TextViewState.applyState(
            requireView().findViewById<TextView>(R.id.edt_id_photo_status),
            viewModel!!.getIdCardStatus()
        )
    }

    /**
     * 提交信息
     */
    private fun submitInfo() {
        // The fetched record decides the path: zt equal to "1" skips submission entirely, and any
        // other value, including null, goes to the confirmation dialog.
        presenter.fetchInitInfo(hostActivity) { data ->
            if (data.zt == "1") {
                showApprovalSuccess()
            } else {
                shoowSubmitDialog()
            }
        }
    }

    private fun showApprovalSuccess() {
        // The dialog has no negative button and ignores touches outside, so its positive button is
        // the way forward, opening the success screen and finishing the host activity.
        SmartDialog.with(activity)
            .setTitle(resources.getString(R.string.octopus_user_tip))
            .setTitleTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setMessage(
                getString(R.string.octopus_user_auth_success_message)
            )
            .setMessageTextColor(Color.parseColor("#8A8A8A"))
            .setMessageTextSize(15)
            .setShowNegaText(false)
            .setCancelableOnTouchOutside(false)
            .setPositive(R.string.common_known) {
                it.dismiss()
                UserInfoApprovalSuccessActivity.start(hostActivity)
                hostActivity.finish()
            }
            .show()
    }

    /**
     * 提交信息 弹窗
     */
    private fun shoowSubmitDialog() {
        // Cancel only dismisses and leaves the user here; confirm dismisses before submitting so
        // the dialog is gone while the request runs.
        SmartDialog.with(activity)
            .setTitle(resources.getString(R.string.octopus_user_tip))
            .setTitleTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setMessage(
                getString(R.string.octopus_user_user_info_submit_message)
            )
            .setMessageTextColor(Color.parseColor("#8A8A8A"))
            .setMessageTextSize(15)
            .setNegative(R.string.cancel) {
                it.dismiss()
            }
            .setPositive(R.string.octopus_user_confirm_submit) {
                it.dismiss()
                doSubmit()
            }
            .show()
    }

    /**
     * 执行提交
     */
    private fun doSubmit() {
        // A false result does nothing here, leaving the user on this page. On true, the info is
        // saved locally before the wait-approval screen starts and the host activity, with this
        // whole flow, is finished.
        presenter.submitUserInfo(hostActivity, viewModel?.getUserInfo()!!) {
            if (it) {
                // 提交成功
                // 保存用户信息
                UserRepository.getInstance().insertUserInfo(viewModel?.getUserInfo())
                // 跳转到等待审核页面
                UserInfoWaitApprovalActivity.start(hostActivity)
                hostActivity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView as ViewGroup).removeAllViews()
        // Same teardown as the certification page: child views are cleared and the root reference
        // is dropped once the view is destroyed.
        rootView = null
    }
}
