/*
 * An editor screen for a single memo reminder. It prefills the text and time fields from an
 * optional bean passed in the intent and lets the user type text and pick a future time. It then
 * saves through the presenter and copies the saved reminder into the device calendar, or cancels
 * it and removes that calendar event. The string field status decides what every click handler
 * does, and only updateButtonState writes it, working from the two field texts and bean.bwlid.
 * That method must therefore run after any change to those values. memoCount is checked before
 * each save so that no more than 100 memos are created.
 */
package com.rensarix.octopus_home.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.TimePickerHelper
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.octopus_home.CalendarEventHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.MemorandunInfo.MemorandunBean
import com.rensarix.octopus_home.presenter.MemorandumPresenter
import com.rensarix.octopus_home.widget.ConfirmDialog2

class MemorandumMainActivity : BaseActivity<MemorandumPresenter>() {

    /**
     * Read from the "data" extra in initView. It stays null when the extra is absent, has another
     * type or fails to load, and the screen then starts empty.
     */
    private var intentBean: MemorandunBean? = null
    private var rightButton: TextView? = null
    /**
     * Seeded from the "setNum" extra, or 0 when that extra is absent. It is incremented after a
     * successful save and decremented after a successful delete. At 100 or more, the set button
     * shows the limit dialog instead of saving.
     */
    var memoCount = 0
    /**
     * Working copy of the reminder. An empty bwlid means nothing is saved on the server, and both
     * updateButtonState and onRequestPermissionBtnClicked branch on that.
     */
    val bean = MemorandunBean("", "", "", "", "", "", "", "", "")
    private var dpid = ""
    /**
     * "0" means the fields are editable and the button saves. "1" means a saved reminder whose
     * fields are locked and whose button cancels.
     */
    private var status = "0"

    private val calendarHelper: CalendarEventHelper by lazy {
        CalendarEventHelper(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_memorandum_main

    override fun initData() {
        super.initData()

        // 设置/取消提醒按钮点击事件
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.btnSet), this) {
            // updateButtonState disables this button while either field is empty, so in status "0"
            // a tap normally reaches the limit check with both fields filled.
            if (status == "0") {
                if (memoCount >= 100) {
                    val dialog = ConfirmDialog.Builder(this)
                        .setContent("备忘记录已达上限")
                        .setContentColor("#FF0F1E35")
                        .setContentTypeface("1")
                        .setPositiveButton("去备忘列表删除") {
                            MemorandumListActivity.launch(this)
                        }
                        .setNegativeButton("我知道了") {
                            onAcknowledgeLimit()
                        }
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                    dialog.show()
                } else {
                    saveReminder()
                }
            } else {
                deleteReminder()
            }
        }

        // Only updates the counter and the button; for example, 12 typed characters show "12/200".
        // This handler itself does not cap the length.
        ViewEvents.textChanges(findViewById<EditText>(R.id.content_et), 300L, this) { text ->
            findViewById<TextView>(R.id.content_et_num).text = "${text.toString().length}/200"
            updateButtonState()
        }

        // Taps are ignored in status "1", so the time of a saved reminder cannot be changed here.
        ViewEvents.clicks(findViewById<TextView>(R.id.time_tv), this) {
            if (status == "0") {
                // Hides the keyboard before the picker opens. Any exception is swallowed so the
                // picker still appears.
                try {
                    val v = currentFocus
                    if (v != null) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                } catch (_: Exception) {
                }
                TimePickerHelper.showRangePicker(this, "设置提醒时间", 18, object : TimePickerHelper.OnTimeSelectListener {
                    override fun onTimeSelect(timestamp: Long) {
                        // A time earlier than now only shows a toast and leaves the field
                        // unchanged. Accepted times are shown without seconds, and saveReminder
                        // appends ":00" later.
                        if (timestamp < System.currentTimeMillis()) {
                            ToastUtils.showToast("提醒时间错误")
                        } else {
                            val time = DateUtils.formatTimeMillis(timestamp, "yyyy/MM/dd HH:mm")
                            findViewById<TextView>(R.id.time_tv).setText(time)
                            updateButtonState()
                        }
                    }
                })
            }
        }
    }

    override fun initView() {
        setToolbarTitle("编辑备忘录")
        rightButton = findViewById<View>(R.id.btn_right) as TextView
        rightButton?.let { tv ->
            tv.visibility = View.VISIBLE
            tv.text = "   清空"
            tv.textSize = 15f
            tv.setTextColor(Color.parseColor("#FF319BFD"))
            ViewEvents.clicks(tv, this) {
                // Clearing works only while editable.
                if (status == "0") {
                    clearContent()
                }
            }
        }

        dpid = intent.getStringExtra("dpid") ?: ""
        memoCount = intent.getIntExtra("setNum", 0)

        try {
            // `as?` yields null for a wrong type, and the catch covers exceptions thrown while the
            // extra is read.
            intentBean = intent.getSerializableExtra("data") as? MemorandunBean
        } catch (_: Exception) {
        }

        // Only these four fields are copied; the other fields of bean keep "".
        bean.bwlid = intentBean?.bwlid ?: ""
        bean.txnr = intentBean?.txnr ?: ""
        bean.txsj = intentBean?.txsj ?: ""
        bean.sbtxid = intentBean?.sbtxid ?: ""

        // 申请日历权限
        onRequestPermissionBtnClicked(false)

        // The stored time carries seconds. It is parsed with seconds and shown without them, to
        // match the format the picker writes.
        val txsj = intentBean?.txsj
        if (!txsj.isNullOrEmpty()) {
            val ms = DateUtils.parseTimeMillis(txsj, "yyyy/MM/dd HH:mm:ss")
            val formatted = DateUtils.formatTimeMillis(ms, "yyyy/MM/dd HH:mm")
            findViewById<TextView>(R.id.time_tv).text = formatted
        }

        findViewById<EditText>(R.id.content_et).setText(intentBean?.txnr ?: "")

        // 如果日历中没有该提醒但详情有 sbtxid，写入日历
        syncCalendarEvent()

        // Must run last so status reflects the prefilled text, time and copied bwlid.
        updateButtonState()
    }

    /**
     * With force false, the calendar permissions are requested only when bean has no bwlid, that
     * is, for a new reminder. deleteReminder passes true.
     */
    fun onRequestPermissionBtnClicked(force: Boolean) {
        val needRequest = force || bean.bwlid.isNullOrEmpty()
        if (!needRequest) return
        requestPermissionsWithCallback(
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
            object : PermissionCallback {
                override fun onPermissionBack(allGranted: Boolean, hasPermanentDenied: Boolean) {
                    // A full grant and a permanent denial both fall through without any action.
                    if (!allGranted && !hasPermanentDenied) {
                        // The first denial that is not permanent only sets the flag.
                        // Every later one shows ConfirmDialog2, which links to system settings.
                        if (MmkvStore.getDefaultStore().decodeBool("key_is_get_calendar_perm", false)) {
                            val dialog = ConfirmDialog2(this@MemorandumMainActivity, object : ConfirmDialog2.ConfirmListener {
                                override fun onConfirm() {
                                    // Opens the general system settings screen.
                                    startActivity(Intent(Settings.ACTION_SETTINGS))
                                }
                            })
                            dialog.show()
                        }
                        MmkvStore.getDefaultStore().encode("key_is_get_calendar_perm", true)
                    }
                }
            }
        )
    }

    /**
     * Has three outcomes. If either field is empty, status is "0" and the button is disabled; the
     * clear button's colour also differs depending on whether both fields are empty. If both are
     * filled and there is no bwlid, the button saves. If both are filled and bwlid exists, status
     * is "1", the text is locked and the button cancels.
     */
    fun updateButtonState() {
        val content = findViewById<EditText>(R.id.content_et).text.toString()
        val time = findViewById<TextView>(R.id.time_tv).text.toString()
        if (content.isEmpty() || time.isEmpty()) {
            status = "0"
            if (content.isEmpty() && time.isEmpty()) {
                rightButton?.setTextColor(Color.parseColor("#FFC3C3C3"))
            } else {
                rightButton?.setTextColor(Color.parseColor("#FF319BFD"))
            }
            // Focus is restored here because an earlier status "1" may have turned it off.
            findViewById<EditText>(R.id.content_et).isFocusable = true
            findViewById<EditText>(R.id.content_et).isFocusableInTouchMode = true
            findViewById<HyxCommonButton>(R.id.btnSet).setBtnTxt("设置提醒")
            findViewById<HyxCommonButton>(R.id.btnSet).isEnabled = false
            return
        }

        findViewById<HyxCommonButton>(R.id.btnSet).isEnabled = true
        if (bean.bwlid.isNullOrEmpty()) {
            status = "0"
            rightButton?.setTextColor(Color.parseColor("#FF319BFD"))
            findViewById<EditText>(R.id.content_et).isFocusable = true
            findViewById<EditText>(R.id.content_et).isFocusableInTouchMode = true
            findViewById<HyxCommonButton>(R.id.btnSet).setBtnTxt("设置提醒")
        } else {
            status = "1"
            rightButton?.setTextColor(Color.parseColor("#FFC3C3C3"))
            findViewById<EditText>(R.id.content_et).isFocusable = false
            findViewById<EditText>(R.id.content_et).isFocusableInTouchMode = false
            findViewById<HyxCommonButton>(R.id.btnSet).setBtnTxt("取消提醒")
        }
    }

    /**
     * Writes the intent's reminder into the calendar only when it has an sbtxid that
     * calendarHelper does not find. Parse or insert exceptions are swallowed, so the screen still
     * opens.
     */
    fun syncCalendarEvent() {
        val currentIntent = intentBean ?: return
        val sbtxid = currentIntent.sbtxid
        if (!sbtxid.isNullOrEmpty() && !calendarHelper.hasEvent(sbtxid)) {
            try {
                val ms = DateUtils.parseTimeMillis(currentIntent.txsj ?: "", "yyyy/MM/dd HH:mm:ss")
                calendarHelper.insertEvent(this, "日程", currentIntent.txnr ?: "", ms, currentIntent.sbtxid ?: "")
            } catch (_: Exception) {
            }
        }
    }

    private fun onAcknowledgeLimit() {
        // no-op
    }

    /**
     * Repeats the empty checks that the disabled button already implies, so direct calls are
     * guarded too.
     */
    fun saveReminder() {
        val time = findViewById<TextView>(R.id.time_tv).text.toString()
        val content = findViewById<EditText>(R.id.content_et).text.toString()
        if (content.isEmpty()) {
            ToastUtils.showToast("请完善备忘内容！")
            return
        }
        if (time.isEmpty()) {
            ToastUtils.showToast("请选择备忘时间！")
            return
        }

        // The calendar id is getZyid() followed by the current time in milliseconds, so each save
        // produces a new id unless two saves happen in the same millisecond.
        val id = UserInfoProvider.getZyid() + System.currentTimeMillis()
        // Parsed before the asynchronous call, so the calendar event uses the time that was shown
        // when the user tapped.
        val timeMillis = DateUtils.parseTimeMillis(time, "yyyy/MM/dd HH:mm")

        // The server receives the time with ":00" appended, which matches the "yyyy/MM/dd
        // HH:mm:ss" pattern initView parses. bean.txsj keeps the form without seconds.
        presenter.fetchBwlId(
            dpid,
            content,
            "$time:00",
            id
        ) { bwlid ->
            if (bwlid.isNullOrEmpty()) return@fetchBwlId
            memoCount += 1
            bean.bwlid = bwlid
            bean.txnr = content
            bean.txsj = time
            bean.sbtxid = id
            // The calendar event is written only after the server has returned an id, and it
            // shares sbtxid so deleteReminder can remove it later.
            calendarHelper.insertEvent(this@MemorandumMainActivity, "日程", content, timeMillis, id)
            ToastUtils.showIconToast(this@MemorandumMainActivity, "已为您设置提醒")
            updateButtonState()
        }
    }

    fun deleteReminder() {
        // The permission request is asynchronous, and the deletion below proceeds without waiting
        // for its result.
        onRequestPermissionBtnClicked(true)
        val bwlid = bean.bwlid
        // With no server id, only the local state is reset. No presenter call or calendar deletion
        // happens, and memoCount stays the same.
        if (bwlid.isNullOrEmpty()) {
            ToastUtils.showPlainToast(this, "删除日程成功")
            findViewById<EditText>(R.id.content_et).setText("")
            findViewById<TextView>(R.id.time_tv).setText("")
            bean.bwlid = ""
            bean.txnr = ""
            bean.txsj = ""
            bean.sbtxid = ""
            updateButtonState()
            return
        }

        presenter.deleteMemorandum(bean.bwlid) {
            // On failure, the count, the fields and the calendar event are all kept.
            if (!it) return@deleteMemorandum
            memoCount -= 1
            calendarHelper.deleteEvents(this@MemorandumMainActivity, bean.sbtxid ?: "")
            ToastUtils.showPlainToast(this@MemorandumMainActivity, "删除日程成功")
            findViewById<EditText>(R.id.content_et).setText("")
            findViewById<TextView>(R.id.time_tv).setText("")
            bean.bwlid = ""
            bean.txnr = ""
            bean.txsj = ""
            bean.sbtxid = ""
            updateButtonState()
        }
    }

    /**
     * Returns early when both fields are already empty. Otherwise it resets the bean locally
     * without calling the presenter or touching the calendar.
     */
    fun clearContent() {
        val content = findViewById<EditText>(R.id.content_et).text.toString()
        val time = findViewById<TextView>(R.id.time_tv).text.toString()
        if (content.isEmpty() && time.isEmpty()) return
        findViewById<EditText>(R.id.content_et).setText("")
        findViewById<TextView>(R.id.time_tv).setText("")
        bean.bwlid = ""
        bean.txnr = ""
        bean.txsj = ""
        bean.sbtxid = ""
        updateButtonState()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, dpid: String?, setNum: Int?, bean: MemorandunBean?) {
            val intent = Intent(context, MemorandumMainActivity::class.java).apply {
                putExtra("dpid", dpid)
                putExtra("data", bean)
                putExtra("setNum", setNum)
            }
            context.startActivity(intent)
        }
    }

    override fun initListeners() {
        // The click handlers set up in initData call this presenter, so it must be assigned before
        // the first save or delete.
        presenter = MemorandumPresenter()
    }
}
