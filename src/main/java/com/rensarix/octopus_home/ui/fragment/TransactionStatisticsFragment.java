/*
 * Shows a single page of transaction statistics for the sjid and ztid in the arguments, loaded
 * through TransactionStatisticsPresenter. initData fills a StatisticsReqInfo with page "1" and
 * page size 6 and requests right away, so fetchData does nothing. There is no load-more, so cxys
 * never moves past "1". A result shows either the rows or the empty layout, and showLoading
 * switches to the retry layout, whose button requests again.
 */
package com.rensarix.octopus_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaravel.lib_bean.bean.home.StatisticsArrayInfo;
import com.quaravel.lib_bean.bean.home.StatisticsReqInfo;
import com.quaravel.libs.common.base.LazyFragment;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.ListUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.TransactionStatisticsAdapter;
import com.rensarix.octopus_home.presenter.TransactionStatisticsPresenter;
import com.rensarix.octopus_home.view.StatisticsView;

/**
 * 商户详情 - 交易统计
 */
public class TransactionStatisticsFragment extends LazyFragment<TransactionStatisticsPresenter> implements StatisticsView {
    private View contentLayout;
    private RecyclerView recyclerView;
    private TransactionStatisticsAdapter adapter;
    private StatisticsReqInfo reqInfo;

    public static TransactionStatisticsFragment newInstance(String sjid, String ztid) {
        TransactionStatisticsFragment fragment = new TransactionStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sjid", sjid);
        bundle.putString("ztid", ztid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        presenter = new TransactionStatisticsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_statistics;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentLayout = view.findViewById(R.id.layout_content);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void fetchData() {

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
        stateView.setEmptyResource(R.layout.octopus_home_empty_transaction_statistics_layout);

        stateView.setOnRetryClickListener(this::onStateRetry);

        stateView.showLoading();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();

        // An existing request object is reused, but sjid, ztid, cxys and mysl are overwritten from
        // the arguments each time.
        if (reqInfo == null) {
            reqInfo = new StatisticsReqInfo();
        }
        reqInfo.sjid = bundle.getString("sjid");
        reqInfo.ztid = bundle.getString("ztid");
        reqInfo.cxys = "1";
        // Since no further page is ever requested, at most the first 6 records from the response
        // are what this screen is asked for.
        reqInfo.mysl = String.valueOf(6);

        adapter = new TransactionStatisticsAdapter(null);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void onStateRetry() {
        stateView.showLoading();
        loadData();
    }

    private void loadData() {
        presenter.loadStatistics(getHostActivity(), reqInfo);
    }

    @Override
    public void showStatistics(StatisticsArrayInfo info) {
        // contentLayout becomes visible only when rows arrive; null info or an empty datalist
        // shows the empty layout.
        if (info != null && ListUtils.getSize(info.datalist) > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            stateView.showContent();
            adapter.setList(info.datalist);
        } else {
            stateView.showEmpty();
        }
    }

    /**
     * The presenter calls this; it shows the retry layout, not a spinner. The spinner comes from
     * initStateView and onStateRetry.
     */
    @Override
    public void showLoading() {
        stateView.showRetry();
    }

}
