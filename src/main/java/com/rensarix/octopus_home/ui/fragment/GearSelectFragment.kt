/*
 * Lists gear types for a single choice, loads them with the "dpid" argument and marks the "dw"
 * argument as the current code. Loading, success and failure signals from the view model drive a
 * Gloading wrapper around the list, and its retry runs the same query again. Each tap toggles the
 * tapped row and writes the chosen code, or an empty string, into viewModel.selectedGearCode. That
 * code is then copied into the adapter, and every row is redrawn. The code is also reported to the
 * callback set through setGearCallback. Without a callback, a tap only updates the list.
 */
package com.rensarix.octopus_home.ui.fragment

import androidx.core.content.ContextCompat
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.lib_widget.loading.Gloading
import com.rensarix.lib_widget.recyclerview.DividerGridItemDecoration
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.adapter.ItemGearSingleChoiceDataBindingAdapter
import com.rensarix.octopus_home.adapter.LittleLoadingAdapter
import com.rensarix.octopus_home.binding.ListBaseBinding
import com.rensarix.octopus_home.inter.OnTextChangeListener
import com.rensarix.octopus_home.ui.viewmodel.QuanQuanSelectGearViewModel
import kotlinx.android.synthetic.main.fragment_quanquan_select_gear.*

class GearSelectFragment : BaseCoroutineScopeFragment<QuanQuanSelectGearViewModel, ListBaseBinding>(),
    OnItemClickListener {
    // Built on first access in initView. It shares viewModel.gearList, so a page update only needs
    // a redraw, and a null dw becomes an empty current code.
    private val gearAdapter: ItemGearSingleChoiceDataBindingAdapter by lazy {
        // the layout id keeps the adapter's default
        ItemGearSingleChoiceDataBindingAdapter(data = viewModel.gearList, currentCode = dw ?: "")
    }
    private val dw: String? by lazy { arguments?.getString("dw") }
    private val ztid: String? by lazy { arguments?.getString("ztid") }
    private val dpid: String? by lazy { arguments?.getString("dpid") }
    // Wraps rv_qd lazily, so it needs the view to exist at the first loading signal; retry queries
    // again with the same dpid.
    private val mQDHolder by lazy { Gloading.from(LittleLoadingAdapter()).wrap(rv_qd).withRetry { viewModel.queryGearType(dpid) } }
    val decoration: DividerGridItemDecoration by lazy {
        DividerGridItemDecoration(context).apply {
            // The divider drawable is set only when a context exists and the drawable resolves;
            // otherwise the decoration keeps its default.
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.divider_grid_layout_quanquan_manager_transparent)
            }?.run {
                setDrawable(this)
            }
        }
    }
    private var gearCallback:OnTextChangeListener? = null

    override fun getLayoutId() = R.layout.fragment_quanquan_select_gear

    override fun initView() {
        rv_qd.adapter = gearAdapter
        rv_qd.addItemDecoration(decoration)
    }

    override fun onDataReady() {
        // The query is started with dpid, which is null if the argument was missing.
        viewModel.queryGearType(dpid)
    }

    override fun initData() {
        gearAdapter.setOnItemClickListener(this)
    }

    override fun onViewReady() {
        viewModel.page.observe(this) { gearAdapter.notifyDataSetChanged() }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                mQDHolder.showLoading()
            } else {
                mQDHolder.showLoadSuccess()
            }
        }
        // Only true shows the failure view; false leaves the current state as it is.
        viewModel.emptyState.observe(this) { isError ->
            if (isError) {
                mQDHolder.showLoadFailed()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        when (adapter) {
            gearAdapter -> {
                // Tapping the selected row again clears the choice. For example, tapping a row
                // whose bm is "A" sets "A", and a second tap sets "". A null bm also becomes "",
                // which the dialog treats as no selection.
                v.isSelected = !v.isSelected
                if (v.isSelected) {
                    viewModel.selectedGearCode.value = (gearAdapter.data[position].bm ?: "")
                } else {
                    viewModel.selectedGearCode.value = ""
                }
                // 清除其它gear选中状态
                gearAdapter.selectedCode = viewModel.selectedGearCode.value ?: ""
                // Redraws every row so each one rebinds against the new selectedCode.
                gearAdapter.notifyDataSetChanged()
                // The callback receives "" on deselection.
                gearCallback?.onChanged(gearAdapter.selectedCode)
            }
        }
    }
    fun setGearCallback(callback: OnTextChangeListener) {
        this.gearCallback = callback
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
