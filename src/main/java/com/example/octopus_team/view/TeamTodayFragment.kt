/*
 * Shows one team's daily progress for a date the user picks within the last 30 days, drawn in
 * three TeamProgressView panels. The arguments set by newInstance supply jgid and inHome.
 * initListeners points calendar at today and makes the first fetch. After that, the date picker or
 * a pull-to-refresh calls getData. getData posts the request, fills the three panels from the
 * returned DailyInfo, updates the date label and then stops the refresh spinner.
 */
package com.example.octopus_team.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.example.octopus_team.R
import com.example.octopus_team.bean.DailyInfo
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * 团队当日进度页面，可选择近30天内的日期查看
 */
class TeamTodayFragment : BaseFragment<BasePresenter>() {
    /**
     * Empty when the argument is missing; it is sent as ywjgid and passed to every setOrgans call.
     */
    private val jgid: String by lazy { arguments?.getString("key_jgid") ?: "" }
    /**
     * Selects the cxlx value, the tip-or-margin branch in initView and which setData overload the
     * expand panel gets.
     */
    private val inHome: Boolean by lazy { arguments?.getBoolean("key_inHome") ?: false }
    /**
     * Read once on first access, so it stays fixed as the top of the picker range and the
     * reference for "is today" checks.
     */
    private val today by lazy { Calendar.getInstance() }
    /**
     * Not changed here; an outside change reaches the panels only on the next getData.
     */
    var selectedOrgName: String = ""
    /**
     * Must be set before getData runs; initListeners and the picker callback are the only places
     * that assign it.
     */
    private lateinit var calendar: Calendar

    private val datePickerBuilder: TimePickerBuilder by lazy {
        // The callback reads datePickerBuilder itself, which works because it only runs after the
        // lazy value exists.
        TimePickerBuilder(context) { date, v ->
            val c = Calendar.getInstance()
            c.time = date
            // A fresh Calendar is stored, so the picker's Date is copied rather than shared.
            calendar = c
            getData()
            // 如果选中了今天，选择器的日期设回今天
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(
                    Calendar.DAY_OF_YEAR
                )
            ) {
                // The builder keeps this date, so the next picker built on click opens on the last
                // chosen day.
                datePickerBuilder.setDate(today)
            } else {
                // 如果选中了其他天，选择器的日期设为该天
                datePickerBuilder.setDate(calendar)
            }
        }
            .setLabel("年", "月", "日", "", "", "")
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .apply {
                val minDate = Calendar.getInstance()
                // Today minus 29 days, plus today, gives 30 selectable days; on day 31 of a month,
                // the earliest choice is day 2.
                minDate.add(Calendar.DAY_OF_YEAR, -29)
                setRangDate(minDate, today)
            }
            .setDate(today)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_team_today
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (inHome) {
            requireView().findViewById<TeamProgressView>(R.id.activeView).setShowTip(activity,
                "维活:前7天无交易商户在巡检之后当日发生有效交易(多于3笔订单大于1元)")
        } else {
            // The modified params are assigned back so the view picks up the zero top margin.
            val lp = requireView().findViewById<LinearLayout>(R.id.top_layout).layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 0
            requireView().findViewById<LinearLayout>(R.id.top_layout).layoutParams = lp
        }
    }

    override fun initListeners() {
        // 日期选择器
        requireView().findViewById<TextView>(R.id.dateText).text =
            DateUtils.formatMillis(today.timeInMillis, "yyyy年MM月dd日")
        // calendar shares the today instance here, so the first fetch counts as today and sends no
        // cxsj.
        calendar = today
        getData()
    }

    override fun initData() {
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.dateText), context as? LifecycleOwner,
            object : ClickHandler {
                override fun handleClick() {
                    // A new picker is built on every click, starting from the date last given to
                    // setDate.
                    datePickerBuilder.build().show()
                }

            })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // Refetches for whatever day calendar currently holds.
            getData()
        }
    }

    private fun getData() {
        lifecycleScope.launch {
            val map = BaseReq.getBaseReqMap().apply {
                put("ywjgid", jgid)
                put("cxlx", if (inHome) "1" else "2")
                // Comparing year and day-of-year ignores the time of day; cxsj is added only for
                // past days.
                if (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR) || calendar.get(
                        Calendar.DAY_OF_YEAR
                    ) != today.get(Calendar.DAY_OF_YEAR)
                    ) {
                    put("cxsj", DateUtils.formatMillis(calendar.timeInMillis, "yyyy/MM/dd"))
                }
            }
            // A TypeToken subclass keeps the generic DailyInfo type, so the response can be parsed
            // into it.
            val type = object : TypeToken<CommonResp<DailyInfo>>() {}.type

            (CommonModel.requestWithCallback(
                "https://msvr-test.api.example/msvr/0504221102000001",
                map,
                type,
                null
            ) as CommonResp<DailyInfo>?)?.result?.let { data ->
                // The label follows the day whose data is shown.
                view?.findViewById<TextView>(R.id.dateText)?.text = DateUtils.formatMillis(calendar.timeInMillis, "yyyy年MM月dd日")
                // view?. skips updates if the fragment's view is gone when the request returns; a
                // null result leaves every panel unchanged.
                view?.findViewById<TeamProgressView>(R.id.expandView)?.apply {
                    if (inHome) {
                        setData(data.jrjhs, data.zrjhs)
                    } else {
                        setData(data.jrjhs, data.zrjhs, "", data.wbjrjhs)
                    }
                    // The second argument (0, 1 or 2) tells each panel which of its organs to show
                    // from the shared dataList.
                    setOrgans(data.dataList, 0, selectedOrgName, jgid)
                }

                view?.findViewById<TeamProgressView>(R.id.serviceView)?.apply {
                    setData(data.jrxjhs, data.zrxjhs)
                    setOrgans(data.dataList, 1, selectedOrgName, jgid)
                }

                view?.findViewById<TeamProgressView>(R.id.activeView)?.apply {
                    setData(data.jryxwhs, data.zryxwhs)
                    setOrgans(data.dataList, 2, selectedOrgName, jgid)
                }
            }

            // Runs even when no result arrived, so the refresh spinner always stops.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
        }
    }

    companion object {
        /**
         * Writes the two keys that the lazy jgid and inHome fields read; inHome defaults to false.
         */
        fun newInstance(jgid: String, inHome: Boolean = false) = TeamTodayFragment().apply {
            arguments = Bundle().apply {
                putString("key_jgid", jgid)
                putBoolean("key_inHome", inHome)
            }
        }
    }
}
