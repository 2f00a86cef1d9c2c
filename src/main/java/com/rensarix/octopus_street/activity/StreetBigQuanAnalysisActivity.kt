/*
 * Shows store-analysis lists for one lzjid in two swipeable tabs, "已开通" and "未开通", each backed by
 * its own StreetAnalysisStoreListFragment. setupTabs builds a MagicIndicator tab strip from
 * TabAdapter and a ViewPager from StoreListPagerAdapter, then binds them so that swiping and
 * tapping keep tab and page in step. The two fragments get the same lzjid and location and differ
 * only in the filter values set on their requestBean.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.os.Parcelable
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.fragment.StreetAnalysisStoreListFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 大圈圈开通统计
 */
class StreetBigQuanAnalysisActivity: BaseActivity<BasePresenter>() {

    /**
     * Read lazily from the starting intent, with an empty string when the extra is missing.
     */
    private val lzjid: String by lazy { intent.getStringExtra("lzjid") ?: "" }
    /**
     * Null when the extra is absent or is not an Address.
     */
    private val location: Address? by lazy { intent.getParcelableExtra<Parcelable>("location") as? Address }

    companion object {
        /**
         * Starts the screen without expecting a result.
         */
        fun start(context: android.content.Context, lzjid: String, location: Address?) {
            val intent = Intent(context, StreetBigQuanAnalysisActivity::class.java).apply {
                putExtra("lzjid", lzjid)
                putExtra("location", location)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_street_big_quan_analysis

    override fun initView() {
        setToolbarTitle("大圈圈开通统计")
        hideNaviLine()
        setupTabs()
    }

    private fun setupTabs() {
        // The order of the titles must match the order of the fragments below, because tab index
        // and page index are the same number.
        val titles = listOf("已开通", "未开通")
        val commonNavigator = CommonNavigator(this).apply {
            adapter = TabAdapter(titles, this@StreetBigQuanAnalysisActivity)
            // Adjust mode spreads the tabs evenly across the strip's width instead of letting it
            // scroll.
            isAdjustMode = true
        }
        findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        // This is set after the navigator is assigned, because CommonNavigator builds its title
        // container when it is attached to the indicator.
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE

        val fragments = listOf(
            StreetAnalysisStoreListFragment(lzjid, location).apply {
                requestBean.cxlx = "2"
                requestBean.dqqktqk = "1"
            },
            StreetAnalysisStoreListFragment(lzjid, location).apply {
                requestBean.cxlx = "2"
                requestBean.dqqktqk = "0"
            }
        )
        findViewById<ViewPager>(R.id.viewPager).adapter = StoreListPagerAdapter(fragments, supportFragmentManager)
        // Forwards the pager's scroll and selection events to the indicator so the title colors
        // and the underline follow swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.indicator),
            findViewById<ViewPager>(R.id.viewPager)
        )
    }

    /**
     * Keeps the activity so a tab tap can find the ViewPager and change its page.
     */
    private class TabAdapter(
        private val titles: List<String>,
        private val activity: StreetBigQuanAnalysisActivity
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int = ListUtils.size(titles)

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TabTitleView(context).apply {
                text = titles[index]
                textSize = 16f
                typeface
                normalColor = Color.parseColor("#989BA3")
                // ColorTransitionPagerTitleView blends between normalColor and selectedColor as
                // the pager scrolls between tabs.
                selectedColor = Color.parseColor("#1882FB")
                setOnClickListener {
                    // Only the page is changed here, and the tab strip catches up through the
                    // ViewPagerHelper binding.
                    activity.findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                setColors(Color.parseColor("#1882FB"))
                // MODE_EXACTLY draws the underline at the fixed lineWidth of 30 dp, whatever the
                // width of the title.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = ScreenUtils.dpToPx(context, 30f).toFloat()
                lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
                roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
            }
        }

        /**
         * Adds bold text on the selected tab and regular text on the others, on top of the color
         * transition.
         */
        class TabTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
            override fun onSelected(index: Int, totalCount: Int) {
                super.onSelected(index, totalCount)
                typeface = Typeface.DEFAULT_BOLD
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                super.onDeselected(index, totalCount)
                typeface = Typeface.DEFAULT
            }
        }
    }

    private class StoreListPagerAdapter(
        private val fragments: List<StreetAnalysisStoreListFragment>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = fragments.size
        /**
         * Returns the instances built in setupTabs, and FragmentPagerAdapter asks for one only
         * when no fragment for that position is already in the manager.
         */
        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
