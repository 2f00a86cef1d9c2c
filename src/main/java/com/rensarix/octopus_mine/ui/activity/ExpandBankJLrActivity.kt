/*
 * Lets the user pick a bank manager, either from a list of banks that expand to show their staff
 * or from a search list of matching staff, and returns to the caller once the choice is stored.
 * loadBanks fetches the bank list, preselects the bank holding the previously saved person and
 * fills bankAdapter. Typing, or the keyboard opening, runs startSearch, which swaps the shared
 * RecyclerView to mAdapter. Tapping a match selects that person inside bankAdapter and swaps back.
 * The adapter currently attached marks the mode, and the keyboard listener and the cancel button
 * both check it. Confirm writes the choice to MMKV under "wb_save_key" and finishes with
 * RESULT_OK.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.SearchBinding
import com.rensarix.octopus_mine.bean.WbExpansionInfo
import com.rensarix.octopus_mine.ui.adapter.BankJlAdapter
import com.rensarix.octopus_mine.viewmodel.WbExpansionViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

class ExpandBankJLrActivity : BaseCoroutineScopeActivity<WbExpansionViewModel, SearchBinding>() {

    val bankAdapter by lazy { BankJlAdapter() }
    private var searchText = ""
    /**
     * Read back from MMKV in onPostInit before the first load, and null when nothing parses. Every
     * loadBanks call seeds bankAdapter.selectedPerson with it.
     */
    var savedPerson: WbExpansionInfo.WbPersonnelBean? = null
        private set
    private val mAdapter by lazy {
        KotlinAdapter.Builder<WbExpansionInfo.WbPersonnelBean>(R.layout.item_bank_search)
            .bindItem { holder, item ->
                val mi = "${item.tzjgmc}/${item.xm}(${item.gh})"
                if (!TextUtils.isEmpty(searchText)) {
                    val builder = SpannableStringBuilder()
                    val colorSpanOne = ForegroundColorSpan(Color.parseColor("#989BA3"))
                    // The grey prefix runs up to and including the first "/", so "A/Li(07)" splits
                    // into "A/" and "Li(07)"; the bank part is never highlighted.
                    val spannableStringOne = SpannableString(mi.substring(0, mi.indexOf("/") + 1))
                    spannableStringOne.setSpan(colorSpanOne, 0, spannableStringOne.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(spannableStringOne)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#1882FB"))
                    val spannableString = SpannableString(mi.substring(mi.indexOf("/") + 1))
                    // Only the first occurrence is coloured: searching "07" in "Li(07)" gives
                    // start 3, so the span covers 3 to 5. When there is no match, start is -1 and
                    // the text stays plain.
                    val start = spannableString.toString().indexOf(searchText)
                    if (start >= 0) spannableString.setSpan(colorSpan, start, start + searchText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(spannableString)
                    holder.setText(R.id.nameText, builder)
                } else {
                    holder.setText(R.id.nameText, mi)
                }
            }
            .onItemClick { item ->
                bankAdapter.data.forEachIndexed { index, wbExpansionBean ->
                    wbExpansionBean.ryList?.apply {
                        // Matches by gh across every bank in the full list. If the same gh appears
                        // in several banks, each match rewrites the selection, so the last one
                        // wins. The scroll assumes 50 dp per row times (i + index).
                        forEachIndexed { i, it ->
                            if (it.gh == item.gh) {
                                // Collapses whatever was expanded before toggling the matched bank
                                // open and marking it and the person as selected.
                                bankAdapter.setExpandedPosition(-1)
                                bankAdapter.toggleExpanded(index)
                                bankAdapter.selectedPosition = index
                                bankAdapter.selectedPerson = it
                                binding.recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(this@ExpandBankJLrActivity, 50f) * (i + index))
                                binding.confirmBtn.isEnabled = true
                            }
                        }
                    }
                }
                // Returns to the bank list. Clearing the editor next fires onTextChange with empty
                // text, which only hides the clear button and does not search again.
                binding.recyclerView.adapter = bankAdapter
                binding.searchEditor.setText("")
                binding.confirmBtn.visibility = View.VISIBLE
                binding.cancelText.visibility = View.GONE
                UiUtils.hideKeyboard(this)
            }
            .build()
    }

    override fun getLayoutId(): Int = R.layout.activity_expand_bank_jlr

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ExpandBankJLrActivity::class.java), requestCode)
        }
    }

    override fun initView() {
        showToast("选择关联银行客户经理")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = bankAdapter
    }

    override fun onPostInit() {
        super.onPostInit()
        try {
            // A missing or unparsable entry throws or yields nothing; the exception is swallowed
            // and the activity starts with no saved person.
            savedPerson = JsonUtils.fromJson(MmkvStore.getDefaultStore().decodeString("wb_save_key"), WbExpansionInfo.WbPersonnelBean::class.java)
        } catch (e: Exception) {
        }
        loadBanks()
    }

    override fun initData() {
        ViewEvents.onClick(binding.searchClear, this) {
            binding.searchEditor.setText("")
        }
        ViewEvents.onTextChange(binding.searchEditor, this) {
            binding.searchClear.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // Emptying the field does not leave search mode; only the cancel button or picking a
            // result does.
            if (it.isNotEmpty()) startSearch()
        }
        ViewEvents.onClick(binding.cancelText, this) {
            binding.searchEditor.setText("")
            UiUtils.hideKeyboard(this)
            if (binding.recyclerView.adapter !is BankJlAdapter) {
                bankAdapter.apply {
                    setExpandedPosition(-1)
                }
                binding.recyclerView.adapter = bankAdapter
            }
            binding.confirmBtn.visibility = View.VISIBLE
            binding.cancelText.visibility = View.GONE
        }
        // When the keyboard is open over the bank list, switch to search mode
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            // Treats a gap of more than 300 px between screen height and root height as an open
            // keyboard. It checks again after 200 ms and only switches while the bank list is
            // attached, so a brief layout change or a second layout pass does not restart the
            // search.
            if (ScreenUtils.getScreenHeight() - binding.root.height > 300) {
                if (binding.recyclerView.adapter is BankJlAdapter) {
                    binding.root.postDelayed({
                        if (ScreenUtils.getScreenHeight() - binding.root.height > 300) {
                            if (binding.recyclerView.adapter is BankJlAdapter) {
                                startSearch()
                            }
                        }
                    }, 200)
                }
            }
        }
        window.decorView.findViewById<View>(android.R.id.content).setOnTouchListener { view, _ ->
            if (view.id != R.id.searchEditor) UiUtils.hideKeyboard(this)
            // Returning false lets the touch continue to the views underneath after the keyboard
            // is hidden.
            false
        }
        binding.recyclerView.setOnTouchListener { _, _ ->
            UiUtils.hideKeyboard(this)
            false
        }
        ViewEvents.onClick(binding.confirmBtn, this) {
            try {
                val selectedItem = bankAdapter.selectedPerson
                // The person is stamped with the name and id of the bank selected in the list,
                // which replaces any bank copied onto it during search. With no bank selected, the
                // person is saved unchanged.
                if (bankAdapter.selectedPosition >= 0) {
                    selectedItem?.tzjgmc = bankAdapter.getItem(bankAdapter.selectedPosition)?.ywjgmc
                        ?: ""
                    selectedItem?.tzjgid = bankAdapter.getItem(bankAdapter.selectedPosition)?.ywjgid
                        ?: ""
                }
                // If serializing or saving throws, the click just returns: no result is set and
                // the activity stays open.
                MmkvStore.getDefaultStore().encode("wb_save_key", JsonUtils.toJson(selectedItem))
            } catch (e: Exception) {
                return@onClick
            }
            // The result is set only when saving succeeds. The caller only gets a flag, not the
            // data.
            Intent().apply {
                putExtra("bankinfokey", true)
            }.run {
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }

        bankAdapter.setOnItemClickListener { _, _, position ->
            bankAdapter.toggleExpanded(position)
        }
        bankAdapter.listener = object : BankJlAdapter.OnSelectListener{
            override fun onSelected() {
                // Confirm is enabled only while the adapter reports a selected person.
                binding.confirmBtn.isEnabled = bankAdapter.selectedPerson != null
            }
        }
        // Only pull-to-refresh is used, and it reloads the full bank list; paging is switched off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadBanks()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
    }

    fun loadBanks() {
        LoadingDialog.show(this)
        // The callback resets the selection before the new data arrives: no bank selected, the
        // saved person restored and every bank collapsed.
        viewModel.fetchWbExpansionInfo {
            LoadingDialog.close()
            bankAdapter.selectedPosition = -1
            bankAdapter.selectedPerson = this@ExpandBankJLrActivity.savedPerson
            bankAdapter.setExpandedPosition(-1)
            // Ends the pull animation even when no data came back.
            binding.refreshLayout.finishRefresh()
            it?.dataList?.run {
                // Select the bank that contains the previously saved manager
                forEach { item ->
                    item.ryList?.forEach { person ->
                        if (person.ywryid.equals(this@ExpandBankJLrActivity.savedPerson?.ywryid ?: "")) {
                            bankAdapter.selectedPosition = indexOf(item)
                            // Leaves only the current person's lambda, so scanning continues and
                            // the last bank containing the saved ywryid is the one selected.
                            return@forEach
                        }
                    }
                }
                // When dataList is null, the old list and the confirm state are kept; only the
                // dialog and refresh indicator are closed.
                bankAdapter.setList(it.dataList)
                binding.confirmBtn.isEnabled = bankAdapter.selectedPerson != null
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        immersionBar = ImmersionBar.with(this)
        // keyboardEnable(true) makes the layout react to the soft keyboard, and the root-height
        // check in initData reads that change.
        immersionBar
            .statusBarColor(color)
            .keyboardEnable(true)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun startSearch() {
        // The query is kept in a field because mAdapter's bindItem reads it to highlight each row.
        searchText = binding.searchEditor.text.toString()
        binding.cancelText.visibility = View.VISIBLE
        binding.recyclerView.adapter = mAdapter
        lifecycleScope.launch {
            viewModel.fetchWbExpansionInfo(searchText) {
                // The bank list keeps the full list, so the item click above looks up the picked
                // person there, and the selection saved in loadBanks still points into it.
                val newList = ArrayList<WbExpansionInfo.WbPersonnelBean>()
                // An empty query, such as one triggered by the keyboard alone, shows an empty list
                // with no empty view. A non-empty query keeps people whose name or number contains
                // the text, labelled with their bank's ywjgmc.
                if (searchText.isNotEmpty()) {
                    it?.dataList?.forEach { wbExpansionBean ->
                        wbExpansionBean.ryList?.forEach { wbPersonnelBean ->
                            if (wbPersonnelBean.xm?.contains(searchText) == true || wbPersonnelBean.gh?.contains(searchText) == true) {
                                wbPersonnelBean.tzjgmc = wbExpansionBean.ywjgmc
                                newList.add(wbPersonnelBean)
                            }
                        }
                    }
                    mAdapter.setEmptyView(R.layout.octopus_expan_bank_empty_layout)
                } else {
                    mAdapter.removeEmptyView()
                }
                mAdapter.setNewInstance(newList)
                // Confirm stays hidden in search mode until a result is picked or search is
                // cancelled.
                binding.confirmBtn.visibility = View.GONE
            }
        }
    }
}
