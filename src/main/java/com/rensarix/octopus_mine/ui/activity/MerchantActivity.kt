/*
 * Shows a paged list of merchants with pull-to-refresh, load-more, a search entry and per-item
 * navigation. Both refresh and load-more go through loadData, which builds the request map, calls
 * RequestManager and updates the adapter and the refresh layout. A refresh restarts at page 1 with
 * an empty cxsj, then stores the returned cxsj and total for later pages. pageNum and totalCount
 * together decide whether load-more stays enabled.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.parseCount
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.RequestManager
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseRefreshListBinding
import com.rensarix.octopus_mine.ui.adapter.MerchantAdapter
import kotlinx.coroutines.launch

/**
 * 报件信息商户列表
 */
class MerchantActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, BaseRefreshListBinding>() {

    /**
     * Parsed from zys on each successful refresh and compared against pageNum to decide whether
     * another page may be loaded.
     */
    private var totalCount = 0
    private val adapter by lazy { MerchantAdapter() }
    /**
     * The cxsj from the last successful refresh; later pages send it back so they query from the
     * same point.
     */
    private var queryTime = ""
    /**
     * Next page to request; only advanced after a successful response.
     */
    private var pageNum = 1
    private val merchantList = mutableListOf<MerchantInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_merchant
    }

    override fun initView() {
        setToolbarTitle("补充报件信息")
        binding.recyclerView.adapter = adapter
        adapter.setNewInstance(merchantList)
    }

    override fun initData() {
        loadData(true)
    }

    override fun initListener() {
        binding.smartRefreshLayout.setOnRefreshListener {
            // Load-more is turned off while a refresh runs and is turned back on from the response
            // handling in loadData.
            binding.smartRefreshLayout.setEnableLoadMore(false)
            loadData(true)
        }

        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadData(false)
        }

        ViewEvents.clicks(binding.searchText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                startActivity(Intent(this@MerchantActivity, MerchantSearchActivity::class.java))
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            val dpid = adapter.getItem(position).dpid
            MerchantPhotoActivity.start(this@MerchantActivity, dpid)
        }

        // A null dpid is routed as an empty string.
        adapter.setOnItemChildClickListener { _, _, position ->
            RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                .withString("dpid", adapter.getItem(position).dpid ?: "").navigation()
        }

    }

    private fun loadData(refresh: Boolean) {
        // A refresh ignores stored paging state, while load-more reuses it.
        val page = if (refresh) 1 else pageNum
        val time = if (refresh) "" else queryTime
        lifecycleScope.launch {
            val params = BaseReq.getBaseReqMap()
            params["cxsj"] = time
            params["mysl"] = "20"
            params["cxlx"] = "1"
            params["cxys"] = "$page"
            val type = object : TypeToken<CommonResp<MerchantArrayInfo>>() {}.type
            val resp: CommonResp<MerchantArrayInfo>? =
                RequestManager.request("/bbsvr-app-merchant/merchant/queryBusinessInfo", params, type, false, null)
            resp?.result?.let {
                val dataList =
                    it.datalist ?: arrayListOf()

                if (refresh) {
                    totalCount = it.zys.parseCount()
                    queryTime = it.cxsj ?: ""
                    binding.smartRefreshLayout.finishRefresh()
                    adapter.setList(dataList)
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                    adapter.addData(dataList)
                }

                // For example, if page 1 returns zys parsing to 3, pageNum becomes 2 and load-more
                // is enabled; after page 3, pageNum is 4 and load-more turns off.
                pageNum = page + 1
                binding.smartRefreshLayout.setEnableLoadMore(pageNum <= totalCount)
            }
            // On failure pageNum is left as is, so retrying fetches the same page again.
            if (resp?.result == null) {
                if (refresh) {
                    binding.smartRefreshLayout.finishRefresh(false)
                    binding.smartRefreshLayout.setEnableLoadMore(pageNum <= totalCount)
                } else {
                    binding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
    }

}
