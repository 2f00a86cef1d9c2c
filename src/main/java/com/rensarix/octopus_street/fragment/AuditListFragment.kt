/*
 * Shows the shop change requests of one type as a list that can be refreshed and paged.
 * newInstance stores the type in the arguments. loadData asks the presenter for that type, and the
 * callback replaces the adapter's list, sends presenter.cursor to the host activity as its update
 * time and closes the refresh and load-more states. Rows with status "3" show a reject-reason
 * block, and in type "3" a tap opens LanzhiStreetShopChangeActivity for that row.
 */
package com.rensarix.octopus_street.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.LazyFragment
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.octopus_home.ui.activity.JyOrWhShopListActivity
import com.rensarix.octopus_home.ui.activity.WkkShopListActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.activity.LanzhiStreetShopChangeActivity
import com.rensarix.octopus_street.data.bean.ChangeMsgBean
import com.rensarix.octopus_street.presenter.ShopAuditFragmentPersenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_shop_audit_layout.*

/**
 * 描述：店铺审核列表
 */
class AuditListFragment: LazyFragment<ShopAuditFragmentPersenter>(){

    // Read once from "key_type". A missing argument gives an empty type, and loadData then returns
    // without requesting anything.
    private val typeLazy by lazy {
        arguments?.getString("key_type") ?: ""
    }

    // Built in initView. Because it is nullable, the callback and the click handler do nothing
    // while it is unset.
    private var adapter: BaseQuickAdapter<ChangeMsgBean, BaseViewHolder>? = null

    private fun getType(): String {
        return typeLazy
    }

    companion object {
        fun newInstance(type: String): AuditListFragment {
            val fragment = AuditListFragment()
            val bundle = Bundle()
            bundle.putString("key_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_audit_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = KotlinAdapter.Builder<ChangeMsgBean>(R.layout.item_shop_change_list)
            .bindItem { holder, item ->
                holder.setText(R.id.tv_lzjname, item?.lzjmc ?: "-")
                holder.setText(R.id.tv_shopname, item?.dpmc ?: "-")
                holder.setText(R.id.tv_tjyy, item?.sqyy ?: "-")
                holder.setText(R.id.tv_err_msg, item?.bhyy ?: "-")
                // Only the first 10 characters of sqsj are shown, so a 19-character value is cut
                // to 10. A shorter or null value shows an empty time.
                if ((item?.sqsj?.length ?: 0) >= 10) {
                    holder.setText(R.id.tv_time, item?.sqsj?.substring(0, 10))
                } else {
                    holder.setText(R.id.tv_time, "")
                }
                // setGone(id, false) makes the view visible, so status "3" reveals the reject
                // rows. A null item or status compares false, and the rows stay hidden.
                if (item?.zt.equals("3")) {
                    holder.setGone(R.id.line, false)
                    holder.setGone(R.id.tv4, false)
                    holder.setGone(R.id.tv_err_msg, false)
                    holder.setGone(R.id.time_log, false)
                } else {
                    holder.setGone(R.id.line, true)
                    holder.setGone(R.id.tv4, true)
                    holder.setGone(R.id.tv_err_msg, true)
                    holder.setGone(R.id.time_log, true)
                }
            }
            .onItemPositionClick { _, position ->
                if (getType() == "3") {
                    val item = adapter?.getItem(position)
                    LanzhiStreetShopChangeActivity.Starter.start(
                        requireContext(),
                        false,
                        item?.dpid ?: "",
                        item?.dpmc ?: "",
                        item?.lzjid ?: "",
                        item?.lzjmc ?: "",
                        null,
                        item
                    )
                }
            }.build()
        mRecyclerView?.adapter = adapter
        val inflate = LayoutInflater.from(requireContext()).inflate(R.layout.empty_lanzhi_shop_audit, null)
        adapter?.setEmptyView(inflate)
        // Shows the presenter's current list until the first loadData callback replaces it.
        adapter?.setList(presenter.changeMsgs)

        mSmartRefreshLayout.setEnableLoadMore(true)
        mSmartRefreshLayout.setEnableRefresh(true)

        // Pull-down calls loadData(true) and reaching the end calls loadData(false). That flag
        // goes to the presenter together with the type.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("main", "-----onLoadMore")
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })

    }

    override fun initListeners() {
        super.initListeners()
        loadData(true)
    }


    // The presenter is created here, so this must run before initView reads presenter.changeMsgs.
    override fun onAttached() {
        presenter = ShopAuditFragmentPersenter()
    }
    fun loadData(isRefresh: Boolean) {
        if (getType().isEmpty()) return
        // changeMsgs replaces the whole list rather than being appended, so a null result keeps
        // the rows already shown.
        presenter.loadChangeMsgs(isRefresh ,getType()){ changeMsgs, hasMore ->
            changeMsgs?.let {
                adapter?.setList(it)
            }
            // Only these two host activities receive the cursor, and any other host skips this
            // step.
            if (requireActivity() is JyOrWhShopListActivity) {
                (requireActivity() as JyOrWhShopListActivity).updateTime(presenter.cursor)
            } else if (requireActivity() is WkkShopListActivity) {
                (requireActivity() as WkkShopListActivity).setUpdateTime(presenter.cursor)
            }
            mSmartRefreshLayout.finishRefresh()
            if (hasMore) {
                mSmartRefreshLayout.finishLoadMore()
                mSmartRefreshLayout.setEnableLoadMore(true)
                tv_no_data.visibility = View.GONE
            } else {
                // With no more pages, load-more stays off until a later callback reports hasMore.
                // tv_no_data shows only under a non-empty list, and an empty list is left to the
                // adapter's empty view.
                mSmartRefreshLayout.finishLoadMore()
                mSmartRefreshLayout.setEnableLoadMore(false)
                if (adapter?.data == null || adapter?.data?.size == 0) {
                    tv_no_data.visibility = View.GONE
                } else {
                    tv_no_data.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun fetchData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
