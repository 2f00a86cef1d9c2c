/*
 * Lets the user search red-packet codes by text and open one's detail screen. initView attaches
 * the adapter and focuses the search box. initData wires the back and clear clicks and a text
 * watcher that toggles the clear icon and calls searchCode on each non-empty change. searchCode
 * queries MineModel on lifecycleScope with the location passed in through start, filters the list
 * for special users, and hands it to the adapter.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.repository.MineModel
import com.rensarix.octopus_mine.ui.adapter.PackageCodeAdapter
import kotlinx.android.synthetic.main.activity_mine_red_package_search.*
import kotlinx.coroutines.launch

class PackageCodeSearchActivity : BaseActivity<BasePresenter>() {
    private val adapter: PackageCodeAdapter by lazy { PackageCodeAdapter() }

    /**
     * Read lazily from the "location" extra set by start; stays null if the extra is absent or is
     * not an Address.
     */
    private val location: Address? by lazy {
        // 已有地址
        intent.getParcelableExtra<Parcelable>("location") as? Address
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_red_package_search

    override fun initView() {
        recyclerView.adapter = adapter

        // Focus and keyboard are requested 200 ms after initView, through the editor's message
        // queue.
        searchEditor.postDelayed({
            // 聚焦输入框
            searchEditor.requestFocus()
            UiUtils.showKeyboard(this, searchEditor)
        }, 200)
    }

    override fun initData() {
        val owner = this as? LifecycleOwner

        ViewEvents.clicks(backImg, owner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })

        ViewEvents.clicks(clearImg, owner, object : ClickHandler {
            override fun handleClick() {
                searchEditor.setText("")
            }
        })

        // Clearing the text hides the clear icon but leaves the last results in the list, since
        // searchCode runs only for non-empty text.
        ViewEvents.textChanges(searchEditor, this) {
            clearImg.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE

            // 搜索
            if(it.isNotEmpty()) {
                searchCode()
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            PackageCodeDetailActivity.launch(this, adapter.getItem(position))
        }
    }

    /**
     * 搜索二维码
     */
    private fun searchCode() {
        val searchKey = searchEditor.text.toString()

        if(searchKey.isEmpty()) return

        // 搜索二维码
        lifecycleScope.launch {
            try {
                MineModel.queryPackageCode(location, "", "1", searchKey)?.let {
                    // 如果是特殊用户，则移除名称含有测试二字的红包码
                    if(UserInfoProvider.isSpecialUser()) {
                        // Items are removed in place through the iterator, so the list given to
                        // the adapter below is already filtered. A null dataList throws here and
                        // lands in the catch, leaving the shown list unchanged.
                        val iterator = it.dataList!!.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().hbmName?.contains("测试") == true) {
                                iterator.remove()
                            }
                        }
                    }
                    adapter.setNewInstance(it.dataList)
                }

                // The empty view is set only once, after the first search returns, so it does not
                // show before any search.
                if(!adapter.hasEmptyView()) {
                    adapter.setEmptyView(R.layout.common_search_empty_layout)
                }
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    override fun onDestroy() {
        UiUtils.hideKeyboardForView(this, searchEditor)
        super.onDestroy()
    }

    companion object {
        /**
         * location may be null; the search then passes null to queryPackageCode.
         */
        fun start(context: Context, location: Address?) {
            Intent(context, PackageCodeSearchActivity::class.java).apply {
                putExtra("location", location)
                context.startActivity(this)
            }
        }
    }
}
