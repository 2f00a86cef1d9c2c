/*
 * Shows a paged list of the merchants that belong to the MerchantInfo passed in the arguments,
 * loaded through ChainAndGroupDetailPresenter. fetchData calls requestLocation: with fine-location
 * permission, the LocationHelper callback copies the Address into reqInfo and calls loadData;
 * without it, loadData runs with no coordinates. loadData resets paging and requests the first
 * page, and showGroupArray replaces the list. Scrolling calls loadMore, which requests the next
 * page through loadGroupList, and showGroupArrayDetail appends that page. The hasMore and
 * loadingMore flags decide whether another page may be requested, and the footer is shown only
 * while more pages may follow. applyFilter rewrites the filter fields and restarts from page one.
 */
package com.rensarix.octopus_home.ui.fragment;

import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.lib_bean.bean.TypeBean;
import com.quaravel.lib_bean.bean.home.GroupArrayInfo;
import com.quaravel.lib_bean.bean.home.GroupReqInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.base.LazyFragment;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.GpsSettingsUtils;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.PermissionUtils;
import com.rensarix.octopus_common.helper.LocationHelper;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.ChainGroupBranchAdapter;
import com.rensarix.octopus_home.bean.MerchantFilterDataInfo;
import com.rensarix.octopus_home.inter.OnRecyclerViewScrollListener;
import com.rensarix.octopus_home.presenter.ChainAndGroupDetailPresenter;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.view.GroupArrayView;

import java.util.ArrayList;

/**
 * 连锁品牌组团 - 分店门店
 */
public class ChainGroupBranchFragment extends LazyFragment<ChainAndGroupDetailPresenter> implements GroupArrayView {
    private RecyclerView recyclerView;
    private GroupReqInfo reqInfo;
    private MerchantInfo merchantInfo;
    private ChainGroupBranchAdapter adapter;
    private View footerView;
    /**
     * True only when the last response held exactly 10 items, the page size put in mysl.
     */
    private boolean hasMore;
    /**
     * Blocks duplicate load-more requests: it is set before a request and cleared by showLoading,
     * showGroupArrayDetail and hideLoading.
     */
    private boolean loadingMore;
    /**
     * True only after a non-null Address arrives; onStateRetry uses it to choose between opening
     * settings and reloading.
     */
    private boolean hasLocation;

    /**
     * The merchant is stored as a Serializable under "merchantInfo", the key initData reads back.
     */
    public static ChainGroupBranchFragment newInstance(MerchantInfo merchantInfo) {
        ChainGroupBranchFragment fragment = new ChainGroupBranchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("merchantInfo", merchantInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttached() {
        presenter = new ChainAndGroupDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_branch_store_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        // Inflated once with no parent; showFooter and hideFooter attach and detach this same
        // view.
        footerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.octopus_home_footer_loading_layout, null);
    }

    @Override
    protected void initListeners() {
        // 设置滚动监听，上拉加载更多
        recyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void loadMore() {
                if (hasMore && !loadingMore) {
                    loadingMore = true;
                    showFooter();
                    // The next page number comes from the loaded item count, assuming full pages
                    // of 10: with 20 items, 20 / 10 + 1 = 3.
                    int nextPage = (ListUtils.getSize(adapter.getData()) / 10) + 1;
                    // cxsj is left as the last response set it, so follow-up pages reuse that
                    // value while cxys advances.
                    reqInfo.cxys = String.valueOf(nextPage);
                    presenter.loadGroupList(reqInfo);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        merchantInfo = (MerchantInfo) bundle.getSerializable("merchantInfo");

        reqInfo = new GroupReqInfo();
        if (merchantInfo != null) {
            reqInfo.sjid = merchantInfo.sjid;
            reqInfo.ztid = merchantInfo.ztid;
        }
        // This page size must stay equal to the 10 used in loadMore and in the hasMore checks.
        reqInfo.mysl = String.valueOf(10);

        // The parent's sjlx picks the row type: GROUP gives GROUP_MEMBER rows, and any other value
        // gives BRANCH_STORE rows.
        if (TextUtils.equals(merchantInfo.sjlx, TypeBean.GROUP.getValue())) {
            // 组团 - 组团成员
            adapter = new ChainGroupBranchAdapter(null, TypeBean.GROUP_MEMBER.getValue());
        } else {
            // 分店门店
            adapter = new ChainGroupBranchAdapter(null, TypeBean.BRANCH_STORE.getValue());
        }

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills a blank sjid, txurl or sjlx on the tapped item from the parent merchant, then opens
     * the detail screen with the item's sjid and ztid.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MerchantInfo item = (MerchantInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.sjid)) {
            item.sjid = merchantInfo.sjid;
        }
        if (TextUtils.isEmpty(item.txurl)) {
            item.txurl = merchantInfo.txurl;
        }
        if (TextUtils.isEmpty(item.sjlx)) {
            // 连锁 - 分店
            if (TextUtils.equals(merchantInfo.sjlx, TypeBean.CHAIN.getValue())) {
                item.sjlx = TypeBean.BRANCH_STORE.getValue();
            }
            // 组团 - 组团成员
            else if (TextUtils.equals(merchantInfo.sjlx, TypeBean.GROUP.getValue())) {
                item.sjlx = TypeBean.GROUP_MEMBER.getValue();
            }
        }

        MerchantAndStallDetailActivity.startBySjid(getHostActivity(), item.sjid, item.ztid, false);
    }

    @Override
    protected void fetchData() {
        // 请求定位信息
        requestLocation();
    }

    @Override
    public void showGroupArray(GroupArrayInfo info) {
        // A first-page result replaces the whole list; a null or empty result clears it and shows
        // the empty layout.
        if (info != null && ListUtils.getSize(info.datalist) > 0) {
            adapter.setList(info.datalist);
            stateView.showContent();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.setList(new ArrayList<>());
            stateView.showEmpty();
        }

        // When info is null, cxsj, hasMore and the footer are left unchanged.
        if (info != null) {
            reqInfo.cxsj = info.cxsj;
            // Exactly 10 items means another page may exist. For example, 7 items set hasMore to
            // false and remove the footer.
            if (ListUtils.getSize(info.datalist) == 10) {
                hasMore = true;
                showFooter();
            } else {
                hasMore = false;
                hideFooter();
            }
        }
    }

    @Override
    public void showLoading() {
        // Clears loadingMore so a later scroll can retry. The retry layout with its failure texts
        // replaces the list only when no items are loaded; otherwise the loaded items stay
        // visible.
        loadingMore = false;
        if (adapter == null || ListUtils.getSize(adapter.getData()) == 0) {
            stateView.showRetry();
            stateView.setLoadFailureMessage(getString(R.string.common_load_failure));
            stateView.setLoadFailureImage(R.drawable.octopus_home_load_failure_icon);
            stateView.setLoadFailureButtonMessage("重新加载");
        }
    }

    @Override
    public void showGroupArrayDetail(GroupArrayInfo info) {
        loadingMore = false;
        // The footer is removed before appending and is added back below only if another page may
        // follow.
        adapter.removeAllFooterView();

        if (info != null && ListUtils.getSize(info.datalist) > 0) {
            adapter.addData(info.datalist);
        } else {
            // Appending an empty list leaves the loaded items unchanged.
            adapter.addData(new ArrayList<>());
        }

        if (info != null) {
            reqInfo.cxsj = info.cxsj;
            if (ListUtils.getSize(info.datalist) == 10) {
                hasMore = true;
                showFooter();
            } else {
                hasMore = false;
                hideFooter();
            }
        }
    }

    @Override
    public void hideLoading() {
        loadingMore = false;
        hideFooter();
    }

    private void showFooter() {
        // The footer-count check keeps a single footer even when showFooter is called repeatedly.
        if (adapter != null && adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(footerView);
        }
    }

    private void hideFooter() {
        if (adapter != null) {
            adapter.removeAllFooterView();
        }
    }

    @Override
    protected void initStateView() {
        ViewGroup container = rootView.findViewById(R.id.layout_container);
        if (container == null) {
            return;
        }

        stateView = HtStateView.inject(container);
        stateView.setLoadingResource(R.layout.octopus_home_top_base_loading);
        stateView.setRetryResource(R.layout.octopus_home_top_common_load_fail);
        stateView.setEmptyResource(R.layout.octopus_home_empty_branch_data_layout);

        stateView.setOnRetryClickListener(this::onStateRetry);

        stateView.showLoading();
    }

    @Override
    protected void onStateRetry() {
        // With no location, the retry button leads to settings: the screen GpsSettingsUtils opens
        // when location is enabled, otherwise LocationHelper's location settings. With a location,
        // it reloads the first page.
        if (!hasLocation) {
            if (LocationHelper.INSTANCE.isLocationEnabled()) {
                GpsSettingsUtils.openSettings(getContext());
            } else {
                LocationHelper.INSTANCE.openLocationSettings(getContext());
            }
        } else {
            stateView.showLoading();
            loadData();
        }
    }

    /**
     * Only the filter fields are overwritten; the location fields already in reqInfo are kept for
     * the new first-page request.
     */
    public void applyFilter(MerchantFilterDataInfo data) {
        reqInfo.ksrq = data.getStartTime();
        reqInfo.jzrq = data.getEndTime();
        reqInfo.jybs1 = data.getJybsxx();
        reqInfo.jybs2 = data.getJybssx();
        reqInfo.jyje1 = data.getJyjexx();
        reqInfo.jyje2 = data.getJyjesx();

        adapter.setList(null);
        stateView.showLoading();
        loadData();
    }

    private void requestLocation() {
        // Without ACCESS_FINE_LOCATION, jd and wd stay empty, so onResume calls this again on
        // every resume.
        if (PermissionUtils.INSTANCE.hasPermissions(getContext(), new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            LocationHelper.INSTANCE.addCallback(address -> ChainGroupBranchFragment.this.onLocationReceived(address));
            LocationHelper.INSTANCE.startUpdates();
        } else {
            // 不进行定位和获取经纬度
            loadData();
        }
    }

    private void onLocationReceived(Address address) {
        // A null address shows the retry layout, whose button then leads to location settings
        // through onStateRetry.
        hasLocation = address != null;
        if (address != null) {
            reqInfo.city = address.getLocality();
            reqInfo.qx = address.getSubLocality();
            reqInfo.wd = String.valueOf(address.getLatitude());
            reqInfo.jd = String.valueOf(address.getLongitude());
            loadData();
        } else {
            stateView.showRetry();
            stateView.setLoadFailureMessage("未开启定位服务");
            stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon);
            stateView.setLoadFailureButtonMessage("前往设置");
        }
    }

    /**
     * cxys is reset to "1" and cxsj is cleared so the request starts over. The first page goes
     * through loadChainGroups, while later pages use loadGroupList.
     */
    private void loadData() {
        reqInfo.cxys = "1";
        reqInfo.cxsj = "";
        presenter.loadChainGroups(reqInfo);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only while both coordinates are still empty, so returning from the settings screen
        // tries to get a location again.
        if (TextUtils.isEmpty(reqInfo.jd) && TextUtils.isEmpty(reqInfo.wd)) {
            stateView.showLoading();
            requestLocation();
        }
    }

}
