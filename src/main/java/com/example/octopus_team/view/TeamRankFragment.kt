/*
 * Shows a paged ranking of members or organisations for one day or month. Which of the two is
 * fixed by a fragment argument. initView attaches the adapter to rankList and starts the first
 * load. initData hooks up the day/month toggle, the date picker, the sort group and load-more, and
 * each change leads to getData. getData builds the request from dayMode, sortType, calendar and
 * currentPage; a refresh resets paging and replaces rankList, while load-more appends to it. A
 * generation counter lets only the newest refresh's responses touch the list.
 */
package com.example.octopus_team.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.example.octopus_team.R
import com.example.octopus_team.bean.OrganMemberBean
import com.example.octopus_team.bean.RankBean
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.parseRankNumber
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.repository.CommonModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

class TeamRankFragment : BaseFragment<BasePresenter>() {
    // 是否查看队员或机构
    private val isMemberLazy by lazy { arguments?.getBoolean("key_memOrOrgan") ?: false }
    // 最大页数
    private var totalPages = 0
    // 日期
    private lateinit var calendar: Calendar
    // 日期模式 true:天 false:月
    private var dayMode = true
    // 排序方式 1、2、3 依次对应 sortExpand、sortService、sortActive
    private var sortType = "1"
    // 昨天
    private val yesterday by lazy { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) } }
    // 排名数据
    private val rankList = mutableListOf<RankBean>()

    /*--------------所需字段---------------*/
    private var dateString = ""
    /**
     * Page to request next. It is reset to 1 on refresh and advanced after each response that
     * carries a result, so after page 1 loads it holds 2.
     */
    private var currentPage = 1
    // 当前查询的序号，每次刷新递增
    private var requestGeneration = 0

    /*--------------懒加载---------------*/
    private val datePickerBuilder by lazy {
        // Starts in day mode: the range runs from 30 days ago to yesterday and opens on yesterday.
        // onDayOrMonthChanged reconfigures this same builder, and each click builds a new picker
        // from its current settings.
        TimePickerBuilder(context) { date, view ->
            onDateSelected(date, view)
        }.setLabel(
            "年", "月", "日", "", "", ""
        ).setType(
            booleanArrayOf(true,true,true,false,false,false)
        ).setRangDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }, yesterday).setDate(yesterday)
    }

    private val rankAdapterLazy by lazy {
        KotlinAdapter.Builder<RankBean>(R.layout.item_team_rank)
            .bindItem { holder, rankBean ->
                holder.getView<TextView>(R.id.indexText).let { view ->
                    view.text = if(rankBean.pm.parseRankNumber() <= 0)  "- -" else {
                        // A single-character pm gets a leading zero, so "7" shows as "07" and "12"
                        // stays "12"; values that parseRankNumber turns into 0 or less show "- -".
                        if(rankBean.pm!!.length == 1) "0${rankBean.pm}" else rankBean.pm
                    }
                    // Ranks 1 to 3 each get their own colour; every other value falls back to the
                    // last colour.
                    view.setTextColor(
                        when(rankBean.pm.parseRankNumber()){
                            1 -> Color.parseColor("#F9BE41")
                            2 -> Color.parseColor("#B5C7FF")
                            3 -> Color.parseColor("#ACC0BA")
                            else -> Color.parseColor("#D0D2D8")
                        }
                    )
                }
                // In member mode the name is ywrymc, memberText is hidden and organText shows
                // ywjgmc. In organisation mode the name is ywjgmc, organText is hidden and
                // memberText shows glymc in parentheses, or nothing when glymc is null or empty.
                holder.setText(R.id.nameText, if(isMemberLazy) rankBean.ywrymc else rankBean.ywjgmc)
                holder.setGone(R.id.memberText, isMemberLazy)
                holder.setText(R.id.memberText, if (rankBean.glymc.isNullOrEmpty()) "" else "(${rankBean.glymc})")
                holder.setGone(R.id.organText, !isMemberLazy)
                holder.setText(R.id.organText, rankBean.ywjgmc)
                // Only sort type "3" in month mode passes sj through AmountUtils.formatYiWan;
                // every other combination shows sj as returned.
                if(sortType == "3" && !dayMode){
                    holder.setText(R.id.numText, AmountUtils.formatYiWan(rankBean.sj))
                }else{
                    holder.setText(R.id.numText, rankBean.sj)
                }
            }.onItemClick { item ->
                if(item.ckqx == "1"){
                    // Reached only when ckqx is "1". Member mode opens the member detail with the
                    // item's organisation name and id, using empty strings when they are null;
                    // otherwise the organisation detail opens.
                    if (isMemberLazy){
                        TeamMemberDetailActivity.start(requireContext(),
                            OrganMemberBean(item.ywrymc, item.ywryid, item.tx),
                            item.ywjgmc?:"",
                            item.ywjgid?:"")
                    }else{
                        TeamOrganDetailActivity.launch(requireContext(), item.ywjgid?:"")
                    }
                }else{
                    // Any other ckqx value, including null, shows a single-button dialog instead
                    // of navigating.
                    SmartDialog.with(activity).setTitle("暂无查看权限")
                        .setPositive(R.string.i_know)
                        .setShowNegaText(false).show()
                }
            }.build()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_rank
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = rankAdapterLazy
        // Must run before getData's first response, which calls notifyDataSetChanged on this
        // adapter after changing rankList.
        rankAdapterLazy.setNewInstance(rankList)

        // calendar must be set before getData, which reads it on refresh to build dateString. It
        // starts on yesterday because the picker range ends there.
        calendar = yesterday
        requireView().findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(yesterday.timeInMillis,
            if(dayMode) "yyyy年MM月dd日" else "yyyy年MM月")

        // The first load is a refresh, so page 1 is requested.
        getData(true)
    }

    override fun initData() {
        requireView().findViewById<RadioGroup>(R.id.dayOrMonth).setOnCheckedChangeListener { group, checkedId ->
            onDayOrMonthChanged(group, checkedId)
        }
        // Clicks go through ViewEvents with the host context as lifecycle owner when it is one,
        // otherwise with null.
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.dateText), context as? LifecycleOwner,
            object : ClickHandler {
                override fun handleClick() {
                    datePickerBuilder.build().show()
                }
            })
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            onSortTypeChanged(group, checkedId)
        }
        // Load-more asks for currentPage without resetting paging; getData switches whether
        // load-more is available.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            getData(false)
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    private fun onDateSelected(date: Date, view: View) {
        // The label uses the current dayMode format, so in month mode only year and month are
        // shown.
        requireView().findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(date.time,
            if(dayMode) "yyyy年MM月dd日" else "yyyy年MM月")
        // A new Calendar replaces the one held in calendar before the refresh reads it.
        calendar = Calendar.getInstance().apply { time = date }
        getData(true)
        // The picker's next opening starts on the chosen date, or on yesterday when year and
        // day-of-year both match it.
        if(calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
            && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)){
            datePickerBuilder.setDate(yesterday)
        }else{
            datePickerBuilder.setDate(calendar)
        }
    }

    /**
     * Each mode switch reconfigures the picker and resets the date to yesterday. Day mode picks
     * year, month and day over the last 30 days; month mode picks year and month from 11 months
     * back; both ranges end on yesterday.
     */
    private fun onDayOrMonthChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.sortDay) {
            requireView().findViewById<RadioButton>(R.id.sortDay).typeface = Typeface.DEFAULT_BOLD
            requireView().findViewById<RadioButton>(R.id.sortMonth).typeface = Typeface.DEFAULT
            dayMode = true
            datePickerBuilder.setType(booleanArrayOf(true,true,true,false,false,false)).setRangDate(Calendar.getInstance()
                .apply { add(Calendar.DAY_OF_YEAR, -30) }, yesterday).setDate(yesterday)
            requireView().findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(
                yesterday.timeInMillis, "yyyy年MM月dd日")
            requireView().findViewById<RadioButton>(R.id.sortExpand).text = "拓展量"
            requireView().findViewById<RadioButton>(R.id.sortService).text = "维护量"
            requireView().findViewById<RadioButton>(R.id.sortActive).text = "维活量"
        } else if (checkedId == R.id.sortMonth) {
            requireView().findViewById<RadioButton>(R.id.sortDay).typeface = Typeface.DEFAULT
            requireView().findViewById<RadioButton>(R.id.sortMonth).typeface = Typeface.DEFAULT_BOLD
            dayMode = false
            datePickerBuilder.setType(booleanArrayOf(true,true,false,false,false,false)).setRangDate(Calendar.getInstance()
                .apply { add(Calendar.MONTH, -11) }, yesterday).setDate(yesterday)
            requireView().findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(
                yesterday.timeInMillis, "yyyy年MM月")
            // The sort labels change only for organisations in month mode; members keep the day
            // labels.
            if(isMemberLazy){
                requireView().findViewById<RadioButton>(R.id.sortExpand).text = "拓展量"
                requireView().findViewById<RadioButton>(R.id.sortService).text = "维护量"
                requireView().findViewById<RadioButton>(R.id.sortActive).text = "维活量"
            }else{
                requireView().findViewById<RadioButton>(R.id.sortExpand).text = "商户量"
                requireView().findViewById<RadioButton>(R.id.sortService).text = "活户量"
                requireView().findViewById<RadioButton>(R.id.sortActive).text = "营业收入"
            }
        }
        // The loading dialog is shown only here, and getData closes it once a current response
        // arrives.
        LoadingDialog.show(activity)
        // Resetting calendar keeps the query in step with the label and picker, which were both
        // set back to yesterday.
        calendar = yesterday
        getData(true)
    }

    private fun onSortTypeChanged(group: RadioGroup, checkedId: Int) {
        // Any id other than the first two, including -1 when the group is cleared, maps to "3".
        sortType = if (checkedId == R.id.sortExpand) {
            "1"
        } else if (checkedId == R.id.sortService) {
            "2"
        } else {
            "3"
        }
        getData(true)
    }

    private fun getData(isRefresh: Boolean) {
        // The counter is raised synchronously before launch, so the newest refresh wins even while
        // older coroutines still wait. For example, after refresh 1 then refresh 2 the generation
        // is 2, and the response tagged 1 is dropped.
        if (isRefresh) requestGeneration++
        val generation = requestGeneration
        lifecycleScope.launch {
            if (isRefresh) {
                currentPage = 1
                totalPages = 0
                // dateString is formatted from calendar only on refresh. Load-more reuses it, and
                // after the first response it holds the server's cxsj.
                dateString = DateUtils.formatMillis(
                    calendar.timeInMillis, if(dayMode) "yyyy/MM/dd" else "yyyy/MM"
                )
            }

            val params = BaseReq.getBaseReqMap().apply {
                put("ywjgid", UserInfoProvider.getYwjgid() ?: "")
                // tjlx is "1" for day mode and "2" for month mode, cxlx carries sortType, and the
                // page size is fixed at 20.
                put("tjlx", if (dayMode) "1" else "2")
                put("cxlx", sortType)
                put("cxsj", dateString)
                put("page", currentPage.toString())
                put("max", "20")
            }

            // 请求排行榜数据
            val response: CommonListResp<RankBean>? = if(!isMemberLazy) {
                // Organisation and member rankings use different endpoints with the same
                // parameters and response type.
                CommonModel.requestWithCallback(
                    "https://msvr-test.example/msvr/0504221102000002",
                    params,
                    object : TypeToken<CommonListResp<RankBean>>() {}.type,
                    null
                )
            }else {
                CommonModel.requestWithCallback(
                    "https://msvr-test.example/msvr/0504221102000009",
                    params,
                    object : TypeToken<CommonListResp<RankBean>>() {}.type,
                    null
                )
            }

            // A response for an earlier query is dropped once a newer refresh has started.
            if (generation != requestGeneration) return@launch

            // A null response or result leaves rankList, totalPages and currentPage unchanged, but
            // the refresh controls below still finish.
            response?.result?.let { result ->
                if (isRefresh) {
                    // On refresh, totalPages comes from zys and dateString is replaced by cxsj
                    // (empty if null), so later pages query the same period.
                    totalPages = result.zys.parseRankNumber()
                    dateString = result.cxsj?:""
                    rankList.clear()
                }
                result.dataList?.let { rankList.addAll(it) }
                // currentPage advances even when dataList is null. After page 3 of 3 it becomes 4,
                // so the check below (totalPages >= currentPage) turns load-more off.
                currentPage++
            }

            // 按是否还有剩余页设置刷新控件状态，并结束刷新和加载
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(totalPages >= currentPage)

            // view is null once the fragment's view is gone, and these calls are then skipped.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()

            // 刷新数据
            rankAdapterLazy.notifyDataSetChanged()
            // Reached only for responses of the current generation.
            LoadingDialog.close()
        }
    }

    companion object {
        /**
         * The flag is stored under key_memOrOrgan, the key isMemberLazy reads; true gives the
         * member ranking and false the organisation ranking.
         */
        fun newInstance(isMemberBoolean: Boolean): TeamRankFragment {
            val fragment = TeamRankFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("key_memOrOrgan", isMemberBoolean)
            }
            return fragment
        }
    }
}
