/*
 * Shows the details of one organ, identified by an id passed in through the launch intent, as a
 * header plus three tabbed fragment pages. initView positions the back button and builds the three
 * fragments, each created with the same id, then wires a magic indicator tab strip to a ViewPager.
 * initData then fetches the detail bean in a coroutine, binds it to the layout and pushes its jgmc
 * value into the first and third fragments. The casts in initData depend on the order in which
 * initView adds fragments, so the list must be filled first.
 */
package com.example.octopus_team.view

import com.quaravel.libs.common.kotlin.base.BaseViewModel
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.octopus_team.R
import com.example.octopus_team.bean.OrganDetailBean
import com.example.octopus_team.databinding.ActivityTeamOrganDetailBinding
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamOrganDetailActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ActivityTeamOrganDetailBinding>() {
    
    companion object {
        /**
         * Callers only supply the id; the activity reads it back under the same "id" key in
         * organId.
         */
        fun launch(context: Context, id: String) {
            val intent = Intent(context, TeamOrganDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty string when the extra is missing, so fragments and the request never
     * receive null.
     */
    private val organId by lazy { intent.getStringExtra("id") ?: "" }
    
    /**
     * Shared by the pager adapter and initData; its positions 0, 1 and 2 must match the three tab
     * titles in setupTabs.
     */
    val fragments = mutableListOf<Fragment>()

    override fun getLayoutId() = R.layout.activity_team_organ_detail

    override fun initView() {
        val backImg = binding.backImg
        val backParams = backImg.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the back button below the status bar plus 10dp, because the immersion bar setup
        // lets content draw under the status bar.
        backParams.topMargin = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(this, 10f)
        backImg.layoutParams = backParams
        fragments.add(TeamTodayFragment.newInstance(organId))
        fragments.add(TeamMonthSummaryFragment.newInstance(organId))
        fragments.add(TeamOrganMemberFragment.newInstance(organId))
        setupTabs()
    }

    override fun initListener() {
        val context: Context = this
        // The handler is registered with this activity as lifecycle owner, and a click simply
        // finishes the screen.
        ViewEvents.setOnClick(binding.backImg, context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
    }

    override fun initData() {
        // Runs on lifecycleScope, so the request is cancelled if the activity is destroyed before
        // it returns.
        lifecycleScope.launch {
            val jsonMap = BaseReq.getBaseReqMap()
            // The base request map is extended with the organ id under the ywjgid key.
            jsonMap["ywjgid"] = organId

            val resp: CommonResp<OrganDetailBean>? = CommonModel.requestWithCallback(
                "https://msvr-test.example/msvr-lz/0504221102000003",
                jsonMap,
                object : TypeToken<CommonResp<OrganDetailBean>>() {}.type,
                null
            )

            // A null response leaves bean null, so both fragments receive an empty name and glytx
            // is passed on as null. The casts assume positions 0 and 2 still hold
            // TeamTodayFragment and TeamOrganMemberFragment.
            binding.bean = resp?.result
            (fragments[0] as TeamTodayFragment).selectedOrgName = binding.bean?.jgmc ?: ""
            (fragments[2] as TeamOrganMemberFragment).organName = binding.bean?.jgmc ?: ""
            ImageLoader.loadWithPlaceholder(binding.bean?.glytx, binding.avatarImg, R.drawable.common_default_avatar)
        }
    }

    private fun setupTabs() {
        val tabTitles = listOf("日汇总", "月度指标", "运维人员")
        val commonNavigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                // The tab count comes from tabTitles while the pager count comes from fragments;
                // both lists hold three entries and must stay the same length.
                override fun getCount() = ListUtils.getSize(tabTitles)

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(context).apply {
                        text = tabTitles[index]
                        textSize = 16f
                        normalColor = Color.parseColor("#989BA3")
                        selectedColor = Color.parseColor("#1882FB")
                        // Tapping a title moves the pager directly to the page at the same index.
                        setOnClickListener { binding.viewPager.setCurrentItem(index) }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        setColors(Color.parseColor("#1882FB"))
                        // MODE_WRAP_CONTENT makes the underline as wide as the title text instead
                        // of the whole tab.
                        mode = LinePagerIndicator.MODE_WRAP_CONTENT
                        lineHeight = ScreenUtils.dpToPx(context, 2.5f).toFloat()
                        roundRadius = ScreenUtils.dpToPx(context, 1.5f).toFloat()
                    }
                }
            }
            // Adjust mode spreads the three titles evenly across the strip instead of letting it
            // scroll.
            isAdjustMode = true
        }
        binding.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        // With three pages, a limit of 2 keeps every fragment alive while any one page is shown.
        binding.viewPager.offscreenPageLimit = 2
        // Only the visible fragment is moved to the resumed state; the others stay at STARTED.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]
        }
        // Binding last keeps indicator scrolling and selection in step with pager swipes once both
        // are configured.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * The color argument is not used; any exception from the bar setup is printed and the screen
     * continues without it.
     */
    override fun initImmersionBar(color: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar
                .statusBarDarkFont(false, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
