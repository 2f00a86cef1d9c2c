/*
 * Shows a one-column Bigkoo OptionsPickerView as a dialog with a custom layout, so the user can
 * pick one SelectDataBean from a relation or gender list, and reports the choice to
 * OnSelectListener. The picker is built in init. showRelations and showGender refill the shared
 * itemList and hand it to showPicker, which loads the wheel and shows it. The sure button calls
 * returnData, which makes the library call the builder callback with the wheel index. That index
 * is looked up in itemList, so the list must stay unchanged while the dialog is open.
 */
package com.rensarix.octopus_user.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.quaravel.lib_bean.bean.SelectDataBean
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.libs.common.utils.KeyboardUtils
import com.rensarix.octopus_user.R

class PickerDialog constructor(
    private val activity: Activity?,
    private var mTitle: String,
    private val listener: OnSelectListener?
) {

    private var picker: OptionsPickerView<SelectDataBean>? = null
    /**
     * The same list object is passed to setPicker, so wheel index i always maps to itemList[i].
     */
    private val itemList: MutableList<SelectDataBean> = mutableListOf()
    private var titleView: TextView? = null

    init {
        initPickerView()
    }

    private fun initPickerView() {
        picker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity) { options1, option2, options3, v ->
            picker!!.dismiss()
            // options1 is the first-column index; the other columns are unused because only one
            // list is supplied.
            listener?.onSelect(itemList[options1])
        }
            .setLayoutRes(R.layout.octopus_user_select_data_dialog) { v -> bindView(v) }
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2f)
            .setDividerColor(activity!!.resources.getColor(R.color.bg_ed))
            .setDividerType(WheelView.DividerType.FILL)
            .isDialog(true)
            .build()
    }

    private fun bindView(v: View) {
        titleView = v.findViewById(R.id.title)
        titleView?.text = mTitle
        v.findViewById<TextView>(R.id.sure).setOnClickListener { onSure(v) }
        v.findViewById<TextView>(R.id.cancel).setOnClickListener { onCancel(v) }
    }

    private fun onSure(v: View) {
        picker!!.returnData()
    }

    private fun onCancel(v: View) {
        picker!!.dismiss()
    }

    /** 选择关系 */
    fun showRelations() {
        KeyboardUtils.hideKeyboard(activity)
        // Clearing first makes each call replace the options instead of appending, and passing
        // index 0 preselects the first entry.
        itemList.clear()
        itemList.add(SelectDataBean(TypeBean.PARENT.getName(), TypeBean.PARENT.value))
        itemList.add(SelectDataBean(TypeBean.SPOUSE.getName(), TypeBean.SPOUSE.value))
        itemList.add(SelectDataBean(TypeBean.CHILD.getName(), TypeBean.CHILD.value))
        itemList.add(SelectDataBean(TypeBean.RELATIVE.getName(), TypeBean.RELATIVE.value))
        itemList.add(SelectDataBean(TypeBean.FRIEND.getName(), TypeBean.FRIEND.value))

        showPicker(itemList, 0)
    }

    /**
     * 选择性别
     */
    fun showGender() {
        KeyboardUtils.hideKeyboard(activity)
        itemList.clear()
        itemList.add(SelectDataBean(TypeBean.MALE.getName(), TypeBean.MALE.value))
        itemList.add(SelectDataBean(TypeBean.FEMALE.getName(), TypeBean.FEMALE.value))
        showPicker(itemList, 0)
    }

    private fun showPicker(data: List<SelectDataBean>, index: Int) {
        if (picker == null) initPickerView()
        picker!!.setPicker(data)
        picker!!.setSelectOptions(index)
        // The wheel data and selection are still updated when the activity is finishing; only show
        // is skipped.
        if (activity != null && !activity.isFinishing) {
            picker!!.show()
        }
    }

    fun interface OnSelectListener {
        fun onSelect(item: SelectDataBean)
    }
}
