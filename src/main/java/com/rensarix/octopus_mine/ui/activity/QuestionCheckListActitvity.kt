/*
 * Shows a three-tab screen in which a MagicIndicator title strip and a ViewPager are bound
 * together, and each page is a QuestionCheckListFragment created with a different argument ("1",
 * "2" or "3"). initView builds the navigator, binds it to the pager and installs the fragment
 * adapter. Swipes and title taps stay in sync through ViewPagerHelper and the click listener in
 * getTitleView. A button opens QuestionCheckCreateActivity for a result, and on RESULT_OK the
 * screen jumps back to the first tab and asks that page's fragment to reload its list.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.ui.fragment.QuestionCheckListFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class QuestionCheckListActitvity : BaseActivity<BasePresenter>() {

    /**
     * Holds the pages in tab order, and the adapter reads it by position, so its order must match
     * the titles list in initTabsAndPages.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Lazy, so the first page is created only when initTabsAndPages adds it to fragments.
     */
    private val questionCheckListFragment by lazy {
        QuestionCheckListFragment.newInstance("1")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_check_list
    }

    override fun initListeners() {
        super.initListeners()
        presenter = BasePresenter()
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_question_check_list)
        titleView.setTextSize(18f)
        hideNaviLine()
        initTabsAndPages()
    }

    private fun initTabsAndPages() {
        // One title per page added below, so the three titles and the three fragments must stay in
        // the same count and order or the tabs and pages fall out of step.
        val titles = listOf("待受理", "已受理", "不处理")
        val navigator = createNavigator(titles)
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.setNavigator(navigator)
        val linearLayout = navigator.titleContainer
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        //线性布局的分割线控件
        val drawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@QuestionCheckListActitvity, 15.0)
            }
        }
        linearLayout.dividerDrawable = drawable

        //关联magicIndicator，viewPager
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp_question_check))
        fragments.add(questionCheckListFragment)
        fragments.add(QuestionCheckListFragment.newInstance("2"))
        fragments.add(QuestionCheckListFragment.newInstance("3"))
        val viewPager = findViewById<ViewPager>(R.id.vp_question_check)
        val adapter = QuestionCheckFragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter
    }

    private fun createNavigator(list: List<String>): CommonNavigator {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the strip's full width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = TitleAdapter(list)
        return commonNavigator
    }

    inner class TitleAdapter(private val list: List<String>) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return ListUtils.getSize(list)
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ColorTransitionPagerTitleView(context)
            simplePagerTitleView.setTextSize(16f)
            // The navigator asks for indexes 0 until getCount, so list[index] stays in bounds.
            simplePagerTitleView.text = list[index]
            // hostActivity must be non-null here, or the !! throws.
            simplePagerTitleView.normalColor = ContextCompat.getColor(hostActivity!!, R.color.common_txt_grey)
            simplePagerTitleView.selectedColor = ContextCompat.getColor(hostActivity!!, R.color.color_1882FB)
            // A tap moves the pager to the same index, and the binding above then updates the
            // indicator.
            simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.vp_question_check).setCurrentItem(index) }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.setColors(ContextCompat.getColor(hostActivity!!, R.color.color_1882FB))
            // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
            // tab.
            indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
            return indicator
        }
    }

    /**
     * Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode. The pages are
     * built before the adapter exists, so getItem only indexes the list.
     */
    private class QuestionCheckFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm, 0) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return ListUtils.getSize(fragments)
        }
    }

    override fun initData() {
        super.initData()
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_new_form), this) {
            // Started for a result with REQUEST_CODE_QUESTION_CHECK_LIST so that onActivityResult
            // can tell this screen's return apart from others.
            startActivityForResult(Intent(this, QuestionCheckCreateActivity::class.java), REQUEST_CODE_QUESTION_CHECK_LIST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or another request code leaves the tabs untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_QUESTION_CHECK_LIST) {
            val viewPager = findViewById<ViewPager>(R.id.vp_question_check)
            // Switches to the first tab, which is the page refreshed below.
            viewPager.currentItem = 0
            val adapter = viewPager.adapter as QuestionCheckFragmentAdapter
            // Inside startUpdate and finishUpdate, instantiateItem looks up the fragment already
            // attached to the FragmentManager for position 0 and returns it, adding getItem(0)
            // only when none exists. finishUpdate then commits any pending transaction, so
            // loadList runs on the instance the pager actually shows.
            adapter.startUpdate(viewPager)
            val firstFragment = adapter.instantiateItem(viewPager, 0) as QuestionCheckListFragment
            adapter.finishUpdate(viewPager)
            firstFragment.loadList(true)
        }
    }

    companion object {
        /**
         * Matches only results coming back from the create screen started in initData.
         */
        const val REQUEST_CODE_QUESTION_CHECK_LIST = 0x1100
    }
}
