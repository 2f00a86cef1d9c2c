/*
 * Shows one street's detail page: a header, summary figures, three pie charts with percentage
 * labels, alert rows and a staggered grid of shops, all inside one NestedScrollView wrapped in a
 * refresh layout. Data comes from StreetDetailsViewModel. loadStreetDetail fills detailLive, which
 * observeData renders, and loadShopsList fills shopsList and hasMoreLive, which drive the grid and
 * paging. While scrolling, the listener fades in the title bar, shows a pinned copy of the section
 * tabs once the header is passed, and calls updateCheckGroup to bold the tab of the section under
 * the bar. Tab clicks work the other way, through selectCheckGroup and scorllToView. Most other
 * clicks open other screens and pass on lzjId and the optional location.
 */
package com.rensarix.octopus_street.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_home.bean.GdtjInfo
import com.rensarix.octopus_street.adapter.StreetShopsAdapter
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.net.parseFloatOrZero
import com.quaravel.libs.common.kotlin.net.parseIntOrZero
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.ExpandTextView
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.NavigationHelper
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.StreetDetailsBaseBinding
import com.rensarix.octopus_street.viewmodel.StreetDetailsViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.text.DecimalFormat
import kotlinx.coroutines.launch

@Route(path = "/lanzhistreet/LanzhiStreetDetailsActivity")
class LanzhiStreetDetailsActivity : BaseDataBindingCoroutineScopeActivity<StreetDetailsViewModel, StreetDetailsBaseBinding>() {
    /**
     * Set when the title bar reaches full opacity, so the scroll listener does not reapply the
     * opaque styling on every event past the threshold.
     */
    private var changeTitleBackground = false
    /**
     * Plays the same role for the pinned tab group d_check_group2. It becomes true only when
     * scrollY equals the header height exactly.
     */
    private var showCheck2 = false
    /**
     * The largest on-screen Y of d_layout_sj1 measured so far. recordTopOffsetLater only ever
     * raises it, and scorllToView adds it to a section's top to find a scroll target.
     */
    private var rlToTop = 0
    /**
     * A missing extra becomes "", and that value is still passed to every load and navigation
     * call.
     */
    private val lzjId by lazy { intent.getStringExtra("lzjId") ?: "" }

    private val location by lazy {
        // Null when the extra is missing or is not an Address. Callers pass it on to the next
        // screens as is.
        intent.getParcelableExtra<Parcelable>("location") as? Address
    }

    private val shopsAdapter by lazy { StreetShopsAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.activity_lanzhi_street_details
    }

    companion object Launcher {
        /**
         * location may be null. Address is Parcelable, so it can travel in the Intent.
         */
        fun start(context: Context, lzjid: String, location: Address?) {
            val intent = Intent(context, LanzhiStreetDetailsActivity::class.java)
            intent.putExtra("lzjId", lzjid)
            intent.putExtra("location", location)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        bindingView.lifecycleOwner = this
        bindingView.viewModel = viewModel
        findViewById<RelativeLayout>(R.id.title_name_layout).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the title row down by the status bar height plus 4dp, so it sits below the
            // status bar.
            params.topMargin = ScreenUtils.getStatusBarHeight(activity) + ScreenUtils.dpToPx(activity, 4f)
            layoutParams = params
        }

        findViewById<TextView>(R.id.zw).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // zw gets the same offset. Its height also feeds the scroll-fade threshold and the
            // offset used in scorllToView.
            params.topMargin = ScreenUtils.getStatusBarHeight(activity) + ScreenUtils.dpToPx(activity, 4f)
            layoutParams = params
        }

        //下面加载图表
        setupPieChart(findViewById(R.id.d_piechart1), 0f, 0f, 0f, "商户开通统计", "1")
        // With all three values at 0f, setupPieChart draws one full placeholder slice until
        // observeData redraws the chart with real counts. The tag only picks the placeholder
        // color: "1" gets one color, anything else gets the other.
        setupPieChart(findViewById(R.id.d_piechart2), 0f, 0f, 0f, "拉新范围统计", "2")
        setupPieChart(findViewById(R.id.d_piechart3), 0f, 0f, 0f, "商户启用统计", "2")

        //设置街介绍
        findViewById<ExpandTextView>(R.id.d_msg_tv_jj).setCurrentText("--")

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.d_layout_sj4_rc).let { recyclerView ->
            recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // Uses a vertical staggered grid with three columns, so items of different heights
            // pack into the columns.
            recyclerView.adapter = shopsAdapter
        }
        shopsAdapter.setOnItemClickListener { adapter, view, position ->
            shopsAdapter.data[position].let {
                MerchantAndStallDetailActivity.startByDpid(
                    this@LanzhiStreetDetailsActivity, it.dpid, true
                )
            }
        }

        //设置空数据视图
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.no_data_view_layout, null)
        // The adapter shows this view in place of items whenever its list is empty.
        shopsAdapter.setEmptyView(emptyView)
    }

    override fun initImmersionBar(color: Int) {
        // The color argument is not used. Only the status bar font is set, to light (dark font
        // false), and any exception is printed so that a bar setup failure does not stop the
        // activity.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar
                .statusBarDarkFont(
                    false,
                    0.2f
                )
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // observeData runs first so its observers exist before any load posts results.
        // currentPageLive starts at 1, which matches checkedTab's initial value. The 500ms offset
        // measurement is queued before the first shop page is requested.
        observeData()
        viewModel.currentPageLive.postValue(1)
        recordTopOffsetLater()
        viewModel.loadShopsList(lzjId, true)
    }

    override fun onResume() {
        super.onResume()
        // The street detail loads in onResume rather than initData, so it is fetched again each
        // time the user comes back from one of the screens opened here.
        viewModel.loadStreetDetail(lzjId)
    }

    override fun initListener() {
        // 初始化标签点击事件
        initTabViews()

        // Tapping the expand control opens the full introduction in a bottom sheet. introText is
        // whatever observeData last stored, which is "" before the first detail arrives.
        findViewById<ExpandTextView>(R.id.d_msg_tv_jj).setClickListener(object : ExpandTextView.ClickListener {
            override fun onSpecialTextClick(expanded: Boolean) {
                showIntroductionDialog(introText)
            }

            override fun onContentTextClick() {}
        })

        ViewEvents.clicks(
            findViewById<ImageView>(R.id.imgBack),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    finish()
                }
            }
        )

        ViewEvents.clicks(
            findViewById(R.id.d_msg_tv_fw_log),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    // Each tip dialog only explains a figure on the page. showTipDialog makes it
                    // non-cancelable, so it closes through its single positive button.
                    showTipDialog("范围半径", "蓝知街是平台以指定位置为中心画圆圈定的区域，此处范围半径为区域半径距离")
                }
            }
        )
        ViewEvents.clicks(
            findViewById(R.id.d_rl1_tv2_log),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    showTipDialog("游客", "游客指在街中店铺消费过的用户，同一用户去重")
                }
            }
        )
        ViewEvents.clicks(
            findViewById(R.id.d_rl1_tv4_log),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    showTipDialog("蓝知人", "蓝知人指在街中店铺消费过且已通过手机号注册的用户，注册途径包含蓝知街APP、蓝知街小程序、校园红包码等")
                }
            }
        )
        ViewEvents.clicks(
            findViewById(R.id.d_rl3_tv1_log),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    showTipDialog(
                        "商户优惠分发",
                        "商户优惠分发方式包含：手动面对面发券、大圈圈交易后自动发券或奖励金、红包码自动发券、加入会员自动发券"
                    )
                }
            }
        )
        ViewEvents.clicks(
            findViewById(R.id.d_rl3_tv2_log),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    showTipDialog("顾客使用优惠", "顾客使用优惠方式包含：在交易中使用奖励金或优惠券进行支付抵扣")
                }
            }
        )
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.location_layout),
            this,
            {
                // Navigation starts only when both coordinates are present. wd goes first, then
                // jd, then the address text.
                if (viewModel.detailLive.value?.jd != null && viewModel.detailLive.value?.wd != null) {
                    NavigationHelper.launchNavigation(
                        this@LanzhiStreetDetailsActivity,
                        viewModel.detailLive.value?.wd,
                        viewModel.detailLive.value?.jd,
                        viewModel.detailLive.value?.lzjdz,
                    )
                }
            }
        )
        ViewEvents.clicks(
            findViewById<TextView>(R.id.tv_add_shop),
            this,
            {
                // Opens the shop-change screen with true and two empty strings first, then the
                // street id, the street name and the location. The name is "" if the detail has
                // not arrived yet.
                LanzhiStreetShopChangeActivity.start(
                    this@LanzhiStreetDetailsActivity,
                    true,
                    "",
                    "",
                    // 街ID
                    lzjId,
                    // 街名称
                    viewModel.detailLive.value?.lzjmc ?: "",
                    // 位置信息
                    location,
                    null
                )
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_them_set_log),
            this,
            {
                // The last argument is true only when ywbz is "1", the same test that shows
                // ywbzView in observeData. Both image entries (d_them_set_log and imageNumLayout)
                // open the same screen with the same arguments.
                StreetImageActivity.start(
                    this,
                    lzjId,
                    viewModel.detailLive.value?.ywbz == "1"
                )
            }
        )
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.imageNumLayout),
            this,
            {
                StreetImageActivity.start(
                    this,
                    lzjId,
                    viewModel.detailLive.value?.ywbz == "1"
                )
            }
        )


        //大圈圈分析
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_dqq_to),
            this,
            {
                // d_dqq_to and d_dqq_to2 open the same analysis screen with identical arguments.
                StreetBigQuanAnalysisActivity.start(
                    this,
                    lzjId,
                    location
                )
            }
        )
        //大圈圈分析
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_dqq_to2),
            this,
            {
                StreetBigQuanAnalysisActivity.start(
                    this,
                    lzjId,
                    location
                )
            }
        )

        //红包码分析
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_hb_to),
            this,
            {
                StreetPacketAnalysisActivity.start(
                    this,
                    lzjId,
                    location
                )
            }
        )

        ViewEvents.clicks(
            findViewById<ImageView>(R.id.d_layout_sj1_tolog),
            this,
            {
                // Both pull-result entries go through ARouter to the same route. They differ only
                // in type_key, "1" here and "2" for d_layout_sj3_tolog.
                ARouter
                    .getInstance()
                    .build("/lanzhistreet/LanzhiStreetPullResultActivity")
                    .withString("type_key", "1")
                    .withString("lzjId", lzjId)
                    .navigation()
            }
        )

        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.newSettlementLayout),
            this,
            {
                StreetNewSettlementActivity.start(
                    this,
                    lzjId,
                    location
                )
            }
        )
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.pendingLayout),
            this,
            {
                // Runs on lifecycleScope, so the request is cancelled if the activity is destroyed
                // before it returns.
                lifecycleScope.launch {
                    LoadWorkOrderCoroutine(this@LanzhiStreetDetailsActivity).launchSuspend(this)
                }
            }
        )
        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.noTransactionLayout),
            this,
            {
                // Both single-analysis entries open the same screen. Only the string argument
                // differs: "1" here and "5" for lessLeftLayout.
                StreetSingleAnalysisActivity.start(
                    this,
                    lzjId,
                    "1",
                    location
                )
            }
        )
        ViewEvents.clicks(
            findViewById<ImageView>(R.id.d_layout_sj3_tolog),
            this,
            {
                ARouter
                    .getInstance()
                    .build("/lanzhistreet/LanzhiStreetPullResultActivity")
                    .withString("type_key", "2")
                    .withString("lzjId", lzjId)
                    .navigation()
            }
        )

        ViewEvents.clicks(
            findViewById<LinearLayout>(R.id.lessLeftLayout),
            this,
            {
                StreetSingleAnalysisActivity.start(
                    this,
                    lzjId,
                    "5",
                    location
                )
            }
        )

        //切换tab
        ViewEvents.clicks(
            findViewById<RadioButton>(R.id.d_read1),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    // d_read1 and d_read2 act as a two-way toggle. The tapped one is bolded, the
                    // other is set to normal, and flagFiveLive carries true for d_read1 and false
                    // for d_read2.
                    findViewById<RadioButton>(R.id.d_read1).apply {
                        setTabTypeface(this, 1)
                    }
                    findViewById<RadioButton>(R.id.d_read2).apply {
                        setTabTypeface(this, 2)
                    }
                    viewModel.flagFiveLive.postValue(true)
                }
            }
        )

        //切换tab
        ViewEvents.clicks(
            findViewById<RadioButton>(R.id.d_read2),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    findViewById<RadioButton>(R.id.d_read1).apply {
                        setTabTypeface(this, 2)
                    }
                    findViewById<RadioButton>(R.id.d_read2).apply {
                        setTabTypeface(this, 1)
                    }
                    viewModel.flagFiveLive.postValue(false)
                }
            }
        )

        // Load-more asks for the next shop page (false). Refresh reloads the detail and the first
        // shop page (true). Both observers in observeData call finishRefresh, so the refresh
        // indicator stops as soon as either result arrives.
        findViewById<SmartRefreshLayout>(R.id.ld_smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadShopsList(lzjId, false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadStreetDetail(lzjId)
                    viewModel.loadShopsList(lzjId, true)
                }
            })
        findViewById<NestedScrollView>(R.id.d_scrollview).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            val tview1height = findViewById<TextView>(R.id.zw).height
            val tview2height = findViewById<TextView>(R.id.zw2).height
            // The fade threshold is the combined height of zw and zw2. Below it the title bar's
            // opacity follows the scroll offset; above it the bar is fully opaque.
            val tviewheight = tview1height + tview2height
            if (scrollY > tviewheight) {
                if (!changeTitleBackground) {
                    findViewById<TextView>(R.id.title_name).setTextColor(Color.argb(255, 0, 0, 0))
                    findViewById<RelativeLayout>(R.id.title_layout).setBackgroundColor(Color.parseColor("#FFFFFF"))
                    findViewById<TextView>(R.id.title_name).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.line4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgBack).setImageResource(R.mipmap.nav_icon_back_hs)
                }
            } else {
                // For example, with zw plus zw2 at 200px and scrollY at 50, scrollPercent is 0.25
                // and a is 63. The bar is then white at about 25% opacity and the title black at
                // the same opacity.
                val scrollPercent = scrollY.toFloat() / tviewheight
                val a = (255 * (scrollPercent)).toInt()
                val titleColor = Color.argb(a, 255, 255, 255)
                findViewById<RelativeLayout>(R.id.title_layout).setBackgroundColor(titleColor)

                val textTitleColor = Color.argb(a, 0, 0, 0)
                findViewById<TextView>(R.id.title_name).setTextColor(textTitleColor)

                // True only when scrollY lands exactly on the threshold. Otherwise the branch
                // above reapplies the opaque styling when the threshold is crossed.
                changeTitleBackground = scrollPercent == 1.toFloat()

                // At the very top the title and the line are hidden and the back icon switches to
                // its white variant. Any other offset below the threshold uses the dark icon.
                if (scrollPercent == 0.toFloat()) {
                    findViewById<TextView>(R.id.line4).visibility = View.GONE
                    findViewById<TextView>(R.id.title_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgBack).setImageResource(R.mipmap.nav_icon_back_white)
                } else {
                    findViewById<TextView>(R.id.line4).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.title_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgBack).setImageResource(R.mipmap.nav_icon_back_hs)
                }
            }

            // The header height is the point past which the pinned copy of the tabs appears.
            val top = findViewById<RelativeLayout>(R.id.details_topmsg_layout).height
            if (scrollY > top) {
                if (!showCheck2) {
                    findViewById<LinearLayout>(R.id.d_check_group2).visibility = View.VISIBLE
                }
            } else {
                val scrollPercent2 = scrollY.toFloat() / top
                // If the scroll lands exactly on the header height, tab 1 is selected and the
                // pinned group is shown. Anywhere above that, the group is hidden.
                showCheck2 = scrollPercent2 == 1.toFloat()
                if (scrollPercent2 < 1) {
                    findViewById<LinearLayout>(R.id.d_check_group2).visibility = View.GONE
                } else {
                    selectCheckGroup(1)
                    findViewById<LinearLayout>(R.id.d_check_group2).visibility = View.VISIBLE
                }
            }

            // Runs after both visibility updates so the tab highlight follows the current section
            // positions.
            updateCheckGroup()
        }
    }
    /**
     * Written only by observeData and read when the introduction dialog opens.
     */
    var introText = ""
        private set
    fun observeData() {
        viewModel.detailLive.observe(this) {
            // A null detail means the load failed. The toast is shown, but finishRefresh below
            // still runs, so the refresh indicator stops either way.
            if (it == null) {
                ToastUtils.showToast("数据获取失败！")
            } else {
                // ywbzView is shown only when ywbz is exactly "1". It is hidden for any other
                // value, including null.
                if (viewModel.detailLive.value?.ywbz == "1") {
                    bindingView.ywbzView.visibility =
                        View.VISIBLE
                } else {
                    bindingView.ywbzView.visibility =
                        View.GONE
                }

                ImageLoader.loadWithPlaceholder(
                    it.lzjtpurl ?: "",
                    findViewById(R.id.topBackground),
                    R.mipmap.lz_street_them_bg
                )

                findViewById<TextView>(R.id.d_street_name).text = it.lzjmc ?: ""

                findViewById<TextView>(R.id.title_name).text = it.lzjmc ?: ""
                findViewById<TextView>(R.id.d_street_zs).text = AmountUtils.formatStringAmount(it.wgzs)
                findViewById<TextView>(R.id.d_msg_tv_time).text = it.clsj ?: ""
                findViewById<TextView>(R.id.d_msg_tv_fw).text = (it.fwbj ?: "") + "公里"
                findViewById<TextView>(R.id.d_msg_tv_wff).text = it.glf ?: ""

                // lzjjs falls back to "-" when null. The empty branch below is reached only when
                // lzjjs is "", and that case also shows "-".
                this@LanzhiStreetDetailsActivity.introText = it.lzjjs ?: "-"
                if (this@LanzhiStreetDetailsActivity.introText.isNotEmpty()) {
                    findViewById<ExpandTextView>(R.id.d_msg_tv_jj).setCurrentText(this@LanzhiStreetDetailsActivity.introText)
                } else {
                    findViewById<ExpandTextView>(R.id.d_msg_tv_jj).setCurrentText("-")
                }
                findViewById<TextView>(R.id.d_msg_tv_dz).text = it.lzjdz ?: ""

                // The staff row is shown only when ywrymc is non-empty. The avatar falls back to
                // the placeholder when its URL is missing.
                if (!it.ywrymc.isNullOrEmpty()) {
                    findViewById<RelativeLayout>(R.id.d_xe_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.d_user_name).text = it.ywrymc ?: ""
                    ImageLoader.loadWithPlaceholder(
                        it.ywrytx ?: "",
                        findViewById(R.id.d_user_img),
                        R.mipmap.common_default_avatar_square
                    )
                } else {
                    findViewById<RelativeLayout>(R.id.d_xe_layout).visibility = View.GONE
                }

                // Each string ends in a space, and the ImageSpan covers that last character, so
                // the enter icon is drawn in its place after the text.
                val icon = ImageSpan(this@LanzhiStreetDetailsActivity, R.drawable.common_ic_enter)
                val spPublic2 = SpannableString("有 ${it.xrzshs} 家商户新入驻，点击查看 ")
                spPublic2.setSpan(icon, spPublic2.length - 1, spPublic2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.newSettlementText).text = spPublic2

                val spPublic = SpannableString("有${it.jqwjys}家商户近期无交易，请重点关注 ")
                spPublic.setSpan(icon, spPublic.length - 1, spPublic.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.noTransactionText).text = spPublic

                val spPublic1 = SpannableString("有${it.dclgds}个工单待处理，点击查看 ")
                spPublic1.setSpan(icon, spPublic1.length - 1, spPublic1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.pendingText).text = spPublic1

                val spPublic4 = SpannableString("有${it.yxffysjss}家商户近期营销分发余量较少(可用张数已不足${it.yxffslbz}张)，请重点关注 ")
                spPublic4.setSpan(icon, spPublic4.length - 1, spPublic4.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.lessLeftText).text = spPublic4

                // Missing figures display as "0" rather than leaving the previous text.
                findViewById<TextView>(R.id.d_rl1_tv_num).text = it.jybs ?: "0"
                findViewById<TextView>(R.id.d_rl1_tv_je).text = it.jyje ?: "0"
                findViewById<TextView>(R.id.d_rl1_tv_usersize).text = it.ljyks ?: "0"
                findViewById<TextView>(R.id.d_rl1_tv_lzuser).text = it.ljlzrs ?: "0"

                findViewById<TextView>(R.id.d_rl3_tv_num).text = it.shyhffbs ?: "0"
                findViewById<TextView>(R.id.d_rl3_tv3_num).text = it.shyhffje ?: "0"
                findViewById<TextView>(R.id.d_rl3_tv2_num).text = it.gksyyhbs ?: "0"
                findViewById<TextView>(R.id.d_rl3_tv4_num).text = it.gksyyhje ?: "0"

                //大圈圈统计
                //大圈圈
                findViewById<TextView>(R.id.d_dqq_open).text =
                    "已开通      ${it.dqqykts ?: "0"}家"
                findViewById<TextView>(R.id.d_dqq_noopen).text =
                    "未开通      ${it.dqqwkts ?: "0"}家"

                // The chart is redrawn with the two counts and 0f as the third value, which takes
                // the three-slice branch of setupPieChart.
                setupPieChart(
                    findViewById(R.id.d_piechart1),
                    it.dqqykts.parseFloatOrZero(),
                    it.dqqwkts.parseFloatOrZero(),
                    0f,
                    "商户开通统计",
                    "1"
                )
                // Percentages are computed only for a positive total. For example, counts "3" and
                // "1" give a total of 4 and labels 75.00% and 25.00%. With a total of 0 the labels
                // keep their previous text.
                val dqqzs =
                    (it.dqqykts ?: "0").parseFloatOrZero() + (it.dqqwkts ?: "0").parseFloatOrZero()
                if (dqqzs > 0f) {
                    val dqqypercent =
                        ((it.dqqykts ?: "0").parseFloatOrZero() * 100) / dqqzs
                    findViewById<TextView>(R.id.d_dqq_open_num).text =
                        "占比 ${formatPercent(dqqypercent)}%"
                    val dqqwppercent =
                        ((it.dqqwkts ?: "0").parseFloatOrZero() * 100) / dqqzs
                    findViewById<TextView>(R.id.d_dqq_noopen_num).text =
                        "占比 ${formatPercent(dqqwppercent)}%"
                }



                findViewById<TextView>(R.id.d_dqq_zb).text =
                    "周边      ${it.zbfwkts ?: "0"}家"
                findViewById<TextView>(R.id.d_dqq_lzstr).text =
                    "蓝知街      ${it.lzjnkts ?: "0"}家"
                findViewById<TextView>(R.id.d_dqq_allcity).text =
                    "全城      ${it.qcfwkts ?: "0"}家"

                setupPieChart(
                    findViewById(R.id.d_piechart2),
                    it.zbfwkts.parseFloatOrZero(),
                    it.lzjnkts.parseFloatOrZero(),
                    it.qcfwkts.parseFloatOrZero(),
                    "拉新范围统计",
                    "1"
                )

                // Three-way share. For example, counts 2, 1 and 1 give 50.00%, 25.00% and 25.00%.
                val dqqzs2 =
                    (it.zbfwkts ?: "0").parseFloatOrZero() + (it.lzjnkts ?: "0").parseFloatOrZero() + (it.qcfwkts ?: "0").parseFloatOrZero()
                if (dqqzs2 > 0f) {
                    findViewById<TextView>(R.id.d_dqq_zb_num).text =
                        "占比 ${formatPercent(((it.zbfwkts ?: "0").parseFloatOrZero() * 100) / dqqzs2)}%"
                    findViewById<TextView>(R.id.d_dqq_lzstr_num).text =
                        "占比 ${formatPercent(((it.lzjnkts ?: "0").parseFloatOrZero() * 100) / dqqzs2)}%"
                    findViewById<TextView>(R.id.d_dqq_allcity_num).text =
                        "占比 ${formatPercent(((it.qcfwkts ?: "0").parseFloatOrZero() * 100) / dqqzs2)}%"
                }

                //红包码统计
                findViewById<TextView>(R.id.d_hb_qy).text =
                    "已开通      ${it.hbmqys ?: "0"}家"
                findViewById<TextView>(R.id.d_hb_nqy).text =
                    "已关闭      ${it.hbmwqys ?: "0"}家"

                setupPieChart(
                    findViewById(R.id.d_piechart3),
                    it.hbmqys.parseFloatOrZero(),
                    it.hbmwqys.parseFloatOrZero(),
                    0f,
                    "商户启用统计",
                    "1"
                )

                // Same pattern for the third chart. With counts "4" and "0", the labels read
                // 100.00% and 0.00%.
                val hbmzs =
                    (it.hbmqys ?: "0").parseFloatOrZero() + (it.hbmwqys ?: "0").parseFloatOrZero()
                if (hbmzs > 0f) {
                    findViewById<TextView>(R.id.d_hb_qy_num).text =
                        "占比 ${formatPercent(((it.hbmqys ?: "0").parseFloatOrZero() * 100) / hbmzs)}%"
                    findViewById<TextView>(R.id.d_hb_nqy_num).text =
                        "占比 ${formatPercent(((it.hbmwqys ?: "0").parseFloatOrZero() * 100) / hbmzs)}%"
                }

                // "A" and "B" each get their own badge and text. Any other value, including null
                // mapped to "", gets the third badge.
                when (it.lzjpj ?: "") {
                    "A" -> {
                        findViewById<TextView>(R.id.d_street_zs_log).setBackgroundResource(R.mipmap.lzstr_zs_log1)
                        findViewById<TextView>(R.id.d_street_zs_log).text = "优秀"
                    }

                    "B" -> {
                        findViewById<TextView>(R.id.d_street_zs_log).setBackgroundResource(R.mipmap.lzstr_zs_log2)
                        findViewById<TextView>(R.id.d_street_zs_log).text = "达标"
                    }

                    else -> {
                        findViewById<TextView>(R.id.d_street_zs_log).setBackgroundResource(R.mipmap.lzstr_zs_log3)
                        findViewById<TextView>(R.id.d_street_zs_log).text = "不合格"
                    }
                }
                // Measures again after the new content may have changed the layout heights above
                // d_layout_sj1.
                recordTopOffsetLater()
            }
            findViewById<SmartRefreshLayout>(R.id.ld_smartRefreshLayout).finishRefresh()
        }

        // On every emission, both refresh indicators stop and load-more is enabled only when data
        // is true. The total count labels are updated, and the grid is replaced with the whole of
        // viewModel.shopsList, not just the latest page.
        viewModel.hasMoreLive.observe(this) { data ->
            findViewById<SmartRefreshLayout>(R.id.ld_smartRefreshLayout).apply {
                finishRefresh()
                finishLoadMore()
                setEnableLoadMore(data)
            }
            val totalCountText = viewModel.totalCountText ?: "0"
            // The count badge is hidden when totalCountText parses to zero or is not a number.
            if (totalCountText.parseIntOrZero() > 0) {
                findViewById<TextView>(R.id.d_check_text4_num).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.d_check_text4_num).visibility = View.GONE
            }
            findViewById<TextView>(R.id.d_check_text4_num).text =
                "(" + totalCountText + ")"
            findViewById<TextView>(R.id.d_street_msg).text = totalCountText + "家蓝知店已入驻"
            // The image count comes from whatever detail is loaded when the shop list arrives. It
            // is not updated by the detail observer.
            findViewById<TextView>(R.id.d_top_num).text =
                viewModel.detailLive.value?.lzjtpsl.parseIntOrZero().toString()
            shopsAdapter.setList(viewModel.shopsList)
        }
    }

    fun recordTopOffsetLater() {
        // The 500ms delay lets layout settle before measuring. Only larger values are kept: if the
        // first measure gives 900 and a later one gives 400 after scrolling, rlToTop stays 900.
        findViewById<RelativeLayout>(R.id.d_layout_sj1).postDelayed({
            val location = IntArray(2)
            findViewById<RelativeLayout>(R.id.d_layout_sj1).getLocationOnScreen(location)
            if (rlToTop < location[1]) {
                rlToTop = location[1]
            }
        }, 500)
    }

    private fun showIntroductionDialog(msg: String) {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_janjie_layout)
        // The views are found through the dialog's window with safe calls, so a missing view is
        // skipped rather than causing a crash.
        dialog.window?.findViewById<TextView>(R.id.jj_msg)?.text = msg
        dialog.window?.findViewById<View>(R.id.jj_close)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showTipDialog(title: String, content: String) {
        // Shows a bold title and a 15-size message with only a positive button.
        // setCancelable(false) means only that button closes it.
        SmartDialog.with(this)
            .setTitle(title)
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage(content)
            .setMessageTextSize(15)
            .setShowNegaText(false)
            .setCancelable(false)
            .setPositive(com.rensarix.octopus_home.R.string.common_known) { it.dismiss() }
            .show()
    }

    //导航栏滑动控制
    fun updateCheckGroup() {
        val location = IntArray(2)
        // topHeightLimit is the combined height of the pinned tabs and the title bar, which is
        // where content starts to be covered. Sections are checked from 1 to 4 and the first match
        // wins. If none matches, the highlighted tab stays as it was.
        val topHeightLimit = findViewById<LinearLayout>(R.id.d_check_group2).height + findViewById<RelativeLayout>(R.id.title_layout).height //导航栏高度
        findViewById<RelativeLayout>(R.id.d_layout_sj1).getLocationOnScreen(location)
        val top1 = location[1]
        // For example, with a limit of 150 and d_layout_sj1 at screen Y 120, 120 - 150 = -30 is
        // above -40, so tab 1 is selected.
        if (top1 - topHeightLimit > -40) {
            selectCheckGroup(1)
            return
        }

        findViewById<RelativeLayout>(R.id.d_layout_sj2).getLocationOnScreen(location)
        val top2 = location[1]
        // Sections 2 and 3 match when their top is between minus half their height and 40px from
        // the limit. Section 4 only needs to be under 40px, so it stays selected once scrolled
        // past.
        if (top2 - topHeightLimit > -findViewById<RelativeLayout>(R.id.d_layout_sj2).height / 2 &&
            top2 - topHeightLimit < 40
        ) {
            selectCheckGroup(2)
            return
        }

        findViewById<RelativeLayout>(R.id.d_layout_sj3).getLocationOnScreen(location)
        val top3 = location[1]
        if (top3 - topHeightLimit > -findViewById<RelativeLayout>(R.id.d_layout_sj3).height / 2 &&
            top3 - topHeightLimit < 40
        ) {
            selectCheckGroup(3)
            return
        }

        findViewById<RelativeLayout>(R.id.d_layout_sj4).getLocationOnScreen(location)
        val top4 = location[1]
        if (top4 - topHeightLimit < 40) {
            selectCheckGroup(4)
            return
        }
    }

    fun initTabViews() {
        // The fixed tabs (d_check_text*) and the pinned tabs (d_check2_text*) are bound the same
        // way. Each highlights its tab first, then scrolls to the matching section.
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check_text1),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(1)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj1)
                    )
                }
            }
        )
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check_text2),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(2)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj2)
                    )
                }
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check_text3),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(3)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj3)
                    )
                }
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check_text4),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(4)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj4)
                    )
                }
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check2_text1),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(1)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj1)
                    )
                }
            }
        )
        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check2_text2),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(2)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj2)
                    )
                }
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check2_text3),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(3)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj3)
                    )
                }
            }
        )

        ViewEvents.clicks(
            findViewById<TextView>(R.id.d_check2_text4),
            this,
            object : ClickHandler {
                override fun handleClick() {
                    selectCheckGroup(4)
                    scorllToView(
                        findViewById<RelativeLayout>(R.id.d_layout_sj4)
                    )
                }
            }
        )
    }

    private fun setupPieChart(
        chart: PieChart,
        value1: Float,
        value2: Float,
        value3: Float?,
        centerText: String,
        tag: String
    ) {
        // flagList holds one color per slice, in entry order. It is also used as the value text
        // colors.
        val entries = ArrayList<PieEntry>()
        val flagList = ArrayList<Int>()
        val dataSet = PieDataSet(entries, "")

        // All values must equal 0f for the placeholder. A null value3 is not 0f, so (0, 0, null)
        // takes the two-slice branch with two empty slices.
        if (value1 == 0f && value2 == 0f && value3 == 0f) {
            // The single 1f entry fills the whole ring with one color, as a placeholder.
            entries.add(PieEntry(1f))
            if (tag.equals("1")) {
                flagList.add(Color.parseColor("#1075F6"))
                dataSet.setColor(Color.parseColor("#1075F6"))
            } else {
                flagList.add(Color.parseColor("#F1EDF1"))
                dataSet.setColor(Color.parseColor("#F1EDF1"))
            }

            dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
            dataSet.setValueTextSize(2f)
        } else {
            // A null value3 gives two slices and any non-null value gives three. The colors are
            // assigned in the same order as the entries.
            if (value3 == null) {
                entries.add(PieEntry(value1))
                entries.add(PieEntry(value2))
                flagList.add(Color.parseColor("#FE8C4B"))
                flagList.add(Color.parseColor("#1075F6"))
                dataSet.setValueTextColors(flagList)
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
                dataSet.setValueTextSize(12f)
            } else {
                entries.add(PieEntry(value1))
                entries.add(PieEntry(value2))
                entries.add(PieEntry(value3))
                flagList.add(Color.parseColor("#FE8C4B"))
                flagList.add(Color.parseColor("#1075F6"))
                flagList.add(Color.parseColor("#72DEB3"))
                dataSet.setValueTextColors(flagList)
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
                dataSet.setValueTextSize(12f)
            }
        }

        dataSet.setColors(flagList)
        // Slice values are not drawn. The numbers appear in the text labels set by observeData.
        dataSet.setDrawValues(false)
        chart.data = PieData(dataSet)

        chart.description.setEnabled(false)
        // Percent mode scales the slices to shares of the total. For example, 3 and 1 become a
        // 75/25 split.
        chart.setUsePercentValues(true)
        chart.centerText = centerText
        chart.setCenterTextSize(12f)
        chart.setCenterTextColor(Color.parseColor("#0F1E34"))
        chart.setDrawCenterText(true)
        chart.setEntryLabelColor(Color.parseColor("#FFFFFF"))
        chart.setHoleColor(Color.parseColor("#FFFFFF"))
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = false
        chart.isDrawHoleEnabled = true
        // A hole radius of 70 percent of the chart radius leaves a thin ring, with room in the
        // middle for the center text.
        chart.setHoleRadius(70f)

        chart.legend.setEnabled(false)
        chart.invalidate()
    }

    fun scorllToView(view: View) {
        // The target is the section's top plus rlToTop, minus twice the height of zw plus zw2. For
        // example, a top of 1200, rlToTop of 900 and a height of 200 give a scroll to 1700.
        val searchx = view.top + rlToTop
        val top1 = findViewById<TextView>(R.id.zw).height + findViewById<TextView>(R.id.zw2).height
        findViewById<NestedScrollView>(R.id.d_scrollview).scrollTo(0, searchx - (top1 * 2))
    }

    /**
     * Starts at 1 to match the currentPageLive value posted in initData. Repeated calls with the
     * same tab return early, so scroll events do not post to the view model again.
     */
    private var checkedTab = 1
    fun selectCheckGroup(check: Int) {
        if (checkedTab == check) return
        checkedTab = check

        // postValue delivers on the main thread later, not during this call.
        viewModel.currentPageLive.postValue(check)

        // Each case bolds the chosen tab in both the fixed and pinned groups and sets the rest to
        // normal. Tab 4's count label follows its tab.
        when (check) {
            1 -> {
                // 设置第一个标签选中状态（加粗）
                setTabTypeface(findViewById<TextView>(R.id.d_check_text1), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check_text4_num), 2)


                setTabTypeface(findViewById<TextView>(R.id.d_check2_text1), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4_num), 2)
            }

            2 -> {
                setTabTypeface(findViewById<TextView>(R.id.d_check_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text2), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check_text4_num), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text2), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4_num), 2)
            }

            3 -> {
                setTabTypeface(findViewById<TextView>(R.id.d_check_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text3), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check_text4_num), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text3), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4), 2)
                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4_num), 2)
            }

            4 -> {
                setTabTypeface(findViewById<TextView>(R.id.d_check_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check_text4), 1)
                setTabTypeface(findViewById<TextView>(R.id.d_check_text4_num), 1)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text1), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text2), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text3), 2)

                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4), 1)
                setTabTypeface(findViewById<TextView>(R.id.d_check2_text4_num), 1)
            }
        }
    }

    fun setTabTypeface(view: TextView, _typeface: Int) {
        // 1 means bold. Any other value means normal.
        if (_typeface == 1) {
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    fun formatPercent(value: Float): String {
        try {
            // Always two decimals: 33.333 becomes "33.33". DecimalFormat uses the default locale,
            // so the decimal separator can be a comma. Any exception returns "0".
            val df = DecimalFormat("0.00")
            return df.format(value)
        } catch (e: Exception) {
            return "0"
        }
    }

    /**
     * 加载工单信息
     */
    internal class LoadWorkOrderCoroutine(private val activity: LanzhiStreetDetailsActivity) {
        /**
         * Fetches counts using the base request map, then opens the work-order list with
         * result?.rwzs, expand set to true and the street id. rwzs is null when the response or
         * its result is missing.
         */
        suspend fun launchSuspend(scope: CoroutineScope) {
            val baseReqMap = BaseReq.getBaseReqMap()
            // The anonymous TypeToken subclass keeps the generic type CommonResp<GdtjInfo>
            // available at runtime, so Gson can parse the response into it.
            val gdtjRespToken = object : TypeToken<CommonResp<GdtjInfo>?>() {}.type
            val resp: CommonResp<GdtjInfo>? = CommonModel.instance.requestWithCallback(
                "https://api.example/msvr-lz/0502220210000001",
                baseReqMap, gdtjRespToken, null
            )
            val result = resp?.result

            // Navigation happens even when the request returned nothing; the list then receives a
            // null data string.
            RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity")
                .withString("data", result?.rwzs)
                .withBoolean("expand", true)
                .withString("lzjid", activity.lzjId)
                .navigation()
        }
    }

}
