/*
 * Shows a paged list of street stores, loaded in coroutines into one mutable list that the adapter
 * displays. The request object read from the arguments is changed in place by the radio group and
 * by paging (cxlx, dqqfw, dqqktqk, page, cxsj) before each load. initView sets up the adapter and
 * empty view, initData starts the first load, and initListener hooks up load-more, filter changes
 * and item clicks. emptyView is created in initView and used once a load finishes, so loads rely
 * on initView having run first.
 */
package com.rensarix.octopus_street.fragment

import android.location.Address
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.toCount
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.FragmentStreetAnalysisStoreListBinding
import com.rensarix.octopus_street.data.bean.StreetStoreBean
import com.rensarix.octopus_street.data.bean.StreetStoreRequestBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class StreetAnalysisStoreListFragment() :
    BaseDataBindingCoroutineScopeFragment<BaseViewModel, FragmentStreetAnalysisStoreListBinding>() {

    /**
     * The request is kept in the arguments, with what the caller sets on it afterwards, so the
     * fragment that the system builds again after a recreate still has it.
     * When address is null, both coordinates are sent as the text "null".
     */
    constructor(lzjid: String, address: Address?) : this() {
        arguments = Bundle().apply {
            putSerializable("requestBean", StreetStoreRequestBean(lzjid = lzjid, jd = address?.longitude.toString(), wd = address?.latitude.toString()))
        }
    }

    /**
     * Fails if there are no arguments or they have no request, as when the fragment is built with
     * the no-argument constructor and nothing else.
     */
    val requestBean by lazy { requireArguments().getSerializable("requestBean") as StreetStoreRequestBean }
    /**
     * Set from zys on a fresh load and compared with the next page number, so it acts as a page
     * count.
     */
    private var totalCount = 0
    /**
     * The adapter gets this same instance through setNewInstance, so clearing or adding here and
     * then calling notifyDataSetChanged updates the rows.
     */
    private val storeList = mutableListOf<StreetStoreBean>()
    private val adapterLazy by lazy { StreetStoreAdapter() }
    private lateinit var emptyView: View
    private var loadJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_street_analysis_store_list
    }

    override fun initView() {
        binding.recyclerView.adapter = adapterLazy
        adapterLazy.setNewInstance(storeList)

        // The radio group shows only for cxlx "3", or for cxlx "2" when dqqktqk is "1".
        val showRadioGroup: Boolean =
            if (requestBean.cxlx == "2" && requestBean.dqqktqk == "1") {
                true
            } else requestBean.cxlx == "3"

        val visibility: Int = if (showRadioGroup) View.VISIBLE else View.GONE
        binding.radioGroup.visibility = visibility

        // This is given to the adapter only after the first load ends, so the empty message does
        // not appear while that request is in flight.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_street_analysis, null)
        emptyView.findViewById<TextView>(R.id.emptyText).text =
            when (requestBean.cxlx) {
                "2" -> if (requestBean.dqqktqk == "1") "街内暂无已开通大圈圈的店铺" else "街内暂无未开通大圈圈的店铺"
                "3" -> if (requestBean.dqqktqk == "1") "街内暂无已开通大圈圈的店铺" else "街内暂无未开通大圈圈的店铺"
                "4" -> if (requestBean.hbmlx == "1") "街内暂无已开启红包码的店铺" else "街内暂无未开启红包码的店铺"
                else -> "暂无店铺"
            }
    }

    override fun initData() {
        loadStores(false)
    }

    override fun initListener() {
        binding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { loadStores(true) })
        // Each choice changes the query in place and reloads from page 1; any other id goes back
        // to cxlx "2" with dqqktqk "1".
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.aroundCheck -> {
                    requestBean.cxlx = "3"
                    requestBean.dqqfw = "B"
                }

                R.id.streetCheck -> {
                    requestBean.cxlx = "3"
                    requestBean.dqqfw = "J"
                }

                R.id.cityCheck -> {
                    requestBean.cxlx = "3"
                    requestBean.dqqfw = "A"
                }

                else -> {
                    requestBean.cxlx = "2"
                    requestBean.dqqktqk = "1"
                }
            }
            loadStores(false)
        }
        adapterLazy.setOnItemClickListener { _, _, position ->
            MerchantAndStallDetailActivity.startByDpid(
                requireContext(),
                adapterLazy.getItem(position).dpid,
                false
            )
        }
    }

    private fun loadStores(isLoadMore: Boolean) {
        // a running load finishes first before the next page is requested
        if (isLoadMore && loadJob?.isActive == true) return
        // A fresh load cancels the previous one, so a slow response for an old filter cannot clear
        // or add to the list.
        loadJob?.cancel()
        // a fresh load starts paging over from the first page
        if (!isLoadMore) {
            requestBean.cxsj = ""
            requestBean.page = 1
            totalCount = 0
        }
        loadJob = lifecycleScope.launch {
            try {
                val resp = LanzhiStreetNetWork.getInstance().getStreetStores(requestBean)
                // If the job was cancelled during the request, this throws and the list is left
                // unchanged.
                ensureActive()
                resp?.run {
                    if (!isLoadMore) {
                        // On a fresh load the total and the cxsj value are stored, and cxsj is
                        // sent again with every later page.
                        totalCount = zys.toCount()
                        requestBean.cxsj = cxsj ?: ""
                        storeList.clear()
                    }
                    dataList?.run {
                        storeList.addAll(this)
                    }
                    adapterLazy.notifyDataSetChanged()
                    // Page advances only when a response arrives; after a null response or an
                    // error it stays the same, so the next load-more asks for the same page again.
                    requestBean.page++
                }
                if (!adapterLazy.hasEmptyView()) {
                    adapterLazy.setEmptyView(emptyView)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                exception.handleException()
            }
            binding.refreshLayout.finishLoadMore()
            // With zys "3": after page 1 loads, page is 2 and 3 >= 2 keeps load-more on; after
            // page 3 loads, page is 4 and it turns off.
            binding.refreshLayout.setEnableLoadMore(totalCount >= requestBean.page)
        }
    }


    inner class StreetStoreAdapter : BaseQuickAdapter<StreetStoreBean, BaseViewHolder>(R.layout.street_store_item) {
        override fun convert(holder: BaseViewHolder, item: StreetStoreBean) {
            ImageLoader.loadSized(
                context,
                UrlBuilder.getImageUrl(context, item.dptx),
                holder.getView<ImageView>(R.id.iv_merchant_header_image),
                R.drawable.icon_home_merchant_default
            )

            val tvMerchantName: TextView = holder.getView(R.id.tv_merchant_name)
            val tvMerchantAddress: TextView = holder.getView(R.id.tv_merchant_address)
            val tvMerchantDistance: TextView = holder.getView(R.id.tv_merchant_distance)
            val tvMaintainTime: TextView = holder.getView(R.id.tv_maintain_time)

            tvMerchantName.text = item.dpmc
            tvMerchantAddress.text = item.wzms
            tvMerchantDistance.text = FormatUtils.formatDistance(item.jl)
            // The maintenance time shows only when whsj is non-empty, and is reformatted to
            // yyyy/MM/dd.
            if (!TextUtils.isEmpty(item.whsj)) {
                tvMaintainTime.visibility = View.VISIBLE
                tvMaintainTime.text = DateUtils.formatDateString(item.whsj, "yyyy/MM/dd")
            } else {
                tvMaintainTime.visibility = View.GONE
            }
            holder.setText(R.id.wgzsLabel, item.wgzs)
            // The label is hidden when wgzs is null or empty.
            holder.setGone(R.id.wgzsLabel, item.wgzs.isNullOrEmpty())
        }
    }
}
