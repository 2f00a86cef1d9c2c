/*
 * Bottom-sheet dialog that lists product categories with nested subcategories and reports the
 * chosen subcategory's fldm and flmc to a listener. onViewCreated attaches the parent adapter and
 * asks QuestionCheckDialogViewModel to load. onResume observes the view model's list and
 * load-state LiveData, which fill the adapter and switch between the error and list views. Tapping
 * a subcategory moves the single selection and enables the confirm button, and confirming hands
 * the selection to the listener.
 */
package com.rensarix.octopus_mine.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.util.ScreenUtils
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo
import com.rensarix.octopus_mine.ui.adapter.QuestionProductNameParentAdapter
import com.rensarix.octopus_mine.viewmodel.QuestionCheckDialogViewModel

/**
 * 产品名称选择弹窗
 */
class QuestionProductNameDialog : DialogFragment() {
    // 公开的监听器接口
    interface OnCategorySelectedListener {
        fun onSelected(fldm: String, flmc: String)
    }

    /**
     * These hold the last selected parent and child positions; -1 for both means nothing is
     * selected yet, so no earlier item needs clearing.
     */
    private var selectedParentPosition = -1
    private var selectedChildPosition = -1
    private var listener: OnCategorySelectedListener? = null

    private val parentAdapter: QuestionProductNameParentAdapter by lazy {
        QuestionProductNameParentAdapter()
    }

    // 存储选中的分类代码和名称
    private var selectedFldm: String = ""
    private var selectedFlmc: String = ""

    private lateinit var viewModel: QuestionCheckDialogViewModel

    /**
     * The dialog uses the BottomDialog style with the title bar removed; activity!! throws if the
     * fragment is not attached to an activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建底部 Dialog
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        // 去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so each dialog instance loads and keeps its
        // own list.
        viewModel = ViewModelProvider(this)[QuestionCheckDialogViewModel::class.java]
        return inflater.inflate(R.layout.dialog_mine_product_name, container, false)
    }

    override fun onResume() {
        super.onResume()
        // 设置窗口大小
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window spans the full width and 83% of the screen height, pinned to the bottom; for
        // example, a 2000 px screen gives 1660 px.
        params?.height = (screenHeight * 0.83).toInt()
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
        // onResume can run many times, so old observers are removed before observing again to keep
        // one observer per LiveData. Null entries are dropped before the list reaches the adapter.
        viewModel.productNamesLiveData.removeObservers(this)
        viewModel.productNamesLiveData.observe(this){
            setList(it?.filterNotNull()?.toMutableList())
        }
        viewModel.loadingLiveData.removeObservers(this)
        viewModel.loadingLiveData.observe(this){
            updateLoadState(it)
        }
    }

    private fun setList(list: MutableList<QuestionProductNameInfo>?) {
        parentAdapter.setNewInstance(list)
    }

    private fun updateLoadState(loadError: Boolean) {
        val container = requireView()
        // true shows the no-data and error layouts and hides loading and the list; false hides all
        // three state layouts and shows the list.
        if(loadError){
            container.findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
            container.findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
            container.findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
            container.findViewById<RecyclerView>(R.id.rv_product_name).visibility = View.GONE
        }else{
            container.findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.GONE
            container.findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
            container.findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
            container.findViewById<RecyclerView>(R.id.rv_product_name).visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_product_name)
        recyclerView.adapter = parentAdapter

        // 获取产品名称列表
        viewModel.queryQusProduct()

        // 设置点击监听器
        parentAdapter.setOnParentClickListener{
            parentPosition,childPosition->
            if (selectedParentPosition != -1 && selectedChildPosition != -1) {
                // 取消之前选中项
                if (selectedParentPosition != parentPosition || selectedChildPosition != childPosition) {
                    parentAdapter.setParentChildSelected(selectedParentPosition, selectedChildPosition, false)
                }
                // 选中当前项
                parentAdapter.setParentChildSelected(parentPosition, childPosition, true)
            } else {
                parentAdapter.setParentChildSelected(parentPosition, childPosition, true)
            }
            selectedParentPosition = parentPosition
            selectedChildPosition = childPosition

            // 获取选中的分类信息
            val parentData = parentAdapter.data[parentPosition]
            // 获取选中的子分类的 fldm 作为返回值
            selectedFldm = parentData.zfl[childPosition].fldm
            selectedFlmc = parentData.zfl[childPosition].flmc
            // 启用确定按钮
            view.findViewById<TextView>(R.id.tv_sure).isEnabled = true
        }

        // 设置关闭按钮点击事件
        ViewEvents.clicks(view.findViewById<ImageView>(R.id.iv_close), this){
            dismiss()
        }

        //重新加载
        ViewEvents.clicks(view.findViewById<LinearLayout>(R.id.layout_error), this){
            // Retry shows the no-data and loading layouts, hides the error layout and list, and
            // reloads; loadingLiveData then sets the final state.
            view.findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_loading).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.rv_product_name).visibility = View.GONE
            viewModel.queryQusProduct()
        }

        // 设置确定按钮点击事件
        ViewEvents.clicks(view.findViewById<TextView>(R.id.tv_sure), this){
            // Without a listener, the tap does nothing and the dialog stays open.
            if (listener != null) {
                listener!!.onSelected(selectedFldm, selectedFlmc)
                dismiss()
            }
        }
    }

    /**
     * Must be called before the user confirms, or the selection is never delivered.
     */
    fun setOnSelectListener(listener: OnCategorySelectedListener) {
        this.listener = listener
    }
}
