/*
 * Shows three header counts, read from the YtqkInfo fields xtz, yjy and ywh, and opens merchant
 * list screens for a date window. The argument commonDataType picks the window: 1 is today, 2 is
 * this week from Monday, and 3 is this month from the 1st. With 4, the host supplies the range
 * through setDateRange and clears it with resetStats. initListeners reads the argument and fills
 * startDate and endDate, fetchData loads the counts, and initData binds click handlers that read
 * the dates at click time. For types other than 4, counts are requested by type alone, and the
 * dates serve only the screens opened by a click.
 */
package com.rensarix.octopus_home.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.base.LazyFragment
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.YtqkInfo
import com.rensarix.octopus_home.presenter.HomeHeaderMerchantInfoPresenter
import com.rensarix.octopus_home.ui.activity.DevelopMaintainMerchantActivity
import com.rensarix.octopus_home.ui.activity.JyOrWhShopListActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class MerchantHeaderFragment : LazyFragment<HomeHeaderMerchantInfoPresenter>() {
    /**
     * Null until initListeners reads the argument. The value 4 switches loading to the custom date
     * range.
     */
    private var commonDataType: Int? = null
    /**
     * Set by initListeners for types 1 to 3, and by setDateRange or resetStats for type 4. For
     * type 4 it stays null until the host supplies dates.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    companion object {
        fun newInstance(commonDataType: Int): MerchantHeaderFragment {
            val fragment = MerchantHeaderFragment()
            val bundle = Bundle()
            // Read back in initListeners, where a missing value defaults to 0.
            bundle.putInt("key_common_data", commonDataType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.octopus_home_home_header_merchant_info

    override fun onAttached() {
        presenter = HomeHeaderMerchantInfoPresenter()
    }

    override fun fetchData() {
        loadHeaderData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListeners() {
        // A value of 0 matches no branch, so both dates stay null while loadHeaderData still
        // requests by type.
        commonDataType = arguments?.getInt("key_common_data", 0)
        val cal = Calendar.getInstance()
        when (commonDataType) {
            1 -> {
                // Adding zero days leaves the calendar unchanged, so start and end are the same
                // moment in the same pattern: a one-day range.
                cal.add(Calendar.DAY_OF_YEAR, 0)
                startDate = DateUtils.formatDate(cal.time, DateUtils.slashDatePattern)
                endDate = DateUtils.formatDate(cal.time, DateUtils.slashDatePattern)
            }
            2 -> {
                val arr = weekRange
                startDate = arr[0]
                endDate = arr[1]
                // On a Monday, weekRange returns dates with a time appended, so these blocks
                // rewrite the time part. On other days the strings are plain ten-character dates
                // and are left as they are.
                startDate?.let {
                    if (it.length > 10) {
                        val ymdStrat = it.substring(0, 10)
                        startDate = "$ymdStrat 00.00.00"
                    }
                }
                endDate?.let {
                    if (it.length > 10) {
                        val ymdEnd = it.substring(0, 10)
                        endDate = "$ymdEnd 23.59.59"
                    }
                }
            }
            3 -> {
                val arr = currentMonthRange
                startDate = arr[0]
                endDate = arr[1]
            }
        }
    }

    fun setDateRange(startDate: String?, endDate: String?) {
        this.startDate = startDate
        this.endDate = endDate
        // A start date with no end date becomes a one-day range. An empty start shows placeholders
        // and sends no request.
        if (!TextUtils.isEmpty(startDate)) {
            if (TextUtils.isEmpty(endDate)) {
                this.endDate = startDate
            }
            loadHeaderData()
        } else {
            requireView().findViewById<TextView>(R.id.tvDevelopNum).text = "- -"
            requireView().findViewById<TextView>(R.id.tvTransactionNum).text = "- -"
            requireView().findViewById<TextView>(R.id.tvMaintainNum).text = "- -"
        }
    }

    fun loadHeaderData() {
        // The type is sent as text, and startDate and endDate are not used for these requests.
        if (commonDataType != 4) {
            presenter?.loadYtqkInfo(commonDataType.toString()) {
                it?.let { showStats(it) }
            }
        } else {
            // With type 4 and either date empty, no request is made and the shown counts stay as
            // they were.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                presenter?.loadYtqkInfo(
                    startDate, endDate
                ) { it -> it?.let { showStats(it) } }
            }
        }
    }

    fun resetStats() {
        // Other types keep their computed range and shown counts.
        if (commonDataType == 4) {
            startDate = ""
            endDate = ""
            requireView().findViewById<TextView>(R.id.tvDevelopNum).text = "- -"
            requireView().findViewById<TextView>(R.id.tvTransactionNum).text = "- -"
            requireView().findViewById<TextView>(R.id.tvMaintainNum).text = "- -"
        }
    }

    private val weekRange: Array<String>
        get() {
            // The pattern yields a four-digit year and two-digit month and day, ten characters in
            // all.
            val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            val startToEnd = arrayOf("", "")
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_WEEK, 0)
            val now = cal.time
            cal.setTime(Date())
            // On a Monday the week is just today, so both ends get today's date with a
            // start-of-day and end-of-day time.
            if (cal[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                startToEnd[0] =
                    DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd") + " 00:00:00"
                startToEnd[1] =
                    DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd") + " 23:59:59"
                return startToEnd
            }
            val dayOfWeek = cal[Calendar.DAY_OF_WEEK]
            // Calendar numbers Sunday 1 through Saturday 7. On a Wednesday (4), the shift is 2 - 4
            // = -2, landing on Monday. On a Sunday (1), the shift is 2 - 8 = -6, back to the
            // previous Monday.
            cal.add(Calendar.DAY_OF_MONTH, 2 - (if (dayOfWeek == 1) dayOfWeek + 7 else dayOfWeek))
            val startText = formatter.format(cal.time) ?: ""
            if (startText.length > 10) {
                val ymdStrat: String = startText.substring(0, 10)
                startToEnd[0] = "$ymdStrat 00.00.00"
            } else {
                startToEnd[0] = startText
            }
            // The calendar is moved from the found Monday to the following Sunday.
            cal.add(Calendar.DAY_OF_WEEK, 6)
            // Monday plus six days is Sunday at the current time of day. A later Sunday is capped
            // to now, so the end date is today's.
            if (cal.time.compareTo(now) > 0) {
                val endText = formatter.format(now) ?: ""
                if (endText.length > 10) {
                    val ymdEnd: String = endText.substring(0, 10)
                    startToEnd[1] = "$ymdEnd 23.59.59"
                } else {
                    startToEnd[1] = endText
                }
            } else {
                val endText = formatter.format(cal.time) ?: ""
                if (endText.length > 10) {
                    val ymdEnd: String = endText.substring(0, 10)
                    startToEnd[1] = "$ymdEnd 23.59.59"
                } else {
                    startToEnd[1] = endText
                }
            }
            return startToEnd
        }
    /**
     * From the 1st of the current month through today. now holds the current moment, since
     * adding zero days changes nothing.
     */
    private val currentMonthRange: Array<String>
        get() {
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            val arr = arrayOf("", "")
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_WEEK, 0)
            val now = calendar.time
            calendar.setTime(Date())
            // currentMonth is 1-based, so subtracting 1 gives Calendar's 0-based month. The time
            // of day stays as set from Date().
            calendar.set(currentYear, currentMonth - 1, 1) // 设置为1号,当前日期既为本月第一天
            // If the 1st at this time of day lies after now, both entries are returned empty.
            if (calendar.time.compareTo(now) > 0) {
                return arr
            }
            var formatted = dateFormat.format(calendar.time)
            arr[0] = formatted
            // The last day of the current month, such as 28, 30 or 31.
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(currentYear, currentMonth - 1, maxDay)
            // On any day but the last, the month end lies after now, so the end becomes today. On
            // the 15th of a 30-day month, for example, the range runs from the 1st to the 15th.
            if (calendar.time.compareTo(now) > 0) {
                formatted = dateFormat.format(now)
                arr[1] = formatted
            } else {
                formatted = dateFormat.format(calendar.time)
                arr[1] = formatted
            }
            return arr
        }

    // 获取当前年
    private val currentYear: Int
        private get() {
            val date = Date()
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = date
            return calendar[Calendar.YEAR]
        }

    // 获取当前月
    private val currentMonth: Int
        private get() {
            val date = Date()
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = date
            // Adding 1 makes the month 1-based, which currentMonthRange undoes with its - 1.
            return calendar[Calendar.MONTH] + 1
        }

    /**
     * 有交易商户，弹出提示框
     */
    private fun showTransactionTipDialog() {
        // The dialog can be closed only with its single positive button, since cancel is disabled
        // and the negative button is hidden.
        SmartDialog.with(hostActivity)
            .setTitle("有交易")
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage("新拓展生意人中有交易的生意人数量")
            .setMessageTextSize(15)
            .setShowNegaText(false)
            .setCancelable(false)
            .setPositive(R.string.common_known) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * The three strings are shown exactly as delivered, with no formatting.
     */
    private fun showStats(result: YtqkInfo) {
        requireView().findViewById<TextView>(R.id.tvDevelopNum).text = result.xtz
        requireView().findViewById<TextView>(R.id.tvTransactionNum).text = result.yjy
        requireView().findViewById<TextView>(R.id.tvMaintainNum).text = result.ywh
    }

    override fun initData() {
        // Each handler reads startDate and endDate when clicked, so a later setDateRange or
        // resetStats changes what the next screen receives. For type 4 before any range is set,
        // the values are null.
        ViewEvents.clicks(
            requireView().findViewById<LinearLayout>(R.id.layoutDevelop),
            hostActivity as LifecycleOwner
        ) {
            DevelopMaintainMerchantActivity.launch(hostActivity, 1, startDate, endDate)
        }
        ViewEvents.clicks(
            requireView().findViewById<LinearLayout>(R.id.layoutTransaction),
            hostActivity as LifecycleOwner
        ) {
            // Transaction and maintain open the same shop-list screen with different codes, "10"
            // and "11", and the same date window.
            JyOrWhShopListActivity.Launcher.start(
                hostActivity,
                "10",
                startDate,
                endDate
            )
        }
        ViewEvents.clicks(
            requireView().findViewById<LinearLayout>(R.id.layoutMaintain),
            hostActivity as LifecycleOwner
        ) {
            Log.e("main", "------222:" + startDate + "   " + endDate)
            JyOrWhShopListActivity.Launcher.start(
                hostActivity,
                "11",
                startDate,
                endDate
            )
        }
        // The icon next to the transaction count only opens the explanatory dialog.
        ViewEvents.clicks(
            requireView().findViewById<ImageView>(R.id.mTransactionImage),
            hostActivity as LifecycleOwner
        ) {
            showTransactionTipDialog()
        }
    }

    override fun initView(parent: View?, savedInstanceState: Bundle?) {
    }

}
