/*
 * Shows work orders in a three-page pager with a MagicIndicator title strip bound to the
 * ViewPager. initView reads the intent extras into statusCode, ywryId and isMine, then builds the
 * indicator and the pager. setupPager fills fragmentList, which the pager adapter, the location
 * callback and initView all read by index, so it must run before those reads. When isMine is set,
 * onAfterCreate registers locationCallback with LocationHelper and starts updates, and onDestroy
 * removes it. EventBus events with index 4007 change statusCode and redraw the titles, and
 * setNeedRefresh makes the next onResume run the locating step again.
 */
package com.rensarix.octopus_work_order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderEndFragment
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderEndFragment2
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderGoingFragment
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderGoingFragment2
import com.rensarix.octopus_work_order.util.parseIntOrZero
import kotlinx.android.synthetic.main.activity_new_work_order_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/work_order/NewWorkOrderListActivity")
class NewWorkOrderListActivity : BaseActivity<BasePresenter>() {

    /**
     * Count shown in the first tab title; zero or below shows the bare title, while "5" from the
     * intent gives the title with "(5)" appended.
     */
    private var statusCode = 0
    /**
     * Armed by setNeedRefresh and consumed once by the next onResume.
     */
    private var needRefresh = false
    /**
     * Chooses the first page's fragment class, whether that page gets the expand and lzjid extras,
     * and whether location updates run; it defaults to true when the extra is absent.
     */
    private var isMine = true
    /**
     * Passed to the fragment factories; a missing extra becomes an empty string.
     */
    private var ywryId: String = ""
    
    /**
     * The extra keys must match the ones initView reads, including the lowercase "ywryid". start
     * does not put "lzjid", so through start lzjid is empty.
     */
    companion object Launcher {
        fun start(context: Context, data: String?, index: Int, expand: Boolean, isMine: Boolean, ywryId: String?) {
            context.startActivity(Intent(context, NewWorkOrderListActivity::class.java).apply {
                putExtra("data", data)
                putExtra("index", index)
                putExtra("expand", expand)
                putExtra("isMine", isMine)
                putExtra("ywryid", ywryId)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_work_order_list
    }

    override fun initView() {
        setToolbarTitle(R.string.octopus_work_order_list)
        // With three pages a limit of two keeps every fragment attached, whichever page is shown.
        viewPager.offscreenPageLimit = 2
        // Read before setupIndicator so the first title view is built with the count.
        statusCode = intent.getStringExtra("data").parseIntOrZero()
        ywryId = intent.getStringExtra("ywryid") ?: ""
        isMine = intent.getBooleanExtra("isMine", true)
        setupIndicator()
        setupPager()
        // Runs after setupPager has set the adapter, so the requested index, defaulting to 0,
        // applies to a filled pager.
        viewPager.setCurrentItem(intent.getIntExtra("index", 0))
        // Only in this branch is position 0 a WorkOrderGoingFragment; otherwise it is a
        // WorkOrderGoingFragment2 and these casts would throw.
        if (isMine) {
            (fragmentList[0] as WorkOrderGoingFragment).firstExpanded = intent.getBooleanExtra("expand", false)
            (fragmentList[0] as WorkOrderGoingFragment).lzjid = intent.getStringExtra("lzjid") ?: ""
        }
    }

    /**
     * Takes effect on the next onResume, which runs onAfterCreate once and clears the flag.
     */
    fun setNeedRefresh(value: Boolean) {
        needRefresh = value
    }

    /**
     * One callback for every locating run, so a refresh does not add another while one waits; it
     * is dropped when the screen is destroyed.
     */
    private val locationCallback = object : LocationHelper.LocationCallback {
        override fun onResult(address: Address?) {
            // Position 0 is cast as in the isMine layout, which is the only case that registers
            // this callback; an exception from a cast or an update is printed and swallowed.
            try {
                (fragmentList[0] as WorkOrderGoingFragment).updateLocation(address)
                (fragmentList[1] as WorkOrderEndFragment2).loadLocation(address)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * onResume calls this again after setNeedRefresh(true).
     */
    public override fun onAfterCreate() {
        // Lists opened with isMine false never register, so their fragments get no location
        // results from this screen.
        if (isMine) {
            LocationHelper.addCallback(locationCallback)
            LocationHelper.startUpdates()
        }
    }

    override fun onDestroy() {
        // Removed before super so LocationHelper keeps no reference to this screen's fragments
        // after it is gone.
        LocationHelper.removeCallback(locationCallback)
        super.onDestroy()
    }
    
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // Cleared first so later resumes do not repeat the step unless the flag is set again.
            needRefresh = false
            onAfterCreate()
        }
    }

    private fun setupIndicator() {
        // Supplies the count and the titles at indexes 1 and 2; the title at index 0 is built from
        // statusCode instead.
        val names = ArrayList<String>().apply {
            add("待处理")
            add("已超时")
            add("已结束")
        }
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return ListUtils.getSize(names)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                if (index == 0) {
                    titleView.text = if (statusCode <= 0) "待处理" else "待处理(${statusCode})"
                } else {
                    titleView.text = names[index]
                }
                titleView.setTextSize(16.0F)
                titleView.setNormalColor(Color.parseColor("#989BA3"))
                titleView.setSelectedColor(Color.parseColor("#1882FB"))
                // A tap selects the matching page, and ViewPagerHelper.bind below keeps the
                // indicator following swipes.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#1882FB"))
                // MODE_EXACTLY draws the line at the fixed 30dp width set below, not at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = ScreenUtils.dpToPx(context, 30.0F).toFloat()
                indicator.lineHeight = ScreenUtils.dpToPx(context, 2.5F).toFloat()
                indicator.roundRadius = ScreenUtils.dpToPx(context, 1.5F).toFloat()
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * notifyDataSetChanged makes the navigator rebuild its title views, so getTitleView reads the
     * new statusCode.
     */
    private fun updateStatus(s: String?) {
        statusCode = s.parseIntOrZero()
        (magicIndicator.navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Position 0 is the ongoing-orders fragment and positions 1 and 2 the end fragments; the
     * location callback and initView rely on these indexes.
     */
    private fun setupPager() {
        // After a recreate the pager shows the fragments the manager restored, so those are used.
        val restored = (0..2).map { supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$it") }
        // Only position 0 depends on isMine; positions 1 and 2 use the same classes either way,
        // with isMine passed in.
        if (isMine) {
            fragmentList.add(restored[0] ?: WorkOrderGoingFragment())
        } else {
            fragmentList.add(restored[0] ?: WorkOrderGoingFragment2.newInstance(ywryId))
        }
        fragmentList.add(restored[1] ?: WorkOrderEndFragment2.newInstance(isMine, ywryId))
        fragmentList.add(restored[2] ?: WorkOrderEndFragment.newInstance(isMine, ywryId))
        // This behaviour keeps off-screen pages at STARTED, so only the visible fragment is
        // resumed.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragmentList.size
            }

            // The adapter only calls getItem when no fragment with the switcher tag exists, which
            // is why setupPager reuses restored ones instead of adding duplicates.
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
        }
    }

    /**
     * Property initializers run during construction, so the list exists before initView even
     * though it is declared later.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * MAIN mode runs the title redraw in updateStatus on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // 4007 carries the new pending count for the first tab title
        if (event.index == 4007) {
            updateStatus(event.value as? String)
        }
    }

}
