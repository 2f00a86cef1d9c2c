package com.rensarix.octopus_work_order.ui.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.callback.ViewCallback
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.FilterDialogBinding
import com.rensarix.octopus_work_order.ui.adapter.ItemConditionDataBindingAdapter
import com.rensarix.octopus_work_order.ui.adapter.ItemTypeDataBindingAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetConditionFilterViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工单筛选：右侧抽屉里的条件面板。打开时收到列表当前的条件（4001），确定后把条件发回列表（4000）并关闭抽屉。
 */
class WorkSheetConditionFilterFragment :
    BaseDataBindingCoroutineScopeFragment<WorkSheetConditionFilterViewModel, FilterDialogBinding>() {

    private val typeAdapter by lazy { ItemConditionDataBindingAdapter(data = viewModel.tagList) }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_work_sheet_condition_filter

    override fun initView() {
        binding.typeRecyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.typeRecyclerView.adapter = typeAdapter
        binding.subTypeRecyclerView.layoutManager = GridLayoutManager(context, 3)
        typeAdapter.setOnItemClickListener { _, _, position ->
            val tag = typeAdapter.getItem(position)
            // 再次点击已选类型即取消
            viewModel.type.value = if (viewModel.type.value == tag.bm) "" else tag.bm
            viewModel.subType.value = ""
            showTypes()
        }
    }

    override fun initData() {
        viewModel.loading.observe(this) { if (it == false) showTypes() }
        viewModel.queryVisitType()
    }

    override fun initListener() {
        binding.startDateText.clicks(this) { pickDate(true) }
        binding.endDateText.clicks(this) { pickDate(false) }
        binding.resetBtn.clicks(this) {
            viewModel.resetFilter()
            showFilter()
        }
        binding.confirmBtn.clicks(this) {
            val start = viewModel.startDate.value ?: ""
            val end = viewModel.endDate.value ?: ""
            if (viewModel.isStartAfterEnd(start, end)) {
                ToastUtils.showToast("开始时间不能晚于结束时间")
            } else if (viewModel.isRangeOverMonth(start, end)) {
                ToastUtils.showToast("查询时间范围不能超过一个月")
            } else {
                viewModel.keyword.value = binding.keywordEditor.text.toString().trim()
                viewModel.submitFilter()
                (activity as? ViewCallback)?.onComplete()
            }
        }
    }

    private fun pickDate(start: Boolean) {
        TimePickerBuilder(context) { date, _ ->
            val text = DateUtils.formatMillis(date.time, "yyyy/MM/dd")
            if (start) viewModel.startDate.value = text else viewModel.endDate.value = text
            showFilter()
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build().show()
    }

    private fun showFilter() {
        binding.keywordEditor.setText(viewModel.keyword.value ?: "")
        binding.startDateText.text = viewModel.startDate.value ?: ""
        binding.endDateText.text = viewModel.endDate.value ?: ""
        showTypes()
    }

    /**
     * 维护类型（whlx）只在拜访类型为维护（100）时可选，选项为该类型的子项。
     */
    private fun showTypes() {
        typeAdapter.setSelectedValue(viewModel.type.value ?: "")
        typeAdapter.notifyDataSetChanged()
        val selected = viewModel.tagList.firstOrNull { it.bm == viewModel.type.value }
        if (viewModel.type.value == "100" && !selected?.zxList.isNullOrEmpty()) {
            binding.subTypeLayout.visibility = View.VISIBLE
            val subAdapter = ItemTypeDataBindingAdapter(selected?.zxList)
            subAdapter.setOnItemClickListener { _, _, position ->
                viewModel.subType.value = subAdapter.getItem(position).bm
            }
            binding.subTypeRecyclerView.adapter = subAdapter
        } else {
            binding.subTypeLayout.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<Map<String, String>>) {
        if (event.index == 4001) {
            viewModel.restoreFilter(event.value ?: emptyMap())
            showFilter()
        }
    }
}
