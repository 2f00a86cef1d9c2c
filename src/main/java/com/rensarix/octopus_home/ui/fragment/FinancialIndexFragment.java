/*
 * Shows the financial index rows for one dpid, loaded through FinancialIndexPresenter. initData
 * reads dpid, attaches the adapter and sends the request right away, so fetchData does nothing.
 * showFinancialIndex shows either the rows or the empty layout. showLoading switches to the retry
 * layout, whose button calls onStateRetry to show the spinner and request again.
 */
package com.rensarix.octopus_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaravel.libs.common.base.LazyFragment;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.ListUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.FinancialIndexAdapter;
import com.rensarix.octopus_home.bean.FinancialIndexInfo;
import com.rensarix.octopus_home.presenter.FinancialIndexPresenter;
import com.rensarix.octopus_home.view.FinancialIndexView;

/**
 * 商户详情 - 财务指数
 */
public class FinancialIndexFragment extends LazyFragment<FinancialIndexPresenter> implements FinancialIndexView {
    private View contentLayout;
    private RecyclerView recyclerView;
    private FinancialIndexAdapter adapter;
    /**
     * Stays the empty string when the fragment has no arguments.
     */
    private String dpid = "";

    public static FinancialIndexFragment newInstance(String dpid) {
        FinancialIndexFragment fragment = new FinancialIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dpid", dpid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        presenter = new FinancialIndexPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_index;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentLayout = view.findViewById(R.id.layout_content);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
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
        stateView.setEmptyResource(R.layout.octopus_home_empty_financial_index_layout);

        stateView.setOnRetryClickListener(this::onStateRetry);

        stateView.showLoading();
    }

    /**
     * Left empty because the request is already sent from initData rather than on lazy load.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // With no arguments, the request is still sent, with the empty dpid.
        if (bundle != null) {
            dpid = bundle.getString("dpid");
        }
        adapter = new FinancialIndexAdapter();
        recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void onStateRetry() {
        stateView.showLoading();
        loadData();
    }

    private void loadData() {
        presenter.loadIndexInfo(getHostActivity(), dpid);
    }

    @Override
    public void showFinancialIndex(FinancialIndexInfo info) {
        // contentLayout is made visible only when rows arrive; null info or an empty list shows
        // the empty layout.
        if (info != null && !ListUtils.isEmpty(info.getDataList())) {
            contentLayout.setVisibility(View.VISIBLE);
            stateView.showContent();
            adapter.setList(info.getDataList());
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
