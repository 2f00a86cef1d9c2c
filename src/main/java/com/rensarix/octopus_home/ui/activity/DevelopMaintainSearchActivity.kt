/*
 * Searches merchants by a typed keyword, filtered by a merchant type, a date range, a date-ignore
 * flag and a location taken from the launching intent, and shows the results in a paged list.
 * onAfterCreate reads those extras and attaches the adapter, and initData wires the search box so
 * that a keyboard search action with enough text shows loading and runs searchFirstPage.
 * searchFirstPage and loadMore both call the presenter's queryMerchants in pages of 10 and share
 * the keyword and cursor fields: the first-page query sets them and each later page reuses them.
 * Pull-to-refresh stays off, and load-more is switched on only after a query returns a full page
 * of 10 rows.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.octopus_home.R
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_home.adapter.MerchantSearchAdapter
import com.rensarix.octopus_home.presenter.DevelopMaintainMerchantPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class DevelopMaintainSearchActivity : BaseActivity<DevelopMaintainMerchantPresenter>() {

    private var merchantType = 0
    private var startDate: String? = null
    private var endDate: String? = null
    private var ignoreDate = false
    private var adapter: MerchantSearchAdapter? = null // 商户适配器
    private var location: Address? = null // 地址搜索
    /**
     * Holds the cxsj value from the most recent successful query and is passed back with every
     * loadMore request; it stays empty until a first page arrives.
     */
    private var cursor = ""
    /**
     * Captured when a first-page search runs, so later pages keep using that term even if the
     * search box has been edited since.
     */
    private var keyword = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_develop_maintain_merchant_search
    }

    override fun initListeners() {
        presenter = DevelopMaintainMerchantPresenter()
    }

    override fun initView() {
        initToolbar()
        // Both gestures start disabled; only the page-size checks in searchFirstPage and loadMore
        // switch load-more back on.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
    }

    override fun initStateView() {
        stateView = HtStateView.inject(findViewById<RelativeLayout?>(R.id.mContainerLayout)) // 缺省页
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_search_empty_layout)
        stateView.setOnRetryClickListener {
            onStateRetry()
        }

        // Starts on the content page rather than loading, so the empty search screen shows until
        // the user submits a query.
        stateView.showContent()  // 显示内容页
    }

    override fun initData() {
        // 搜索框获取焦点后设置光标
        findViewById<AppCompatEditText>(R.id.etMerchantSearch).setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            // 设置当前文本为编辑状态
            if (hasFocus) {
                // When the box gains focus, the cursor moves to the end of the existing text and
                // the keyboard is toggled; onResume requests focus, so this runs each time the
                // screen resumes.
                findViewById<AppCompatEditText>(R.id.etMerchantSearch).setTextIsSelectable(true)
                findViewById<AppCompatEditText>(R.id.etMerchantSearch).setSelection(findViewById<AppCompatEditText>(R.id.etMerchantSearch).text.toString().length)
                UiUtils.toggleKeyboard(this) // 弹出键盘
            }
        }

        // 监听字数输入
        ViewEvents.textChangesImmediate(findViewById<TextView>(R.id.etMerchantSearch), this) {
            // The clear icon follows the raw text, but the list is only emptied when the trimmed
            // text is empty; for example, two spaces keep the icon visible and still clear the
            // results.
            if (TextUtils.isEmpty(it.toString())) {
                findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(it.toString().trim())) {
                adapter?.setList(mutableListOf())
            }
        }

        // 点击清除文本按钮
        ViewEvents.clicks(findViewById<ImageView>(R.id.iv_clear), this) {
            findViewById<AppCompatEditText>(R.id.etMerchantSearch).setText("")
        }

        // 上拉加载更多
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            loadMore()
        })

        // 监听软键盘搜索
        findViewById<AppCompatEditText>(R.id.etMerchantSearch).setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text needs at least two characters, so "a " is refused with a toast.
                // Returning true consumes the search action, and returning false for any other
                // action leaves it to default handling.
                if (findViewById<AppCompatEditText>(R.id.etMerchantSearch).text.toString().trim().length < 2) {
                    ToastUtils.showToast("输入长度不足")
                    return@setOnEditorActionListener true
                }
                stateView.showLoading() // 显示加载页
                searchFirstPage()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The extra keys match those written by start. Missing dates become "" so the empty checks in
     * searchFirstPage treat them as absent, and location is null when the extra is missing or is
     * not an Address.
     */
    override fun onAfterCreate() {
        // 接收传递过来的merchantType
        merchantType = intent?.getIntExtra("key_common_data", 0) ?: 0
        startDate = intent?.getStringExtra("ksrq") ?: ""
        endDate = intent?.getStringExtra("jzrq") ?: ""
        ignoreDate = intent?.getBooleanExtra("isIgnoreDate", false) ?: false
        location = intent?.getParcelableExtra<Parcelable>("latLng") as? Address
        // 创建适配器
        adapter = MerchantSearchAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = adapter
        // 商户点击
        adapter?.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            val item = baseQuickAdapter.getItem(position) as MerchantInfo?
            item?.let {
                MerchantAndStallDetailActivity.startBySjid(this, it.sjid, it.ztid, false)
            }
        }
    }

    override fun onStateRetry() {
        // A retry always restarts from the first page, and that result replaces whatever rows were
        // already listed.
        stateView.showLoading() // 显示加载页
        searchFirstPage()
    }

    private fun searchFirstPage() {
        // Unless dates are ignored, having both dates empty shows the empty page without any
        // query. If only one date is set, the query still runs.
        if (ignoreDate.not() && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            stateView.showEmpty() // 显示空状态页
            return
        }
        // 获取搜索关键字
        keyword = findViewById<AppCompatEditText>(R.id.etMerchantSearch).text.toString().trim()
        // The first page sends "1" and "10" with no cursor argument; loadMore instead sends the
        // saved cursor, a computed page number and "10".
        presenter.queryMerchants(merchantType, startDate, endDate, keyword, location, "1", "10") {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            val result = it
            if (result != null) {
                // 设置游标
                cursor = result.cxsj
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                // 判断有无数据
                if (ListUtils.getSize(result.dataList) > 0) {
                    stateView.showContent() // 显示内容页
                } else {
                    stateView.showEmpty()  // 显示空状态页
                }

                // 接口传递的数据有1次临界值，如小于这个临界值，则说明没有数据了
                if (ListUtils.getSize(result.dataList) >= 10) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }

                adapter?.replaceDataWithKeyword(keyword, result.dataList)
            } else {
                // A null result is treated as a failure: the list is cleared and hidden, and the
                // retry page is shown.
                adapter?.setList(null)
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                stateView.showRetry()  // 显示异常空状态页
            }
        }
    }

    /**
     * 获取当前页面数据的下一页
     * */
    private fun loadMore() {
        // The page number comes from the rows already loaded, divided by the page size with
        // integer division: 10 rows give page 2 and 20 rows give page 3.
        val pageNo = (ListUtils.getSize(adapter?.data)) / 10 + 1
        presenter.queryMerchants(merchantType, startDate, endDate, keyword,
            location, cursor, pageNo.toString(), "10") {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            // A null result here only ends the loading animation; the cursor, the list and the
            // load-more state stay as they were.
            it?.let {
                // 设置游标
                cursor = it.cxsj
                adapter?.addData(it.dataList)
                // 接口传递的数据有1次临界值，如小于这个临界值，则说明没有数据了
                if (ListUtils.getSize(it.dataList) >= 10) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            }
        }
    }

    override fun initImmersionBarColor(toolbarColor: Int) {
        // Sets the status bar colour, keyboard handling, window fitting and dark status text; any
        // exception is printed and swallowed so the screen still opens.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(toolbarColor)
                .keyboardEnable(true, 21)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // 设置焦点到输入框
        findViewById<AppCompatEditText>(R.id.etMerchantSearch).requestFocus()
    }

    companion object Launcher {
        /**
         * Dates may be null here, and onAfterCreate turns them into "". latLng must be a non-null
         * Address, which is stored as a Parcelable under the key that onAfterCreate reads back.
         */
        fun start(context: Context, merchantType: Int, startDate: String?, endDate: String?, ignoreDate: Boolean, latLng: Address) {
            val intent = Intent(context, DevelopMaintainSearchActivity::class.java)
            intent.putExtra("ksrq", startDate)
            intent.putExtra("jzrq", endDate)
            intent.putExtra("latLng", latLng)
            intent.putExtra("isIgnoreDate", ignoreDate)
            intent.putExtra("key_common_data", merchantType)
            context.startActivity(intent)
        }
    }
}
