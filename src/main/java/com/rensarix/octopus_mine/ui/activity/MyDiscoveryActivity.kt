/*
 * Shows a paged, pull-to-refresh list of the user's discovery items, grouped by publish day. Each
 * fetched page is appended to dataItems. After every load or removal, the displayed items list is
 * rebuilt from dataItems by grouping them per day and marking each group's first and last entry as
 * header and footer, and then the adapter is notified. Only the page-1 response sets cursor and
 * totalPages, and totalPages decides when load-more reports that no more data is left.
 */
package com.rensarix.octopus_mine.ui.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.adapter.DeviceActionListener
import com.rensarix.octopus_common.adapter.MyDiscoveryAdapter
import com.rensarix.octopus_common.bean.DiscoveryInfo
import com.rensarix.octopus_common.bean.DiscoveryItem
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyDiscoveryActivity : BaseActivity<MinePresenter>() {

    companion object {
        private const val EXTRA_DATA = "data"
    }


    /**
     * One-based page number sent to the presenter; onLoadMore derives it from the adapter size,
     * and onRefresh resets it to 1.
     */
    private var page = 1
    private val pageSize = 10
    private var totalPages = 0
    /**
     * Sent with every fetch and replaced only by the page-1 response, so later pages reuse the
     * first page's value.
     */
    private var cursor = ""
    private lateinit var adapter: MyDiscoveryAdapter

    // 展示用的全部数据源
    private val items = mutableListOf<DiscoveryItem>()
    /**
     * Raw items in fetch order, which is the source for every regrouping; removeItem's index
     * refers to this list, not to items.
     */
    private val dataItems = arrayListOf<DiscoveryItem>()
    private var myInfo: MyInfo? = null

    override fun getLayoutId() = R.layout.activity_my_discovery

    override fun initView() {
        // 标题
        setToolbarTitle(R.string.mine_title_find)
        // 绑定列表
        findViewById<RecyclerView>(R.id.findList).layoutManager = LinearLayoutManager(this)

        adapter = MyDiscoveryAdapter(items)
        adapter.setListener(object : DeviceActionListener {

            override fun updateLike(
                parId: String?,
                isCollect: Boolean,
                callBack: (result: Boolean) -> Unit
            ) {
                parId?.let {
                    // The callback receives true only when the presenter result is exactly true; a
                    // null parId skips the request, and the callback never runs.
                    presenter.updateShareStatus(parId, isCollect) { callBack(it == true) }
                }

            }

            // 删除
            override fun deleteItem(parId: String?, callBack: (result: Boolean) -> Unit) {
                parId?.let {
                    showLoadingDelayed(500)
                    // The loading indicator is dismissed inside the result callback, so it stays
                    // up until the presenter answers.
                    presenter.deleteDiscovery(parId) { result ->
                        dismissLoading()
                        callBack(result == true)
                        if (result == true) {
                            Toast.makeText(this@MyDiscoveryActivity,"删除成功",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // 按索引删除，移除后重建分组
            override fun removeItem(index: Int) {
                // index 是 dataItems 的索引
                dataItems.removeAt(index)
                // 清空展示列表
                items.clear()
                // 重新建立分组展示
                val grouped = groupByDate(dataItems)
                val hasHeaderFooter = (page == 1)
                // Every group is regrouped from scratch, so removing one item can turn its
                // neighbour into a new header or footer.
                addSections(hasHeaderFooter, grouped)
                adapter.notifyDataSetChanged()
                // The empty layout is set only once the last item is gone; otherwise the rebuilt
                // list stays visible.
                if (dataItems.isEmpty()){
                    // 空视图
                    adapter.setEmptyView(R.layout.discovery_empty)
                }
            }
        })
        // 给 RecyclerView 绑定 Adapter
        findViewById<RecyclerView>(R.id.findList).adapter = adapter

    }

    override fun initListeners() {
        presenter = MinePresenter()
    }

    override fun onAfterCreate() {
        myInfo = intent.getSerializableExtra(EXTRA_DATA) as? MyInfo

        loadDiscoveries()
    }

    override fun initData() {
        // 刷新/加载
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page comes from the displayed count, e.g. 10 items give 9/10+2 = 2, 20
                // give 3, and 15 give 3; an empty adapter gives -1/10 = 0 in Kotlin, so page 2.
                page = (adapter.data.size - 1) / pageSize + 2
                loadDiscoveries()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // All paging state and both lists are cleared before the reload, so the new page-1
                // response sets cursor and totalPages again.
                page = 1
                totalPages = 0
                cursor = ""
                items.clear()
                dataItems.clear()
                adapter.notifyDataSetChanged()
                loadDiscoveries()
            }
        })
    }

    private fun loadDiscoveries() {
        try {
            presenter.fetchDiscovery(cursor, page.toString(), pageSize.toString()) { res: DiscoveryInfo? ->
                if (res != null) {
                    // A null fxlist adds nothing, but the grouping below still runs.
                    res.fxlist?.let { list ->
                        dataItems.addAll(list)
                    }
                    // 重新渲染分组
                    items.clear()
                    val grouped = groupByDate(dataItems)
                    val hasHeaderFooter = (page == 1)
                    addSections(hasHeaderFooter, grouped)

                    if (page == 1) {
                        cursor = res.cxsj ?: ""
                        val zys = res.zys
                        totalPages = if (zys.isNullOrEmpty()) 0 else zys.toInt()
                    }
                    adapter.notifyDataSetChanged()
                }

                // This runs after every response, including a null one, so a failed first load
                // shows the empty layout and turns load-more off.
                if (adapter.data.isNullOrEmpty()) {
                    adapter.setEmptyView(R.layout.discovery_empty)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                } else {
                    adapter.removeEmptyView()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                }

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // Example: with totalPages 3, loading page 3 ends paging; when the server sends no
                // total, totalPages is 0, so paging ends after page 1.
                if (totalPages <= page) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 按 yyyy/MM/dd 分组，保持插入顺序 */
    private fun groupByDate(raw: List<DiscoveryItem>): Map<String, MutableList<DiscoveryItem>> {
        // A linked map keeps the days in the order they are first seen, and items from the same
        // day are merged even when they arrived on different pages.
        val map = linkedMapOf<String, MutableList<DiscoveryItem>>()
        for (x in raw) {
            val day = DateUtils.convertDateFormat(x.fbsj ?: "", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd")
            map.getOrPut(day) { mutableListOf() }.add(x)
        }
        return map
    }

    /** 生成带头尾标记的展示数据 */
    private fun addSections(hasHeaderFooter: Boolean, grouped: Map<String, MutableList<DiscoveryItem>>) {
        grouped.forEach { (_, list) ->
            list.forEachIndexed { i, it ->
                it.isHeader = (i == 0)
                // A one-item group gets both flags; in a three-item group, index 0 is the header
                // and index 2 is the footer.
                it.isFooter = (i == list.lastIndex)
                items.add(it)
            }
        }
    }


}
