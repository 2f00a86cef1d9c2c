/*
 * Shows a merchant list in a RecyclerView, loaded page by page through the presenter using a
 * location, a shop type and an optional date range. The host sets these with setLocation,
 * setShopType and setDateRange. The first two each trigger a refresh, while dates wait for the
 * next load. Each load filters the result with removeTestMerchants and hands it to the adapter. It
 * then passes presenter.cursor to the host when the host is one of the two shop-list activities,
 * and closes the refresh or load-more state of the SmartRefreshLayout. fetchData is empty, so
 * nothing loads until a setter or a pull gesture calls loadData.
 */
package com.rensarix.octopus_home.ui.fragment

import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.LazyFragment
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.removeTestMerchants
import com.rensarix.octopus_home.adapter.HomeMerchantAdapter
import com.rensarix.octopus_home.presenter.DevelopMaintainFrgmentPresenter
import com.rensarix.octopus_home.ui.activity.JyOrWhShopListActivity
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity
import com.rensarix.octopus_home.ui.activity.WkkShopListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Merchant list for one location and shop type. Pull-to-refresh calls loadData(true) and
 * load-more calls loadData(false).
 */
class DevelopMaintainFragment : LazyFragment<DevelopMaintainFrgmentPresenter>() {
    /**
     * Created in initView. It stays null before that, which the safe calls below allow for.
     */
    private var merchantAdapter: HomeMerchantAdapter? = null
    /**
     * Read from the arguments in onCreate and replaced by setLocation. While it is null, loadData
     * returns without querying.
     */
    private var location: Address? = null
    /**
     * An empty value blocks loadData, and setShopType maps null to empty.
     */
    private var shopType = ""
    /**
     * Both dates are passed to the presenter as empty strings until setDateRange stores real
     * values.
     */
    private var startDate = ""
    private var endDate = ""

    companion object {
        /**
         * The address is stored under "key_latlng", the same key onCreate reads back.
         */
        fun newInstance(latlng: Address?): DevelopMaintainFragment {
            val fragment = DevelopMaintainFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_latlng", latlng)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_activity_develop_maintain_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null when the argument is missing or is not an Address, which keeps
        // loadData from running.
        location = arguments?.getParcelable<Parcelable>("key_latlng") as? Address
    }

    override fun initView(parent: View?, savedInstanceState: Bundle?) {
        merchantAdapter = HomeMerchantAdapter()
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = merchantAdapter
        // The item is cast as nullable, so a position with no item opens nothing. Otherwise the
        // detail screen opens with the item's sjid and ztid.
        merchantAdapter?.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as MerchantInfo?
            info?.let {
                MerchantAndStallDetailActivity.startBySjid(
                    requireContext(),
                    it.sjid,
                    it.ztid,
                    false
                )
            }
        }
        // The view is inflated without a parent and shown by the adapter whenever its list is
        // empty.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.no_data_layout, null)
        merchantAdapter?.setEmptyView(emptyView)
        // The list starts from whatever presenter.merchants already holds, before any load has
        // run.
        merchantAdapter?.setList(presenter.merchants)

        // Load-more starts enabled and is switched off only in loadData, when a load ends with no
        // more data and an empty list.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData(false)
                }
            })
    }


    override fun onAttached() {
        // The presenter is created here. loadData also checks it for null before querying.
        presenter = DevelopMaintainFrgmentPresenter()
    }

    override fun fetchData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListeners() {
        super.initListeners()
    }

    fun loadData(refresh: Boolean) {
        // No query runs until both a location and a non-empty shop type are set, so setLocation
        // alone with an empty shop type loads nothing.
        if (location == null || shopType.length <= 0 || presenter == null) return
        // The refresh flag goes straight to the presenter. The callback delivers the page result
        // and whether more pages remain.
        presenter.loadMerchants(startDate, endDate, refresh, "", shopType, location!!) { result, hasMore ->
            result?.let {
                // Merchants are filtered before setList, so filtered entries never reach the
                // adapter. A null result leaves the current list unchanged.
                removeTestMerchants(result)
                merchantAdapter?.setList(result)
            }
            val activity = requireActivity()
            // Any other host activity gets no cursor update.
            if (activity is JyOrWhShopListActivity) {
                activity.updateTime(presenter.cursor)
            } else if (activity is WkkShopListActivity) {
                activity.setUpdateTime(presenter.cursor)
            }
            // This is called after both refresh and load-more, so whichever indicator is active is
            // closed.
            requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            if (hasMore) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    .setEnableLoadMore(true)
            } else {
                // For example, a refresh that returns an empty list with hasMore false leaves the
                // adapter at size 0. Load-more is then disabled until a later load reports
                // hasMore.
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                if ((merchantAdapter?.data?.size ?: 0) == 0) {
                    Log.e("main", "------11111")
                    requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                        .setEnableLoadMore(false)
                }
            }
        }
    }

    fun setLocation(location: Address?) {
        this.location = location
        // Each setter reloads from the first page with the current field values.
        loadData(true)
    }

    fun setShopType(type: String?) {
        // Null becomes an empty string, which makes loadData do nothing.
        this.shopType = type ?: ""
        loadData(true)
    }

    /**
     * Dates are stored without reloading. They take effect on the next loadData from a location,
     * shop type, refresh or load-more.
     */
    fun setDateRange(iksrq: String, ijsrq: String) {
        this.startDate = iksrq
        this.endDate = ijsrq
    }
}
