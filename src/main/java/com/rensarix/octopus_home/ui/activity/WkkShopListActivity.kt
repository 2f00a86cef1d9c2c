/*
 * Shows a two-page pager of shop lists whose headers carry per-type counts, and waits for a device
 * location before showing it. onAfterCreate checks the network and calls requestLocation, which
 * asks for permission, registers a LocationHelper callback and starts updates. A non-null address
 * reveals the content and search icon, passes the address to both fragments and fires two count
 * requests through the presenter. loadShops stores each result in tab1Count or tab2Count and
 * redraws both labels. The ViewPager, the MagicIndicator and the tv1/tv2 headers stay in step
 * through a page listener, click handlers and ViewPagerHelper, and currentPage picks the search
 * type.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.lib_widget.view.MarqueeTextView
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.presenter.WkkShopListActivityPresenter
import com.rensarix.octopus_home.ui.fragment.DevelopMaintainFragment
import kotlinx.android.synthetic.main.activity_wkk_shop_list.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Two-tab list screen. Tab 0 uses shop type "13" and tab 1 uses "14". Content stays behind the
 * loading state until a location is obtained.
 */
class WkkShopListActivity : BaseActivity<WkkShopListActivityPresenter>() {
    companion object {
        fun start(context: Context?) {
            // A null context returns without starting anything; no extras are put on the intent,
            // so the screen begins from the defaults set in initView.
            context ?: return
            val intent = Intent(context, WkkShopListActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Both fragment fields are set once in initView and later receive the address in
     * requestLocation's callback.
     */
    var firstFragment: DevelopMaintainFragment? = null
    var secondFragment: DevelopMaintainFragment? = null
    /**
     * Null until the first non-null address arrives; while it is null, the search click does
     * nothing.
     */
    private var location: Address? = null
    private var pagerAdapter: FragmentListAdapter? = null
    /**
     * Last counts reported for code "13" and for any other code; both start at 0 and showTabCounts
     * prints them.
     */
    var tab1Count: Int = 0
    var tab2Count: Int = 0
    private var navigator: CommonNavigator? = null
    /**
     * Index of the selected page, changed only in onPageSelected; it chooses the type passed to
     * the search screen.
     */
    var currentPage: Int = 0

    /**
     * Shared with the pager adapter, so the order of adds, first fragment then second, is the page
     * order.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()


    override fun initListeners() {
        // The presenter is assigned here rather than passed in; loadShops calls countShops on it.
        presenter = WkkShopListActivityPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wkk_shop_list
    }

    override fun initView() {
        setToolbarTitle("待开卡")
        hideNaviLine()
        // Both pages use the same fragment type and differ only by shop type. These types match
        // the codes passed to loadShops, so each count lands on its own tab.
        firstFragment = DevelopMaintainFragment.newInstance(null)
        secondFragment = DevelopMaintainFragment.newInstance(null)
        firstFragment?.setShopType("13")
        secondFragment?.setShopType("14")
        fragments.add(firstFragment!!)
        fragments.add(secondFragment!!)

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
        pagerAdapter = FragmentListAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // The indicator tabs get blank titles; the visible labels and counts live in tv1/tv2 and
        // tv1_num/tv2_num, so this list only fixes the indicator's tab count at two.
        titles.add("")
        titles.add("")
        navigator = createNavigator(titles)
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = navigator
        // 设置分割线
        val titleContainer = navigator!!.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable with no color set draws nothing; overriding the intrinsic width turns it
        // into a 10dp gap between the title views.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@WkkShopListActivity, 10.0)
            }
        }

        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Recolours the header views by hand: the selected one gets #1882FB, the other
            // #989BA3; any position other than 0 counts as the second page.
            override fun onPageSelected(position: Int) {
                currentPage = position
                if (position == 0) {
                    findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#1882FB"))
                    findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#989BA3"))
                } else {
                    findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#989BA3"))
                    findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#1882FB"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Tapping a header only moves the pager; the pager then fires onPageSelected, which
        // recolours the headers and updates currentPage.
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        }

        findViewById<TextView>(R.id.tv2).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        }

        // Forwards pager scroll and selection to the indicator so its line follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.view_pager))

        // Starts with the current time; setUpdateTime replaces it only when given a non-empty
        // string.
        findViewById<MarqueeTextView>(R.id.updateText).text = "数据更新时间：" + DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm")
        ViewEvents.clicks(mSearchImage, this) {
            // The search window is the last 30 days: 30L*24*60*60*1000 = 2,592,000,000 ms, above
            // Int's maximum of 2,147,483,647, so the L keeps the product in Long.
            val endTime = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
            val startTime =
                DateUtils.formatTimeMillis(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000, "yyyy/MM/dd HH:mm:ss")
            location?.let {
                // Page 0 searches with type 5 and page 1 with type 13; these differ from the shop
                // codes used for counting.
                val type = if (currentPage == 0) 5 else 13
                DevelopMaintainSearchActivity.start(this@WkkShopListActivity, type, startTime, endTime, ignoreDate = false, latLng = it)
            }

        }
    }

    fun setUpdateTime(time: String) {
        // An empty string leaves the earlier text in place.
        if (time.isNotEmpty()) {
            findViewById<MarqueeTextView>(R.id.updateText).text = "数据更新时间：$time"
        }
    }

    fun showTabCounts() {
        // Both counts are written each time, so after the first of the two requests returns, the
        // other tab still shows its previous value, 0 at first.
        findViewById<TextView>(R.id.tv1_num).text = "  (" + tab1Count + ")"
        findViewById<TextView>(R.id.tv2_num).text = "  (" + tab2Count + ")"
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        // Without a network the location request is skipped and the retry view is shown; its
        // button leads to onStateRetry.
        if (NetUtils.isNetworkAvailable(this@WkkShopListActivity)) {
            requestLocation()
        } else {
            mSearchImage.visibility = View.GONE
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
        }
    }

    override fun initStateView() {
        // Wraps content_layout so the loading, retry and empty layouts can replace it; showLoading
        // keeps the pages hidden until requestLocation's callback calls showContent.
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.content_layout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener { this.onStateRetry() }
        stateView.showLoading()
    }

    override fun onStateRetry() {
        // With no network the retry tap returns silently, leaving the failure view as it is.
        if (!NetUtils.isNetworkAvailable(this)) {
            return
        }
        // With location services off, this opens the system settings and waits for another retry
        // instead of requesting a fix.
        if (!LocationHelper.isLocationEnabled()) {
            LocationHelper.openLocationSettings(this)
            return
        }
        // If permission is not granted, the user is sent to settings rather than prompted again.
        if (ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requestLocation()
        } else {
            GpsSettingsUtils.openSettings(this)
        }
    }

    private fun requestLocation() {
        // The loading view is shown again first, so a retry hides any earlier failure message
        // while permission and location are pending.
        stateView.showLoading()
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(isGranted: Boolean, isPermanent: Boolean) {
                if (isGranted) {
                    // A callback is added on each call before startUpdates; its null-address
                    // branch shows the same failure view as a denied permission.
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            if (address != null) {
                                // The counts and both fragments all use this same address;
                                // location was just set from a non-null value, so the !! below
                                // cannot throw.
                                location = address
                                mSearchImage.visibility = View.VISIBLE
                                stateView.showContent()
                                loadShops("13", location!!)
                                loadShops("14", location!!)
                                firstFragment?.setLocation(location)
                                secondFragment?.setLocation(location)
                            } else {
                                mSearchImage.visibility = View.GONE
                                stateView.showRetry()
                                stateView.setLoadFailureMessage("未开启定位服务")
                                stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                                stateView.setLoadFailureButtonMessage("前往设置")
                            }
                        }
                    })
                    LocationHelper.startUpdates()
                } else {
                    mSearchImage.visibility = View.GONE
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("未开启定位服务")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                    stateView.setLoadFailureButtonMessage("前往设置")
                }
            }
        })
    }

    fun loadShops(code: String, latLng: Address) {
        // Code "13" writes tab1Count and any other code writes tab2Count; a null count becomes 0,
        // and the first argument to countShops is an empty string.
        presenter.countShops("", code, latLng) { t ->
            if (code == "13") {
                tab1Count = t ?: 0
            } else {
                tab2Count = t ?: 0
            }
            showTabCounts()
        }
    }


    private fun createNavigator(titleList: List<String>): CommonNavigator {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the title views evenly over the indicator width; the count comes
        // from titleList, which initView fills with two entries.
        commonNavigator.isAdjustMode = true
        val adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return ListUtils.getSize(titleList)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.textSize = 16F
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#989BA3")
                simplePagerTitleView.selectedColor = Color.parseColor("#ff0f1e34")
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent))
                // MODE_EXACTLY draws the line at the fixed lineWidth of 30dp rather than matching
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 2.5).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                return indicator
            }
        }
        commonNavigator.adapter = adapter
        return commonNavigator
    }

    /**
     * Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT; getItem returns the
     * prebuilt fragments by position instead of creating new ones.
     */
    private class FragmentListAdapter(fm: FragmentManager, mFragmentList: List<Fragment>) : FragmentPagerAdapter(fm, 0) {
        private val fragments: List<Fragment> = mFragmentList

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return ListUtils.getSize(fragments)
        }
    }
}
