/*
 * Opens a screen with two tabs, each a StreetAnalysisStoreListFragment built from the lzjid and
 * optional Address that start() puts into the launching Intent. Both fragments set
 * requestBean.cxlx to "4" and differ only in requestBean.hbmlx ("1" for the first tab, "0" for the
 * second). A CommonNavigator shows the titles and a line indicator, and ViewPagerHelper keeps it
 * in step with viewPager. Tapping a title sets the pager's page, and the binding then moves the
 * indicator. The title list and the fragment list are matched by position.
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
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.fragment.StreetAnalysisStoreListFragment
import kotlinx.android.synthetic.main.activity_street_big_quan_analysis.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class StreetPacketAnalysisActivity : BaseActivity<BasePresenter>() {

    /**
     * Read lazily on first use in setupTabs; a missing extra becomes an empty string.
     */
    private val lzjidLazy: String by lazy { intent.getStringExtra("lzjid") ?: "" }
    /**
     * The safe cast yields null when the extra is absent or is not an Address, and that null is
     * passed on to both fragments.
     */
    private val locationLazy: Address? by lazy { intent.getParcelableExtra<Parcelable>("location") as? Address }

    companion object {

        /**
         * A null address is still put as an extra, so locationLazy later resolves to null.
         */
        fun start(context: Context, lzjid: String, address: Address?) {
            context.startActivity(Intent(context, StreetPacketAnalysisActivity::class.java).apply {
                putExtra("lzjid", lzjid)
                putExtra("location", address)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_street_big_quan_analysis

    override fun initView() {
        setToolbarTitle("红包码")
        hideNaviLine()

        setupTabs()
    }

    private fun setupTabs() {

        // Order matters: index 0 is paired with the hbmlx "1" fragment and index 1 with the "0"
        // fragment, because both adapters look items up by position.
        val list = listOf("已启用", "未启用")

        val navigator = CommonNavigator(this)
        navigator.adapter = IndicatorTitleAdapter(list, this)
        // Adjust mode makes the titles share the bar's width instead of scrolling.
        navigator.setAdjustMode(true)
        indicator.navigator = navigator
        // titleContainer is read only after the navigator has been set on indicator, which is when
        // the navigator builds its layout.
        navigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE


        // Both pages get the same lzjid and location, so they differ only in the requestBean
        // fields set below.
        val fragments = listOf(
            StreetAnalysisStoreListFragment(lzjidLazy, locationLazy).apply {
                requestBean.cxlx = "4"
                requestBean.hbmlx = "1"
            },
            StreetAnalysisStoreListFragment(lzjidLazy, locationLazy).apply {
                requestBean.cxlx = "4"
                requestBean.hbmlx = "0"
            }
        )

        viewPager.adapter = FragmentTabAdapter(fragments, supportFragmentManager)
        // The binding pushes page scrolls and selections to the indicator, and tab taps go the
        // other way through the click listener in getTitleView.
        ViewPagerHelper.bind(indicator, viewPager)

    }

    /**
     * The typeface switches between bold when selected and regular otherwise, while the superclass
     * handles the colour blend.
     */
    private class TabTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            typeface = Typeface.DEFAULT_BOLD
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            typeface = Typeface.DEFAULT
        }
    }

    private class IndicatorTitleAdapter(private val list: List<String>, private val activity: StreetPacketAnalysisActivity) : CommonNavigatorAdapter() {

        override fun getCount(): Int = ListUtils.getSize(list)

        override fun getTitleView(context: Context, index: Int): IPagerTitleView = TabTitleView(context).apply {
            text = list[index]
            textSize = 16f
            typeface.apply {

            }
            // Grey when not selected and blue when selected; the title view blends between the two
            // while the page is being swiped.
            normalColor = Color.parseColor("#989BA3")
            selectedColor = Color.parseColor("#1882FB")
            setOnClickListener {
                activity.viewPager.currentItem = index
            }
        }

        /**
         * MODE_EXACTLY draws the line at the fixed 30dp lineWidth rather than the title's width,
         * and each dpToPx result is converted to float.
         */
        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
            setColors(Color.parseColor("#1882FB"))
            mode = LinePagerIndicator.MODE_EXACTLY
            lineWidth = ScreenUtils.dpToPx(context, 30f).toFloat()
            lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
            roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
        }
    }

    /**
     * getItem hands back the fragments built up front, so each page keeps the requestBean values
     * set in setupTabs.
     */
    private class FragmentTabAdapter(private val list: List<StreetAnalysisStoreListFragment>, supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

        /**
         * This must equal the title count, or an indicator tab would point at a page that does not
         * exist.
         */
        override fun getCount(): Int = list.size

        override fun getItem(position: Int): Fragment = list[position]

    }
}
