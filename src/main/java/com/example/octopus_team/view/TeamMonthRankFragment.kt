/*
 * Shows a paged ranking of teams for one month under one of three sort criteria, loading 20 rows
 * per request into a RecyclerView with pull-to-refresh and load-more. The month, sort type, page
 * counters and dataList are fragment state that loadData reads and updates inside a lifecycle
 * coroutine. initView attaches the adapter and starts the first load, and initData wires the sort
 * RadioGroup and the refresh layout, each of which calls loadData. A reload cancels any running
 * load and restarts from page 1, while load-more appends the next page.
 */
package com.example.octopus_team.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.octopus_team.R
import com.example.octopus_team.bean.RankBean
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.parseInt
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar

class TeamMonthRankFragment : BaseFragment<BasePresenter>() {
    /**
     * page is the next page to request; totalPage is the page count reported by the last reload
     * and stays 0 until one succeeds.
     */
    private var page: Int = 1
    private var totalPage: Int = 0
    private var date: String = Calendar.getInstance().also {
        // 默认取昨天所在的月份
        it.add(Calendar.DAY_OF_YEAR, -1)
    }.let {
        // On the 1st of a month, for example, this yields the previous month, formatted as
        // year/month.
        DateUtils.formatMillis(it.timeInMillis, "yyyy/MM")
    }

    /**
     * Sort code sent as cxlx, one of 1, 2 or 3, set by onSortChanged from the checked radio
     * button.
     */
    private var sortType: String = "1"

    private val dataList = mutableListOf<RankBean>()

    private var reportTime:String = ""

    /**
     * Handle of the latest load, kept so that a reload can cancel it.
     */
    private var loadJob: Job? = null

    private val adapter by lazy {
        KotlinAdapter.Builder<RankBean>(R.layout.item_team_sort)
            .bindItem { holder, item ->
                with(holder.getView<TextView>(R.id.indexText)) {
                    val pm = item.pm

                    // Ranks that parse to zero or less show a placeholder, and single digits get a
                    // leading zero, so 7 shows as 07 while 12 stays 12.
                    val s = if (pm.parseInt() <= 0) {
                        "- -"
                    } else if (pm!!.length == 1) {
                        "0$pm"
                    } else {
                        pm
                    }
                    text = s

                    val rank = pm.parseInt()
                    // The first three ranks get their own colors; every other rank uses the gray.
                    setTextColor(if (rank == 1) {
                        Color.parseColor("#F9BE41")
                    } else if (rank == 2) {
                        Color.parseColor("#B5C7FF")
                    } else if (rank == 3) {
                        Color.parseColor("#ACC0BA")
                    } else {
                        Color.parseColor("#D0D2D8")
                    })
                }
                holder.setText(R.id.nameText, item.ywjgmc)
                // Only sort type 3 formats sj through AmountUtils.formatYiWan; the other sorts
                // show it as received.
                if (sortType=="3"){
                    holder.setText(R.id.numText, AmountUtils.formatYiWan(item.sj))
                }else{
                    holder.setText(R.id.numText, item.sj)
                }

            }
            .onItemClick {
                // Opens the detail screen for the tapped organization, passing an empty id when
                // the row has none.
                TeamOrganDetailActivity.launch(requireContext(), it.ywjgid ?: "")
            }
            .build()
    }

    override fun getLayoutId(): Int = R.layout.fragment_team_month_rank

    fun getDate(): String {
        return date
    }

    /**
     * Called by TeamMonthFragment when the month changes, and always reloads from page 1.
     */
    fun setDate(date: String) {
        this.date = date
        loadData(true)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // loadData changes dataList in place and then calls notifyDataSetChanged so the list
        // redraws.
        adapter.setNewInstance(dataList)
        loadData(true)
    }

    override fun initData() {
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            onSortChanged(group, checkedId)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }
        })
    }

    private fun onSortChanged(group: RadioGroup, checkedId: Int) {
        val s = if (checkedId == R.id.sortExpand) {
            "1"
        } else if (checkedId == R.id.sortService) {
            "2"
        } else {
            "3"
        }
        // Checking the same button again sends no new request.
        if (s != sortType) {
            sortType = s
            loadData(true)
        }
    }

    private fun loadData(reload: Boolean) {
        // Only a reload cancels the previous job; a load-more runs alongside any load already in
        // flight.
        if (reload) {
            loadJob?.cancel()
        }
        loadJob = lifecycleScope.launch {
            // The counters are reset inside the new coroutine, after the old job has been
            // cancelled.
            if (reload) {
                page = 1
                totalPage = 0
                reportTime = ""
            }

            val map = BaseReq.getBaseReqMap()
            map.put("ywjgid", UserInfoProvider.getYwjgid() ?: "")
            map.put("sjjgid", UserInfoProvider.getYwjgid() ?: "")
            map.put("cxlx", sortType)
            map.put("tjlx", "2")
            map.put("cxsj", date)
            map.put("page", page.toString())
            map.put("max", "20")

            val type = object : TypeToken<CommonListResp<RankBean>>() {}.type

            val response = CommonModel.instance.requestWithCallback<CommonListResp<RankBean>>("https://service.example/api/0504221102000002", map, type, null)
            // The request does not stop on cancel, so a load superseded by a reload ends here.
            if (!isActive) return@launch
            // When the response or its result is null, neither the list nor page changes, so the
            // next load-more asks for the same page again.
            response?.result?.let { resp ->
                if (reload) {
                    // Only a reload reads the total page count and replaces the list; load-more
                    // just appends.
                    totalPage = resp.zys.parseInt()
                    reportTime = resp.cxsj ?: ""
                    dataList.clear()
                }
                resp.dataList?.let { dataList.addAll(it) }
                // Load-more stays enabled while totalPage >= page. With totalPage 3, page is 2
                // after the first load, so more is allowed; after the third load page is 4, so
                // load-more is turned off.
                page++
            }

            // 页面可能已销毁，控件为空时跳过
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(totalPage >= page)
            // Both finish calls run after every load that was not superseded, whether or not it
            // added rows, so neither spinner is left showing.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
            adapter.notifyDataSetChanged()
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }
}
