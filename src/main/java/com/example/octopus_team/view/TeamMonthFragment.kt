/*
 * Shows a monthly team screen with two swipeable pages, a summary and a per-team ranking, under a
 * tab strip. The two child fragments are built once with the host and handed to a ViewPager
 * adapter in setupTabs, which runs from initView once the layout exists. A MagicIndicator tab
 * strip is bound to the same ViewPager, so swipes move the indicator and tab clicks move the
 * pager. setDate forwards a month to the ranking page and prefers the instance the pager has
 * actually attached.
 */
package com.example.octopus_team.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.octopus_team.R
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamMonthFragment : BaseFragment<BasePresenter>() {
    /**
     * Order matters: index 1 must stay a TeamMonthRankFragment, because setDate casts it by
     * position and its tag lookup uses position 1. The summary page gets an empty id when
     * UserInfoProvider returns none.
     */
    val fragments = listOf<BaseFragment<BasePresenter>>(
        TeamMonthSummaryFragment.newInstance(UserInfoProvider.getYwjgid() ?: ""),
        TeamMonthRankFragment(),
    )

    override fun getLayoutId(): Int = R.layout.fragment_team_month

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        setupTabs()
    }

    private fun setupTabs() {
        val titles = listOf("汇总", "团队明细")

        val commonNavigator = CommonNavigator(context)

        commonNavigator.adapter = TabNavigatorAdapter(titles, this)
        commonNavigator.isAdjustMode = true //让每个指示器平均填充屏幕
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE //设置分隔线的样式

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // With this behavior only the page on screen is resumed and the other is held at STARTED,
        // so resume-time work in a child runs only while its tab is shown.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragments.size
            }

            // The child manager asks for a page only when it does not already hold one, so a
            // restored page is reused and can differ from the instance in fragments.
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

        }
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline and title colors follow swipes as well as tab clicks.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    fun setDate(date: String) {
        // FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>,
        // so this finds the ranking page the pager really shows, for example after the host was
        // recreated. If the host is not added or that page is not attached yet, the list instance
        // receives the date instead.
        val shown = if (isAdded) childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1") else null
        ((shown as? TeamMonthRankFragment) ?: (fragments[1] as TeamMonthRankFragment)).setDate(date)
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Builds one colored title for each entry in titles and a single underline indicator; it keeps
     * the host fragment only to reach its ViewPager on click.
     */
    private class TabNavigatorAdapter(val titles: List<String>, val fragment: TeamMonthFragment) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return ListUtils.getSize(titles)
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)

            colorTransitionPagerTitleView.text = titles[index]
            colorTransitionPagerTitleView.textSize = 16f
            // Titles fade between this gray and the selected blue as the pager scrolls between
            // pages.
            colorTransitionPagerTitleView.normalColor = Color.parseColor("#989BA3")
            colorTransitionPagerTitleView.selectedColor = Color.parseColor("#1882FB")
            colorTransitionPagerTitleView.setOnClickListener { view ->
                selectTab(fragment, index, view)
            }
            return colorTransitionPagerTitleView
        }

        private fun selectTab(fragment: TeamMonthFragment, index: Int, view: View) {
            // Setting currentItem is enough, because the binding made in setupTabs then updates
            // the indicator.
            fragment.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.setColors(Color.parseColor("#1882FB"))
            // Wrap-content mode sizes the underline to the width of the title text rather than the
            // whole tab cell.
            linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
            // Sizes are given in dp and converted to pixels for the current screen.
            linePagerIndicator.lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
            linePagerIndicator.roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
            return linePagerIndicator
        }
    }
}
