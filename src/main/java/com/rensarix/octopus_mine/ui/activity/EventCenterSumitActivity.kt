/*
 * Shows a form for creating or editing an event application with a title, time, content,
 * organization and budget, then submits it over the network. The form starts in edit mode when an
 * ApplyDetailBean arrives in the intent. It also enters edit mode when only an "sqid" extra
 * arrives, in which case initExtra fetches the bean. Text watchers keep a content-length counter
 * current and enable the commit button only while title, content and organization are non-blank.
 * The organization comes from JigouSearchListActivity via request code 110. submitForm merges ids
 * from the loaded detail and the picked organization, calls modify or create, posts EventBus
 * events and finishes.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.view.MyEditText
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.ApplyInputBaseBinding
import com.rensarix.octopus_mine.data.api.EventCenterNetWork
import com.rensarix.octopus_mine.data.bean.ApplyDetailBean
import com.rensarix.octopus_mine.data.bean.SearchJiGouListBean
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.ToastUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class EventCenterSumitActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ApplyInputBaseBinding>() {

    /**
     * When non-null at submit time, the form edits the existing application through modifyEvent
     * instead of calling createEvent.
     */
    private var applyDetail: ApplyDetailBean? = null

    /**
     * Holds the organization picked in the search screen; its non-empty ids take precedence over
     * those in applyDetail at submit.
     */
    private var jigouBean: SearchJiGouListBean? = null

    /**
     * Empty when the extra is absent; a non-empty value with no passed bean triggers the network
     * fetch in initExtra.
     */
    private val sqid by lazy {
        intent?.getStringExtra("sqid") ?: ""
    }

    /**
     * A single instance is attached to both the title and content fields, so edits to either
     * re-check the commit state.
     */
    private val textWatcher by lazy {
        CommitStateWatcher()
    }

    // A calendar set 100 years ahead
    private val calendar: Calendar by lazy {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 100)
        calendar
    }

    /**
     * The safe cast yields null instead of throwing, and every keyboard call goes through ?. so it
     * is skipped in that case.
     */
    private val inputMethodManager: InputMethodManager? by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    override fun getLayoutId(): Int = R.layout.activity_event_center_submit

    override fun initView() {
        ToastUtils.showToast("申请活动")
        // The nullable cast means a missing extra leaves applyDetail null, which keeps the form in
        // create mode.
        applyDetail = intent.getSerializableExtra("event_detail_bean") as ApplyDetailBean?
        findViewById<EditText>(R.id.edt_title).postDelayed({ focusTitleAndShowKeyboard() }, 200)

        binding.lifecycleOwner = this
        binding.applyDetail = applyDetail
    }

    private fun focusTitleAndShowKeyboard() {
        val editText = findViewById<EditText>(R.id.edt_title)
        editText.requestFocus()
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun initData() {
        findViewById<MyEditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // NOOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // NOOP
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the untrimmed text, so trailing spaces are counted: "abc " shows "4/25".
                // The counter only displays the length and does not block longer input.
                val number = findViewById<MyEditText>(R.id.edt_content).text.toString().length
                findViewById<TextView>(R.id.tv_input_num).text = "${number}/25"
            }
        })

        // The organization field is not watched because it is filled programmatically;
        // onActivityResult refreshes the commit state itself.
        findViewById<EditText>(R.id.edt_title).addTextChangedListener(textWatcher)
        findViewById<MyEditText>(R.id.edt_content).addTextChangedListener(textWatcher)
        ViewEvents.setOnClickListenerWithScope(findViewById<EditText>(R.id.edt_jigou), this) {
            openJigouSearch()
        }
        ViewEvents.setOnClickListenerWithScope(findViewById<TextView>(R.id.tv_commit), this) {
            submitForm()
        }
    }

    private fun openJigouSearch() {
        val intent = Intent(activity, JigouSearchListActivity::class.java)
        // Request code 110 must match the check in onActivityResult, or the picked organization is
        // ignored.
        activity.startActivityForResult(intent, 110)
    }

    private fun submitForm() {
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        launch {
            try {
                LoadingDialog.show(activity)
                // The ids start from applyDetail and are then overridden by any non-empty value
                // from jigouBean. For example, a detail tzjgid of "A" and a picked "B" sends "B",
                // while a picked bean with an empty yhzzdm keeps the detail's value.
                var yhzzdm = ""
                var tzjgid = ""
                if (applyDetail != null && !TextUtils.isEmpty(applyDetail!!.tzjgid)) {
                    tzjgid = applyDetail!!.tzjgid
                }
                if (applyDetail != null && !TextUtils.isEmpty(applyDetail!!.yhzzdm)) {
                    yhzzdm = applyDetail!!.yhzzdm
                }
                if (!TextUtils.isEmpty(jigouBean?.tzjgid)) {
                    tzjgid = jigouBean!!.tzjgid
                }
                if (!TextUtils.isEmpty(jigouBean?.yhzzdm)) {
                    yhzzdm = jigouBean!!.yhzzdm
                }
                val title = findViewById<EditText>(R.id.edt_title).text.toString().trim()
                val time = findViewById<EditText>(R.id.edt_time).text.toString().trim()
                val content = findViewById<MyEditText>(R.id.edt_content).text.toString().trim()
                val jigouName = findViewById<EditText>(R.id.edt_jigou).text.toString().trim()
                val cost = findViewById<EditText>(R.id.edt_yusuan).text.toString().trim()

                if (applyDetail != null) {
                    // Any exception thrown here jumps to the catch block, so the toast, the events
                    // and finish are skipped and the user stays on the form.
                    EventCenterNetWork.getInstance().modifyEvent(sqid, title, time, content, tzjgid, jigouName, yhzzdm, tzjgid, cost)
                    ToastUtils.showToast("修改成功")
                    EventBus.getDefault().post(IndexedValue(4011, null))
                    EventBus.getDefault().post(IndexedValue(4010, null))
                } else {
                    EventCenterNetWork.getInstance().createEvent(title, time, content, tzjgid, jigouName, yhzzdm, tzjgid, cost)
                    ToastUtils.showToast("提交成功")
                }
                // Posted after both a successful modify and a successful create.
                EventBus.getDefault().post(IndexedValue(4010, null))
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                handleError(e)
            }
            // Sits outside the try block, so the loading dialog is closed on both success and
            // failure.
            LoadingDialog.close()
        }
    }

    private fun closeOnBack() {
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        activity.finish()
    }

    override fun initBackButton() {
        activity.findViewById<View>(com.quaravel.libs.common.R.id.img_back)?.let {
            ViewEvents.setOnClickListenerWithScope(it, this) {
                closeOnBack()
            }
        }
    }

    override fun initExtra() {
        super.initExtra()
        // applyDetail is filled from the intent in initView, and the fetch happens only when that
        // yielded nothing but an sqid exists.
        if (applyDetail == null && !TextUtils.isEmpty(sqid)) {
            getApplyDetailFromNet()
        }
    }

    private fun getApplyDetailFromNet() {
        launch {
            try {
                applyDetail = EventCenterNetWork.getInstance().getActivityApply(sqid)
                // Rebinding pushes the fetched values into the form; a null result leaves the form
                // unchanged.
                applyDetail?.let { binding.setApplyDetail(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                handleError(e)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // A missing or wrong-typed extra makes this null, which also clears any earlier
            // selection.
            jigouBean = data?.getSerializableExtra("jigouBean") as? SearchJiGouListBean
            if (jigouBean != null) {
                findViewById<EditText>(R.id.edt_jigou).setText(jigouBean!!.tzjgmc)
                refreshCommitState()
            }
        }
    }

    /**
     * Trimming makes whitespace-only input count as empty.
     */
    private fun isAllFilled(vararg inputs: EditText): Boolean {
        return inputs.all { it.text.toString().trim().isNotEmpty() }
    }

    private inner class CommitStateWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // NOOP
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // NOOP
        }

        override fun afterTextChanged(s: Editable?) {
            refreshCommitState()
        }
    }

    /**
     * Only title, content and organization gate the button; the time and budget fields are not
     * checked.
     */
    private fun refreshCommitState() {
        val allFilled = isAllFilled(
            findViewById(R.id.edt_title),
            findViewById(R.id.edt_content),
            findViewById(R.id.edt_jigou)
        )
        findViewById<TextView>(R.id.tv_commit).isEnabled = allFilled
    }

    companion object {
        
    }

}
