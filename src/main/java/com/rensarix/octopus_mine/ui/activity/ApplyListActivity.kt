/*
 * Shows a paged, pull-to-refresh list of applications under two tabs, where the second tab
 * restricts the list to new entries. Resume, tab clicks, refresh and load-more all go through
 * loadApplies, which asks the view model to fetch using the current newOnly flag and enterprise
 * code. Results come back through the view model's hasMore LiveData, whose observer closes the
 * loading dialog, ends the refresh and load-more animations, switches between the list and the
 * empty view, and hands applyItems to the adapter. The enterprise code and haveQx flag come from
 * the intent and are forwarded, with the tapped item's fields, to the detail screen.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseMagicRefreshBinding
import com.rensarix.octopus_mine.ui.adapter.ApplyAdapter
import com.rensarix.octopus_mine.viewmodel.ApplyListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ApplyListActivity :
    BaseCoroutineScopeActivity<ApplyListViewModel, BaseMagicRefreshBinding>() {

    /**
     * True while the second tab is selected; it is sent with every fetch, so switching tabs
     * changes the query rather than filtering locally.
     */
    private var newOnly = false

    /**
     * Both values default to false and an empty string when the intent lacks the extras, and the
     * empty code is still sent to the view model.
     */
    private var haveQx = false
    private var enterpriseCode = ""

    companion object {
        const val EXTRA_HAVE_QX = "isHaveQx"
    }

    fun setNewOnly(newOnly: Boolean) {
        this.newOnly = newOnly
    }

    private val adapter by lazy { ApplyAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_apply_list

    override fun initView() {
        showToast("申请列表")
        haveQx = this.intent.getBooleanExtra(EXTRA_HAVE_QX, false)
        enterpriseCode = this.intent.getStringExtra("qydm") ?: ""
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        initTabs()
        bindingView.recyclerView.adapter = adapter
        bindingView.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        LoadingDialog.show(this)
        loadApplies(true)
    }

    override fun initData() {

        // Pull-to-refresh restarts from a reset state, while load-more passes isReset false and
        // leaves paging to the view model.
        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadApplies(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadApplies(false)
            }

        })

        adapter.setOnItemClickListener { _, _, position ->
            val itemBean = adapter.getItem(position)
            ApplyDetailsActivity.start(
                this@ApplyListActivity,
                haveQx,
                itemBean?.qydm ?: "",
                itemBean?.cuid ?: "",
                itemBean?.cjsj ?: "",
                itemBean?.csjh ?: ""
            )
        }
    }

    private fun initTabs() {
        val titles = mutableListOf<String>()
        titles.add("全部申请")
        titles.add("7日新增")
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return ListUtils.size(titles)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titles[index]
                titleView.textSize = 16f
                titleView.normalColor = Color.parseColor("#989BA3")
                titleView.selectedColor = Color.parseColor("#1882FB")
                titleView.setOnClickListener {
                    // Index 0 clears newOnly and index 1 sets it, then the list is reloaded from a
                    // reset state.
                    setNewOnly(index == 1)

                    LoadingDialog.show(this@ApplyListActivity)
                    loadApplies(true)
                    // No ViewPager drives this indicator, so the selection and a zero scroll
                    // offset are pushed by hand to move the line under the tapped tab.
                    bindingView.magicIndicator.onPageSelected(index)
                    bindingView.magicIndicator.onPageScrolled(index, 0f, 0)
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)

                indicator.setColors(Color.parseColor("#1882FB"))
                // MODE_EXACTLY draws the line at the fixed lineWidth below, so the 30dp line does
                // not depend on the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                //设置线条长度
                indicator.lineWidth = ScreenUtils.dpToPx(context, 30f).toFloat()
                //设置线条高度
                indicator.lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
                //设置线条圆角度
                indicator.roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
                return indicator
            }
        }
        bindingView.magicIndicator.navigator = commonNavigator
        // The navigator builds titleContainer when it is attached, so this must follow the
        // assignment above.
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
    }

    override fun onPreInit() {
        super.onPreInit()
        // The observer is registered before any load is started, so the first result from onResume
        // is not missed.
        viewModel.hasMore.observe(this) { hasMore ->
            LoadingDialog.close()
            val refreshLayout = bindingView.refreshLayout
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            // Load-more stays off once the view model reports no further pages.
            refreshLayout.setEnableLoadMore(hasMore)
            if (viewModel.applyItems.size > 0) {
                bindingView.recyclerView.visibility = View.VISIBLE
                bindingView.noDataLayout.visibility = View.GONE
            } else {
                bindingView.recyclerView.visibility = View.GONE
                bindingView.noDataLayout.visibility = View.VISIBLE
            }
            // The adapter gets the whole applyItems list each time, not just the newest page.
            adapter.setList(viewModel.applyItems)
        }
    }

    fun loadApplies(isReset: Boolean) {
        viewModel.getRwqHdRy(isReset, newOnly, enterpriseCode)
    }
}
