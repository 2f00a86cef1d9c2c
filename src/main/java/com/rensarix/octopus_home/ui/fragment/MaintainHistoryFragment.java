/*
 * Shows the paged work-order history for the sjid and ztid given in the arguments. The first page
 * is loaded by fetchData, initData, onStateRetry and an EventBus IndexedValue with index 4006;
 * later pages come from SmartRefreshLayout's load-more. reqInfo holds the paging values cxys and
 * cxsj, which first-page and load-more requests share. Each response updates the list, the total
 * shown in the MerchantAndStallDetailActivity title, and whether load-more stays enabled. Item
 * taps route to a work-order detail screen, and image taps open DiscoveryImageActivity. EventBus
 * registration starts in initView and ends in onDestroyView.
 */
package com.rensarix.octopus_home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.libs.common.base.LazyFragment;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.octopus_common.ui.DiscoveryImageActivity;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.MaintainHistoryAdapter;
import com.rensarix.octopus_home.bean.MaintainHistoryArrayInfo;
import com.rensarix.octopus_home.bean.MaintainHistoryInfo;
import com.rensarix.octopus_home.bean.MaintainHistoryReqInfo;
import com.rensarix.octopus_home.presenter.MaintainHistoryPresenter;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.view.MaintainHistoryView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单记录 Fragment
 */
public class MaintainHistoryFragment extends LazyFragment<MaintainHistoryPresenter> implements MaintainHistoryView {
    // UI 组件
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MaintainHistoryAdapter adapter;

    // 数据
    private MaintainHistoryReqInfo reqInfo;

    /**
     * 创建 Fragment 实例
     *
     * @param sjid 商户ID
     * @return MaintainHistoryFragment 实例
     */
    public static MaintainHistoryFragment newInstance(String sjid, String ztid) {
        MaintainHistoryFragment fragment = new MaintainHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sjid", sjid);
        bundle.putString("ztid", ztid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        presenter = new MaintainHistoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintain_history;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // 初始化 UI 组件
        refreshLayout = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new MaintainHistoryAdapter(null);
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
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
        stateView.setEmptyResource(R.layout.octopus_home_empty_maintain_history_layout);

        stateView.setOnRetryClickListener(this::onStateRetry);

        stateView.showLoading();
    }

    @Override
    protected void fetchData() {
        // 加载第一页数据
        reload();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 设置加载更多监听器
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 设置列表项点击监听器
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // 设置内容点击事件
        adapter.setOnImageClickListener(new MaintainHistoryAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position, List<MaintainHistoryInfo.YwImag> images) {
                Log.e("main", "------图片点击" + position);
                // Any exception, such as a null context after the fragment detaches, is swallowed,
                // so the tap simply does nothing.
                try {
                    // URLs keep the order of images, so the index passed as "index" points into
                    // the same list.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (MaintainHistoryInfo.YwImag data : images) {
                        imageUrls.add(data.getZpUrl());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", imageUrls);
                    bundle.putBoolean("showDel", false);
                    Intent intent = new Intent(getContext(), DiscoveryImageActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        });
    }

    /**
     * 列表项点击回调
     *
     * @param adapter  适配器
     * @param view     点击的视图
     * @param position 位置
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item opens the detail screen with the fixed qdlx "100" and the item's qdid.
        MaintainHistoryInfo info = (MaintainHistoryInfo) adapter.getItem(position);
        // 跳转到工单详情页面
        openWorkOrderDetail(info.getQdid(), "100");
    }

    @Override
    protected void initData() {
        // 初始化数据
        Bundle bundle = getArguments();
        // The request is built only once, so a later initData keeps the existing reqInfo and only
        // resets it to page one through reload. String.valueOf(10) must stay equal to the 10 used
        // by onLoadMore and the load-more checks.
        if (reqInfo == null) {
            reqInfo = new MaintainHistoryReqInfo(
                    bundle.getString("sjid"),
                    bundle.getString("ztid"),
                    "",
                    "1",
                    String.valueOf(10)
            );
        }

        // 加载第一页数据
        reload();
    }

    @Override
    protected void onStateRetry() {
        // 重试加载
        stateView.showLoading();
        reload();
    }

    /**
     * 加载下一页数据
     *
     * @param layout 刷新布局
     */
    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // The page number comes from the loaded item count: with 30 items, 30 / 10 + 1 = 4. The
        // layout argument is not used.
        int pageNo = (ListUtils.getSize(adapter.getData()) / 10) + 1;
        reqInfo.setCxys(String.valueOf(pageNo));
        presenter.loadMoreHistory(reqInfo);
    }

    /**
     * 加载第一页数据
     */
    private void reload() {
        requestFirstPage();
    }

    /**
     * 请求第一页数据
     */
    private void requestFirstPage() {
        // cxsj is cleared only for the first page; load-more keeps the value from the latest
        // response.
        reqInfo.setCxys("1");
        reqInfo.setCxsj("");
        presenter.loadHistory(reqInfo);
    }

    /**
     * 更新历史列表数据
     *
     * @param info 历史列表响应信息
     */
    @Override
    public void showMaintainHistory(MaintainHistoryArrayInfo info) {
        // A first-page result replaces the list; a null or empty result clears it and shows the
        // empty layout.
        if (info != null && ListUtils.getSize(info.getDataList()) > 0) {
            adapter.setList(info.getDataList());
            stateView.showContent();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.setList(new ArrayList<>());
            stateView.showEmpty();
        }

        if (info != null) {
            // The total and cxsj come from the same response, and load-more stays on only when
            // exactly 10 items came back.
            updateTotalCount(info.getZsl());
            reqInfo.setCxsj(info.getCxsj());
            // 更新刷新布局状态
            refreshLayout.setEnableLoadMore(ListUtils.getSize(info.getDataList()) == 10);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showLoading() {
        // The presenter calls this; the retry layout replaces the list only when nothing is
        // loaded, and existing items stay visible otherwise.
        if (adapter == null || ListUtils.getSize(adapter.getData()) == 0) {
            stateView.showRetry();
        }
    }

    /**
     * 显示更多历史数据
     *
     * @param info 历史列表响应信息
     */
    @Override
    public void showMaintainHistoryDetail(MaintainHistoryArrayInfo info) {
        // Load-more is finished first, so its animation ends whatever the response holds.
        refreshLayout.finishLoadMore();

        // 将新数据添加到列表
        if (info != null && ListUtils.getSize(info.getDataList()) > 0) {
            adapter.addData(info.getDataList());
        } else {
            // Appending an empty list leaves the items unchanged.
            adapter.addData(new ArrayList<>());
        }

        if (info != null) {
            updateTotalCount(info.getZsl());
            reqInfo.setCxsj(info.getCxsj());
            // 更新加载更多状态
            refreshLayout.setEnableLoadMore(ListUtils.getSize(info.getDataList()) == 10);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void hideLoading() {
        // 更新刷新布局状态
        refreshLayout.finishLoadMore();
        // Load-more stays disabled until a later response with exactly 10 items turns it on again.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 更新历史记录标题栏中的总数显示
     *
     * @param total 总数
     */
    public void updateTotalCount(String total) {
        // The title is updated only when the host is MerchantAndStallDetailActivity and total is
        // non-empty; otherwise the value is dropped.
        Context context = getContext();
        if (context instanceof MerchantAndStallDetailActivity && !TextUtils.isEmpty(total)) {
            ((MerchantAndStallDetailActivity) context).updateHistoryTitle(total);
        }
    }

    /**
     * 跳转到工单详情页面
     *
     * @param qdid 工单ID
     * @param qdlx 工单类型
     */
    private void openWorkOrderDetail(String qdid, String qdlx) {
        Bundle bundle = new Bundle();
        bundle.putString("qdid", qdid);
        bundle.putString("qdlx", qdlx);
        // Opens the screen by its router path, passing qdid and qdlx under those keys.
        RouterUtils.navigate("/work_order/WorkSheetDetailActivity", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedValue value) {
        // Only index 4006 reloads the first page; any other IndexedValue is ignored.
        if (value.index == 4006) {
            // 刷新工单列表
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, matching the register in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
