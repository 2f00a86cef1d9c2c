/*
 * Shows a list of merchants for one of twelve category codes, loaded through the presenter for the
 * device's current address. onAfterCreate reads the intent extras, picks the adapter and adds an
 * optional header. requestLocation then gets permission and waits for a location result, which
 * triggers loadMerchants for the first page. Pull-to-refresh repeats that whole path, and
 * load-more calls loadMore with a page number from calculateNextPage. Those calls share address,
 * lastDate, loadedCount and the date fields, and the companion's launch helpers write the extras
 * this class reads back.
 */
package com.rensarix.octopus_home.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.removeTestMerchants
import com.rensarix.octopus_home.adapter.HomeBKMerchantAdapter
import com.rensarix.octopus_home.adapter.HomeMerchantAdapter
import com.rensarix.octopus_home.presenter.DevelopMaintainMerchantPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 拓展维护商户
 */
class DevelopMaintainMerchantActivity : BaseActivity<DevelopMaintainMerchantPresenter>() {
    /**
     * Read from the "key_common_data" extra, and 0 when that extra is absent. It selects the
     * title, the header text branch in loadMerchants, the presenter query and the search screen's
     * arguments.
     */
    private var merchantType:Int = 0
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * When true, loadMerchants queries even if both dates are empty; launchByGrid always sets it.
     */
    private var ignoreDate: Boolean = false//忽略起始日期
    private var hideHeaderView: Boolean = false//隐藏头部view
    private var adapter: BaseQuickAdapter<MerchantInfo, BaseViewHolder>? = null
    private var updateTimeText: TextView? = null
    /**
     * Set only from a non-null location result. onSearchClick, loadMerchants and loadMore all
     * dereference it with !!, so they depend on a result having arrived. The search image is made
     * visible only in the branch that sets it.
     */
    private var address: Address? = null
    private var gridName: String = ""
    /**
     * Holds the time chosen for the header: gxrq for types 9 to 11, the device clock for 12, and
     * cxsj for every other type.
     */
    private var cacheTime: String = ""
    // Rows the server sent, before the special-user filter; next pages are counted from it.
    private var loadedCount = 0
    /**
     * cxsj of the latest first-page response, passed to every loadMore query and replaced on each
     * refresh.
     */
    private var lastDate:String = ""

    override fun initListeners() {
        presenter= DevelopMaintainMerchantPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_develop_maintain_merchant
    }

    override fun initView() {
        initToolbar()
        merchantType = intent.getIntExtra("key_common_data", 0)
        gridName = intent.getStringExtra("wgzs") ?: ""
        // Codes outside 1 to 12, including the default 0, leave the title text as it is.
        when (merchantType) {
            1 -> titleView.text = "新拓展"
            2 -> titleView.text = "有交易"
            3 -> titleView.text = "已维护"
            4 -> titleView.text = "累计拓展"
            5 -> titleView.text = "待开卡"
            6 -> titleView.text = "未微信实名认证"
            7 -> titleView.text = "当月不活跃生意人"
            8 -> titleView.text ="圈圈计划不达标生意人"
            9->titleView.text = "周交易下降"
            10->titleView.text = "月交易下降"
            11->titleView.text = "网格指数不合格"
            12->titleView.text = "协助拓展"
        }
    }

    /**
     * Wraps mContainerLayout so loading, empty, retry and content states replace the list area.
     * The retry button routes to onStateRetry, and the view starts in the loading state.
     */
    override fun initStateView() {
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.mContainerLayout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener {
            onStateRetry()
        }
        stateView.showLoading()
    }

    override fun initData() {
        // A refresh with network reruns the full location and first-page path. Without network it
        // shows the network error, turns off load-more and closes the refresh indicator after 100
        // ms.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (NetUtils.isNetworkAvailable(this@DevelopMaintainMerchantActivity)) {
                        requestLocation()
                    } else {
                        findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                        stateView.showRetry()
                        stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
                        stateView.setLoadFailureImage(R.drawable.widget_net_none)
                        stateView.setLoadFailureButtonMessage("重新加载")
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(100)
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                 loadMore()
                }
            })
        ViewEvents.clicks(findViewById<ImageView>(R.id.mSearchImage),this){
            onSearchClick()
        }
    }

    /**
     * Hands the current type, dates, ignore flag and located address to the search screen.
     */
    private fun onSearchClick() {
        DevelopMaintainSearchActivity.Launcher.start(this,merchantType,startDate,endDate,ignoreDate,address!!)
    }

    override fun onAfterCreate() {
        // The dates and flags are read here rather than in initView; loadMerchants and
        // onSearchClick depend on them.
        startDate = intent.getStringExtra("ksrq")
        endDate = intent.getStringExtra("jzrq")
        ignoreDate = intent.getBooleanExtra("isIgnoreDate", false)
        hideHeaderView = intent.getBooleanExtra("isHideHeaderView", false)
        // Both adapters hold MerchantInfo rows, so the loading code below works with either one.
        if(UserInfoProvider.isTaiCang()){
            adapter = HomeBKMerchantAdapter()
        }else{
            adapter = HomeMerchantAdapter()
        }

        // When the header is hidden, updateTimeText stays null and the safe calls in loadMerchants
        // skip every header update.
        if(!hideHeaderView){
            val headerView = LayoutInflater.from(this).inflate(R.layout.octopus_home_header_update_time_layout,null)
            updateTimeText = headerView.findViewById(R.id.updateText)
            adapter?.addHeaderView(headerView)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = adapter
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MerchantInfo?
            if (item != null) {
                MerchantAndStallDetailActivity.startBySjid(this,item.sjid,item.ztid,false)
            }
        }
        // Same as the refresh branch, except there is no refresh indicator to finish on first
        // entry.
        if(NetUtils.isNetworkAvailable(this)){
            requestLocation()
        }else {
            findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        }
    }

    /**
     * Does nothing while offline. If location services are off it opens location settings, and if
     * coarse location permission is missing it opens settings through GpsSettingsUtils. Only when
     * both checks pass does it restart requestLocation.
     */
    override fun onStateRetry() {
        if (NetUtils.isNetworkAvailable(this@DevelopMaintainMerchantActivity)) {
            if (LocationHelper.isLocationEnabled()) {
                if (ActivityCompat.checkSelfPermission(
                        this@DevelopMaintainMerchantActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    requestLocation()
                } else {
                    //设置
                    GpsSettingsUtils.openSettings(this@DevelopMaintainMerchantActivity)
                }
            } else {
                //设置
                LocationHelper.openLocationSettings(this@DevelopMaintainMerchantActivity)
            }
        }
    }

    /**
     * Shows loading, then asks for location permission. On grant it registers a callback and
     * starts updates. A non-null address sets the presenter keyword to its locality (empty when
     * null), stores the address, shows search and loads the first page. A null address or a denied
     * permission both end in the same location-failure retry state.
     */
    private fun requestLocation() {
        stateView.showLoading()
        // 处理授权
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(flag: Boolean, isForever: Boolean) {
                if (flag) {
                    // 监听位置变化
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            if (address != null) {
                                presenter.keyword = address.locality ?: ""
                                this@DevelopMaintainMerchantActivity.address = address
                                findViewById<ImageView>(R.id.mSearchImage).visibility = View.VISIBLE
                                loadMerchants()
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                                findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                                stateView.showRetry()
                                stateView.setLoadFailureMessage("未开启定位服务")
                                stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                                stateView.setLoadFailureButtonMessage("前往设置")
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                            }
                        }
                    })
                    LocationHelper.startUpdates()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                    findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("未开启定位服务")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                    stateView.setLoadFailureButtonMessage("前往设置")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            }

        })
    }

    private fun loadMerchants() {
        // No query is made when dates are not ignored and both are empty. For example, launch(ctx,
        // 1) with its default empty dates and isIgnoreDate false lands directly on the empty
        // state.
        if (!ignoreDate && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            stateView.showEmpty()
            return
        }
        // The fourth argument is always "" here and in loadMore. The literal "10" matches the
        // 10-row threshold used below to detect the last page.
        presenter.queryMerchants(merchantType, startDate, endDate,"",address!!,"1","10") { info ->
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            if (info != null) {
                // Types 9 and 10 describe a drop against the previous week or month, and 11
                // includes gridName. All three show gxrq with FormatUtils.stripLastSegment
                // applied.
                when(merchantType){
                    9,10,11->{//周交易下降、月交易下降、网格指数不合格
                        cacheTime = info.gxrq
                        this.updateTimeText?.text = when (merchantType) {
                            9 -> "上周较上上周交易下降，数据更新时间："
                            10 -> "上月较上上月交易下降，数据更新时间："
                            else -> "网格指数在0-${gridName}的生意人，数据更新时间："
                        } + FormatUtils.stripLastSegment(info.gxrq)
                        // For type 11 an empty gridName would leave the text reading "0-", so the
                        // header is hidden instead.
                        this.updateTimeText?.visibility = if(merchantType == 11 && TextUtils.isEmpty(gridName)) View.GONE else View.VISIBLE
                    }
                    12->{
                        // Type 12 shows the device clock at response time, not a server value; the
                        // local val shadows the field before being copied into it.
                        val cacheTime = DateUtils.formatTimeMillis(System.currentTimeMillis(),"yyyy/MM/dd HH:mm")
                        this.cacheTime = cacheTime
                        this.updateTimeText?.text = "数据更新时间：$cacheTime"
                        this.updateTimeText?.visibility = View.VISIBLE
                    }
                    else ->{
                        cacheTime = info.cxsj
                        this.updateTimeText?.text = "数据更新时间：${FormatUtils.stripLastSegment(info.cxsj)}"
                        this.updateTimeText?.visibility = View.VISIBLE
                    }
                }
                // lastDate always comes from cxsj, even for types 9 to 11 whose header shows gxrq.
                lastDate = info.cxsj
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                // Load-more is enabled only when the first page returned at least one row.
                if(ListUtils.size(info.dataList)  > 0){
                    stateView.showContent()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                }else{
                    stateView.showEmpty()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
                // Counted before removeTestMerchants, so loadedCount and the last-page test
                // reflect what the server sent. For example, 10 rows with 2 removed leaves 8 on
                // screen, but loadedCount is 10, load-more stays open and the next page is 2.
                val originCount = ListUtils.size(info.dataList)
                loadedCount = originCount
                removeTestMerchants(info.dataList)

                adapter?.setList(info.dataList)
                // Fewer than 10 server rows means no further page, so load-more is closed as
                // finished.
                if(originCount < 10){
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                }
            }else{
                // A null response counts as a failure: the list is hidden and the retry state
                // offers a reload.
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                stateView.showRetry()
                stateView.setLoadFailureMessage("加载失败，稍后再试")
                stateView.setLoadFailureImage(R.drawable.octopus_home_load_failure_icon)
                stateView.setLoadFailureButtonMessage("重新加载")
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
            }
        }

    }
    /**
     * Appends the next page using lastDate from the first page and the page number from
     * calculateNextPage.
     */
    private fun loadMore(){
        val pages = calculateNextPage()
        presenter.queryMerchants(merchantType, startDate, endDate,"",address!!,lastDate,pages.toString(),"10") { info ->
            if (info != null) {
                val originCount = ListUtils.size(info.dataList)
                // Accumulated before filtering so calculateNextPage keeps in step with server
                // paging. After pages of 10 and 10, loadedCount is 20 and the next request is page
                // 3.
                loadedCount += originCount
                removeTestMerchants(info.dataList)
                adapter?.addData(info.dataList)
                // A full page of 10 keeps load-more open; a short page marks the end.
                if(originCount >= 10){
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                }else{
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                }
            }else{
                // On failure only the indicator is closed; loadedCount is unchanged, so the next
                // attempt asks for the same page.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
        }
    }
    private fun calculateNextPage(): Int {
        // Page number is derived from the rows the server sent; a header view is not part of
        // them. Examples: 10 rows gives 9 / 10 + 2 = 2, 20 rows gives 3, and an empty list
        // gives -1 / 10 + 2 = 2 because Kotlin integer division truncates toward zero. Rows
        // removed by the special-user filter are counted too.
        return (loadedCount - 1) / 10 + 2
    }
    companion object{
        /**
         * Dates default to "", and all four settings plus the type are written as extras. A null
         * context starts nothing.
         */
        fun launch(context: Context?, merchantType: Int, ksrq: String? = "", jzrq: String? = "", isIgnoreDate: Boolean = false, isHideHeaderView: Boolean = false) {
            val intent = Intent(context, DevelopMaintainMerchantActivity::class.java)
            intent.putExtra("ksrq",ksrq)
            intent.putExtra("jzrq",jzrq)
            intent.putExtra("isIgnoreDate",isIgnoreDate)
            intent.putExtra("isHideHeaderView",isHideHeaderView)
            intent.putExtra("key_common_data",merchantType)
            context?.startActivity(intent)
        }
        /**
         * Always sets ignoreDate to true and writes no date extras, so startDate and endDate read
         * back as null. wgzs becomes gridName, which appears in the type 11 header.
         */
        fun launchByGrid(context: Context?, merchantType: Int, wgzs:String) {
            val intent = Intent(context, DevelopMaintainMerchantActivity::class.java)
            intent.putExtra("isIgnoreDate",true)
            intent.putExtra("isHideHeaderView",false)
            intent.putExtra("wgzs",wgzs)
            intent.putExtra("key_common_data",merchantType)
            context?.startActivity(intent)
        }
    }
}
