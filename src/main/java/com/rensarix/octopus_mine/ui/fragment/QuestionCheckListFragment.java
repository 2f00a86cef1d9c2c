/*
 * Shows a paged list of question-check items of one type, with pull-to-refresh and load-more.
 * newInstance stores the type in the arguments, initView reads it with "0" as the fallback, and
 * fetchData loads the first page. The first page resets paging and records the response's cxsj
 * cursor and zys page count; later pages send that cursor and append their items. pageIndex
 * advances after each loaded page, and load-more stays enabled while it does not exceed
 * totalPages. Tapping a row opens the details page for its wtid.
 */
package com.rensarix.octopus_mine.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.libs.common.base.LazyFragment;
import com.quaravel.libs.common.bean.CommonListResp;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QuestionCheckInfo;
import com.rensarix.octopus_mine.presenter.QuestionCheckListPresenter;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckDetailsActivity;
import com.rensarix.octopus_mine.ui.adapter.QuestionCheckListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import kotlin.Unit;

public class QuestionCheckListFragment extends LazyFragment<QuestionCheckListPresenter> {
    private RecyclerView recyclerView;
    private QuestionCheckListAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * Empty until the first page loads; it is then taken from that page's cxsj and sent unchanged
     * with every later page.
     */
    private String timeCursor = "";
    /**
     * Number of the next page to request; reset to 1 on refresh and incremented after each page
     * that loads.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set from the first page's zys and compared with pageIndex to decide whether more pages
     * exist.
     */
    private int totalPages = 0;

    private String type;

    public static QuestionCheckListFragment newInstance(String type) {
        QuestionCheckListFragment fragment = new QuestionCheckListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_check_list;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        presenter = new QuestionCheckListPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("type", "0");
        } else {
            type = "0";
        }
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        adapter = new QuestionCheckListAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a first page shows that further pages exist.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void fetchData() {
        loadList(true);
    }

    public void loadList(boolean isRefresh) {
        if(isRefresh) {
            pageIndex = 1;
            // A refresh always starts from page 1 with an empty cursor.
            presenter.loadCheckList(type, "", pageIndex, pageSize, this::onFirstPageLoaded);
        } else {
            presenter.loadCheckList(type, timeCursor, pageIndex, pageSize, this::onNextPageLoaded);
        }
    }

    private Unit onFirstPageLoaded(CommonListResp.Result<QuestionCheckInfo> result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty layout is set before the data so that an empty result shows it.
        adapter.setEmptyView(R.layout.layout_question_check_list_empty);

        // A failed first load clears the list and disables load-more.
        if(result == null) {
            adapter.setNewInstance(null);
            refreshLayout.setEnableLoadMore(false);
        }
        else {
            if(pageIndex == 1) {
                timeCursor = result.cxsj;
                totalPages = Integer.parseInt(result.zys);
            }
            List<QuestionCheckInfo> questionCheckInfos = result.dataList;
            adapter.setNewInstance(questionCheckInfos);
            pageIndex++;
            // Example: with zys "3", pageIndex is 2 after page 1 and 3 after page 2, so load-more
            // stays on; after page 3 it is 4, and 4 <= 3 turns load-more off.
            refreshLayout.setEnableLoadMore(pageIndex <= totalPages);
        }
        return null;
    }

    private Unit onNextPageLoaded(CommonListResp.Result<QuestionCheckInfo> result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed page keeps pageIndex unchanged, so the next load-more asks for the same page
        // again.
        if (result == null) {
            return null;
        }
        List<QuestionCheckInfo> questionCheckInfos = result.dataList;
        adapter.addData(questionCheckInfos);
        pageIndex++;
        refreshLayout.setEnableLoadMore(pageIndex <= totalPages);
        return null;
    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh reloads from the first page; load-more requests the page at pageIndex.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        // The tapped item is cast to QuestionCheckInfo and its wtid opens the details page.
        QuestionCheckInfo questionCheckInfo = (QuestionCheckInfo) baseAdapter.getItem(position);
        QuestionCheckDetailsActivity.Companion.start(getActivity(), questionCheckInfo.wtid);
    }
}
