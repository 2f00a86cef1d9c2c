/*
 * Shows a paged list of newly settled shops for the lzjid and location passed to start, and opens
 * a shop's detail page when it is clicked. initData loads page 1, and the refresh layout's
 * load-more callback loads each following page. loadStores keeps pageIndex, totalPages, queryTime
 * and the shops list between calls. The shops list is the same instance handed to the adapter, so
 * changes to it show after notifyDataSetChanged. After each request, load more stays enabled only
 * while totalPages is at least the next pageIndex.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.parseIntOrZero
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.ActivityStreetNewSettlementBinding
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.launch

class StreetNewSettlementActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ActivityStreetNewSettlementBinding>() {
    private val shopAdapter by lazy {
        KotlinAdapter.Builder<StreetShopsListInfo.StreetShopsBean>(R.layout.street_store_item_settlement)
                .bindItem { holder, item ->
                    ImageLoader.loadSized(
                        this,
                        UrlBuilder.getImageUrl(this, item.dptx),
                        holder.getView<ImageView>(R.id.iv_merchant_header_image),
                        R.drawable.icon_home_merchant_default
                    )
                    holder.setText(R.id.tv_merchant_name, item.dpjc)
                    holder.setText(R.id.tv_merchant_address, item.dpdz)
                    // Turns a full timestamp into its date part only, dropping the hours, minutes
                    // and seconds.
                    holder.setText(R.id.timeText, DateUtils.reformat(item.rzsj,"yyyy/MM/dd HH:mm:ss","yyyy/MM/dd"))
                }.onItemPositionClick { item, _ ->
                    MerchantAndStallDetailActivity.startByDpid(this@StreetNewSettlementActivity, item.dpid, false)
                }.build()
    }
    /**
     * Falls back to an empty string when the extra is missing.
     */
    private val lzjid by lazy { intent.getStringExtra("lzjid")?:"" }
    /**
     * Null when no Address was passed or the extra is of another type.
     */
    private val location by lazy { intent.getParcelableExtra<Parcelable>("location") as? Address }
    private var queryTime: String = ""
    private var pageIndex: Int = 1
    /**
     * This is the same instance passed to setNewInstance in initView, so loadStores must mutate it
     * in place rather than replace it.
     */
    private val shops = mutableListOf<StreetShopsListInfo.StreetShopsBean>()
    private var totalPages: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_street_new_settlement
    }

    override fun initView() {
        setToolbarTitle("新入驻商户")
        binding.recyclerView.adapter = shopAdapter
        shopAdapter.setNewInstance(shops)
    }

    override fun initListener() {
        binding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            loadStores(true)
        })
    }

    override fun initData() {
        loadStores(false)
    }

    /**
     * With loadMore true, paging state is kept and the next page is appended. With false, paging
     * restarts at page 1 and the list is replaced.
     */
    private fun loadStores(loadMore:Boolean){
        // A fresh load resets all paging state before the request, so a later page count or query
        // time is never mixed with the new first page.
        if (!loadMore) {
            queryTime = ""
            pageIndex = 1
            totalPages = 0
        }
        lifecycleScope.launch {
            try {
                // When location is null, calling toString on the null coordinates sends the text
                // "null" for both longitude and latitude.
                LanzhiStreetNetWork.getInstance().getStreetShops(lzjid,queryTime,pageIndex,"1",location?.longitude.toString(),location?.latitude.toString())?.apply {
                    result?.apply {
                        // The total page count and cxsj are read only from the first page. That
                        // cxsj is then sent as queryTime with every later page.
                        if (!loadMore) {
                            // A zys value that does not parse gives 0, which turns load more off
                            // after the first page.
                            totalPages = zys.parseIntOrZero()
                            queryTime = cxsj ?: ""
                            shops.clear()
                        }
                        dataList?.apply {
                            shops.addAll(this)
                        }
                        // Advances whenever result is present, even if dataList is null. If the
                        // call throws or result is null, the page is not advanced, so the next
                        // load-more requests the same page again.
                        pageIndex += 1
                        shopAdapter.notifyDataSetChanged()
                    }
                }
                // The empty view is attached once, after the first request that does not throw,
                // and is reused from then on.
                if (!shopAdapter.hasEmptyView()) {
                    shopAdapter.setEmptyView(LayoutInflater.from(this@StreetNewSettlementActivity).inflate(R.layout.empty_street_analysis, null).apply {
                        findViewById<TextView>(R.id.emptyText).text="暂无店铺"
                    })
                }
            } catch (e: Exception) {
                e.handleException()
            }
            // Runs after both a success and a caught exception, so the footer's loading state ends
            // either way.
            binding.refreshLayout.finishLoadMore()
            // Example: with totalPages 3, after page 1 pageIndex is 2 and load more stays on.
            // After page 3, pageIndex is 4 and load more turns off.
            binding.refreshLayout.setEnableLoadMore(totalPages >= pageIndex)
        }
    }
    companion object {
        /**
         * address may be null. It is stored under "location" and read back by the location
         * property.
         */
        fun start(context: Context,lzjid:String,address: Address?){
            val intent = Intent(context,StreetNewSettlementActivity::class.java)
            intent.putExtra("lzjid",lzjid)
            intent.putExtra("location",address)
            context.startActivity(intent)
        }
    }
}
