/*
 * Shows three audit lists as swipeable pages of a ViewPager, with a MagicIndicator tab strip above
 * them whose titles, spacing and underline are built here. initView runs in a fixed order:
 * fragments first, then the titles, then the pager adapter, then the navigator, because the
 * adapter and the navigator read the lists filled before them. The three AuditListFragment
 * instances sit both in fragmentList, for the adapter, and in their own fields, so that onResume
 * can reach each one directly. Every resume after the first asks all three pages to reload.
 */
package com.rensarix.octopus_street.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_home.presenter.WkkShopListActivityPresenter
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.fragment.AuditListFragment
import kotlinx.android.synthetic.main.activity_lanzhi_shop_audit.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class LanzhiShopAuditActivity : BaseActivity<WkkShopListActivityPresenter>() {
    /**
     * These three fields are kept apart from fragmentList so that onResume can call loadData on
     * each page. They are null only until createFragments runs.
     */
    private var pendingFragment: AuditListFragment? = null
    private var approvedFragment: AuditListFragment? = null
    private var rejectedFragment: AuditListFragment? = null

    private lateinit var pagerAdapter: FragmentAdapter
    private lateinit var commonNavigator: CommonNavigator
    /**
     * Page order in this list is the pager position. It must line up with titleList and with the
     * positions in the fragment tags that createFragments looks up.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    /**
     * Lets onResume skip the reload on its first call, which comes right after the screen is
     * built. After that call it is false for the rest of the activity's life.
     */
    private var isFirstResume = true

    override fun getLayoutId(): Int {
        return R.layout.activity_lanzhi_shop_audit
    }

    override fun initListeners() {
        presenter = WkkShopListActivityPresenter()
    }

    override fun initView() {
        setToolbarTitle("申请列表")
        createFragments()
        titles()
        createAdapter()
        createIndicator()
    }

    /**
     * 创建Fragments
     */
    private fun createFragments() {
        // FragmentPagerAdapter tags each fragment it adds as
        // "android:switcher:<viewId>:<position>". Looking that tag up first lets a recreated
        // activity reuse the fragments the FragmentManager restored, so it does not build copies
        // the adapter would never attach. Each page otherwise gets a new instance with its own
        // argument: "1", "2" and "3" for positions 0, 1 and 2.
        pendingFragment = (supportFragmentManager.findFragmentByTag("android:switcher:${view_pager.id}:0") as? AuditListFragment) ?: AuditListFragment.newInstance("1")
        approvedFragment = (supportFragmentManager.findFragmentByTag("android:switcher:${view_pager.id}:1") as? AuditListFragment) ?: AuditListFragment.newInstance("2")
        rejectedFragment = (supportFragmentManager.findFragmentByTag("android:switcher:${view_pager.id}:2") as? AuditListFragment) ?: AuditListFragment.newInstance("3")

        fragmentList.add(pendingFragment!!)
        fragmentList.add(approvedFragment!!)
        fragmentList.add(rejectedFragment!!)
        // The limit is 3 and there are three pages, so no page is torn down as the user swipes.
        // The loadData calls in onResume therefore reach all three pages.
        view_pager.offscreenPageLimit = fragmentList.size
    }

    /**
     * 创建适配器
     */
    private fun createAdapter() {
        // The adapter only hands out the fragments built above and never creates any itself.
        pagerAdapter = FragmentAdapter(supportFragmentManager, fragmentList)
        view_pager.adapter = pagerAdapter
    }

    /**
     * 创建指示器
     */
    private fun createIndicator() {
        commonNavigator = createNavigator(titleList)
        magic_indicator.navigator = commonNavigator
        val mTitleContainer = commonNavigator.titleContainer
        mTitleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Dividers go only between title views (SHOW_DIVIDER_MIDDLE). The ColorDrawable has no
        // color set and only lends its 10dp intrinsic width, so it works as a transparent gap
        // between tabs.
        mTitleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@LanzhiShopAuditActivity, 10.0)
            }
        }

        // Binds the tab strip to the pager. Swipes move the underline, and the scroll offsets
        // drive the title color blend.
        ViewPagerHelper.bind(magic_indicator, view_pager)
    }

    /**
     * 创建导航器
     */
    private fun createNavigator(titles: List<String>): CommonNavigator {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode stretches the three titles to share the full width equally rather than
        // letting the strip scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = TitleAdapter(titles, this)
        return commonNavigator
    }

    /**
     * 创建title列表
     */
    private fun titles() {
        titleList.add("待审核")
        titleList.add("已通过")
        titleList.add("已驳回")
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows the initial build, so it is skipped. Each later return to this
        // screen reloads every page with loadData(true).
        if (isFirstResume) {
            isFirstResume = false
        } else {
            pendingFragment?.loadData(true)
            approvedFragment?.loadData(true)
            rejectedFragment?.loadData(true)
        }
    }

    /**
     * Behavior 0 is the legacy mode, which reports page visibility through setUserVisibleHint.
     * getItem returns the prebuilt fragment at that position, so the page count follows
     * fragmentList.
     */
    private class FragmentAdapter(fm: FragmentManager, mFragmentList: List<Fragment>) :
        FragmentPagerAdapter(fm, 0) {
        private val fragments: List<Fragment> = mFragmentList

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return ListUtils.size(fragments)
        }
    }

    /**
     * Builds one title view per entry in titles and one line indicator. The activity reference is
     * used to switch the pager on a click and to resolve the indicator color.
     */
    private class TitleAdapter internal constructor(
        private val titles: List<String>,
        private val activity: LanzhiShopAuditActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return ListUtils.size(titles)
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // ColorTransitionPagerTitleView blends between the normal and selected colors in step
            // with the pager's scroll offset.
            val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
            simplePagerTitleView.textSize = 16f
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.normalColor = Color.parseColor("#989BA3")
            simplePagerTitleView.selectedColor = Color.parseColor("#ff0f1e34")
            // A click moves the pager to that index. The ViewPagerHelper binding then moves the
            // underline to match.
            simplePagerTitleView.setOnClickListener { view -> selectPage(activity, index, view) }
            return simplePagerTitleView
        }

        private fun selectPage(activity: LanzhiShopAuditActivity, index: Int, view: View) {
            activity.view_pager.currentItem = index
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.setColors(
                ContextCompat.getColor(
                    activity.hostActivity,
                    com.rensarix.octopus_home.R.color.colorAccent
                )
            )
            // MODE_EXACTLY draws the line at the fixed lineWidth of 30dp, centered under the
            // title, whatever the text width. It is 2.5dp high with corners rounded by 1.5dp.
            linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
            linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.5).toFloat()
            linePagerIndicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
            linePagerIndicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            return linePagerIndicator
        }

    }

    companion object {
        /**
         * 启动Activity
         *
         * @param activity 上下文
         */
        fun start(activity: Activity?) {
            // The Intent carries no extras. Each page gets its parameters only from its
            // newInstance argument.
            val intent = Intent(activity, LanzhiShopAuditActivity::class.java)
            activity?.startActivity(intent)
        }
    }
}
