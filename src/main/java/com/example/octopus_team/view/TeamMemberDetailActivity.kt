/*
 * Shows one team member's detail screen: start packs the member bean, organization name and id
 * into the Intent, and initView reads them back to fill the header and build the tabs. setupTabs
 * links a MagicIndicator tab strip to a ViewPager, so the tab titles and the fragments must stay
 * in the same order, index for index. The first two pages are TeamMemberDataFragment instances
 * built from the member's ywryid and the organization id, differing only in the boolean flag. The
 * third page is TeamMemberServiceFragment. The screen reports a transparent status bar with light
 * icons and moves the back button below it.
 */
package com.example.octopus_team.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.octopus_team.R
import com.example.octopus_team.bean.OrganMemberBean
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.view.RoundAngleImageView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamMemberDetailActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * This is the shown way to supply the extras this screen reads; the keys "data",
         * "organName" and "organId" must match the reads in bean, initView and setupTabs.
         */
        fun start(context: Context, bean: OrganMemberBean, organName: String, organId: String) {
            context.startActivity(Intent(context, TeamMemberDetailActivity::class.java).apply {
                putExtra("data", bean)
                putExtra("organName", organName)
                putExtra("organId", organId)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_team_member_detail

    /**
     * Read lazily on first use in initView; the cast assumes the Intent carries an OrganMemberBean
     * under "data", as start puts it there.
     */
    private val bean by lazy { intent.getSerializableExtra("data") as OrganMemberBean }

    override fun initView() {
        ViewEvents.onClick(findViewById<ImageView>(R.id.backImg), this, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
        // Push the back button below the status bar
        val backImg = findViewById<ImageView>(R.id.backImg)
        val params = backImg.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar height plus 10dp, both in pixels, is needed because
        // isTransparentStatusBar returns true for this screen.
        params.topMargin = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(this, 10f)
        backImg.layoutParams = params
        findViewById<TextView>(R.id.nameText).text = bean.ywrymc
        findViewById<RoundAngleImageView>(R.id.iconImg).also { ImageLoader.loadAvatar(bean.ywrytx,
            it, R.drawable.common_default_avatar
        ) }
        findViewById<TextView>(R.id.organText).text = intent.getStringExtra("organName")
        setupTabs()
    }

    private fun setupTabs() {
        val list = listOf("日汇总", "月度指标", "运维轨迹")
        val navigator = CommonNavigator(this)
            .apply {
                adapter = TabAdapter(list, this@TeamMemberDetailActivity)
                isAdjustMode = true
            }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        // Removes the dividers between the tab titles.
        navigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE

        // Falls back to an empty id when the extra is missing.
        val organId = intent.getStringExtra("organId") ?: ""

        // Position 0, 1 and 2 here must line up with the three titles in list, since a tap on
        // title n selects page n.
        val fragments = arrayListOf(
            TeamMemberDataFragment.newInstance(bean.ywryid?:"",organId,false),
            TeamMemberDataFragment.newInstance(bean.ywryid?:"",organId,true),
            TeamMemberServiceFragment.newInstance(bean.ywryid?:"")
        )

        // With three fragments the limit is 2, so every page stays created next to the current one
        // and switching tabs does not rebuild them.
        findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(fragments.size - 1)

        findViewById<ViewPager>(R.id.viewPager).adapter = PageAdapter(fragments, supportFragmentManager)
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Serves the prebuilt fragment list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible page is resumed, while the pages kept alive stay started.
     */
    class PageAdapter(
        private val fragments: List<BaseFragment<BasePresenter>>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    class TabAdapter(
        private val list: List<String>,
        private val activity: TeamMemberDetailActivity
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return ListUtils.getSize(list)
        }

        /**
         * Each title fades between grey and blue as the pager scrolls, and tapping it moves the
         * pager to the same index.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ColorTransitionPagerTitleView(context).apply {
                text = list[index]
                textSize = 16f
                normalColor = Color.parseColor("#989BA3")
                selectedColor = Color.parseColor("#1882FB")
                setOnClickListener {
                    activity.findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
            }
        }

        /**
         * Draws a blue 2.5dp line under the selected title, as wide as the title text, with 1.5dp
         * rounded ends.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                setColors(Color.parseColor("#1882FB"))
                mode = LinePagerIndicator.MODE_WRAP_CONTENT
                lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
                roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
            }
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * Sets light status bar text; any exception from the bar setup is printed and ignored, so the
     * screen still opens.
     */
    override fun initImmersionBarDefault() {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar?.statusBarDarkFont(false, 0.2f)?.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
