/*
 * Shows a paged list of memo entries loaded through MemorandumPresenter, lets the user open an
 * entry or its stall, and offers a manage mode for selecting and batch-deleting entries. The
 * presenter owns the item list and the hasMore paging flag, and the activity copies
 * presenter.items into MemorandumAdapter after each fetch. Selection lives in each bean's isCheck
 * flag. Entering manage mode turns off pull-to-refresh and load-more, so the list cannot change
 * under a selection, and leaving it turns them back on. After a successful delete, calendar
 * permission is requested so the calendar events of the deleted entries can be removed, and then
 * the list reloads from the first page.
 */
package com.rensarix.octopus_home.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.kotlin.net.toIntSafe
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_home.CalendarEventHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.adapter.MemorandumAdapter
import com.rensarix.octopus_home.bean.MemorandunInfo
import com.rensarix.octopus_home.presenter.MemorandumPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/home/MemorandumListActivity")
class MemorandumListActivity : BaseActivity<MemorandumPresenter>() {

    /**
     * isEditing mirrors adapter.editMode and blocks navigation from rows while selecting.
     * allChecked caches what the check-all icon shows, so updateCheckLogButton swaps the drawable
     * only when that state flips.
     */
    var isEditing = false
    var allChecked = false
    var manageButton: TextView? = null
    /**
     * Total count taken from the last fetch's zsl field through toIntSafe. It is passed on when an
     * entry is opened.
     */
    var memoCount = 0
    /**
     * Filled by confirmDelete and read later in the permission callback, so it must still hold the
     * deleted beans when the permission result arrives.
     */
    var selectedItems = mutableListOf<MemorandunInfo.MemorandunBean>()

    private val calendarHelper by lazy { CalendarEventHelper(this) }

    private val adapter by lazy { MemorandumAdapter() }

    override fun initListeners() {
        // Every later use of presenter in this class relies on this assignment having run first.
        presenter = MemorandumPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_memorandum_list

    override fun initView() {
        setToolbarTitle("编辑备忘录")

        // The toolbar's right button toggles between manage and cancel. The leading spaces are
        // part of the label.
        manageButton = (findViewById<View>(R.id.btn_right) as TextView).apply {
            visibility = View.VISIBLE
            text = "   管理"
            textSize = 15f
            setTextColor(Color.parseColor("#FF319BFD"))
            clicks(this@MemorandumListActivity) { toggleManageMode() }
        }

        findViewById<RecyclerView>(R.id.rc).apply {
            layoutManager = LinearLayoutManager(this@MemorandumListActivity)
            adapter = this@MemorandumListActivity.adapter
        }

        // Only taps on these three child ids reach the child click listener set in initData.
        adapter.addChildClickViewIds(R.id.check_layout, R.id.tv_content, R.id.dp_layout)
    }

    private fun toggleManageMode() {
        // On an empty list the button does nothing, so manage mode cannot be entered with nothing
        // to select.
        if (presenter.items.size > 0) {
            if (isEditing) {
                manageButton?.text = "   管理"
                isEditing = false
                adapter.editMode = isEditing
                // Leaving manage mode clears every selection. Load-more is restored from
                // presenter.hasMore rather than simply enabled.
                presenter.items.forEach { it.isCheck = false }

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    setEnableLoadMore(presenter.hasMore)
                    setEnableRefresh(true)
                }

                findViewById<LinearLayout>(R.id.bottom_layout)!!.visibility = View.GONE
                // Since items exist and none are checked now, isAllChecked is false, so the icon
                // resets to the unchecked drawable if it was showing checked.
                updateCheckLogButton()
            } else {
                manageButton?.text = "   取消"
                isEditing = true
                adapter.editMode = isEditing

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    setEnableLoadMore(false)
                    setEnableRefresh(false)
                }

                findViewById<LinearLayout>(R.id.bottom_layout)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()

        // Clicks are throttled to 500 ms. The toggle reads the cached allChecked instead of
        // rescanning the items, then updateCheckLogButton syncs the icon.
        findViewById<LinearLayout>(R.id.check_all_layout)!!.clicks(500L, this) {
            if (allChecked) {
                checkAll(false)
            } else {
                checkAll(true)
            }
            updateCheckLogButton()
        }

        findViewById<TextView>(R.id.btn_delete)!!.clicks(this) { confirmDelete() }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(false)
            }
        })

        // Content and stall taps are ignored while editing. A check tap flips the item's flag and
        // redraws only that row.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_content -> {
                    if (!isEditing) {
                        val item = adapter.getItem(position)
                        MemorandumMainActivity.launch(
                            this,
                            item.dpid ?: "",
                            memoCount,
                            item
                        )
                    }
                }
                R.id.check_layout -> {
                    adapter.getItem(position).let {
                        it.isCheck = !it.isCheck
                        adapter.notifyItemChanged(position)
                        updateCheckLogButton()
                    }
                }
                R.id.dp_layout -> {
                    if (!isEditing) {
                        val item = adapter.getItem(position)
                        MerchantAndStallDetailActivity.startByDpid(this, item.dpid ?: "", false)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so the list is rebuilt after returning from the
        // screens opened below.
        refreshData(true)
    }

    fun refreshData(isRefresh: Boolean) {
        // The callback ends both the refresh and the load-more indicator, whichever one started.
        // The adapter always receives the whole presenter.items list, not just the page that
        // arrived.
        presenter.fetchMemorandums(isRefresh) { data, hasMore ->
            memoCount = toIntSafe(data?.zsl)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                finishRefresh()
                finishLoadMore()
            }

            if (!adapter.hasEmptyView()) {
                // The empty view is installed once, on the first callback.
                adapter.setEmptyView(R.layout.no_data_layout3)
            }
            adapter.setList(presenter.items)
            // While editing, load-more stays off and only the check-all icon is resynced, because
            // the reloaded list may differ from the one that was checked.
            if (isEditing) {
                updateCheckLogButton()
            } else {
                // Load more is enabled based on whether more pages remain.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(hasMore)
            }
            // This close also dismisses the loading dialog shown by the delete flow, since a
            // successful delete ends in refreshData(true).
            LoadingDialog.close()
        }
    }

    fun confirmDelete() {
        // Builds a comma-separated bwlid list; for example, checked items with bwlid "a" and "b"
        // give "a,b". A checked item with a null bwlid appends nothing at first position, so if it
        // is the only checked item the builder stays empty and the toast is shown.
        val stringBuilder = StringBuilder()

        selectedItems.clear()
        // 遍历所有项，检查是否被选中
        for (memorandumBean in presenter.items) {
            if (memorandumBean.isCheck) {
                // 如果已选中，将相关数据添加到列表和字符串中
                selectedItems.add(memorandumBean)
                if (stringBuilder.isEmpty()) {
                    stringBuilder.append(memorandumBean.bwlid ?: "")
                } else {
                    stringBuilder.append(",")
                    stringBuilder.append(memorandumBean.bwlid ?: "")
                }
            }
        }
        if (stringBuilder.isEmpty()) {
            ToastUtils.showToast("请先选择日程")
            return
        } else {
            // 弹出确认删除的弹窗
            ConfirmDialog.Builder(this)
                .setContent("确认删除选中的选项")
                .setContentColor("#FF0F1E35")
                .setContentTypeface("1")
                .setPositiveButton("确认删除") {
                    LoadingDialog.show(this@MemorandumListActivity)
                    // On success, calendar cleanup is requested before the UI is reset, while
                    // selectedItems still holds the deleted beans and their sbtxid values. On
                    // failure only the loading dialog closes, and manage mode and the selections
                    // stay as they were.
                    presenter.deleteMemorandum(stringBuilder.toString())  { success ->
                        if (success) {
                            // 请求日历权限
                            requestCalendarPermission()
                            // 删除成功后的处理
                            manageButton?.text = "   管理"
                            isEditing = false
                            adapter.editMode = isEditing
                            // 恢复下拉刷新/加载更多状态
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(presenter.hasMore)
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)

                            // 隐藏底部的按钮
                            findViewById<LinearLayout>(R.id.bottom_layout)!!.visibility = View.GONE
                            // 更新选中按钮的图标状态
                            findViewById<TextView>(R.id.check_log).setBackgroundResource(R.drawable.icon_disagree)
                            // Set by hand to match the unchecked icon applied just above, keeping
                            // the cache and the icon consistent.
                            allChecked = false
                            refreshData(true)
                        } else {
                            LoadingDialog.close()
                        }
                    }
                }
                .setNegativeButton("取消") { }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show()
        }
    }

    /**
     * The callback uses selectedItems from the last confirmDelete and may arrive after the list
     * has already reloaded. Beans without an sbtxid are skipped.
     */
    fun requestCalendarPermission() {
        // 请求读取和写入日历的权限
        requestPermissionsWithCallback(
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
            object : PermissionCallback {
                override fun onPermissionBack(isGranted: Boolean, isShow: Boolean) {
                    if (isGranted) {
                        // 权限被授予，遍历所有选中项，删除相关日历事件
                        selectedItems.forEach { memorandumBean ->
                            memorandumBean.sbtxid?.let { calendarHelper.deleteEvents(this@MemorandumListActivity, it) }
                        }
                    }
                }
            })
    }

    /**
     * Changes the drawable only on a state change. Example: with 3 items, 2 of them checked, and
     * allChecked true, isAllChecked is false, so the icon becomes unchecked and allChecked false.
     * On an empty list, all() is true, so the icon shows checked.
     */
    fun updateCheckLogButton() {
        if (isAllChecked()) {
            if (!allChecked) {
                findViewById<TextView>(R.id.check_log).setBackgroundResource(R.drawable.icon_agree)
                allChecked = true
            }
        } else {
            if (allChecked) {
                findViewById<TextView>(R.id.check_log).setBackgroundResource(R.drawable.icon_disagree)
                allChecked = false
            }
        }
    }

    /**
     * Sets every flag, then resubmits presenter.items so all rows redraw with the new state.
     */
    fun checkAll(isAllCheck: Boolean) {
        presenter.items.forEach {
            it.isCheck = isAllCheck
        }
        adapter.setList(presenter.items)
    }

    fun isAllChecked(): Boolean = presenter.items.all { it.isCheck }

    companion object {
        /**
         * Starts the screen with a plain intent and no extras. The Route annotation registers the
         * same screen under its ARouter path.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, MemorandumListActivity::class.java))
        }
    }
}
