/*
 * Collects a user's basic profile (name, gender, birth date, home address and emergency contact)
 * and writes every edit or picker choice straight into the UserInfo held by an IdCardViewModel
 * obtained from the host activity. Values travel from the views into that shared object, and
 * refreshUserInfo copies them back into the views. A watcher over the required text views enables
 * the next button only while all of them hold text. That button then navigates to the
 * certification step. The home address is filled from device location after the permission and
 * location-service checks pass.
 */
package com.rensarix.octopus_user.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import com.quaravel.lib_bean.bean.SelectDataBean
import com.quaravel.lib_bean.bean.user.UserInfo
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.KeyboardUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.dialog.PickerDialog
import com.rensarix.octopus_user.helper.TextViewState
import com.rensarix.octopus_user.helper.TypeNameMapper
import com.rensarix.octopus_user.presenter.UserInfoSubmitPresenter
import com.rensarix.octopus_user.viewmodel.IdCardViewModel
import kotlinx.android.synthetic.main.fragment_user_base_info.*
import java.util.Calendar

class UserBaseInfoFragment: BaseFragment<UserInfoSubmitPresenter>() {
    /**
     * Nullable, and every write goes through safe calls, so if no view model is available the
     * edits are shown on screen but never stored.
     */
    private var viewModel: IdCardViewModel? = null
    /**
     * Built in initListeners; until then a tap on the birthday field does nothing because of the
     * safe call.
     */
    private var timePicker: TimePickerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated runs, so the view model is already set for any setup
        // that call triggers. The host activity acts as the store owner.
        viewModel = presenter.getUserInfoViewModel(hostActivity as ViewModelStoreOwner)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
    }

    override fun onAttached() {
        presenter = UserInfoSubmitPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_base_info
    }

    override fun initData() {
        // The callback re-checks the same seven views returned by getRequiredViews, so the button
        // state follows each change to those fields.
        TextViewState.bindClicks(getRequiredViews(), viewLifecycleOwner, object : TextViewState.Action {
            override fun run() {
                // 表单完成状态回调
                updateNextButton()
            }
        })

        // Each text change overwrites the stored name. Setting text in bindUserInfo also passes
        // through here and writes the same value back.
        edt_name.textChanges(this){
            viewModel?.getUserInfo()?.xm = it.toString()
        }

        edt_urgent_contact_name.textChanges(this){
            viewModel?.getUserInfo()?.jjlxr = it.toString()
        }

        edt_urgent_contact_phone.textChanges(this){
            viewModel?.getUserInfo()?.jjlxfs = it.toString()
        }

        edt_gender.clicks(this) {
            // The picker hands back a bean whose name is shown in the field and whose value is
            // stored as the gender code.
            val dialog = PickerDialog(hostActivity, "", object : PickerDialog.OnSelectListener {
                override fun onSelect(bean: SelectDataBean) {
                    edt_gender.setText(bean?.name)
                    viewModel?.getUserInfo()?.xb = bean?.value
                }
            })
            dialog.showGender()
        }

        edt_birthday.clicks(this) {
            // The keyboard is hidden first so the wheel picker is not drawn underneath it.
            KeyboardUtils.hideKeyboard(hostActivity)
            timePicker?.show()
        }

        addressLayout.clicks(this) {
            requestLocation()
        }

        edt_urgent_contact_relationship.clicks(this) {
            val dialog = PickerDialog(hostActivity, "", object : PickerDialog.OnSelectListener {
                override fun onSelect(bean: SelectDataBean) {
                    edt_urgent_contact_relationship.setText(bean?.name)
                    viewModel?.getUserInfo()?.jjlxrgx = bean?.value
                }
            })
            dialog.showRelations()
        }

        btnNext.clicks(this) {
            // Only reachable while the button is enabled, which means all required fields are
            // non-empty.
            val navController = Navigation.findNavController(rootView)
            navController.navigate(
                R.id.action_fragmentBase_to_fragmentCertification, null
            )
        }
    }

    override fun initListeners() {
        // 时间选择器
        val minDate = Calendar.getInstance()
        // The earliest selectable date is 100 years before today. The picker opens 30 years back
        // but still allows any date up to today. For example, a current year of Y gives a range
        // from Y-100 to today, and the wheel starts at Y-30.
        minDate.add(Calendar.YEAR, -100)
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, -30)

        timePicker = TimePickerBuilder(context,
            { date, v ->
                val birthDate = DateUtils.formatDate(date, "yyyy/MM/dd")
                edt_birthday.setText(DateUtils.formatDate(date, "yyyy/MM/dd"))
                // The birth date is stored as a "yyyy/MM/dd" string, which is the same text shown
                // in the field.
                viewModel?.getUserInfo()?.csny = birthDate
            })
            .setCancelColor(Color.parseColor("#989BA3"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setSubCalSize(14)
            .setDividerColor(ContextCompat.getColor(getHostActivity(), R.color.bg_ed))
            .setDividerType(WheelView.DividerType.FILL)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("")
            .setRangDate(minDate, Calendar.getInstance())
            .setDate(maxDate)
            .build()

        // Runs after the picker is built, so the stored values appear once listeners and the
        // picker are ready.
        refreshUserInfo()
    }

    /**
     * Public so other code can re-sync the views. It does nothing when either the view model or
     * its user info is null.
     */
    fun refreshUserInfo() {
        viewModel?.getUserInfo()?.let { bindUserInfo(it) }
    }

    /**
     * Gender and relationship are stored as codes and shown through TypeNameMapper, so the
     * relationship field is set twice and the mapped name wins.
     */
    private fun bindUserInfo(userInfo: UserInfo) {
        // 姓名
        edt_name.setText(userInfo.xm)

        // 性别
        edt_gender.setText(TypeNameMapper.genderName(userInfo.xb))
        edt_birthday.setText(userInfo.csny)

        // 出生日期
        edt_birthday.setText(userInfo.csny)

        // 紧急联系人姓名
        edt_urgent_contact_name.setText(userInfo.jjlxr)

        // 紧急联系人关系
        edt_urgent_contact_relationship.setText(userInfo.jjlxrgx)

        // 紧急联系人联系方式
        edt_urgent_contact_phone.setText(userInfo.jjlxfs)

        // 通过关系获取名称
        edt_urgent_contact_relationship.setText(TypeNameMapper.relationName(userInfo.jjlxrgx))
        
        // 居住地址显示控制
        locateText.visibility = if (userInfo.jzdz.isNullOrEmpty()) View.VISIBLE else View.GONE
        // With an empty address the locate prompt shows and addressText hides. addressText is
        // still checked by isFormComplete, so the next button stays disabled until a location is
        // filled.
        addressText.visibility = if (userInfo.jzdz.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 现居住地址
        addressText.text = userInfo.jzdz

    }

    /**
     * Must list the same views that isFormComplete checks, or the button would not update when an
     * unlisted field changes.
     */
    private fun getRequiredViews(): Array<TextView> {
        return arrayOf(
            edt_name,
            edt_gender,
            edt_birthday,
            addressText,
            edt_urgent_contact_name,
            edt_urgent_contact_relationship,
            edt_urgent_contact_phone
        )
    }

    private fun updateNextButton() {
        val isFormComplete = isFormComplete()
        // Writes only on an actual change, which avoids redundant state updates on every
        // keystroke.
        if (btnNext.isEnabled != isFormComplete) {
            btnNext.isEnabled = isFormComplete
        }
    }

    /**
     * TextUtils.isEmpty treats both null and zero length as empty. A field holding only spaces
     * therefore counts as filled.
     */
    private fun isFormComplete(): Boolean {
        return !TextUtils.isEmpty(edt_name.text) &&
                !TextUtils.isEmpty(edt_gender.text) &&
                !TextUtils.isEmpty(edt_birthday.text) &&
                !TextUtils.isEmpty(addressText.text) &&
                !TextUtils.isEmpty(edt_urgent_contact_name.text) &&
                !TextUtils.isEmpty(edt_urgent_contact_relationship.text) &&
                !TextUtils.isEmpty(edt_urgent_contact_phone.text)
    }


    /**
     * If permission is granted and location is on, a result callback is added and updates start.
     * If permission is granted but location is off, a dialog offers the location settings. If
     * permission is permanently denied, a dialog offers the settings screen through
     * GpsSettingsUtils. Any other denial does nothing.
     */
    private fun requestLocation() {
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(success: Boolean, neverAask: Boolean) {
                if (success) {
                    if (LocationHelper.isLocationEnabled()) {
                        LocationHelper.addCallback(object : LocationHelper.LocationCallback {

                            override fun onResult(address: Address?) {
                                // A null address shows the locate prompt again, and fillAddress
                                // then stores empty text for the address fields.
                                locateText.visibility = if (address == null) View.VISIBLE else View.GONE
                                addressText.visibility = if (address == null) View.GONE else View.VISIBLE
                                fillAddress(address)
                            }
                        })
                        LocationHelper.startUpdates()
                    } else {
                        SmartDialog.with(activity)
                            .setTitle("‘章鱼贝贝’想访问位置权限")
                            .setMessage("请启用,以便获取您的位置")
                            .setPositive(R.string.octopus_user_to_set) { dialog: Dialog ->
                                LocationHelper.openLocationSettings(requireContext())
                                dialog.dismiss()
                            }
                            .setNegative(R.string.i_know) { dialog: Dialog -> dialog.dismiss() }
                            .show()
                    }
                } else if (neverAask) {
                    SmartDialog.with(activity)
                        .setTitle("‘章鱼贝贝’想访问位置权限")
                        .setMessage("请启用,以便获取您的位置")
                        .setPositive(R.string.octopus_user_to_set) { dialog: Dialog ->
                            GpsSettingsUtils.openSettings(requireContext())
                            dialog.dismiss()
                        }
                        .setNegative(R.string.i_know) { dialog: Dialog -> dialog.dismiss() }
                        .show()
                }
            }
        })
    }

    /**
     * Updates the province, city, district, coordinates and the address line at index 0 on the
     * shared UserInfo, then shows that line. Nothing is stored when the view model or user info is
     * null.
     */
    private fun fillAddress(address: Address?) {
        viewModel?.getUserInfo()?.let {
            it.province = address?.adminArea ?: ""
            it.city = address?.locality ?: ""
            it.districts = address?.subLocality ?: ""
            it.jd = address?.longitude.toString()
            it.wd = address?.latitude.toString()
            it.jzdz = address?.getAddressLine(0) ?: ""
            addressText.text = it.jzdz
        }
    }

    /**
     * Removes the child views and drops rootView after the base cleanup, so the fragment does not
     * keep the inflated hierarchy once its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (rootView as ViewGroup).removeAllViews()
        rootView = null
    }

    companion object

}
