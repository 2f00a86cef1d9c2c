/*
 * Lets the user pick a nearby merchant from a searchable, paged list and sign in to it for a work
 * order. Location gates everything: permission is checked when the screen is created and again on
 * each resume, and once permission is granted and location is on, requestLocation starts updates.
 * Each non-null fix is stored in location, turns on pull-to-refresh and runs searchMerchants.
 * searchMerchants resets sessionKey and pageNo and refills merchantList, which loadMoreMerchants
 * then extends page by page. The confirm button checks the distance through the presenter first
 * and only then submits the sign-in, which ends by opening the detail screen and finishing this
 * one.
 */
package com.rensarix.octopus_work_order.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorRes
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.PermissionUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.commonui.dialog.PermissionDialog
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.SignMerchantInfo
import com.rensarix.octopus_work_order.presenter.SignPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_sign_service.*
import org.greenrobot.eventbus.EventBus

/**
 * Holds the paging state, the current location and the selected row, all of which the search,
 * load-more and confirm paths share.
 */
class SignServiceActivity : BaseActivity<SignPresenter>() {

    //是否为第一次去加载数据,用来判断改变刷新逻辑
    private var isFirstLoad = true
    /**
     * Read once from the launch intent and passed to both the distance check and the detail
     * screen; it is an empty string when the extra is absent.
     */
    private val gdidLazy: String by lazy {
        intent.getStringExtra("gdid") ?: ""
    }

    //sessionKey
    private var sessionKey = ""
    //页码
    private var pageNo = 1
    //页面大小
    private var pageSize = "10"
    //最大搜索字数
    private var maxSearchLength = 250
    //定位信息
    private var location: Address? = null
    /**
     * One callback for every locating run, so a resume does not add another while one waits; it
     * is dropped when the screen is destroyed.
     */
    private val locationCallback = LocationHelper.LocationCallback { onLocationResult(it) }
    /**
     * The adapter is given merchantList as its data in initView, so searchMerchants refills that
     * list in place and only has to call notifyDataSetChanged.
     */
    private lateinit var mAdapter: MerchantAdapter
    private val merchantList = mutableListOf<SignMerchantInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_service
    }

    override fun initView() {
        setToolbarTitle(R.string.title_sign_service)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = MerchantAdapter()
        recyclerView.adapter = mAdapter
        // Refresh and load-more both start disabled. onLocationResult turns refresh on, and
        // searchMerchants turns load-more on only when more pages exist.
        mAdapter.setNewInstance(merchantList)
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setEnableRefresh(false)
        // Moves focus to the list shortly after layout so the search box does not start focused,
        // which would show the cancel button.
        recyclerView.postDelayed({
            recyclerView.requestFocus()
        }, 200)
    }

    override fun onAfterCreate() {
        checkLocationPermission()
    }

    override fun initListeners() {
        presenter = SignPresenter()
    }

    override fun initData() {
        //启动位置服务
        locationSet.clicks(this) {
            // When location is already on, this opens the GPS settings screen; otherwise it opens
            // the system location settings. onResume picks up the new state when the user comes
            // back.
            if (LocationHelper.isLocationEnabled()) {
                GpsSettingsUtils.openSettings(this@SignServiceActivity)
            } else {
                LocationHelper.openLocationSettings(this)
            }
        }
        //清理搜索输入
        searchClear.clicks(this) {
            // An empty keyword makes searchMerchants list all merchants again and switch the empty
            // view back to the no-merchant layout.
            searchEditor.setText("")
            //重新查询所有商户
            searchMerchants()
        }
        //监听输入变化
        searchEditor.textChanges(this) {
            searchClear.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }

        //取消按钮(清理搜索输入)
        cancelText.clicks(this) {
            searchEditor.setText("")
            UiUtils.hideKeyboard(this)
            //重新查询所有商户
            searchMerchants()
            //让集合获取焦点
            recyclerView.requestFocus()
        }

        //搜索响应焦点
        searchEditor.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // A single character is rejected with a toast. An empty box or two or more
                // characters go on to search, for example "a" shows the toast and "ab" searches.
                if (searchEditor.text.length == 1) {
                    ToastUtils.showToast("输入长度不足")
                } else {
                    // Before the first location fix the query is skipped; the first fix runs
                    // searchMerchants itself with whatever text the box holds at that point.
                    if (!isFirstLoad)
                        searchMerchants()
                    UiUtils.hideKeyboard(this)
                }
                // The search action is consumed for every length, so the IME does not also apply
                // its default handling.
                true
            } else {
                false
            }
        }

        //搜索设置焦点
        searchEditor.setOnFocusChangeListener { view, b ->
            cancelText.visibility = if (b) View.VISIBLE else View.GONE
        }

        //点击其他任意地方关闭键盘
        window.decorView.findViewById<View>(android.R.id.content).setOnTouchListener { view, motionEvent ->
            if (view.id != R.id.searchEditor) {
                UiUtils.hideKeyboard(this)
            }
            // Returning false lets the touch continue to child views after the keyboard is hidden.
            false
        }
        smartRefresh.setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //重新加载数据
                    searchMerchants()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    //加载更多数据
                    loadMoreMerchants()
                }
            })

        //点击相关位置,关闭键盘
        recyclerView.setOnTouchListener { v, event ->
            UiUtils.hideKeyboard(this)
            false
        }

        // Only the index is stored; a full redraw is needed so the previously selected row hides
        // its check mark.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.selectedPosition = position
            mAdapter.notifyDataSetChanged()
        }

        //提交数据
        confirmBtn.clicks(this) {
            // selectedPosition is reset to 0 by every search, and the button is enabled only when
            // the list has rows, so this index points at a loaded item.
            val selectedMerchant = mAdapter.data[mAdapter.selectedPosition]
            presenter.checkWorkOrder(
                this, location, selectedMerchant.dpid, gdidLazy
            ) {
                if (it != null) {
                    // A jlbs containing "1" means the shop is out of range and only the dialog is
                    // shown. A null result does nothing, and a null jlbs goes straight to signing.
                    if (it.jlbs?.contains("1") == true) {
                        // 超出维护距离时提示,未返回距离则按500米提示
                        val content = if (!it.jlz.isNullOrEmpty()) {
                            "当前位置距离超出维护范围,请距离店铺${it.jlz ?: "500"}米范围之内维护"
                        } else {
                            "当前位置距离超出维护范围,请距离店铺500米范围之内维护"
                        }
                        // The dialog cannot be dismissed by back or an outside tap, and its only
                        // button just closes it without signing.
                        ConfirmDialog.Builder(this)
                            .setContent(content)
                            .setContentColor("#FF0F1E35")
                            .setPositiveButton("我知道了") { }
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .build()
                            .show()
                    } else {
                        signMerchant(selectedMerchant)
                    }
                }
            }
        }
    }

    /**
     * Submits the sign-in for the chosen merchant at the stored location. On completion it
     * notifies subscribers, opens the detail screen with the returned qdid plus dpid and gdid, and
     * closes this screen.
     */
    private fun signMerchant(selectedMerchant: SignMerchantInfo) {
        presenter.submitMerchantSign(
            this,
            selectedMerchant,
            location
        ) {
            // Posts code 4006 with no payload on the default bus before navigating away.
            EventBus.getDefault().post(IndexedValue(4006, null))
            RouterUtils.buildPostcard("/sign/SignServiceDetailActivity")
                .withString("qdid", it?.qdid)
                .withString("dpid", selectedMerchant.dpid)
                .withString("gdid", gdidLazy)
                .withBoolean("refresh", true)
                .navigation()
            finish()
        }
    }


    //每次返回这个页面重新检查位置信息
    override fun onResume() {
        // Runs on each return, including from the settings screens. With permission and location
        // on, it shows the content and asks for a fresh fix; otherwise it shows the failure view.
        super.onResume()
        //只需要判断是否获取另一个定位权限,就代表是获取了这个定位权限
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && LocationHelper.isLocationEnabled()
        ) {
            showLocationState(true)
            requestLocation()
        } else {
            showLocationState(false)
        }
    }

    /**
     * Sets up the status bar with dark icons and fitted system windows; any exception from the
     * library is printed and not rethrown.
     */
    override fun initImmersionBarColor(@ColorRes colorRes: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(colorRes).keyboardEnable(false).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查定位权限,没有权限时弹窗申请
     */
    private fun checkLocationPermission() {

        // With permission and location on, a fix is requested only on first load. With permission
        // but location off, the content view is shown. Without permission, an explanation dialog
        // is shown before the system request.
        PermissionUtils.hasPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).apply {
            if (this) {
                if (LocationHelper.isLocationEnabled()) {
                    if (isFirstLoad) requestLocation()
                } else {
                    showLocationState(true)
                }
            } else {
                PermissionDialog(
                    this@SignServiceActivity,
                    "为示例应用开启定位权限用于附近店铺推荐、店铺地址等场景"
                ) {
                    requestLocationPermission(object : PermissionCallback {
                        override fun onPermissionBack(
                            isPermissionSuccess: Boolean,
                            isForever: Boolean
                        ) {
                            // Only a grant with location on shows the content and requests a fix;
                            // a denial or a disabled location service shows the failure view.
                            if (isPermissionSuccess) {
                                if (LocationHelper.isLocationEnabled()) {
                                    if (isFirstLoad) {
                                        requestLocation()
                                    }
                                    showLocationState(true)
                                } else {
                                    showLocationState(false)
                                }
                            } else {
                                showLocationState(false)
                            }
                        }
                    })
                }.show()
            }
        }
    }

    //获取定位信息之后,这里一定要添加一个回调,用来获取定位信息,在定位的回调中去赋值
    private fun requestLocation() {
        LocationHelper.addCallback(locationCallback)
        // Updates start only after the callback is registered, so the first result reaches
        // onLocationResult.
        LocationHelper.startUpdates()
    }

    /**
     * Every non-null address replaces the stored location and starts a new search from page 1. A
     * null address only shows a toast and keeps the previous location.
     */
    private fun onLocationResult(address: Address?) {
        if (address != null) {
            this.location = address
            locationFail.visibility = View.GONE
            isFirstLoad = false
            smartRefresh.setEnableRefresh(true)
            searchMerchants()
        } else {
            ToastUtils.showToastResId(R.string.location_fail)
        }
    }

    override fun onDestroy() {
        // The callback is removed before super so the helper no longer calls into this screen once
        // it is gone.
        LocationHelper.removeCallback(locationCallback)
        super.onDestroy()
    }

    private fun showLocationState(show: Boolean) {
        if (show) {
            locationFail.visibility = View.GONE
            contentView.visibility = View.VISIBLE
        } else {
            locationFail.visibility = View.VISIBLE
            contentView.visibility = View.GONE
        }
    }


    /**
     * 搜索商户数据
     */
    private fun searchMerchants() {
        //清空上一次存储的sessionKey
        sessionKey = ""
        //重置加载页码
        pageNo = 1
        //获取搜索框关键字
        val search = searchEditor.text.toString()
        // The cleared sessionKey and page 1 start a new query session, and the cxsj returned is
        // kept so loadMoreMerchants continues the same session.
        presenter.queryMerchants(
            search,
            location,
            sessionKey,
            pageNo.toString(),
            pageSize
        ) {
            if (it != null) {
                sessionKey = it.cxsj ?: ""
                // 重置数据
                merchantList.clear()
                it.dataList?.let { list -> merchantList.addAll(list) }
                // The first row is preselected after each search, so confirm always has a target
                // when the list is not empty.
                mAdapter.selectedPosition = 0
                mAdapter.keyword = search
                mAdapter.notifyDataSetChanged()
                // zys is compared with the current page 1. For example, zys "3" enables load-more,
                // and zys "1" disables it.
                if (it.zys.toSafeInt() > pageNo) {
                    smartRefresh.setEnableLoadMore(true)
                } else {
                    smartRefresh.setEnableLoadMore(false)
                }
            }
            // Both indicators are stopped even when the response is null, so a failed query does
            // not leave the spinner running.
            smartRefresh.finishRefresh()
            smartRefresh.finishLoadMore()
            confirmBtn.isEnabled = merchantList.isNotEmpty()
            // The empty view is chosen by the keyword used for this query: a search-result layout
            // for a keyword, the merchant layout for a blank box.
            mAdapter.removeEmptyView()
            if (search.isNotEmpty()) {
                mAdapter.setEmptyView(R.layout.empty_map_search_result)
            } else {
                mAdapter.setEmptyView(R.layout.empty_sign_merchant)
            }
        }
    }

    private fun loadMoreMerchants() {
        // The next page number comes from the rows already shown in pages of 10. For example, 20
        // items give page 20/10+1 = 3.
        pageNo = mAdapter.itemCount / 10 + 1
        presenter.queryMerchants(
            searchEditor.text.toString(),
            location,
            sessionKey,
            pageNo.toString(),
            pageSize
        ) {
            if (it != null) {
                sessionKey = it.cxsj ?: ""
                it.dataList?.let { list -> mAdapter.addData(list) }
                // Here the end is detected by page size, not zys. A full page of 10 keeps
                // load-more on, and anything shorter or a null list turns it off.
                if (ListUtils.getSize(it.dataList) >= 10) {
                    smartRefresh.setEnableLoadMore(true)
                } else {
                    smartRefresh.setEnableLoadMore(false)
                }
            }
            smartRefresh.finishRefresh()
            smartRefresh.finishLoadMore()
        }
    }

    /**
     * Rows read selectedPosition and keyword, which the activity sets before calling
     * notifyDataSetChanged.
     */
    inner class MerchantAdapter :
        BaseQuickAdapter<SignMerchantInfo, BaseViewHolder>(R.layout.item_sign_merchant) {
        var selectedPosition = 0
        var keyword = ""
        override fun convert(holder: BaseViewHolder, item: SignMerchantInfo) {
            //设置名称
            val string = item.sjmc ?: ""
            if (!TextUtils.isEmpty(keyword)) {
                val spannableString = SpannableString(string)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#1882FB"))
                // Only the first, case-sensitive match is coloured. For example, name "ABAB" with
                // keyword "AB" highlights characters 0 to 1 only.
                val startIndex = string.indexOf(keyword)
                if (startIndex >= 0) {
                    spannableString.setSpan(
                        colorSpan,
                        startIndex,
                        startIndex + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.setText(R.id.name, spannableString)
            } else {
                holder.setText(R.id.name, item.sjmc)
            }
            //设置类型
            holder.setText(
                R.id.type, when (item.sjlx) {
                    // Known sjlx codes map to their type names, and any other value, null
                    // included, shows the merchant type name.
                    TypeBean.MERCHANT.value -> TypeBean.MERCHANT.getName()
                    TypeBean.STALL.value -> TypeBean.STALL.getName()
                    TypeBean.GROUP.value -> TypeBean.GROUP.getName()
                    TypeBean.CHAIN.value -> TypeBean.CHAIN.getName()
                    TypeBean.BRANCH_STORE.value -> TypeBean.BRANCH_STORE.getName()
                    TypeBean.GROUP_MEMBER.value -> TypeBean.GROUP_MEMBER.getName()
                    else -> TypeBean.MERCHANT.getName()
                }
            )
            //设置距离
            holder.setText(R.id.distance, item.jl + "m")
            //设置地址
            holder.setText(R.id.address, item.sjdz)
            //需要判断选中状态,设置选中
            holder.setVisible(R.id.select, holder.adapterPosition == selectedPosition)
        }
    }


    /**
     * 启动签到服务页面
     */
    companion object Launcher {
        /*************启动方法**************/
        fun start(context: Context,) {
            // No extras are added here, so a screen opened this way has an empty gdidLazy.
            context.startActivity(Intent(context, SignServiceActivity::class.java))
        }
    }
}
