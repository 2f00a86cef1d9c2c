/*
 * Searches merchants by name within the city, district and coordinates passed in the launch
 * intent. Typing only toggles the clear button and empties results on blank input. The keyboard
 * search action or the retry view runs startSearch, which rejects text shorter than two characters
 * and asks the presenter for page 1 in pages of 10. showMerchantList replaces the list, and
 * load-more requests later pages that showMerchantDetail appends. The cxsj value from each
 * response is stored in the shared searchRequest and sent with the next page, and a new search
 * resets it. Tapping a result's child view opens the merchant detail screen.
 */
package com.rensarix.octopus_home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.utils.UiUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.MerchantSearchAdapter;
import com.rensarix.octopus_home.presenter.MerchantSearchPresenter;
import com.rensarix.octopus_home.view.MerchantArrayView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * @Description: 商户搜索
 */
public class MerchantSearchActivity extends BaseActivity<MerchantSearchPresenter> implements MerchantArrayView {
    private View containerLayout;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView merchantRecyclerView;
    private MerchantSearchAdapter merchantAdapter;

    /**
     * Built on the first search from the intent values and reused afterwards. Later searches
     * change only mc, cxys and cxsj.
     */
    private MerchantSearchReqInfo searchRequest;//搜索请求参数缓存

    private boolean developFlag;
    private boolean assistFlag;
    /**
     * The last submitted search text, passed to the adapter together with each first page of
     * results.
     */
    private String keyword; // 关键字
    private String cityName; // 城市名称
    private String districtName; // 城区名称
    private String latitude; // 纬度
    private String longitude; // 经度

    /**
     * No isAssist extra is added, so assistFlag reads false and searches send wbtzbs "N".
     */
    public static void start(Context context, String city, String district, String lat, String lng, boolean develop) {
        Intent intent = new Intent(context, MerchantSearchActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("isDevelop", develop);
        context.startActivity(intent);
    }

    public static void startAssist(Context context, String city, String district, String lat, String lng, boolean develop, boolean isAssist) {
        Intent intent = new Intent(context, MerchantSearchActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("isDevelop", develop);
        intent.putExtra("isAssist", isAssist);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_search;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new MerchantSearchPresenter(this);
    }

    @Override
    protected void initView() {
        containerLayout = findViewById(R.id.mContainerLayout);
        searchInput = findViewById(R.id.et_merchant_search);//edittxt
        clearButton = findViewById(R.id.iv_clear);
        cancelButton = findViewById(R.id.tv_cancel);
        findViewById(R.id.navi_line).setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refreshLayout);
        merchantRecyclerView = findViewById(R.id.recycler_view);
        merchantRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        merchantAdapter = new MerchantSearchAdapter();
        merchantRecyclerView.setAdapter(merchantAdapter);
        // Both gestures start disabled. showMerchantList enables load-more only after a full page
        // of 10.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initStateView() {
        stateView = HtStateView.inject(containerLayout);
        stateView.setRetryResource(com.rensarix.octopus_home.R.layout.octopus_home_common_load_fail);
        stateView.setLoadingResource(com.rensarix.octopus_home.R.layout.widget_base_loading);
        stateView.setEmptyResource(com.rensarix.octopus_home.R.layout.octopus_home_search_empty_layout);
        stateView.setOnRetryClickListener(this::onStateRetry);
        // Starts on the plain content view; nothing is searched until the user submits.
        stateView.showContent();
    }

    @Override
    public void initData() {
        super.initData();
        initToolbar();
        searchInput.setOnFocusChangeListener(this::onSearchFocusChange);

        // Called on every text change.
        ViewEvents.textChangesImmediate(searchInput, this, sequence -> onSearchTextChanged(sequence));

        ViewEvents.clicks(clearButton, this, this::clearSearchInput);
        // Cancel closes the screen with no result.
        ViewEvents.clicks(cancelButton, this, this::finish);

        searchInput.setOnEditorActionListener(this::onSearchAction);
        merchantAdapter.setOnItemChildClickListener(this::onMerchantChildClick);
        refreshLayout.setOnLoadMoreListener(this::loadMoreMerchants);
    }

    /**
     * 搜索框焦点变化
     */
    private void onSearchFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            searchInput.setTextIsSelectable(true);
            // Puts the cursor after the existing text.
            searchInput.setSelection(searchInput.getText().toString().length());
            UiUtils.toggleKeyboard(this);
        }
    }

    /**
     * 搜索输入框内容变化
     */
    private void onSearchTextChanged(CharSequence text) {
        // The clear button shows for any text, spaces included, but results are emptied only when
        // the trimmed text is blank. For example, "  " shows the button and clears the list.
        if (TextUtils.isEmpty(text.toString())) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(text.toString().trim())) {
            merchantAdapter.setList(new ArrayList<>());
        }
    }

    /**
     * 清空搜索内容
     */
    private void clearSearchInput() {
        searchInput.setText("");//清空
    }

    /**
     * 搜索操作
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
            // Returning true consumes the search action; other actions fall through to default
            // handling.
            return true;
        }
        return false;
    }

    /**
     * 商户列表子项点击
     */
    private void onMerchantChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only MerchantInfo items open the detail screen, using their sjid and ztid.
        Object data = baseQuickAdapter.getItem(position);
        if (data instanceof MerchantInfo) {
            MerchantInfo entity = (MerchantInfo) data;
            MerchantAndStallDetailActivity.startBySjid(this, entity.sjid, entity.ztid, false);
        }
    }

    /**
     * 加载下一页
     */
    private void loadMoreMerchants(RefreshLayout refreshLayout) {
        // The next page number comes from the loaded count, assuming every earlier page held 10
        // items. For example, 20 items gives 20/10+1 = 3. Load-more is enabled only after
        // showMerchantList, so searchRequest already exists here.
        searchRequest.cxys = String.valueOf(merchantAdapter.getItemCount() / 10 + 1);
        presenter.searchMoreMerchants(this, searchRequest);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        // 获取传递的Intent参数
        cityName = getIntent().getStringExtra("city");
        districtName = getIntent().getStringExtra("district");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        // Both flags default to false when the extra is missing.
        developFlag = getIntent().getBooleanExtra("isDevelop", false);
        assistFlag = getIntent().getBooleanExtra("isAssist", false);
    }

    @Override
    protected void onStateRetry() {
        // Retries with whatever text is currently in the input, so the length check applies again.
        startSearch();
    }

    private void startSearch() {
        String searchText = searchInput.getText().toString().trim();
        // trim() never returns null, so only the length decides. Empty or one-character text, such
        // as "a " trimmed to "a", shows the toast and leaves the list and state view untouched.
        if (searchText != null && searchText.length() < 2) {
            ToastUtils.showToast("搜索长度不足");
            return;
        }
        // Shows the loading view and clears old results before the request goes out.
        stateView.showLoading();
        merchantAdapter.setList(new ArrayList<>());

        if (searchRequest == null) {
            searchRequest = new MerchantSearchReqInfo();
            searchRequest.city = cityName;
            searchRequest.qx = districtName;
            searchRequest.wd = latitude;
            searchRequest.jd = longitude;
            // cxlx is set only for develop launches; otherwise it keeps whatever the new request
            // object holds.
            if (developFlag) {
                searchRequest.cxlx = "1";
            }
            if (assistFlag) {
                searchRequest.wbtzbs = "Y";
            } else {
                searchRequest.wbtzbs = "N";
            }
            // Page size 10 matches the == 10 checks in the callbacks and the /10 in
            // loadMoreMerchants.
            searchRequest.mysl = String.valueOf(10);
        }
        // Every new search restarts at page 1 and clears cxsj, so the previous search's value is
        // not sent.
        searchRequest.cxys = "1";
        searchRequest.cxsj = "";

        if (!TextUtils.isEmpty(searchText)) {
            keyword = searchText;
            searchRequest.mc = keyword;
            // 调用接口
            presenter.searchMerchants(this, searchRequest);
        } else {
            merchantAdapter.setList(new ArrayList<>());
        }
    }

    /**
     * 接口回调
     */
    @Override
    public void showMerchantList(MerchantArrayInfo merchantArrayInfo) {
        if (merchantArrayInfo != null) {
            // 更新搜索请求参数
            searchRequest.cxsj = merchantArrayInfo.cxsj;
            // 替换适配器中的数据，并更新关键字
            merchantAdapter.replaceDataWithKeyword(keyword, merchantArrayInfo.datalist);
            // Exactly 10 results means another page may exist; fewer marks the last page.
            refreshLayout.setEnableLoadMore((ListUtils.getSize(merchantArrayInfo.datalist)) == 10);
            if (ListUtils.getSize(merchantArrayInfo.datalist) > 0) {
                stateView.showContent();
            } else {
                stateView.showEmpty();
            }
        } else {
            // A null response is treated like a failed search and shows the retry view.
            merchantAdapter.setList(null);
            stateView.showRetry();
        }
    }

    @Override
    public void showSearchFailed() {
        merchantAdapter.setList(null);
        stateView.showRetry();
    }

    @Override
    public void showMerchantDetail(MerchantArrayInfo merchantArrayInfo) {
        // Stops the load-more animation first, so it ends even when the response is null.
        refreshLayout.finishLoadMore(); // 完成加载动画
        if (merchantArrayInfo != null) {
            // 更新搜索请求参数
            searchRequest.cxsj = merchantArrayInfo.cxsj;
            // 添加新数据到现有列表中
            merchantAdapter.addData(merchantArrayInfo.datalist);
            // 更新刷新组件的加载更多状态
            refreshLayout.setEnableLoadMore((ListUtils.getSize(merchantArrayInfo.datalist)) == 10);
        }
    }

    @Override
    public void showLoadMoreFailed() {
        // Only stops the spinner. Load-more stays enabled and the item count is unchanged, so the
        // next pull requests the same page again.
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initImmersionBarColor(int color) {
        // Any exception from the status bar setup is caught and printed, so it cannot stop the
        // screen from opening.
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(color)
                    .keyboardEnable(true, 21)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focusing on every resume triggers onSearchFocusChange, which moves the cursor and
        // toggles the keyboard.
        searchInput.requestFocus();
    }
}
