/*
 * Shows a list of merchants, lets the user tick one, and returns the chosen merchant to the caller
 * as JSON. A merchant passed in the launching Intent is pinned as row 0. Location permission is
 * then requested, and either an address result fills the request before the first fetch, or the
 * fetch runs at once without it. The merchantSearchReqInfo object is shared state: searches, the
 * location callback, the first fetch and load-more all write into it, and each response's cxsj is
 * stored back into it for the next load-more call. selectPosition tracks the single ticked row and
 * controls what the confirm button returns.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.BusinessMerchantInfo
import com.rensarix.octopus_mine.presenter.ChooseBusinessmanPresenter
import com.rensarix.octopus_mine.ui.adapter.QuestionMerchantSearchAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 选择商家
 */
class ChooseBusinessmanActivity : BaseActivity<ChooseBusinessmanPresenter>() {
    /**
     * Lazily reads the "merchantInfo" extra written by the companion startActivity; it is null
     * when the caller passed none.
     */
    private val merchantInfo by lazy { intent.getSerializableExtra("merchantInfo") as BusinessMerchantInfo? }
    /**
     * Rows are added to or cleared from this list, then notifyDataSetChanged is called on the
     * adapter built from it.
     */
    private val businessManList: MutableList<BusinessMerchantInfo> = mutableListOf()
    private val questionMerchantSearchAdapter by lazy { QuestionMerchantSearchAdapter(businessManList) }
    private val merchantSearchReqInfo = MerchantSearchReqInfo()
    /**
     * Index of the ticked row, or -1 when none; confirm only sets a result when this is above -1.
     */
    private var selectPosition: Int = -1
    /**
     * True while the passed-in merchant should stay pinned as row 0; a new search sets it false.
     */
    private var isMerchantSelected = false

    /**
     * 布局layout
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_choose_businessman
    }

    /**
     * 在该方法中实例化 Presenter 。
     */
    override fun initListeners() {
        super.initListeners()
        presenter = ChooseBusinessmanPresenter()
    }

    /**
     * 初始化View。该方法中主要对View进行赋值属性设置。
     */
    override fun initView() {
        findViewById<RecyclerView>(R.id.recycle_view).adapter = questionMerchantSearchAdapter
        // Pull-to-refresh stays off; load-more starts off and is only turned on when a response
        // holds exactly 10 entries.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    /**
     * 加入传入的商家后请求权限。
     */
    override fun onAfterCreate() {
        super.onAfterCreate()
        businessManList.clear()
        // Shows the passed-in merchant before any network result arrives.
        if (merchantInfo != null) {
            businessManList.add(merchantInfo!!)
            questionMerchantSearchAdapter.notifyDataSetChanged()
            isMerchantSelected = true
        }
        // The permission answer decides whether the first fetch waits for a location.
        locatePermission()
    }

    private fun locatePermission() {
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(granted: Boolean, require: Boolean) {
                if (granted) {
                    // The callback calls doRequestBusiness once it gets an address, so with
                    // permission granted the first load follows the location result.
                    LocationHelper.addCallback(LocationCallback(this@ChooseBusinessmanActivity))
                    LocationHelper.startUpdates()
                } else {
                    doRequestBusiness()
                }
            }
        })
    }

    private fun doRequestBusiness() {
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        // Confirm stays disabled until a row is ticked again after this load.
        tvSure.isEnabled = false
        // Sets the values for a fresh first load, replacing the cxys and cxsj that load-more or
        // earlier responses left in the shared request.
        merchantSearchReqInfo.mysl = "10"
        merchantSearchReqInfo.cxys = "1"
        merchantSearchReqInfo.cxsj = ""
        presenter.fetchMerchants(this, merchantSearchReqInfo) {
            // A null result goes to the else branch: the pinned merchant alone if there is one,
            // otherwise the retry view.
            if (it != null) {
                businessManList.clear()
                merchantSearchReqInfo.cxsj = it.cxsj
                // Exactly 10 entries turn load-more on; a response with 7 entries leaves it off.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(ListUtils.getSize(it.datalist) == 10)
                // The content or empty view follows the count of returned entries.
                if (ListUtils.getSize(it.datalist) > 0) {
                    stateView.showContent()
                } else {
                    stateView.showEmpty()
                }
                // The pinned merchant goes first, and every returned entry with the same sjid is
                // dropped so it is not listed twice.
                if (isMerchantSelected) {
                    businessManList.add(merchantInfo!!)
                    val list = excludeMerchant(merchantInfo!!, it.datalist)
                    businessManList.addAll(list)
                    questionMerchantSearchAdapter.notifyDataSetChanged()
                    //延迟200ms后默认选中第一项
                    Handler().postDelayed({
                        selectPosition = 0
                        tvSure.isEnabled = true
                        questionMerchantSearchAdapter.setMerchantSelected(selectPosition, true)
                    }, 200)
                } else {
                    businessManList.addAll(it.datalist)
                    questionMerchantSearchAdapter.notifyDataSetChanged()
                }
            } else {
                businessManList.clear()
                if (isMerchantSelected) {
                    businessManList.add(merchantInfo!!)
                    questionMerchantSearchAdapter.notifyDataSetChanged()
                    //延迟200ms后默认选中第一项
                    Handler().postDelayed({
                        selectPosition = 0
                        tvSure.isEnabled = true
                        questionMerchantSearchAdapter.setMerchantSelected(selectPosition, true)
                    }, 200)
                    stateView.showContent()
                } else {
                    // Clears the adapter and shows the retry view, whose click runs
                    // doRequestBusiness again through onStateRetry.
                    questionMerchantSearchAdapter.setList(null)
                    stateView.showRetry()
                }
            }
        }
    }

    /**
     * Builds a new list of infos in their order, minus every entry whose sjid equals exclude.sjid;
     * sjids [a, b, a, c] with exclude a give [b, c].
     */
    fun excludeMerchant(
        exclude: BusinessMerchantInfo, infos: List<BusinessMerchantInfo>
    ): List<BusinessMerchantInfo> {
        val result: MutableList<BusinessMerchantInfo> = mutableListOf()
        for (item in infos) {
            if (exclude.sjid.equals(item.sjid)) {
                continue
            }
            result.add(item)
        }
        return result
    }

    /**
     * 设置状态布局
     */
    override fun initStateView() {
        // State layouts are injected into the container, and the screen starts on the content
        // view.
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.mContainerLayout))
        stateView.setRetryResource(R.layout.octopus_question_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_question_search_empty_layout)
        stateView.setOnRetryClickListener { onStateRetry() }
        stateView.showContent()
    }

    /**
     * 初始化点击事件，接口回调事件
     */
    override fun initData() {
        ViewEvents.clicks(findViewById(R.id.tv_back), this) {
            finish()
        }
        ViewEvents.clicks(findViewById(R.id.tv_sure), this) {
            // With no row ticked, the screen just finishes without calling setResult, so the
            // caller receives RESULT_CANCELED.
            if (selectPosition > -1) {
                val merchantInfo = questionMerchantSearchAdapter.data[selectPosition]
                val intent = Intent()
                // The chosen row is returned as a JSON string under "business", not as the
                // Serializable it arrived as.
                intent.putExtra("business", JsonUtils.toJson(merchantInfo))
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        // On focus, the cursor moves to the end of the current text and the keyboard is toggled;
        // onResume asks for this focus each time the screen resumes.
        findViewById<AppCompatEditText>(R.id.et_search_key).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<AppCompatEditText>(R.id.et_search_key).setTextIsSelectable(true)
                findViewById<AppCompatEditText>(R.id.et_search_key).setSelection(
                    findViewById<AppCompatEditText>(R.id.et_search_key).text.toString().length
                )
                UiUtils.toggleKeyboard(this)
            }
        }
        // Only the search IME action starts a search; other actions return false so default
        // handling goes on.
        findViewById<AppCompatEditText>(R.id.et_search_key).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //开始搜索
                searchStart()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // The old row is unticked before the new one is ticked, so at most one row shows as
        // selected; tapping the same row keeps it ticked.
        questionMerchantSearchAdapter.setOnItemClickListener { _, _, position ->
            if (selectPosition == -1) {
                questionMerchantSearchAdapter.setMerchantSelected(position, true)
            } else if (selectPosition != position) {
                questionMerchantSearchAdapter.setMerchantSelected(selectPosition, false)
                questionMerchantSearchAdapter.setMerchantSelected(position, true)
            } else {
                questionMerchantSearchAdapter.setMerchantSelected(position, true)
            }
            selectPosition = position
            findViewById<TextView>(R.id.tv_sure).isEnabled = true
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshLayout ->
            merchantSearchReqInfo.cxys = (questionMerchantSearchAdapter.itemCount / 10 + 1).toString()
            // finishLoadMore runs first, so the footer stops even when the result is null; a null
            // result leaves the list unchanged.
            presenter.fetchMerchantsAlt(this, merchantSearchReqInfo) {
                refreshLayout.finishLoadMore()
                if (it != null) {
                    merchantSearchReqInfo.cxsj = it.cxsj
                    refreshLayout.setEnableLoadMore(ListUtils.getSize(it.datalist) == 10)
                    if (isMerchantSelected) {
                        // When a merchant is pinned, copies of it are removed from the appended
                        // entries, as in the first load.
                        val list = excludeMerchant(merchantInfo!!, it.datalist)
                        businessManList.addAll(list)
                    } else {
                        businessManList.addAll(it.datalist)
                    }
                    questionMerchantSearchAdapter.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * 数据请求失败后，点击重试的操作。
     */
    override fun onStateRetry() {
        // The retry view's click starts the first-load request again with fresh values.
        doRequestBusiness()
    }

    override fun initImmersionBarColor(res: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            // The status bar gets colour res with dark icons and keyboard handling on; any
            // exception during setup is printed and ignored, so the screen still opens.
            immersionBar.statusBarColor(res).keyboardEnable(true, 0x00000015).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requesting focus here triggers the focus listener set in initData.
        findViewById<AppCompatEditText>(R.id.et_search_key).requestFocus()
    }

    /**
     * 开始搜索
     */
    private fun searchStart() {
        // trim removes characters up to and including space from both ends; " a " becomes "a",
        // length 1, so a toast is shown and no request is sent.
        val searchKey = findViewById<AppCompatEditText>(R.id.et_search_key).text.toString().trim { it <= ' ' }
        if (searchKey.length < 2) {
            ToastUtils.showToast("输入长度不足")
            return
        }
        merchantSearchReqInfo.mc = searchKey
        // A new search stops pinning the passed-in merchant and clears the selection, so the
        // results show only server entries.
        isMerchantSelected = false
        selectPosition = -1
        // The old rows are cleared before the request, so nothing stale shows while it runs.
        questionMerchantSearchAdapter.setList(null)
        doRequestBusiness()
    }

    companion object {
        /**
         * 启动页面
         */
        fun startActivity(activity: Activity, merchantInfo: BusinessMerchantInfo?, requestCode: Int) {
            // Started for a result, so the caller gets the "business" extra back with its
            // requestCode.
            val intent = Intent(activity, ChooseBusinessmanActivity::class.java)
            intent.putExtra("merchantInfo", merchantInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Address callback that writes into the activity's request object and then triggers the first
     * fetch.
     */
    private class LocationCallback(context: ChooseBusinessmanActivity) : LocationHelper.LocationCallback {
        private val activity = context

        override fun onResult(result: Address?) {
            // A null address, locality or subLocality leaves empty strings in city and qx rather
            // than null.
            activity.merchantSearchReqInfo.city = result?.locality ?: ""
            activity.merchantSearchReqInfo.qx = result?.subLocality ?: ""
            // wd and jd are only set for a non-null address; otherwise they keep their earlier
            // values.
            if (result != null && !TextUtils.isEmpty(result.latitude.toString()) && !TextUtils.isEmpty(result.longitude.toString())) {
                activity.merchantSearchReqInfo.wd = result?.latitude.toString()
                activity.merchantSearchReqInfo.jd = result?.longitude.toString()
            }
            // The fetch runs whether or not an address came back.
            activity.doRequestBusiness()
        }

    }
}
