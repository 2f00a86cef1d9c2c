/*
 * Loads the image categories for the id in the intent, then builds a tab strip and a view pager
 * with one StreetImageFragment per category, and binds the two so that taps and swipes stay in
 * step. The fetch runs in lifecycleScope from onAfterCreate. It runs again whenever an event with
 * index 5008 arrives, which rebuilds both adapters from the new classList. classList is the shared
 * state: the tab titles, the pages and the upload action all read it, so upload does nothing until
 * a load has succeeded.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.ext.logE
import com.quaravel.libs.common.kotlin.net.toIntOrZero
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetImageClassBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import com.rensarix.octopus_street.fragment.StreetImageFragment
import kotlinx.android.synthetic.main.activity_street_image.*
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StreetImageActivity : BaseActivity<BasePresenter>() {
    /**
     * Stays null until the first successful fetch. Each reload replaces it before initIndicator
     * runs, so the tabs and pages are always built from the same list.
     */
    private var classList: List<StreetImageClassBean>? = null
    /**
     * Read once on first use. A missing extra becomes an empty string, which is still passed to
     * the network call, the fragments and the screens launched from here.
     */
    private val lzjid by lazy { intent.getStringExtra("lzjid") ?: "" }
    /**
     * Incremented on each rebuild and packed into the page ids, so a reload never reuses fragments
     * made for the previous list.
     */
    private var pagerGeneration = 0L

    override fun getLayoutId() = R.layout.activity_street_image

    /**
     * The coroutine is tied to the activity lifecycle, so a fetch still running when the activity
     * is destroyed is cancelled. A null response leaves the screen as it was. An exception is only
     * logged, so a failed reload keeps the old tabs.
     */
    override fun onAfterCreate() {
        lifecycleScope.launch {
            try {
                LanzhiStreetNetWork.getInstance().getStreetImageClass(lzjid)?.also {
                    classList = it.dataList
                    initIndicator()
                    // A count at or below zero hides the review banner. A value of 3 shows the
                    // banner with that number in its text, and tapping the banner opens the review
                    // screen.
                    if (it.shsl.toIntOrZero() <= 0) {
                        reviewText.visibility = View.GONE
                    } else {
                        reviewText.visibility = View.VISIBLE
                        reviewText.text = "${it.shsl}张街景照片正在审核中"
                    }
                    // The button appears only when the launcher passed true, and only after a load
                    // has succeeded.
                    btnUpload.visibility = if (intent.getBooleanExtra("upload", false)) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                e.logE()
            }
        }
    }

    override fun initView() {
        setToolbarTitle("街图片")
        hideNaviLine()
    }

    override fun initData() {
        ViewEvents.clicks(btnUpload, this, ClickHandler {
            classList?.let { StreetImageUploadActivity.start(this, it, lzjid) }
        })

        ViewEvents.clicks(reviewText, this, ClickHandler {
            StreetImageReviewActivity.start(this, lzjid)
        })
    }

    private fun initIndicator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // Reports zero tabs while classList is null.
            override fun getCount() = classList?.size ?: 0

            override fun getTitleView(ctx: Context, index: Int): IPagerTitleView {
                val pager = object : ColorTransitionPagerTitleView(navigator.context) {
                    init {
                        normalColor = ContextCompat.getColor(context, R.color.common_txt_grey)
                        selectedColor = ContextCompat.getColor(context, R.color.color_1882FB)
                    }

                    // Bold marks the selected title, on top of the colour shift between
                    // normalColor and selectedColor that the base view performs.
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        typeface = Typeface.DEFAULT_BOLD
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        typeface = Typeface.DEFAULT
                    }
                }
                pager.text = classList?.get(index)?.tpbqms ?: ""
                pager.textSize = 16F
                // Tapping a title changes the pager page, and the binding made by ViewPagerHelper
                // then moves the indicator.
                pager.setOnClickListener {
                    viewPager.currentItem = index
                }
                return pager
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(navigator.context)
                indicator.setColors(ContextCompat.getColor(this@StreetImageActivity, R.color.color_1882FB))
                // MODE_EXACTLY draws the line at the fixed 30dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(this@StreetImageActivity, 30.0).toFloat()
                indicator.roundRadius = ScreenUtils.dpToPx(navigator.context, 2F).toFloat()
                indicator.lineHeight = ScreenUtils.dpToPx(navigator.context, 3F).toFloat()
                return indicator
            }
        }
        magicIndicator.navigator = navigator
        val fragments = arrayListOf<StreetImageFragment>()
        val generation = ++pagerGeneration
        classList?.forEach {
            fragments.add(StreetImageFragment.newInstance(lzjid, it))
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the other pages stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]

            // FragmentPagerAdapter names its fragments from this id, so a new generation in the
            // upper 32 bits forces fresh fragments after a reload. For example, generation 2 and
            // position 1 give (2 shl 32) or 1 = 8589934593, which no id from generation 1 can
            // match.
            override fun getItemId(position: Int) = (generation shl 32) or position.toLong()
        }
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Delivered on the main thread, where the reload launches its coroutine and later touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // reload the image classes on event 5008
        if (event.index == 5008) {
            onAfterCreate()
        }
    }

    companion object Launcher {
        /**
         * The upload flag decides whether the upload button is shown, and lzjid is passed on to
         * every fragment and screen opened from this activity.
         */
        fun start(context: Context, lzjid: String, upload: Boolean) {
            Intent(context, StreetImageActivity::class.java).apply {
                putExtra("lzjid", lzjid)
                putExtra("upload", upload)
                context.startActivity(this)
            }
        }
    }

    override fun isTransparentStatusBar() = true
}
