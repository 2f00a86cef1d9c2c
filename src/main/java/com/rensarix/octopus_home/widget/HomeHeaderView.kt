/*
 * Builds the home screen header: it inflates one layout, wires its taps to screens and routes, and
 * fills its counters, two pie charts, a short list and a four-page stats pager from data the host
 * pushes in. Public setters write text, charts and visibility. Taps leave as activity launches or
 * router navigations. Three indicator tabs drive pages 0 to 2, and only the date dialog reaches
 * page 3. Setters store workOrderInfo, pendingCount and passRemark for later click handlers, so a
 * tap before data arrives sends null or empty values. The pager only gets an adapter when the
 * Fragment-taking constructor was used.
 */
package com.rensarix.octopus_home.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.toFloatSafe
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.displayblock.view.DisplayBlockView
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.DisplayBlockManager
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.LocationPermissionChecker
import com.rensarix.octopus_common.helper.WorkOrderUtil
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.adapter.WHListAdapter
import com.rensarix.octopus_home.bean.GdtjInfo
import com.rensarix.octopus_home.bean.WHBeanListInfo
import com.rensarix.octopus_home.bean.ZbqkInfo
import com.rensarix.octopus_home.ui.activity.AccumulativeDevelopActivity
import com.rensarix.octopus_home.ui.activity.AssistDevelopActivity
import com.rensarix.octopus_home.ui.activity.DevelopMaintainMerchantActivity
import com.rensarix.octopus_home.ui.activity.WHChartsActivity
import com.rensarix.octopus_home.ui.activity.WkkShopListActivity
import com.rensarix.octopus_home.ui.fragment.HomeFragment
import com.rensarix.octopus_home.ui.fragment.MerchantHeaderFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomeHeaderView : FrameLayout {
    private lateinit var context: Context

    /**
     * Created on the first calendar tap and then reused, so later openings start from the previous
     * selection until a page change clears it.
     */
    private var dateRangeDialog: CalendarDialog? = null

    /**
     * Public so the host can reach the list adapter; initWhList sets it during construction.
     */
    var whAdapter: WHListAdapter? = null

    /**
     * Last work-order summary from setWorkOrderData; the keep button later reads its store fields.
     */
    private var workOrderInfo: GdtjInfo? = null
    /**
     * Count passed as the "data" extra by the work-order routes; it stays null until
     * setWorkOrderData receives a non-null summary.
     */
    private var pendingCount: String? = null

    /**
     * Only set by the first constructor; it supplies the child FragmentManager for the pager, the
     * host for reload, and the activity for the permission check.
     */
    private var parentFragment: Fragment? = null

    constructor(context: Context, fragment: Fragment) : super(context) {
        this.parentFragment = fragment
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Shared by all constructors; inflation must come first because every later step looks up
     * child views with findViewById.
     */
    private fun initView(context: Context) {
        this.context = context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.octopus_home_home_header_layout, this, true)
        // The page listener is attached before the adapter is set, so no page selection happens
        // between them.
        initListeners()

        initWhList()
        initViewPager(context)
        // Runs after initViewPager because ViewPagerHelper.bind ties the indicator to the pager's
        // scroll and selection events.
        initMagicIndicator()
        val titleView = LayoutInflater.from(context).inflate(R.layout.empty_store_display_head, null)
        // The view is looked up twice; both calls reach the same DisplayBlockView, which gets a
        // custom title view and rounded corners.
        findViewById<DisplayBlockView>(R.id.displayBlockView).setTitleView(titleView)
        findViewById<DisplayBlockView>(R.id.displayBlockView).setRoundRadius(8f)
        // Decides on construction whether the display block section starts shown or hidden.
        refreshDisplayBlock()
    }

    private fun initWhList() {
        // The adapter is given the current staff id from the user store before any rows arrive.
        val staffId = UserInfoProvider.getYwryid()
        whAdapter = WHListAdapter()
        whAdapter?.setStaffId(staffId)
        findViewById<RecyclerView>(R.id.wh_rc)?.layoutManager= LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.wh_rc)?.adapter = whAdapter
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_wh_notdata, null)
        // The adapter shows this view when the list set through setwhList is empty.
        whAdapter?.setEmptyView(emptyView)
        // Every row opens the same chart screen; the clicked position and item are not passed on.
        whAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, WHChartsActivity:: class.java)
            context.startActivity(intent)
        }
    }

    companion object {}

    /**
     * Holds at most the three rows shown. It is replaced by the caller's list when that list has
     * three or fewer items.
     */
    private var whBeanList = mutableListOf<WHBeanListInfo.WHBean>()

    private fun initListeners() {
        findViewById<NoScrollViewPager>(R.id.mViewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Page 3 is the custom-range page. It lights the calendar entry white, and other pages
            // dim it. Leaving page 3 also clears its stats, the label and the dialog's selection,
            // so a later return starts without a stale range.
            override fun onPageSelected(position: Int) {
                if (position == 3) {
                    findViewById<ImageView>(R.id.ivCalendarIcon)
                        .setImageResource(R.drawable.octopus_home_calendar_white_icon)
                    findViewById<TextView>(R.id.tvCalendar).setTextColor(Color.WHITE)
                } else {
                    findViewById<ImageView>(R.id.ivCalendarIcon)
                        .setImageResource(R.drawable.octopus_home_calendar_icon)
                    findViewById<TextView>(R.id.tvCalendar)
                        .setTextColor(Color.parseColor("#99FFFFFF"))

                    fragments[3].resetStats()
                    findViewById<TextView>(R.id.tvCalendar).text = "自定义"
                    dateRangeDialog?.clearSelection()
                }
                // Each page change, including tab taps and the dialog's jump, reloads the newly
                // selected page's header data.
                refreshCurrentPage(false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Click handlers take the context as a LifecycleOwner, so this view expects to be built
        // from a context that is also a lifecycle owner.
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutCalendar),
            context as LifecycleOwner?,
            ClickHandler {
                showDateRangeDialog()
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutDevelopSum),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    AccumulativeDevelopActivity.start(context)
                }
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutDevelopAssistSum),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    AssistDevelopActivity.start(context)
                }
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutNoOpenCard),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    WkkShopListActivity.start(context)
                }
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutWeekDown),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    // The develop/maintain rows open the same merchant list screen with different
                    // numeric codes and isIgnoreDate set, so the list is not limited by a date.
                    DevelopMaintainMerchantActivity.launch(context, 9, isIgnoreDate = true)}
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.layoutMonthDown),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    DevelopMaintainMerchantActivity.launch(context, 10, isIgnoreDate = true) }
            })
        ViewEvents.clicks(
            findViewById<TextView>(R.id.mNoActiveText),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    DevelopMaintainMerchantActivity.launch(context, 7, isIgnoreDate = true)
                }
            })
        ViewEvents.clicks(
            findViewById<TextView>(R.id.mNoPassText),
            context as LifecycleOwner?, object : ClickHandler {
                override fun handleClick() {
                    // Opens the grid list with the pass remark stored by the last setHeaderData
                    // call; it is empty before any data arrives.
                    DevelopMaintainMerchantActivity.launchByGrid(context, 11, passRemark)}
            })
        ViewEvents.clicks(
            findViewById<ImageView>(R.id.wgzsTip),
            context as LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    // Shows a single-button info dialog explaining the grid index; the context is
                    // cast to Activity for it.
                    SmartDialog.with(context as Activity).setTitle("生意人网格指数户数统计").setMessage("用生意人的交易行为、客户综合画像，反映店铺经营好坏的指标").setShowNegaText(false).setPositive(R.string.common_known).show()
                }
            })
        ViewEvents.clicks(findViewById(R.id.tv_reload), context as LifecycleOwner?, object : ClickHandler {
            override fun handleClick() {
                // Reload only works when the host fragment is a HomeFragment; then its presenter
                // fetches the header stats again, which should end in setHeaderData.
                val fragment = parentFragment
                if (fragment is HomeFragment) {
                    fragment.presenter.loadZbqk()
                }
            }
        })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.dclLayout),
            context as? LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    // The pending, urgent and done rows open the same work-order list with
                    // pendingCount. The done row also sends index 1, and the recommend text sends
                    // expand true.
                    RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity").withString("data", pendingCount).navigation()
                }
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.jjcsLayout),
            context as? LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity").withString("data", pendingCount).navigation()
                }
            })
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.ycsLayout),
            context as? LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity").withString("data", pendingCount).withInt("index", 1).navigation()
                }
            })

        ViewEvents.clicks(
            findViewById<TextView>(R.id.toKeep),
            context as? LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    // Read at tap time, so it uses the most recent work-order summary; any store
                    // field can be null and is passed on as is.
                    val recommendBean = workOrderInfo?.getStore()
                    // Nothing happens when the view was built without a parent fragment, since the
                    // permission check needs its activity.
                    parentFragment?.let { fragment ->
                        LocationPermissionChecker.checkLocationPermission(
                            fragment.requireActivity(),
                            object : LocationPermissionChecker.LocationPermissionListener {
                                override fun onPermissionResult(isGranted: Boolean) {
                                    // With location permission the work-order service starts for
                                    // the recommended store; otherwise the user is sent to
                                    // location settings instead.
                                    if (isGranted) {
                                        WorkOrderUtil.startService(context, recommendBean?.id, recommendBean?.mc, recommendBean?.dz, recommendBean?.gdid)
                                    } else {
                                        LocationHelper.openLocationSettings(context)
                                    }
                                }
                            })
                    }
                }
            })

        ViewEvents.clicks(
            findViewById<TextView>(R.id.recommendText),
            context as? LifecycleOwner, object : ClickHandler {
                override fun handleClick() {
                    RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity").withString("data", pendingCount).withBoolean("expand", true).navigation()
                }
            })
    }

    private fun showDateRangeDialog() {
        if (dateRangeDialog == null) {
            dateRangeDialog = CalendarDialog(
                context,
                object : CalendarDialog.DateSelectListener {
                    override fun onDatesConfirmed(startDate: String, endDate: String) {
                        // Builds the label from whichever ends are present: start A and end B give
                        // "A~B", only end B gives "~B", and neither gives the default "自定义".
                        val stringBuilder = StringBuilder()
                        if (!TextUtils.isEmpty(startDate)) {
                            stringBuilder.append(startDate)
                        }
                        if (!TextUtils.isEmpty(endDate)) {
                            stringBuilder.append("~$endDate")
                        }
                        val text = stringBuilder.toString()
                        if (text.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvCalendar).text = stringBuilder.toString()
                        } else {
                            findViewById<TextView>(R.id.tvCalendar).text = "自定义"
                        }
                        // The range goes to the fourth page, and the pager jumps there without
                        // animation. The page listener then restyles the calendar and reloads that
                        // page.
                        fragments[3].setDateRange(startDate, endDate)

                        findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(3, false)
                    }
                })
        }
        // Safe to force-unwrap because the block above has just created the dialog when it was
        // null.
        dateRangeDialog!!.show()
    }

    /**
     * The four stats pages, indexed 0 to 3. Tabs reach 0 to 2 and the date dialog reaches 3, and
     * several methods index this list directly.
     */
    private var fragments = mutableListOf<MerchantHeaderFragment>()
    private fun initViewPager(context: Context) {
        try {
            fragments = mutableListOf()
            // Each page gets its own numeric type argument; the list order must match the page
            // indexes used by the tabs and the date dialog.
            fragments.add(MerchantHeaderFragment.newInstance(1))
            fragments.add(MerchantHeaderFragment.newInstance(2))
            fragments.add(MerchantHeaderFragment.newInstance(3))
            fragments.add(MerchantHeaderFragment.newInstance(4))
            // The !! throws when no parent fragment was given; the catch below then leaves the
            // pager without an adapter or pages.
            findViewById<NoScrollViewPager>(R.id.mViewPager).adapter =
                HomeFragmentPagerAdapter(parentFragment?.childFragmentManager!!, fragments)
            // Keeps all other pages alive, so the fourth page keeps its date range while the user
            // is on other tabs.
            findViewById<NoScrollViewPager>(R.id.mViewPager).offscreenPageLimit =
                3
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMagicIndicator() {
        // Only three titles are built although the pager has four pages, so page 3 has no tab.
        val tabTitles: MutableList<String> = ArrayList()
        tabTitles.add("今日")
        tabTitles.add("本周")
        tabTitles.add("本月")

        // 创建CommonNavigator
        val commonNavigator = createNavigator(tabTitles)

        // 绑定MagicIndicator和CommonNavigator
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator

        // 分隔线
        val titleContainer = commonNavigator.titleContainer
        // A splitter drawable is drawn between titles only, with 6 dp padding at its ends.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding =
            UIUtil.dip2px(context, 6.0)
        titleContainer.dividerDrawable =
            resources.getDrawable(R.drawable.octopus_home_simple_splitter)

        // 绑定ViewPager和MagicIndicator
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<NoScrollViewPager>(R.id.mViewPager)
        )
    }

    private fun createNavigator(tabTitles: List<String>): CommonNavigator {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the title list, so it stays at three whatever the pager
                // holds.
                return ListUtils.size(tabTitles)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = tabTitles[index]
                colorTransitionPagerTitleView.textSize = 14f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#996C7785")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#0F1E34")
                // Tapping a title selects the matching page with the pager's default smooth
                // scroll.
                colorTransitionPagerTitleView.setOnClickListener {
                    findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(
                        index
                    )
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // The indicator line is transparent, so the selected tab shows only through its
                // title colour changing from the grey normal colour to the dark selected colour.
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.transparent))
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return linePagerIndicator
            }
        }
        return commonNavigator
    }

    /**
     * 饼图
     */
    private fun updateGradePieChart(
        excellentCount: Float,
        passCount: Float,
        unPassCount: Float
    ) {
        // Drives the grid-index donut from three counts and picks between two layouts.
        val pieEntries: MutableList<PieEntry> = ArrayList()
        val colors: MutableList<Int?> = ArrayList()
        val dataSet = PieDataSet(pieEntries, "")
        //网格指数
        if (excellentCount == 0f && passCount == 0f && unPassCount == 0f) {
            pieEntries.add(PieEntry(1f))
            colors.add(Color.parseColor("#F1EDF1"))
            dataSet.setColor(Color.parseColor("#F1EDF1"))
            dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
            dataSet.setValueTextSize(2f)
        } else {
            // Slices go in the order excellent, failing, passing, and the three colours below
            // follow that order. Value text reuses the slice colours and sits outside the ring.
            pieEntries.add(PieEntry(excellentCount))
            pieEntries.add(PieEntry(unPassCount))
            pieEntries.add(PieEntry(passCount))
            colors.add(Color.parseColor("#72DEB3"))
            colors.add(Color.parseColor("#FBCE18"))
            colors.add(Color.parseColor("#73A0FA"))
            dataSet.setValueTextColors(colors)
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            dataSet.setValueTextSize(12f)
        }
        dataSet.setColors(colors)
        // Value lines start at the slice edge, and slice colours are reused for the leader lines.
        dataSet.setValueLinePart1OffsetPercentage(100f)
        dataSet.setUsingSliceColorAsValueLineColor(true)
        // With percent values on, each label is that slice's share of the total. For example,
        // counts 2, 1 and 1 show as 50%, 25% and 25%.
        dataSet.setValueFormatter(PercentFormatter(findViewById(R.id.wgzsPieChart)))
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(15f)
        val pieData = PieData(dataSet)
        findViewById<PieChart>(R.id.wgzsPieChart).data = pieData
        findViewById<PieChart>(R.id.wgzsPieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.wgzsPieChart).setUsePercentValues(true) //设置显示为百分比状态
        findViewById<PieChart>(R.id.wgzsPieChart).centerText = "网格指数"
        findViewById<PieChart>(R.id.wgzsPieChart).setCenterTextSize(12f) //设置饼图内文字属性设置
        findViewById<PieChart>(R.id.wgzsPieChart).setCenterTextColor(Color.parseColor("#6D7278")) //设置饼图内文字属性设置
        findViewById<PieChart>(R.id.wgzsPieChart).setDrawCenterText(true) //将文字绘在圆心
        findViewById<PieChart>(R.id.wgzsPieChart).setEntryLabelTextSize(12f) //设置标签字体
        findViewById<PieChart>(R.id.wgzsPieChart).setDrawEntryLabels(false) //不在图上绘制标签

        findViewById<PieChart>(R.id.wgzsPieChart).setRotationEnabled(false) // 设置饼状图是否可以旋转
        findViewById<PieChart>(R.id.wgzsPieChart).setHighlightPerTapEnabled(false) //设置是否选中

        // 绘制饼图的内圈
        findViewById<PieChart>(R.id.wgzsPieChart).setDrawHoleEnabled(true)

        // 设置内圈半径
        findViewById<PieChart>(R.id.wgzsPieChart).setHoleRadius(70f)
        findViewById<PieChart>(R.id.wgzsPieChart).legend.isEnabled = false
        findViewById<PieChart>(R.id.wgzsPieChart).invalidate()
    }

    /**
     * 饼图
     */
    private fun updateActivePieChart(activeCount: Float, inactiveCount: Float) {
        // Builds the activity-rate donut the same way as the grid chart, but with two slices:
        // active first, then inactive.
        val pieEntries: MutableList<PieEntry> = ArrayList()
        val colors: MutableList<Int?> = ArrayList()
        val dataSet = PieDataSet(pieEntries, "")
        //活跃率
        if (activeCount == 0f && inactiveCount == 0f) {
            pieEntries.add(PieEntry(1f))
            colors.add(Color.parseColor("#F1EDF1"))
            dataSet.setColor(Color.parseColor("#F1EDF1"))
            dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
            dataSet.setValueTextSize(2f)
        } else {
            // Colours follow entry order, so active is green and inactive is blue. Counts 3 and 1
            // would show as 75% and 25%.
            pieEntries.add(PieEntry(activeCount))
            pieEntries.add(PieEntry(inactiveCount))
            colors.add(Color.parseColor("#72DEB3"))
            colors.add(Color.parseColor("#73A0FA"))
            dataSet.setValueTextColors(colors)
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            dataSet.setValueTextSize(12f)
        }
        dataSet.setColors(colors)
        dataSet.setValueLinePart1OffsetPercentage(100f)
        dataSet.setUsingSliceColorAsValueLineColor(true)
        dataSet.setValueFormatter(PercentFormatter(findViewById(R.id.activePieChart)))
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(15f)
        val pieData = PieData(dataSet)
        findViewById<PieChart>(R.id.activePieChart).data = pieData
        findViewById<PieChart>(R.id.activePieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.activePieChart).setUsePercentValues(true) //设置显示为百分比状态
        findViewById<PieChart>(R.id.activePieChart).centerText = "活跃率"
        findViewById<PieChart>(R.id.activePieChart).setCenterTextSize(12f) //设置饼图内文字属性设置
        findViewById<PieChart>(R.id.activePieChart).setCenterTextColor(Color.parseColor("#6D7278")) //设置饼图内文字属性设置
        findViewById<PieChart>(R.id.activePieChart).setDrawCenterText(true) //将文字绘在圆心
        findViewById<PieChart>(R.id.activePieChart).setEntryLabelTextSize(12f) //设置标签字体
        findViewById<PieChart>(R.id.activePieChart).setDrawEntryLabels(false) //不在图上绘制标签

        findViewById<PieChart>(R.id.activePieChart).setRotationEnabled(false) // 设置饼状图是否可以旋转
        findViewById<PieChart>(R.id.activePieChart).setHighlightPerTapEnabled(false) //设置是否选中

        // 绘制饼图的内圈
        findViewById<PieChart>(R.id.activePieChart).setDrawHoleEnabled(true)

        // 设置内圈半径
        findViewById<PieChart>(R.id.activePieChart).setHoleRadius(70f)
        findViewById<PieChart>(R.id.activePieChart).legend.isEnabled = false
        findViewById<PieChart>(R.id.activePieChart).invalidate()
    }

    /**
     * A successful non-empty list shows the section with at most three rows. A successful empty
     * list hides the whole section. A failure shows the title with the error layout in place of
     * the list.
     */
    fun setwhList(list: List<WHBeanListInfo.WHBean>, isSuccess: Boolean) {
        if(isSuccess){
            if(list.isNotEmpty()) {
                findViewById<TextView>(R.id.wh_title).setVisibility(View.VISIBLE)
                findViewById<RecyclerView>(R.id.wh_rc).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.data_err_layout).setVisibility(View.GONE)
                whBeanList.clear()
                // With five items, only the first three are kept; whBeanList is cleared first so
                // earlier rows do not pile up.
                if(list.size > 3) {
                    whBeanList.add(list[0])
                    whBeanList.add(list[1])
                    whBeanList.add(list[2])
                    whAdapter?.setList(whBeanList)
                } else {
                    whBeanList = list as MutableList<WHBeanListInfo.WHBean>
                    whAdapter?.setList(whBeanList)
                }
            }else {
                findViewById<TextView>(R.id.wh_title).setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.wh_rc).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.data_err_layout).setVisibility(View.GONE)
            }
        }else{
            findViewById<TextView>(R.id.wh_title).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.wh_rc).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.data_err_layout).setVisibility(View.VISIBLE)
        }
    }

    private var passRemark: String = ""
    /**
     * Copies the summary strings straight into the counters, keeps the pass remark for the grid
     * link, and redraws both charts from the same strings converted to floats.
     */
    fun setHeaderData(zbqkInfo: ZbqkInfo) {
        findViewById<TextView>(R.id.tvDevelop).text = zbqkInfo.ljtz
        findViewById<TextView>(R.id.tvAssistDevelop).text = zbqkInfo.xzrs
        findViewById<TextView>(R.id.tvNoOpenCard).text = zbqkInfo.wkk
        findViewById<TextView>(R.id.tvWeekDown).text = zbqkInfo.bzjyhb
        findViewById<TextView>(R.id.tvMonthDown).text = zbqkInfo.byjyhb

        findViewById<TextView>(R.id.tvExcellentNum).text = zbqkInfo.wgzsyxsl
        findViewById<TextView>(R.id.tvPassNum).text = zbqkInfo.wgzshgsl
        findViewById<TextView>(R.id.tvUnPassNum).text = zbqkInfo.wgzsbhgsl
        findViewById<TextView>(R.id.tvActiveNum).text = zbqkInfo.syrhy
        findViewById<TextView>(R.id.tvNoActiveNum).text = zbqkInfo.syrbhy
        // A null remark becomes an empty string, so the grid link always has a non-null value to
        // pass.
        passRemark =  zbqkInfo.wgzshgbz ?: ""

        updateGradePieChart(
            toFloatSafe(zbqkInfo.wgzsyxsl),
            toFloatSafe(zbqkInfo.wgzshgsl),
            toFloatSafe(zbqkInfo.wgzsbhgsl)
        )
        // Both drill-down links become visible once data has arrived.
        findViewById<TextView>(R.id.mNoPassText).visibility = VISIBLE

        findViewById<TextView>(R.id.mNoActiveText).visibility = VISIBLE

        updateActivePieChart(
            toFloatSafe(zbqkInfo.syrhy),
            toFloatSafe(zbqkInfo.syrbhy)
        )
    }


    /**
     * Passing true first jumps to the first page; either way the page that is then current reloads
     * its data. Errors, such as the page list being empty after a failed pager setup, are printed
     * and ignored.
     */
    fun refreshCurrentPage(isSwitchToday: Boolean) {
        try {
            if(isSwitchToday){
                findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(0)
            }
            fragments[findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem].loadHeaderData()
        } catch(e: Exception) {
            e.printStackTrace()
        }

    }
    fun refreshDisplayBlock() {
        //显隐逻辑
        val displayBlocks = DisplayBlockManager.getDisplayBlocks()
        val mDisplayBlocks = displayBlocks?.toMutableList() ?: mutableListOf()

        // 过滤掉isUnValid为true的元素
        val iterator = mDisplayBlocks.iterator()
        while (iterator.hasNext()) {
            val displayBlock = iterator.next()
            // Blocks marked invalid are dropped at once, and the continue skips the position test
            // for them.
            if(displayBlock.isUnValid) {
                iterator.remove()
                continue
            }
            // 检查zswz是否为空或"0"
            if(!displayBlock.zswz.isNullOrEmpty() && displayBlock.zswz != "0") {
                iterator.remove()
            }
        }
        if(mDisplayBlocks.isNotEmpty()){
            findViewById<DisplayBlockView>(R.id.displayBlockView).visibility = View.VISIBLE
            findViewById<DisplayBlockView>(R.id.displayBlockView).refresh()
        }else {
            findViewById<DisplayBlockView>(R.id.displayBlockView).visibility = View.GONE
        }
    }

    /**
     * Stores the summary even when it is null, so the keep button then sends null store fields.
     * Counters and pendingCount only change for a non-null summary, and a missing count shows "0".
     */
    fun setWorkOrderData(recommendInfo: GdtjInfo?) {
        workOrderInfo = recommendInfo
        recommendInfo?.let {
            pendingCount = it.rwzs
            findViewById<TextView>(R.id.dclText).text = it.rwzs ?: "0"
            findViewById<TextView>(R.id.jjcsText).text = it.jjgqs ?: "0"
            findViewById<TextView>(R.id.ycsText).text = it.ycsgd ?: "0"
            val recommendBean = it.getStore()
            findViewById<LinearLayout>(R.id.storeLayout).visibility = GONE
        }
    }

    /**
     * Subclasses the stock pager adapter with the user-visible-hint behaviour and commits its own
     * transaction for each page as it is created.
     */
    private class HomeFragmentPagerAdapter(
        private val fragmentManager: FragmentManager,
        private val fragmentList: List<Fragment>
    ) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
        /**
         * Tags this adapter has already added. Seeing a tag again means the fragment is already in
         * the manager and only needs re-attaching.
         */
        private val instantiatedTags = HashSet<String>()
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return ListUtils.size(fragmentList)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ft = fragmentManager.beginTransaction()
            val f = getItem(position)
            // getItemId is not overridden here, so the id comes from the base adapter for this
            // position.
            val itemId = getItemId(position)
            try {
                // 生成Fragment ID
                val tag = "android:switcher:" + container.id + ":" + itemId
                if (instantiatedTags.contains(tag)) {
                    ft.attach(f)
                } else {
                    ft.add(container.id, f, tag)
                    instantiatedTags.add(tag)
                }
                // Committed right away, one transaction per page, instead of being batched until
                // the pager finishes its update.
                ft.commit()
            } catch (e: Exception) {
                // Errors are only logged, and the fragment is still returned as the page object,
                // so the pager keeps its slot even if the add failed.
                Log.e("HomeHeaderView", e.toString())
            }
            return f
        }
    }

}
