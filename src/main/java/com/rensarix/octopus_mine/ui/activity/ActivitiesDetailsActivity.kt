/*
 * Shows one BusinessItemBean, read from the "data" intent extra, along with its pf records. Those
 * records come from BusinessViewModel and are merged with rows cached as JSON under "key_pf_list"
 * in the user MMKV store. initView trims that cache to today's rows. onResume, or an event with
 * index 4015, starts loadPfList and loadRightStatusAll. Each hasMore emission runs onLoadResult,
 * which first prunes claimed rows from the cache through markLqStatus, then merges server and
 * cached records, sorts them and shows the list or the empty view.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.toTimeMillis
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.ActivitiesAll
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.BusinessInfo
import com.rensarix.octopus_mine.bean.PfDataInfo
import com.rensarix.octopus_mine.binding.ActivitiesDetailsBinding
import com.rensarix.octopus_mine.ui.adapter.PfDetailsAdapter
import com.rensarix.octopus_mine.viewmodel.BusinessViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class ActivitiesDetailsActivity: BaseCoroutineScopeActivity<BusinessViewModel, ActivitiesDetailsBinding>() {
    override fun getLayoutId()= R.layout.activity_activities_details

    private val pfAdapter by lazy { PfDetailsAdapter() }
    /**
     * Stays null if the extra is missing or the cast fails; later requests then pass null lhh,
     * zhdm and pfid.
     */
    var businessItem: BusinessInfo.BusinessItemBean? = null
        private set

    companion object Launcher {
        fun start(activity: Context, bean: BusinessInfo.BusinessItemBean?) {
            val intent = Intent(activity, ActivitiesDetailsActivity::class.java)
            // The bean must be Serializable, because initView reads it back with
            // getSerializableExtra.
            intent.putExtra("data", bean)
            activity.startActivity(intent)
        }
    }


    override fun initView() {
        showToast("活动详情")
        try {
            // A failed cast is swallowed, which leaves the title blank and both counts at "0".
            businessItem = intent.getSerializableExtra("data") as BusinessInfo.BusinessItemBean?
        } catch (e: Exception) {
        }
        // Runs before any load, so onLoadResult can only merge cached rows from today.
        keepTodayPfCache()
        bindingView.tvTitle.text = businessItem?.qyzbt ?: ""
        bindingView.tvTime.text = "活动时间：" + (businessItem?.hdkssj ?: "") + "-" + (businessItem?.hdjssj ?: "")
        bindingView.tvReceiveCount.text = businessItem?.lqrs ?: "0"
        bindingView.tvAmount.text = businessItem?.qje ?: "0"

        bindingView.recyclerView.layoutManager = LinearLayoutManager(this)
        bindingView.recyclerView.adapter = pfAdapter
    }

    /**
     * 缓存中只保留当天的数据
     */
    fun keepTodayPfCache() {
        val pfList = MmkvStore.getUserStore().getString("key_pf_list", "") ?: ""

        if (pfList.isEmpty()) {
            return
        }

        val list: List<PfDataInfo.PfDataBean> =
            JsonUtils.fromJsonType(pfList, object : TypeToken<List<PfDataInfo.PfDataBean>?>() {}.type)

        val newList: MutableList<PfDataInfo.PfDataBean> = java.util.ArrayList()

        // Gives an eight-digit yyyyMMdd string, and the contains check matches any pfrq that
        // embeds it. Rows with a null pfrq compare as "" and are dropped.
        val day = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMdd")

        for (bean in list) {
            if ((bean.pfrq ?: "").contains(day)) {
                newList.add(bean)
            }
        }
        // The cache is rewritten even when nothing was removed. A cache holding only older rows
        // becomes the serialized empty list.
        MmkvStore.getUserStore().putString("key_pf_list", JsonUtils.toJson(newList))
    }


    override fun initData() {
        ViewEvents.clicks(bindingView.btnIssueCoupon, this) {
            openCouponIssue()
        }
        ViewEvents.clicks(bindingView.btnIssueCouponAgain, this) {
            openCouponIssueAgain()
        }

        pfAdapter.setOnItemClickListener { adapter, view, position ->
            onPfItemClick(adapter, view, position)
        }

        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Passes true on pull-to-refresh and false on load-more; what the flag changes is
                // decided by the view model.
                viewModel.loadPfList(true, businessItem?.lhh, businessItem?.zhdm, businessItem?.pfid)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadPfList(false, businessItem?.lhh, businessItem?.zhdm, businessItem?.pfid)
            }
        })

        // Each hasMore emission is taken as the end of a page load, so the whole list is rebuilt
        // here rather than on changes to pfDataList.
        viewModel.hasMore.observe(this) {
            onLoadResult(it)
        }
        // Replaces the counts first taken from the intent bean with the values loaded by
        // loadRightStatusAll.
        viewModel.activitiesLiveData.observe(this){
            it?.let { onActivitiesLoaded(it) }
        }
    }


    private fun openCouponIssue() {
        IssueCouponsActivity.start(this, "", "", "", businessItem)
    }

    private fun openCouponIssueAgain() {
        IssueCouponsActivity.start(this, "", "", "", businessItem)
    }

    private fun onPfItemClick(ad: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val pfItem = pfAdapter.getItem(i)
        // Rows marked "Y" are not opened. A null lqzt does not equal "Y", so such rows still open
        // IssueCouponsActivity.
        if (!pfItem.lqzt.equals("Y")) {
            IssueCouponsActivity.start(this, pfItem.pfid ?: "", pfItem.pfrq ?: "", pfItem.yhid ?: "",  businessItem, pfItem)
        }
    }

    private fun onLoadResult(hasMore: Boolean) {
        // Both are finished because this one callback ends refreshes and load-mores alike.
        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
        bindingView.refreshLayout.setEnableLoadMore(hasMore)
        LoadingDialog.close()
        // Runs before the cache is read below, so claimed rows are already removed and are not
        // merged back in.
        markLqStatus()

        val pdList: MutableList<PfDataInfo.PfDataBean> = java.util.ArrayList()
        pdList.addAll(viewModel.pfDataList)
        val pfList = MmkvStore.getUserStore().getString("key_pf_list", "") ?: ""
        val list: MutableList<PfDataInfo.PfDataBean> = java.util.ArrayList()
        if (pfList.isNotEmpty()) {
            list.addAll(
                JsonUtils.fromJsonType( pfList,
                    object : TypeToken<List<PfDataInfo.PfDataBean?>?>() {}.type
                )
            )
        }
        val newList: MutableList<PfDataInfo.PfDataBean> = java.util.ArrayList()
        // While more pages remain, a cached row is merged only if its pfrq time is not earlier
        // than the last loaded server item's pfrq time. For example, if that item maps to time T,
        // a cached row at T minus one waits until hasMore is false. Otherwise every cached row for
        // this pfid is merged.
        if (viewModel.pfDataList.size > 0 && hasMore) {
            val lastItem = viewModel.pfDataList[viewModel.pfDataList.size - 1]
            for (bean in list) {
                if (bean.pfid.equals(businessItem?.pfid ?: "") &&
                    bean.pfrq.toTimeMillis() >= lastItem.pfrq.toTimeMillis()
                ) {
                    newList.add(bean)
                }
            }
        } else {
            for (bean in list) {
                if (bean.pfid.equals(businessItem?.pfid ?: "")
                ) {
                    newList.add(bean)
                }
            }
        }
        pdList.addAll(newList)
        // Needs PfDataBean to be Comparable, and the display order comes from its compareTo.
        Collections.sort(pdList)
        if (pdList.size > 0) {
            bindingView.recyclerView.visibility = View.VISIBLE
            bindingView.emptyView.visibility = View.GONE
            bindingView.listHeader.visibility = View.VISIBLE
        } else {
            bindingView.recyclerView.visibility = View.GONE
            bindingView.emptyView.visibility = View.VISIBLE
            bindingView.listHeader.visibility = View.GONE
        }
        // Replaces the adapter's data with the merged list on every load result.
        pfAdapter.setList(pdList)
    }

    private fun onActivitiesLoaded(all: ActivitiesAll){
        bindingView.tvReceiveCount.text = all.lqrs ?: "0"
        bindingView.tvAmount.text = all.qje ?: "0"
    }

    /**
     * 已领取的记录打上标志，缓存中只保留未领取的
     */
    fun markLqStatus() {
        // When lqList is empty the cache is left as it is, including rows whose lqzt is not "N".
        if (viewModel.lqList.size > 0) {
            val pfList = MmkvStore.getUserStore().getString("key_pf_list", "") ?: ""
            val list: MutableList<PfDataInfo.PfDataBean> = java.util.ArrayList()
            if (pfList.isNotEmpty()) {
                val pdList: List<PfDataInfo.PfDataBean> =
                    JsonUtils.fromJsonType(pfList, object : TypeToken<List<PfDataInfo.PfDataBean>?>() {}.type)
                for (bean in viewModel.lqList) {
                    if (bean.lqzt == "1") {
                        for (pfBean in pdList) {
                            // A null eid in lqList becomes "-" so it cannot match a cached row by
                            // nullness alone.
                            if (pfBean.eid == (bean.eid ?: "-")) {
                                pfBean.lqzt = "Y"
                            }
                        }
                    }
                }
                // Keeps only rows still equal to "N", so rows marked "Y" above, and rows with null
                // or other lqzt values, leave the cache.
                for (bean in pdList) {
                    if (bean.lqzt.equals("N")) {
                        list.add(bean)
                    }
                }
                MmkvStore.getUserStore().putString("key_pf_list", JsonUtils.toJson(list))
            }
        }
    }

    override fun onPostInit() {
        super.onPostInit()
    }

    override fun onResume() {
        super.onResume()
        // onLoadResult closes the dialog. Loading on every resume also refreshes the list after
        // returning from IssueCouponsActivity.
        LoadingDialog.show(this)
        viewModel.loadPfList(true, businessItem?.lhh, businessItem?.zhdm, businessItem?.pfid)
        viewModel.loadRightStatusAll(businessItem?.pfid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Other index values are ignored, and this reload shows no loading dialog.
        if (event.index == 4015) {
            viewModel.loadPfList(true, businessItem?.lhh, businessItem?.zhdm, businessItem?.pfid)
            viewModel.loadRightStatusAll(businessItem?.pfid)
        }
    }
}
