/*
 * Hosts the team screen. It has two tabs, today's summary and monthly targets, shown in a
 * ViewPager under a MagicIndicator tab strip, plus a drop-down menu opened from the medal image.
 * initView hands the status-bar view to ImmersionBar and builds the tabs, then initData wires the
 * medal click. The navigator adapter supplies the title views and the underline, and the pager
 * adapter serves the two child fragments. ViewPagerHelper keeps the strip and the pager in step.
 * The popup is built on the first click, reused after that, and released in onDestroyView.
 */
package com.example.octopus_team.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import com.example.octopus_team.R
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_team.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamFragment : BaseFragment<BasePresenter>() {

    override fun getLayoutId(): Int = R.layout.fragment_team

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        ImmersionBar.setStatusBarView(activity, view_status_bar)

        setupTabs()
    }

    override fun initData() {
        // The context is cast with as?, so a host that is not a LifecycleOwner passes null to
        // ViewEvents.clicks.
        ViewEvents.clicks(medalImg, context as? LifecycleOwner) {
            showAddPopup(medalImg)
        }
    }

    private fun setupTabs() {
        //标题列表
        val titles = listOf("今日汇总", "月度指标")
        val indicatorAdapter = TeamFragmentNavigatorAdapter(titles, this)
        val navigator = CommonNavigator(context)
        navigator.adapter = indicatorAdapter
        // Adjust mode makes the two titles share the strip's width instead of scrolling.
        navigator.isAdjustMode = true
        magicIndicator.navigator = navigator
        // titleContainer is read only after the navigator is attached to magicIndicator, which is
        // when it is built.
        navigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        // Page order must match the titles list, because the same index selects both the tab and
        // the page.
        val fragments = listOf(
            TeamTodayFragment.newInstance(UserInfoProvider.getYwjgid()?: "", true),
            TeamMonthFragment(),
        )

        // The pages are nested inside this fragment, so they use childFragmentManager. With this
        // behavior only the visible page reaches RESUMED and the other stays at STARTED.
        viewPager.adapter = TeamFragmentPagerAdapter(fragments, childFragmentManager)
        // Swipes on the pager move the indicator, and tab clicks go through selectPage, so each
        // side follows the other.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    //头部指标标题适配器
    private class TeamFragmentNavigatorAdapter(private val list: List<String>, private val fragment: TeamFragment) : CommonNavigatorAdapter() {
        /**
         * ListUtils.size supplies the tab count, which must equal the number of pages in the pager
         * adapter.
         */
        override fun getCount(): Int = ListUtils.size(list) //数量

        /**
         *设置标题以及点击逻辑
         */
        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            // The selected title is drawn bold and the others regular; the two colours below fade
            // between each other as the page scrolls.
            val simplePagerTitleView: ColorTransitionPagerTitleView =
                object : ColorTransitionPagerTitleView(context) {
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        typeface = Typeface.DEFAULT_BOLD
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        typeface = Typeface.DEFAULT
                    }
                }
            //设置标题
            simplePagerTitleView.text = list[index]
            simplePagerTitleView.textSize = 16f
            //设置颜色
            simplePagerTitleView.normalColor = Color.parseColor("#989BA3")
            simplePagerTitleView.selectedColor = Color.parseColor("#1882FB")
            //点击滑动ViewPager内容
            simplePagerTitleView.setOnClickListener { view ->
                selectPage(fragment ,index, view)
            }
            return simplePagerTitleView
        }

        /**
         * Only the pager's current item changes here, and the indicator follows through the
         * ViewPagerHelper binding.
         */
        private fun selectPage(fragment: TeamFragment,index: Int, view: View) {
            fragment.viewPager.currentItem = index
        }

        /**
         * 指示器样式
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.setColors(Color.parseColor("#1882FB"))
            // In wrap-content mode the underline is as wide as the title text rather than the
            // whole tab.
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
            indicator.lineHeight = ScreenUtils.dpToPx(context, 2.5F).toFloat()
            indicator.roundRadius = ScreenUtils.dpToPx(context, 1.5F).toFloat()
            return indicator
        }
    }

    /**
     * The fragment instances are created once in setupTabs, and getItem returns those same objects
     * for each position.
     */
    private class TeamFragmentPagerAdapter(private val fragments: List<BaseFragment<BasePresenter>>, manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
    }

    /**
     * This holds the popup across clicks so it is inflated and wired only once per view lifetime.
     */
    private var popupWindow: CustomPopWindow? = null
    private fun showAddPopup(view: View) {
        if (popupWindow == null) {
            val popView = LayoutInflater.from(requireContext()).inflate(R.layout.popwindow_home_add, null)
            popupWindow = CustomPopWindow.PopupWindowBuilder(requireContext())
                .setView(popView)
                .setOutsideTouchable(true)
                .setClippingEnable(false)
                .create()
            // All three rows share one listener, which tells them apart by view id.
            val listener = View.OnClickListener { handlePopupClick(it) }
            popView.findViewById<View>(R.id.layout1).setOnClickListener(listener)
            popView.findViewById<View>(R.id.layout2).setOnClickListener(listener)
            popView.findViewById<View>(R.id.layout3).setOnClickListener(listener)
        }
        // The popup is shifted 127 dp to the left of the anchor and 22 raw pixels down; the
        // vertical offset is not converted from dp.
        popupWindow?.showAsDropDown(view, -ScreenUtils.dpToPx(requireContext(), 127F), 22)
    }

    private fun handlePopupClick(view: View) {
        // The popup is dismissed before any navigation, so it is not left showing over the
        // returning screen.
        popupWindow?.dissmiss()
        when(view.id) {
            R.id.layout1 -> startActivity(Intent(context, TeamRankActivity::class.java))
            R.id.layout2 -> startActivity(Intent(context, TeamStructureActivity::class.java))
            // The third entry opens its screen through a router path instead of a class reference.
            R.id.layout3 -> RouterUtils.buildPostcard("/work_order/WorkOrderStatisticsActivity").navigation()
        }
    }

    override fun isDarkStatusBar(): Boolean {
        return true
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Dismissing and clearing the popup here stops it from outliving the anchor view. The next
     * click after the view is recreated builds a fresh popup.
     */
    override fun onDestroyView() {
        popupWindow?.dissmiss()
        popupWindow = null
        super.onDestroyView()
    }
}
