/*
 * Shows a ranking screen with two swipeable pages. A MagicIndicator tab strip built from two
 * titles is bound to a ViewPager holding two TeamRankFragment instances, one created with true and
 * one with false. Tapping a tab moves the pager, and ViewPagerHelper feeds pager scrolling back to
 * the strip, so the two stay in step.
 */
package com.example.octopus_team.view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.octopus_team.R
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import kotlinx.android.synthetic.main.activity_team_rank.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 排行榜 Activity
 */
class TeamRankActivity : BaseActivity<BasePresenter>() {
    
    override fun getLayoutId(): Int = R.layout.activity_team_rank
    
    override fun initView() {
        setToolbarTitle("排行榜")
        
        val titleList = listOf("人员排名", "团队排名")
        
        val navigator = CommonNavigator(this).apply {
            adapter = RankTitleAdapter(titleList, this@TeamRankActivity)
            // Adjust mode makes the titles share the strip's width instead of scrolling.
            isAdjustMode = true
        }
        magicIndicator.setNavigator(navigator)
        // Done after setNavigator, once the navigator is attached and its title container exists.
        navigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        
        // The order must match titleList: index 0, created with true, pairs with the first title.
        val fragments = listOf(
            TeamRankFragment.newInstance(true),
            TeamRankFragment.newInstance(false)
        )
        
        viewPager.adapter = RankPagerAdapter(fragments, supportFragmentManager)
        
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }
    
    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    private class RankPagerAdapter(
        private val fragments: List<TeamRankFragment>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = fragments.size
        
        /**
         * Returns the prebuilt instance; FragmentPagerAdapter calls this only when the manager
         * holds no fragment for that position.
         */
        override fun getItem(position: Int): Fragment = fragments[position]
    }
    
    private class RankTitleAdapter(
        private val titleList: List<String>,
        private val activity: TeamRankActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = ListUtils.size(titleList)
        
        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            // The title color blends between normal and selected while the pager is swiped.
            return ColorTransitionPagerTitleView(context).apply {
                text = titleList[index]
                textSize = 16f
                normalColor = Color.parseColor("#989BA3")
                selectedColor = Color.parseColor("#1882FB")
                setOnClickListener {
                    // Changing the pager page also moves the indicator, through the
                    // ViewPagerHelper binding.
                    activity.viewPager.currentItem = index
                }
            }
        }
        
        override fun getIndicator(context: Context): IPagerIndicator =
            LinePagerIndicator(context).apply {
                setColors(Color.parseColor("#1882FB"))
                // The line spans the title text width, and the dp sizes are converted to px.
                mode = LinePagerIndicator.MODE_WRAP_CONTENT
                lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
                roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
            }
    }
}
