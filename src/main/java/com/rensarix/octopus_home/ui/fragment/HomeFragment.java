/*
 * Runs the home screen: a header with statistics, work items and display blocks sits above a paged
 * list of merchants near the user's location. Start-up, pull-to-refresh and the retry button each
 * ask the presenter for header data and start a location lookup. A resolved address, or a district
 * looked up from its coordinates when the address lacks a city, is written into the shared request
 * object, which then loads page one; load-more reuses that object for later pages. The presenter
 * answers through the WorkbenchView callbacks, which fill the list, the header or the loading,
 * empty and retry overlay. Event bus messages refresh header parts or queue notification dialogs,
 * and a work-sheet status keeps a bound KeepService updated.
 */
package com.rensarix.octopus_home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.lib_bean.bean.home.MerchantReqInfo;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.BaseFragment;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.eventbus.EventBusUtils;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.GpsSettingsUtils;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.MmkvStore;
import com.quaravel.libs.common.utils.NetUtils;
import com.quaravel.libs.common.utils.PermissionUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.commonui.dialog.PermissionExplainDialog;
import com.rensarix.displayblock.bean.DisplayBlockDemoBean;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_common.resver.DialogManager;
import com.rensarix.octopus_common.helper.DisplayBlockManager;
import com.rensarix.octopus_common.helper.LocationHelper;
import com.rensarix.octopus_common.helper.ScanCodeRouter;
import com.rensarix.octopus_common.service.KeepService;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.TestMerchants;
import com.rensarix.octopus_home.adapter.HomeMerchantAdapter;
import com.rensarix.octopus_home.adapter.MyMerchantAdapter;
import com.rensarix.octopus_home.bean.GdtjInfo;
import com.rensarix.octopus_home.bean.LocationDistrictInfo;
import com.rensarix.octopus_home.bean.WHBeanListInfo;
import com.rensarix.octopus_home.bean.ZbqkInfo;
import com.rensarix.octopus_home.presenter.HomePresenter;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.ui.activity.MyMerchantActivity;
import com.rensarix.octopus_home.view.WorkbenchView;
import com.rensarix.octopus_home.widget.HomeHeaderView;
import com.rensarix.zhidaoUi.dialog.ZhiDaoNotificationDialog;
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements WorkbenchView {
    private ImmersionBar immersionBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HomeMerchantAdapter merchantAdapter;
    private HomeHeaderView headerView;
    /**
     * Shared merchant query, created once in initListeners with a page size of 10. applyCityFilter
     * writes the location and resets the page into it, and loadNextPage reuses it to request later
     * pages.
     */
    private MerchantReqInfo reqInfo;
    private RelativeLayout layoutContainer;
    private LinearLayout citySelectLayout;
    private LinearLayout searchLayout;
    private View openCloseLayout;
    private View moreInfoView;
    private TextView openCloseText;
    private View openCloseArrow;
    private TextView cityText;
    private ImageView filterIcon;
    private View developAssistSumView;
    private View noOpenCardView;
    private AppCompatTextView searchText;
    private ViewGroup scanViewPager;
    /**
     * Longitude and latitude start at 0 and are set only by a successful address in
     * handleLocation. The two-second fallback checks treat a latitude of 0 or less as "no location
     * yet".
     */
    private double longitude;
    private double latitude;
    /**
     * Passed to the scan launcher and matched in onActivityResult to route the scan result. City
     * selection results arrive under request code 17 instead.
     */
    private int requestCode = 100;
    /**
     * City and district stay empty until a location resolves. They feed the search screen and
     * decide which parts showLocationDistrict fills in.
     */
    private String city = "";
    private String district = "";
    /**
     * Counts merchants received from the server for the current list, counted before test
     * merchants are removed. showMerchantList resets it, showMerchantDetail adds to it and
     * loadNextPage reads it.
     */
    private int loadedCount;
    /**
     * Latest connection bound to KeepService. showWorkSheetHead replaces it and onDestroy unbinds
     * it.
     */
    private ServiceConnection keepConnection;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttached() {
        this.presenter = new HomePresenter(this);
        // Every presenter call in this class relies on the presenter assigned here.
        this.presenter.setLifecycleOwner(this);
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so onEvent receives messages only while
        // the fragment exists.
        EventBusUtils.register(this);

        scanViewPager = inflate.findViewById(R.id.vp_scan);

        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        // The header is built in code, and every widget looked up below lives inside it rather
        // than in the inflated fragment layout.
        headerView = new HomeHeaderView(getHostActivity(), this);
        layoutContainer = headerView.findViewById(R.id.layout_container);
        searchLayout = headerView.findViewById(R.id.layoutSearch);
        moreInfoView = headerView.findViewById(R.id.layout_more_info);
        openCloseLayout = headerView.findViewById(R.id.layoutOpenClose);
        openCloseText = headerView.findViewById(R.id.tv_open_close);
        openCloseArrow = headerView.findViewById(R.id.view_open_close_arrow);
        noOpenCardView = headerView.findViewById(R.id.layoutNoOpenCard);
        developAssistSumView = headerView.findViewById(R.id.layoutDevelopAssistSum);
        citySelectLayout = headerView.findViewById(R.id.layoutCitySelect);
        cityText = headerView.findViewById(R.id.mCurCity);
        filterIcon = headerView.findViewById(R.id.mFilterIcon);
        searchText = headerView.findViewById(R.id.tvSearch);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        merchantAdapter = new MyMerchantAdapter();
        //添加HeaderView
        merchantAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(merchantAdapter);

        ImmersionBar.setStatusBarView(getHostActivity(), new View[]{inflate.findViewById(R.id.view_status_bar)});
        initStatusBar();

        // For the isXiaoEr role, the developAssistSum panel replaces the open/close toggle and the
        // no-open-card view; every other user gets the reverse.
        if (UserInfoProvider.isXiaoEr()){
            openCloseLayout.setVisibility(View.GONE);
            noOpenCardView.setVisibility(View.GONE);
            developAssistSumView.setVisibility(View.VISIBLE);
        }else{
            openCloseLayout.setVisibility(View.VISIBLE);
            noOpenCardView.setVisibility(View.VISIBLE);
            developAssistSumView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStateView() {
        // The overlay is injected into layoutContainer inside the header. Callers must make
        // layoutContainer visible before showing a state and hide it when content arrives.
        stateView = HtStateView.inject(layoutContainer);
        stateView.setRetryResource(R.layout.octopus_home_load_fail);
        stateView.setLoadingResource(R.layout.widget_base_loading);
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout);
        stateView.setOnRetryClickListener(this::onStateRetry);
        // Loading stays visible until the first location or list result replaces it.
        stateView.showLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each click handler uses the host activity as its lifecycle owner, so the cast throws
        // ClassCastException if the host activity is not a LifecycleOwner.
        ViewEvents.clicks(scanViewPager, (LifecycleOwner) getHostActivity(), this::openScan);
        ViewEvents.clicks(citySelectLayout, (LifecycleOwner) getHostActivity(), this::openMyMerchant);
        ViewEvents.clicks(searchText, (LifecycleOwner) getHostActivity(), this::openMerchantSearch);
        ViewEvents.clicks(filterIcon, (LifecycleOwner) getHostActivity(), this::openMyMerchantFiltered);

        //加载更多和下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is refused when location services are off or coarse location
                // permission is missing. The indicator closes after 100 ms and no page is
                // requested.
                if (!LocationHelper.INSTANCE.isLocationEnabled() || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    HomeFragment.this.refreshLayout.finishLoadMore(100);
                    return;
                }
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network, refresh empties the list, disables load-more and shows the
                // retry state with a network message, and requests nothing.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    HomeFragment.this.refreshLayout.finishRefresh(100);
                    HomeFragment.this.refreshLayout.setEnableLoadMore(false);
                    merchantAdapter.setList(new ArrayList<>());
                    layoutContainer.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    stateView.showRetry();
                    stateView.setLoadFailureMessage("当前网络异常，请检查网络设置");
                    stateView.setLoadFailureImage(R.drawable.widget_net_none);
                    stateView.setLoadFailureButtonMessage("重新加载");
                    return;
                }
                // Otherwise refresh reloads all header data and restarts location without the
                // loading overlay or a permission request. The merchant list reloads only after
                // handleLocation resolves a place.
                loadZbqkAndWorkList();
                startLocation(false, false);
                headerView.refreshCurrentPage(true);
                headerView.refreshDisplayBlock();
                presenter.loadWorkSheetHead();
                presenter.loadGdtj();
                HomeFragment.this.refreshLayout.setEnableLoadMore(true);
            }
        });

        // Unlike the other click bindings, this toggle passes a 300 ms value to ViewEvents.
        ViewEvents.clicks(openCloseLayout, 300L, (LifecycleOwner) getHostActivity(), this::toggleMoreInfo);

        merchantAdapter.setOnItemClickListener((adapter, view, position) -> {

            openMerchantDetail(adapter,view,position);
        });
    }
    private void openMerchantDetail(BaseQuickAdapter adapter, View view, int position){
        // The clicked row is looked up by position, and a null item opens nothing.
        MerchantInfo model = (MerchantInfo) adapter.getItem(position);
        if (model != null) {
            MerchantAndStallDetailActivity.startBySjid(getHostActivity(), model.sjid, model.ztid,false);
        }
    }
    private void openScan(){
        // Launched with requestCode so that onActivityResult can recognise the scan result and
        // route it.
        ScanCodeRouter.instance.startScan(requireActivity(),requestCode);
    }
    private void openMyMerchant(){
        MyMerchantActivity.startCitySelectForResult(getHostActivity());
    }
    private void openMerchantSearch(){
        // Coordinates are passed as strings, so they read "0.0" before any location has resolved.
        MyMerchantActivity.startWithCity(getHostActivity(), city, district, latitude + "", longitude + "");
    }
    private void openMyMerchantFiltered(){
        MyMerchantActivity.startWithSlide(getHostActivity(),true);
    }
    private void toggleMoreInfo(){
        // Each click flips the panel. Hiding it sets the expand label and rotates the arrow 180°,
        // and showing it sets the collapse label with the arrow at 0°.
        if (moreInfoView.getVisibility() == View.VISIBLE) {
            moreInfoView.setVisibility(View.GONE);
            openCloseText.setText("展开更多");
            openCloseArrow.setRotation(180);
        } else {
            moreInfoView.setVisibility(View.VISIBLE);
            openCloseText.setText("收起");
            openCloseArrow.setRotation(0);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The query is created only once, so later calls keep any filter already applied. The
        // limit of 10 matches the full-page checks in showMerchantList and showMerchantDetail.
        if (reqInfo == null) {
            reqInfo = new MerchantReqInfo();
            reqInfo.mysl = String.valueOf(10);
        }
        loadZbqkAndWorkList();
        // The first lookup shows the loading overlay but does not request permission. Without
        // permission it ends in the failure state, whose retry button leads to onStateRetry.
        startLocation(true, false);
        presenter.loadWorkSheetHead();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work-order statistics reload on resume only while the visibility hint is set.
        // setUserVisibleHint also reloads them when the fragment becomes visible.
        if (getUserVisibleHint()) {
            presenter.loadGdtj();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            presenter.loadGdtj();
        }
    }

    /**
     * Every location path ends here. Failure shows the "location failed" label, stops refresh
     * after 400 ms, disables load-more and shows a retry state. Its button runs onStateRetry,
     * which opens location settings or asks for permission.
     */
    public void handleLocation(boolean success, Address result) {
        Log.d("HomeFragment", "onLocationCallback " + success + ", " + result);
        if (!success || result == null) {
            cityText.setText("定位失败");
            refreshLayout.finishRefresh(400);
            refreshLayout.setEnableLoadMore(false);
            layoutContainer.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            stateView.showRetry();
            stateView.setLoadFailureMessage("未开启定位服务");
            stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon);
            stateView.setLoadFailureButtonMessage("前往设置");
        } else {

            city = result.getLocality();
            district = result.getSubLocality();//获取区
            latitude = result.getLatitude();
            longitude = result.getLongitude();
            // If the geocoder gives no city, the district is resolved from the coordinates and
            // showLocationDistrict continues the flow. Until then the search bar stays as it was.
            if (TextUtils.isEmpty(city)) {
                presenter.loadLocationDistrict(longitude, latitude);//根据经纬度获取区县信息
            } else {
                // The district is preferred for the label, and the city is used only when the
                // address has no sub-locality.
                if (district != null && !district.isEmpty()) {
                    cityText.setText(district);
                } else {
                    cityText.setText(city);
                }
                // Coordinates are taken from the address as strings, and applyCityFilter restarts
                // paging at page 1.
                applyCityFilter(city, district, String.valueOf(result.getLatitude()), String.valueOf(result.getLongitude()));
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示商户列表
     */
    @Override
    public void showMerchantList(MerchantArrayInfo result) {
        // Replaces the whole list with page one and ends any pull-to-refresh after 400 ms.
        refreshLayout.finishRefresh(400);
        searchLayout.setVisibility(View.VISIBLE);
        if (result != null && ListUtils.size(result.datalist) > 0) {
            reqInfo.cxsj = result.cxsj;
            int pageSize = ListUtils.size(result.datalist);
            // loadedCount takes the raw size before test merchants are removed. With 10 received
            // and 2 removed, 8 rows show, loadedCount is 10 and the next request is page 2.
            loadedCount = pageSize;
            TestMerchants.removeTestMerchants(result.datalist);
            merchantAdapter.setList(result.datalist);
            layoutContainer.setVisibility(View.GONE);
            stateView.showContent();
            // Exactly 10 items means a full page, so more may follow. Any smaller count marks the
            // list as complete.
            if (pageSize == 10) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            // A null or empty result shows the empty state and turns load-more off.
            merchantAdapter.setList(new ArrayList<>());
            layoutContainer.setVisibility(View.VISIBLE);
            stateView.showEmpty();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showMerchantDetail(MerchantArrayInfo result) {
        // Appends a further page for load-more. A null or empty page ends load-more with no more
        // data.
        if (result != null && ListUtils.size(result.datalist) > 0) {
            reqInfo.cxsj = result.cxsj;
            int pageSize = ListUtils.size(result.datalist);
            // The count accumulates across pages. Two full pages give 20, so loadNextPage asks for
            // page 3.
            loadedCount += pageSize;
            TestMerchants.removeTestMerchants(result.datalist);
            merchantAdapter.addData(result.datalist);
            if (pageSize == 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        // Ends refresh in every case. The list is cleared and the retry state shown when isShow is
        // true or nothing is loaded; otherwise existing rows stay.
        refreshLayout.finishRefresh(400);
        if (ListUtils.size(merchantAdapter.getData()) == 0) {
            refreshLayout.setEnableLoadMore(false);
        }

        if (isShow || ListUtils.size(merchantAdapter.getData()) == 0) {
            merchantAdapter.setList(new ArrayList<>());
            layoutContainer.setVisibility(View.VISIBLE);
            stateView.showRetry();
            stateView.setLoadFailureMessage(getString(R.string.common_load_failure));
            stateView.setLoadFailureImage(R.drawable.widget_net_error);
            stateView.setLoadFailureButtonMessage("重新加载");
        }
    }

    @Override
    public void hideLoading() {
        // Only closes the load-more indicator and leaves the list and overlay unchanged.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showZbqk(ZbqkInfo info) {
        headerView.setHeaderData(info);
    }

    @Override
    protected void onStateRetry() {
        // With no network the button does nothing. Location off opens location settings, and a
        // missing permission either opens app settings or shows an explanation dialog. With
        // everything available, all data reloads and permission is requested.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            return;
        }
        if (!LocationHelper.INSTANCE.isLocationEnabled()) {
            LocationHelper.INSTANCE.openLocationSettings(getHostActivity());
        } else if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //判断之前是否拒绝过定位权限申请
            boolean flag = MmkvStore.getDefaultStore().decodeBool("homeLocationReject", false);
            if (flag) {
                //已拒绝定位权限申请，前往应用程序权限设置界面（引导用户手动开启）
                GpsSettingsUtils.openSettings(this.getContext());
            } else {
                // Confirming the dialog runs retryLocationPermission, which requests the
                // permission through startLocation.
                new PermissionExplainDialog(getContext(), "为章鱼贝贝开启定位权限用于附近店铺推荐、店铺地址等场景", this::retryLocationPermission).show();
            }
        } else {
            layoutContainer.setVisibility(View.VISIBLE);
            stateView.showLoading();
            loadZbqkAndWorkList();
            startLocation(true, true);
            headerView.refreshCurrentPage(true);
            headerView.refreshDisplayBlock();
            presenter.loadWorkSheetHead();
        }
    }

    /**
     * 重新起定位请求
     *
     * @return null
     */
    private Unit retryLocationPermission() {
        startLocation(true, true);
        return null;
    }

    /**
     * 开始定位请求
     */
    public void startLocation(boolean isShowLoading, boolean retryLocation) {
        Log.d("HomeFragment", "startLocation");
        if (merchantAdapter != null) {
            merchantAdapter.setList(new ArrayList<>());
        }
        layoutContainer.setVisibility(View.VISIBLE);
        if (isShowLoading) {
            stateView.showLoading();
        }
        //没有定位权限且之前已拒绝过申请，则按定位失败处理
        if (!PermissionUtils.INSTANCE.hasPermissions(getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                && MmkvStore.getDefaultStore().decodeBool("homeLocationReject", false)) {
            handleLocation(false, null);
            return;
        }
        // The rejection flag is stored as the opposite of allGranted. One denial makes later calls
        // fail at the check above until permission is granted.
        if (retryLocation) {
            //申请定位权限
            requestLocationPermission((allGranted, isDoNotAskAgain) -> {
                MmkvStore.getDefaultStore().encode("homeLocationReject", !allGranted);
                if (allGranted) {
                    // After a grant, a two-second timer checks whether any location has arrived,
                    // while located addresses go to handleLocation.
                    layoutContainer.postDelayed(this::fallbackLocation, 2000);
                    LocationHelper.INSTANCE.addCallback(this::onAddressLocated);
                    LocationHelper.INSTANCE.startUpdates();
                } else {
                    handleLocation(false, null);
                }
            });
        } else if (LocationHelper.INSTANCE.isLocationEnabled() && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //如果已有定位权限，则请求定位获取经纬度
            layoutContainer.postDelayed(this::fallbackLocationDelayed, 2000);
            LocationHelper.INSTANCE.addCallback(this::onAddressFetched);
            LocationHelper.INSTANCE.startUpdates();
        } else {
            // Location services off, or no permission, goes straight to the failure state.
            handleLocation(false, null);
        }
    }


    /**
     * Runs two seconds after the lookup starts. If latitude is still 0 or less, updates stop and
     * the failure state is shown. A positive latitude kept from an earlier success skips this.
     */
    private void fallbackLocation() {
        if (latitude <= 0) {
            LocationHelper.INSTANCE.stopUpdates();
            handleLocation(false, null);
        }
    }

    /**
     * Forwards every located address as a success, leaving the null check to handleLocation.
     */
    private void onAddressLocated(Address address) {
        handleLocation(true, address);
    }

    /**
     * Same check as fallbackLocation, scheduled on the path that did not request permission.
     */
    private void fallbackLocationDelayed() {
        if (latitude <= 0) {
            LocationHelper.INSTANCE.stopUpdates();
            handleLocation(false, null);
        }
    }

    private void onAddressFetched(Address address) {
        handleLocation(true, address);
    }

    /**
     * 加载下一组商户
     */
    private void loadNextPage() {
        // The next page number comes from the count of merchants received so far, before any
        // filtering, by integer division by 10. With
        // 20 items it is 20 / 10 + 1 = 3, and any count from 20 to 29 also gives 3. Keep the 10 in
        // step with the page size set in initListeners and the size checks in showMerchantList and
        // showMerchantDetail.
        reqInfo.cxys = String.valueOf(loadedCount / 10 + 1);
        presenter.loadMerchantList(reqInfo);
    }

    /**
     * Header statistics and the work list are requested together at start-up, on refresh and on
     * retry.
     */
    private void loadZbqkAndWorkList() {
        presenter.loadZbqk();
        presenter.loadWorkList();
    }

    /**
     * Writes city and district every time. Latitude and longitude are overwritten only when both
     * are non-empty, or the earlier values stay. Resetting the page to "1" and clearing cxsj
     * starts a fresh query.
     */
    private void applyCityFilter(String city, String qx, String wd, String jd) {
        reqInfo.city = city;
        reqInfo.qx = qx;
        if (!TextUtils.isEmpty(wd) && !TextUtils.isEmpty(jd)) {
            reqInfo.wd = wd;
            reqInfo.jd = jd;
        }
        reqInfo.cxys = "1";
        reqInfo.cxsj = "";
        presenter.loadMerchants(getHostActivity(), reqInfo, false);
    }

    /**
     * 设置状态栏
     */
    private void initStatusBar() {
        // The bar is configured once and reused, and dark status-bar text is re-applied on each
        // call. Exceptions are printed and not rethrown.
        try {
            if (immersionBar == null) {
                immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
                immersionBar.keyboardEnable(false, 32).statusBarColor(R.color.transparent).fitsSystemWindows(false);
            }
            immersionBar.statusBarDarkFont(true, (float) 0).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isDarkStatusBar() {
        return false;
    }

    /**
     * Left empty; the status bar is set up by initStatusBar from initView and onHiddenChanged.
     */
    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status-bar settings each time the fragment is shown again.
        if (!hidden) {
            initStatusBar();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        // Only successful results are handled. Request code 17 carries city, district, lat and lng
        // extras, and a result with no city is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == 17) {
                if (intent != null) {
                    String city = intent.getStringExtra("city");
                    String district = intent.getStringExtra("district");
                    String lat = intent.getStringExtra("lat");
                    String lng = intent.getStringExtra("lng");
                    if (!TextUtils.isEmpty(city)) {
                        // 更新显示并请求对应城市商户数据
                        if (district != null && district.length() > 0) {
                            cityText.setText(district);
                        } else {
                            cityText.setText(city);
                        }
                        // The returned lat and lng go through applyCityFilter, so empty values
                        // keep the previous coordinates.
                        applyCityFilter(city, district, lat, lng);
                    }
                }
            } else if (reqCode == this.requestCode) {
                ScanCodeRouter.instance.routeScanResult(requireActivity(),intent);
            }
        }
    }

    @Override
    public void showWorkSheetHead(WorkSheetHeadInfo info) {
        // Any non-empty status other than A1, N or Q1 binds KeepService, which on connection
        // receives cxsj through updateDuration.
        if (!TextUtils.isEmpty(info.getZt()) && !"A1".equals(info.getZt()) && !"N".equals(info.getZt()) && !"Q1".equals(info.getZt())) {
            ServiceConnection previous = keepConnection;
            getActivity().bindService(new Intent(getActivity(), KeepService.class), keepConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    KeepService.ServiceBinder binder = (KeepService.ServiceBinder) service;
                    binder.updateDuration(info.getCxsj());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
            // The new connection is bound before the previous one is unbound, so keepConnection
            // always refers to the latest binding.
            if (previous != null) {
                getActivity().unbindService(previous);
            }
        }
    }

    /**
     * 工单的统计数据
     */
    @Override
    public void showGdtj(GdtjInfo data) {
        headerView.setWorkOrderData(data);
    }

    @Override
    public void showWhBeans(List<WHBeanListInfo.WHBean> result) {
        // A null result is shown as an empty list with the flag false.
        if (result == null) {
            headerView.setwhList(new ArrayList<>(), false);
        } else {
            headerView.setwhList(result, true);
        }
    }

    @Override
    public void showLocationDistrict(LocationDistrictInfo info) {
        // The lookup only fills a city or district that the address left empty. A null result
        // still applies the filter with whatever values exist.
        if (info != null) {
            if (TextUtils.isEmpty(district)) {
                district = info.getQxmc();
            }
            if (TextUtils.isEmpty(city)) {
                city = info.getShi();
            }
        }
        if (district != null && !district.isEmpty()) {
            cityText.setText(district);
        } else {
            cityText.setText(city);
        }
        // The coordinates are the ones handleLocation stored before asking for this lookup.
        applyCityFilter(city, district, String.valueOf(latitude), String.valueOf(longitude));
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Unbinds only the latest connection, and only while the fragment is still attached to an
        // activity.
        if (keepConnection != null && getActivity() != null) {
            getActivity().unbindService(keepConnection);
            keepConnection = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedValue indexedValue) {
        // Index 221 refreshes display blocks, 4006 reloads work-order statistics, 400 queues a
        // notification dialog and 202 opens a web page. Other indexes are ignored.
        switch (indexedValue.index) {
            case 221:
                headerView.refreshDisplayBlock();
                break;
            case 4006:
                presenter.loadGdtj();
                break;
            case 400:
                ZhiDaoNotificationDialogBean bean = (ZhiDaoNotificationDialogBean) indexedValue.value;
                // Local beans are queued with a priority parsed from yxj. A missing or non-numeric
                // value leaves the priority at 0.
                if (bean.isLocal()) {
                    int yxj = 0;
                    try {
                        yxj = Integer.parseInt(bean.getYxj());
                    } catch (Exception ignored) {
                    }
                    DialogManager.INSTANCE.enqueueDialog(getActivity().getClass().getName(), yxj, new ZhiDaoNotificationDialog(getContext(), bean));
                } else {
                    // A remote bean with no mblj is first completed from its tcmbId through
                    // applyMblj. A bean with neither is dropped, and every queue key is the host
                    // activity's class name.
                    if (TextUtils.isEmpty(bean.getMblj())) {
                        //内容为空，请求接口
                        if (!TextUtils.isEmpty(bean.getTcmbId())) {
                            DisplayBlockManager.INSTANCE.loadDemoBean(bean.getTcmbId(), dialogBean -> applyMblj(bean, dialogBean));
                        }
                    } else {
                        DialogManager.INSTANCE.enqueue(getActivity().getClass().getName(), bean);
                    }
                }
                break;
            case 202:
                ZhiDaoNotificationDialogBean dialogBean = (ZhiDaoNotificationDialogBean) indexedValue.value;
                Bundle bundle = new Bundle();
                bundle.putString("bt", dialogBean.getBt());
                bundle.putString("nr", dialogBean.getNr());
                bundle.putString("jhms", dialogBean.getJhms());
                bundle.putString("lj", dialogBean.getLj());
                // Opens the web page at the bean's mblj with a transparent page flag, passing its
                // four text fields in a bundle.
                RouterUtils.buildPostcard("/app/LanzhiWebActivity")
                        .withString("url", dialogBean.getMblj())
                        .withBoolean("isPageTrasparent", true)
                        .withBoolean("key_intent_data", false)
                        .withBundle("h5_bundle_extra", bundle)
                        .navigation();
                break;
        }
    }

    /**
     * A null lookup result drops the dialog; otherwise the fetched mblj is copied in and queued.
     * Returns null as the Unit value the Kotlin callback expects.
     */
    private Unit applyMblj(ZhiDaoNotificationDialogBean bean, DisplayBlockDemoBean dialogBean) {
        if (dialogBean == null) {
            return null;
        }
        bean.setMblj(dialogBean.getMblj());
        DialogManager.INSTANCE.enqueue(getActivity().getClass().getName(), bean);
        return null;
    }
}
