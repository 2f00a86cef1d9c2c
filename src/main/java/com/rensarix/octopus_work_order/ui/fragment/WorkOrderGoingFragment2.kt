/*
 * Shows one staff member's open work orders in a paged pull-to-refresh list with three filter
 * tabs, each row marking the days remaining or how long the order is overdue. The staff id comes
 * from arguments set by newInstance, and the selected tab sets orderType. Every load (first view,
 * reload, refresh, load-more, tab click and an EventBus event) calls loadData with orderType and
 * staffId, where true means restart from the first page. hasMoreLiveData refreshes overdueLimit
 * and redraws rows, footer and empty view, while failedLiveData swaps the content for the error
 * panel.
 */
package com.rensarix.octopus_work_order.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.databinding.ListPageBinding
import com.rensarix.octopus_work_order.ui.viewmodel.WorkOrderGoingOtherViewModel
import com.rensarix.octopus_work_order.util.parseIntOrZero
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工单未完结
 */
class WorkOrderGoingFragment2: BaseCoroutineScopeFragment<WorkOrderGoingOtherViewModel, ListPageBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Set only from arguments in initView, and empty when no id was passed.
     */
    var staffId: String = ""
        private set
    /**
     * Filter code sent with each load; TabAdapter writes it on tab clicks, and it starts at "0",
     * the code of the first tab.
     */
    var orderType: String = "0"
    /**
     * Threshold copied from viewModel.overdueDays on each data update; a row whose remaining days
     * are at or below it gets the red colour.
     */
    var overdueLimit = 0
        private set
    private val adapter: KotlinAdapter<WorkOrderItem> by lazy {
        KotlinAdapter.Builder<WorkOrderItem>(R.layout.item_work_order_going)
            .bindItem { holder, item ->
                /*剩余%s天，已超时%s天*/
                val daysDifference  = DateUtils.daysUntil(item.gdjzrq)
                // Negating daysUntil turns a past date positive: daysUntil of 3 gives overdueDays
                // -3 and the remaining branch, while -2 gives 2 and the overdue branch.
                val overdueDays = - daysDifference
                if (overdueDays <= 0){
                    holder.setText(
                        R.id.tvDays, String.format("剩余%s天", item.syts)
                    )
                    // The remaining label prints item.syts as given, not the computed difference;
                    // with overdueLimit 3, syts "5" stays grey and "2" turns red.
                    holder.setTextColor(R.id.tvDays, if (item.syts.parseIntOrZero() > overdueLimit) Color.parseColor("#46505F") else Color.parseColor("#E02020"))
                } else{
                    // The overdue count adds one, so overdueDays 2 shows as 3 days overdue.
                    holder.setText(
                        R.id.tvDays, String.format("已超时%s天", overdueDays+1)
                    )
                    holder.setTextColor(R.id.tvDays, Color.parseColor("#E02020"))
                }
                holder.setText(
                    R.id.tvTitle, item.gdbt
                )
                holder.setText(
                    R.id.tvJjd,
                    item.emergentDgree
                )
                // The type label is hidden for a null or empty gdlx; otherwise each "-" becomes
                // "|", so "A-B" shows as "A|B".
                if (item.gdlx.isNullOrEmpty()){
                    holder.setGone(
                        R.id.tvType,
                        true
                    )
                }else{
                    holder.setGone(
                        R.id.tvType,
                       false
                    )
                    holder.setText(
                        R.id.tvType,
                       item.gdlx?.replace("-","|")
                    )
                }
                // Distance text is cleared on every bind.
                holder.setText(
                    R.id.tvDistance,
                    ""
                )
                holder.setText(
                    R.id.tvName, item.dpmc
                )
                holder.setText(
                    R.id.tvAddress, item.dpdz
                )
                holder.setText(
                    R.id.tvEndDay,
                    DateUtils.formatDateString(
                        item.gdjzrq,
                        "yyyy/MM/dd"
                    )
                )

                // The button area is hidden on every row of this list.
                holder.setGone(R.id.bnt_layout, true)
            }
            .addChildClickViews(R.id.tvMaintain, R.id.tvDetail)
            .build()
    }
    companion object {
        fun newInstance(
            ywryid: String?,
        ): WorkOrderGoingFragment2 {
            val fragment = WorkOrderGoingFragment2()
            val args = Bundle()
            args.putString("ywryid", ywryid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        this.staffId = arguments?.getString("ywryid") ?: ""
        initTabs()
        bindingView.refreshLayout.setOnRefreshLoadMoreListener(this)
        bindingView.recyclerView.adapter = adapter
        // The adapter gets viewModel.items after being attached, so notifyDataSetChanged in
        // onDataChanged shows what loadData has put in that list.
        adapter.setNewInstance(viewModel.items)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_going_other_layout
    }

    override fun onDataReady() {
        super.onDataReady()
        // The first load restarts from page one with the current tab's orderType.
        viewModel.loadData(true, orderType, staffId)
    }

    override fun initData() {
        ViewEvents.click(bindingView.reloadText, this) {
            refreshOrders()
        }
    }
    private fun refreshOrders() {
        viewModel.loadData(true, orderType, staffId)
    }

    override fun onViewReady() {
        viewModel.hasMoreLiveData.observe(this) {
            onDataChanged(it)
        }
        viewModel.failedLiveData.observe(this) {
            updateLoadingState(it)
        }
    }

    private fun onDataChanged(hasMore: Boolean) {
        // The limit is updated before notifyDataSetChanged so rebound rows colour their remaining
        // days against the new value.
        overdueLimit = viewModel.overdueDays.parseIntOrZero()
        adapter.notifyDataSetChanged()
        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
        bindingView.refreshLayout
            .setEnableLoadMore(hasMore)
        // The footer is added on the first update with no more data; the check stops a duplicate
        // on later updates.
        if (!hasMore && !adapter.hasFooterLayout()) {
            adapter.addFooterView(
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.widget_foot,
                        null
                    )
            )
        }
        // The empty view is built on the first update and reused afterwards.
        if (!adapter.hasEmptyView()) {
            val v =
                LayoutInflater.from(context).inflate(R.layout.view_work_order_empty, null)
            v.findViewById<TextView>(R.id.emptyText).text = "暂无待处理的工单"
            adapter.setEmptyView(v)
        }
    }

    private fun updateLoadingState(failed: Boolean) {
        // true shows the error panel and hides contentLayout, including the tabs' list area; false
        // does the reverse.
        bindingView.netErrorLayout.visibility = if (failed) View.VISIBLE else View.GONE
        bindingView.contentLayout.visibility = if (failed) View.GONE else View.VISIBLE
    }


    private fun initTabs() {
        val tabList = arrayListOf<String>()
        tabList.add("全部")
        tabList.add("紧急工单")
        tabList.add("重要工单")
        val commonNavigator =
                CommonNavigator(context)
        // Adjust mode spreads the three tabs evenly across the width, and the title dividers are
        // switched off once the navigator is attached.
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = TabAdapter(tabList, this)
        bindingView.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
    }

    /**
     * Builds one text tab per title and holds the fragment so that clicks can set its orderType
     * and trigger loads.
     */
    private class TabAdapter(val titles: List<String>, private val fragment: WorkOrderGoingFragment2) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        /**
         * The TextView is captured by the anonymous title view, so onSelected and onDeselected
         * restyle it: selected, bold and white for the active tab, normal and grey otherwise.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val textView = TextView(context)
            val titleView: CommonPagerTitleView = object : CommonPagerTitleView(context) {

                // 选中的方法
                override fun onSelected(index: Int, totalCount: Int) {
                    super.onSelected(index, totalCount)
                    // 此时位置的tab被选中，拿到存下来的View来操作即可
                    textView.isSelected = true
                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }

                // 未选中的方法
                override fun onDeselected(index: Int, totalCount: Int) {
                    super.onDeselected(index, totalCount)
                    // 此时位置的tab未被选中，拿到存下来的View来操作即可
                    textView.isSelected = false
                    textView.setTextColor(Color.parseColor("#FF46505F"))
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
            textView.text = titles[index]
            textView.textSize = 12F
            textView.gravity = Gravity.CENTER
            // The selector background follows isSelected, which the callbacks above toggle.
            textView.setBackgroundResource(R.drawable.widget_selector_bg)

            textView.setOnClickListener {
                // The click reports selection and scroll to the indicator itself, which runs the
                // onSelected and onDeselected callbacks and moves the highlight.
                this@TabAdapter.fragment.bindingView.magicIndicator.onPageSelected(index)
                this@TabAdapter.fragment.bindingView.magicIndicator.onPageScrolled(index, 0f, 0)
                // Tab index maps to orderType: 0 to "0", 1 to "3", 2 to "2"; any other index
                // leaves it unchanged before the first page is reloaded.
                when(index){
                    0 -> {
                        this@TabAdapter.fragment.orderType = "0"
                    }
                    1 -> {
                        this@TabAdapter.fragment.orderType = "3"
                    }
                    2 -> {
                        this@TabAdapter.fragment.orderType = "2"
                    }
                }
                this@TabAdapter.fragment.viewModel.loadData(true, this@TabAdapter.fragment.orderType, this@TabAdapter.fragment.staffId)
            }

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // Margins are 10dp left and right and 8dp top and bottom inside the full-size
                // title cell.
                val m = ScreenUtils.dpToPx(context, 10F)
                val m2 = ScreenUtils.dpToPx(context, 8F)
                setMargins(m,m2,m,m2)
            }
            titleView.setContentView(textView, layoutParams)
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // No indicator is drawn, so selection shows only through text style and background.
            return null
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadData(true, orderType, staffId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false requests the next page with the same filter, while onRefresh above restarts from
        // page one.
        viewModel.loadData(false, orderType, staffId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Only an event with index 4006 reloads the first page with the current tab and staff id;
        // other events are ignored.
        if (event.index == 4006) {
            viewModel.loadData(true, orderType, staffId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
