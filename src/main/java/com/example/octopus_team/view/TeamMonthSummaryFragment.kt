/*
 * Shows one organization's monthly team summary for the twelve months that end with yesterday's
 * month. loadData fetches the list once per load for the org id passed to newInstance, keeps it in
 * monthList and builds three BillBean rows per month for the three TeamBillView lists. showMonth
 * then shows one month, either in the three TeamProgressView widgets or by scrolling the bill
 * lists. The month picker, both tab handlers and the reply all turn currentCalendar into a list
 * index with the same formula, and the visibility of allProgress is the shared flag for which mode
 * is showing.
 */
package com.example.octopus_team.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.octopus_team.R
import com.example.octopus_team.bean.BillBean
import com.example.octopus_team.bean.MonthBean
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * 月汇总Fragment
 */
class TeamMonthSummaryFragment : BaseFragment<BasePresenter>() {

    /**
     * Read lazily from the "key_jgid" argument that newInstance stores, and empty when missing;
     * loadData sends it as ywjgid.
     */
    private val orgId by lazy { arguments?.getString("key_jgid").orEmpty() }
    /**
     * Replaced only when a reply carries a non-empty list, so an empty or failed reply keeps the
     * months already shown.
     */
    private val monthList = mutableListOf<MonthBean>()

    /**
     * Upper bound of the picker and the month every request asks for; the index formula counts
     * back from this month.
     */
    private val yesterdayCalendar by lazy { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) } }
    /**
     * Must be set, as initListeners does, before a click handler or reply reads it, or the
     * lateinit access throws.
     */
    private lateinit var currentCalendar: Calendar
    private var isFirst = true
    /**
     * Lazy, so the builder is created on the first dateText click; each click calls build() again,
     * so a later setDate on the builder decides the month the next picker opens on.
     */
    private val datePicker by lazy { createDatePicker() }

    companion object {

        /**
         * The id goes into the fragment arguments, which are kept with the fragment across
         * re-creation.
         */
        fun newInstance(jgid: String): TeamMonthSummaryFragment {
            return TeamMonthSummaryFragment().apply {
                val bundle = Bundle()
                bundle.putString("key_jgid", jgid)
                arguments = bundle
            }
        }
    }

    private fun createDatePicker(): com.bigkoo.pickerview.builder.TimePickerBuilder {
        val calendar = Calendar.getInstance()
        // The range starts eleven months back and ends at yesterday, giving at most twelve
        // selectable months to match list indexes 0 to 11.
        calendar.add(Calendar.MONTH, -11)

        return com.bigkoo.pickerview.builder.TimePickerBuilder(context) { date, _ ->
            requireView().findViewById<TextView>(R.id.dateText).text =
                DateUtils.formatMillis(date.time, "yyyy年MM月")
            // A new Calendar instance, so yesterdayCalendar is never changed through
            // currentCalendar after a pick.
            currentCalendar = Calendar.getInstance().apply { this.time = date }
            // Moves the builder to the picked date so the next opening starts there, reusing the
            // yesterdayCalendar instance when the pick falls on yesterday's day.
            if (currentCalendar.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR)
            ) {
                datePicker.setDate(yesterdayCalendar)
            } else {
                datePicker.setDate(currentCalendar)
            }
            // row minus the picked month is the number of months between the pick and yesterday's
            // month. For example, yesterday in MONTH 5 and a pick of MONTH 3 in the same year give
            // row 5, a gap of 2 and index 9, while picking yesterday's month gives index 11.
            val row = 12 * (yesterdayCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) +
                    yesterdayCalendar.get(Calendar.MONTH)
            showMonth(11 - (row - currentCalendar.get(Calendar.MONTH)))

            // 通知父组件日期变更
            (parentFragment as? TeamMonthFragment)?.setDate(
                DateUtils.formatMillis(currentCalendar.timeInMillis, "yyyy/MM")
            )
        }
            .setLabel("年", "月", "", "", "", "")
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setRangDate(calendar, yesterdayCalendar)
            .setDate(yesterdayCalendar)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_month_summary
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        // Starts on yesterday's month and loads data right away, so the first reply shows index
        // 11.
        requireView().findViewById<TextView>(R.id.dateText).text =
            DateUtils.formatMillis(yesterdayCalendar.timeInMillis, "yyyy年MM月")
        // Aliases yesterdayCalendar instead of copying it; this is harmless only because later
        // picks assign new instances rather than mutating this one.
        currentCalendar = yesterdayCalendar
        loadData()
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.dateText).clicks(context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                datePicker.build().show()
            }
        })
        // The visibility of allProgress tells which mode is showing, so a click on the tab already
        // active does nothing.
        requireView().findViewById<TextView>(R.id.billText).clicks(context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                if (requireView().findViewById<TeamProgressView>(R.id.allProgress).visibility == View.GONE) {
                    requireView().findViewById<TextView>(R.id.billText).background =
                        DrawableCreator.Builder().setSolidColor(Color.WHITE)
                            .setCornersRadius(ScreenUtils.dpToPx(context, 5f).toFloat())
                            .build()
                    requireView().findViewById<TextView>(R.id.billText).setTypeface(Typeface.DEFAULT_BOLD)
                    requireView().findViewById<TextView>(R.id.chartText).background = null
                    requireView().findViewById<TextView>(R.id.chartText).setTypeface(Typeface.DEFAULT)
                    requireView().findViewById<TeamProgressView>(R.id.allProgress).visibility = View.VISIBLE
                    requireView().findViewById<TeamProgressView>(R.id.activeProgress).visibility = View.VISIBLE
                    requireView().findViewById<TeamProgressView>(R.id.incomeProgress).visibility = View.VISIBLE
                    requireView().findViewById<TeamBillView>(R.id.allBill).visibility = View.GONE
                    requireView().findViewById<TeamBillView>(R.id.activeBill).visibility = View.GONE
                    requireView().findViewById<TeamBillView>(R.id.incomeBill).visibility = View.GONE
                    // The same month-gap formula as in the picker, so switching modes keeps the
                    // selected month.
                    val row = 12 * (yesterdayCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) +
                            yesterdayCalendar.get(Calendar.MONTH)
                    val sub = row - currentCalendar.get(Calendar.MONTH)
                    // Runs 200 ms after the switch; showMonth picks its branch from the
                    // allProgress visibility that was just set, so it fills the mode now on
                    // screen.
                    requireView().findViewById<TextView>(R.id.chartText).postDelayed({
                        showMonth(11 - sub)
                    }, 200)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.chartText).clicks(
            context as? LifecycleOwner,
            object : ClickHandler {
                override fun handleClick() {
                    // The mirror of the billText handler: it hides the progress widgets, shows the
                    // bill lists and scrolls them to the selected month.
                    if (requireView().findViewById<TeamProgressView>(R.id.allProgress).visibility == View.VISIBLE) {
                        requireView().findViewById<TextView>(R.id.billText).background = null
                        requireView().findViewById<TextView>(R.id.billText).setTypeface(Typeface.DEFAULT)
                        requireView().findViewById<TextView>(R.id.chartText).background =
                            DrawableCreator.Builder().setSolidColor(Color.WHITE)
                                .setCornersRadius(ScreenUtils.dpToPx(context, 5f).toFloat())
                                .build()
                        requireView().findViewById<TextView>(R.id.chartText).setTypeface(Typeface.DEFAULT_BOLD)
                        requireView().findViewById<TeamProgressView>(R.id.allProgress).visibility = View.GONE
                        requireView().findViewById<TeamProgressView>(R.id.activeProgress).visibility = View.GONE
                        requireView().findViewById<TeamProgressView>(R.id.incomeProgress).visibility = View.GONE
                        requireView().findViewById<TeamBillView>(R.id.allBill).visibility = View.VISIBLE
                        requireView().findViewById<TeamBillView>(R.id.activeBill).visibility = View.VISIBLE
                        requireView().findViewById<TeamBillView>(R.id.incomeBill).visibility = View.VISIBLE
                        val row =
                            12 * (yesterdayCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) +
                                    yesterdayCalendar.get(Calendar.MONTH)
                        val sub = row - currentCalendar.get(Calendar.MONTH)
                        requireView().findViewById<TextView>(R.id.chartText).postDelayed({
                            showMonth(11 - sub)
                        }, 200)
                    }
                }
            })
        // A pull to refresh repeats the same request, which is always for yesterday's month,
        // whatever month is selected.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    private fun showMonth(index: Int) {
        // Only indexes past the end are rejected; with fewer than twelve months loaded, the later
        // months are silently skipped.
        if (index >= monthList.size) {
            return
        }
        val bean = monthList[index]
        // In progress mode it pushes this month's values into the widgets; in bill mode all three
        // lists scroll to the same position, which relies on every list having one row per
        // monthList entry.
        if (requireView().findViewById<TeamProgressView>(R.id.allProgress).visibility == View.VISIBLE) {
            requireView().findViewById<TeamProgressView>(R.id.allProgress).setData(
                bean.shlbylj,
                bean.shlbyzb,
                bean.shlbyxz
            )
            requireView().findViewById<TeamProgressView>(R.id.activeProgress).setData(
                bean.hhlbylj,
                bean.hhlbyzb
            )
            // The income values fall back to empty strings here, while the other two widgets get
            // the bean fields as they are.
            requireView().findViewById<TeamProgressView>(R.id.incomeProgress).setData(
                bean.yysrbylj ?: "",
                bean.yysrzbje ?: ""
            )
        } else {
            requireView().findViewById<TeamBillView>(R.id.allBill).scrollToItem(index)
            requireView().findViewById<TeamBillView>(R.id.activeBill).scrollToItem(index)
            requireView().findViewById<TeamBillView>(R.id.incomeBill).scrollToItem(index)
        }
    }

    private fun loadData() {
        // Runs in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val baseReqBean = BaseReq.getBaseReqMap()
            baseReqBean["ywjgid"] = orgId
            // The query month is always yesterday's month; the selected month never changes what
            // is fetched, only which index is shown.
            baseReqBean["cxsj"] = DateUtils.formatMillis(yesterdayCalendar.timeInMillis, "yyyy/MM")
            // A TypeToken keeps the generic MonthBean argument so the response can be deserialized
            // into CommonListResp<MonthBean>.
            val type = object : TypeToken<CommonListResp<MonthBean>>() {}.type
            CommonModel.requestWithCallback<CommonListResp<MonthBean>>(
                "https://gateway.example/api/0504221102000012",
                baseReqBean,
                type,
                null
            // The request does not stop on cancel, so a reply after the view is gone is dropped.
            )?.takeIf { view != null }?.apply {
                // A missing or empty dataList leaves monthList and all views unchanged; only the
                // refresh indicator is stopped below.
                val dataList = result?.dataList
                if (dataList != null && dataList.isNotEmpty()) {
                    monthList.clear()
                    monthList.addAll(dataList)
                    val allBillList = mutableListOf<BillBean>()
                    val activeBillList = mutableListOf<BillBean>()
                    val incomeBillList = mutableListOf<BillBean>()
                    dataList.forEach { monthBean ->
                        val year = monthBean.rq?.substring(0, 4).toSafeInt()
                        val month = monthBean.rq?.substring(5, 7).toSafeInt()
                        allBillList.add(
                            BillBean(
                                year,
                                month,
                                monthBean.shlbyxz.orEmpty(),
                                monthBean.shlbylj.orEmpty(),
                                monthBean.shlbyzb.orEmpty()
                            )
                        )
                        // The active and income rows pass an empty third value; only the all row
                        // carries a shlbyxz value.
                        activeBillList.add(
                            BillBean(
                                year, month, "",
                                monthBean.hhlbylj.orEmpty(),
                                monthBean.hhlbyzb.orEmpty()
                            )
                        )
                        incomeBillList.add(
                            BillBean(
                                year, month, "",
                                monthBean.yysrbylj.orEmpty(),
                                monthBean.yysrzbje.orEmpty()
                            )
                        )
                    }
                    requireView().findViewById<TeamBillView>(R.id.allBill).setData(allBillList)
                    requireView().findViewById<TeamBillView>(R.id.activeBill).setData(activeBillList)
                    requireView().findViewById<TeamBillView>(R.id.incomeBill).setData(incomeBillList)
                    // Reapplies the current selection to the new data, so a refresh keeps the
                    // month the user picked.
                    val row = 12 * (yesterdayCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) +
                            yesterdayCalendar.get(Calendar.MONTH)
                    val sub = row - currentCalendar.get(Calendar.MONTH)
                    showMonth(11 - sub)
                }
            }
            // Runs after every reply, with or without data, and uses view? so it does nothing once
            // the view is gone.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()

        }
    }

    override fun isTransparentStatusBar(): Boolean = false

}
