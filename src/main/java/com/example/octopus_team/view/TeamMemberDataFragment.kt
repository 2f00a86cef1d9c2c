/*
 * Shows one team member's figures for a chosen day or month, loaded from the backend and drawn
 * into a progress view. newInstance stores the member id, ywjgid and the mode flag in the
 * arguments, and lazy fields read them back. initView labels the date and loads today's data;
 * initData makes taps on the date label open a picker whose confirmation calls getData for the
 * picked date. getData chooses one of two endpoints by mode and, only on a non-null result,
 * updates both the label and the progress view.
 */
package com.example.octopus_team.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.example.octopus_team.R
import com.example.octopus_team.bean.MemberDataBean
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.logException
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch
import java.util.Calendar

class TeamMemberDataFragment : BaseFragment<BasePresenter>() {
    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_YWJGID = "key_ywjgid"
        private const val KEY_MONTH_MODE = "key_monthMode"

        fun newInstance(id: String, ywjgid: String, isMonthMode: Boolean) = TeamMemberDataFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, id)
                putString(KEY_YWJGID, ywjgid)
                putBoolean(KEY_MONTH_MODE, isMonthMode)
            }
        }
    }

    /**
     * Missing arguments give an empty id, which is still sent as ywryid.
     */
    private val id: String by lazy { arguments?.getString(KEY_ID) ?: "" }

    private val ywjgid: String by lazy { arguments?.getString(KEY_YWJGID) ?: "" }

    /**
     * With no arguments the fragment falls back to day mode.
     */
    private val isMonthMode:Boolean by lazy {
        arguments?.getBoolean(KEY_MONTH_MODE) ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_member_data
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Read once on first use, so every "today" comparison and range end uses that same instant for
     * the fragment's life.
     */
    private val today: Calendar by lazy { Calendar.getInstance() }

    /**
     * The type flags show year and month always, and the day column only in day mode.
     */
    private val datePickerBuilder: TimePickerBuilder by lazy {
        // On confirm, data is loaded first, then the picked date becomes the preset for the next
        // picker built from this builder; the self-reference works because the callback runs only
        // after the lazy value exists.
        val options = TimePickerBuilder(context) { date, _ ->
            val current = Calendar.getInstance().apply { time = date }
            getData(current)

            // A pick on the current day, matched by year and day of year, restores the stored
            // today instance rather than the picked one.
            if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR) && current.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                datePickerBuilder.setDate(today)
            } else {
                datePickerBuilder.setDate(current)
            }
        }.setLabel("年", "月", "日", "", "", "").setType(booleanArrayOf(true, true, !isMonthMode, false, false, false))

        // The range counts back from now: in month mode a March date reaches the previous April,
        // 12 months inclusive; in day mode it covers 30 days including today.
        val startDate = Calendar.getInstance().apply {
            if (isMonthMode) {
                add(Calendar.MONTH, -11)
            } else {
                add(Calendar.DAY_OF_YEAR, -29)
            }
        }
        options.setRangDate(startDate, today).setDate(today)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(today.timeInMillis, if (isMonthMode) "yyyy年MM月" else "yyyy年MM月dd日")

        getData(today)
    }

    override fun initData() {
        // Each tap builds a fresh picker from the shared builder, so it opens on the last
        // confirmed date.
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.dateText), context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                datePickerBuilder.build().show()
            }
        })
    }

    private fun getData(calendar: Calendar) {
        lifecycleScope.launch {
            try {
                // 按日查询当天数据时 cxsj 传空
                val selectedDate = if (!isMonthMode && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    ""
                } else {
                    // The month pattern has no day and ends in a slash, so any date in March 2024
                    // gives "2024/03/".
                    DateUtils.formatMillis(calendar.timeInMillis, if (isMonthMode) "yyyy/MM/" else "yyyy/MM/dd")
                }

                val map = BaseReq.getBaseReqMap().apply {
                    put("ywryid", id)
                    put("ywjgid", ywjgid)
                    put("cxsj", selectedDate)
                }

                // Both branches parse the same response type and differ only in endpoint.
                val resp = if (isMonthMode) {
                    val type = object : TypeToken<CommonResp<MemberDataBean>>() {}.type
                    CommonModel.requestWithCallback<CommonResp<MemberDataBean>>(
                        "https://msvr-test.backend.example/msvr-api/0504221102000006",
                        map,
                        type,
                        null
                    )
                } else {
                    val type = object : TypeToken<CommonResp<MemberDataBean>>() {}.type
                    CommonModel.requestWithCallback<CommonResp<MemberDataBean>>(
                        "https://msvr-test.backend.example/msvr-api/0504221102000005",
                        map,
                        type,
                        null
                    )
                }

                // A null response or result leaves the progress view and the date label unchanged.
                resp?.result?.let { data ->
                    requireView().findViewById<TextView>(R.id.dateText).text = DateUtils.formatMillis(calendar.timeInMillis, if (isMonthMode) "yyyy年MM月" else "yyyy年MM月dd日")
                    requireView().findViewById<TeamMemberProgressView>(R.id.memberProgressView).setData(data)
                }
            } catch (e: Exception) {
                // Any failure is logged and swallowed, including requireView throwing after the
                // view is gone, so the screen keeps its previous data.
                e.logException()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
