/*
 * Lets the user search merchants by name and open a result. Each non-empty text change starts a
 * search that cancels the previous one, posts the name query and replaces the adapter's list with
 * the returned items. Tapping a row opens the photo screen, and a child view opens the detail
 * route. The keyboard is shown shortly after the screen opens and hidden on destroy.
 */
package com.rensarix.octopus_mine.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.RequestClient
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.ui.adapter.MerchantAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class MerchantSearchActivity: BaseActivity<BasePresenter>() {
  private val adapter by lazy { MerchantAdapter() }
  /**
   * Holds the latest search so the next keystroke can cancel a request still in flight.
   */
  private var searchJob: Job? = null

  override fun getLayoutId() = R.layout.activity_mine_merchant_search

  override fun initView() {
    findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    // Posting with a 200 ms delay runs focus and keyboard after initView returns, not during
    // layout setup.
    findViewById<EditText>(R.id.searchEditor).postDelayed({
      showKeyboard()
    }, 200)
  }

  private fun showKeyboard() {
    val editor = findViewById<EditText>(R.id.searchEditor)
    editor.requestFocus()
    UiUtils.showKeyboard(this, editor)
  }

  override fun initData() {
    ViewEvents.clicks(findViewById<ImageView>(R.id.backImg), this, ClickHandler { finish() })
    ViewEvents.clicks(findViewById<ImageView>(R.id.clearImg), this, ClickHandler { findViewById<EditText>(R.id.searchEditor).setText("") })
    ViewEvents.textChanges(findViewById<EditText>(R.id.searchEditor), this) {
      // Emptying the text hides the clear button but starts no search, so the last results stay
      // listed.
      findViewById<ImageView>(R.id.clearImg).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
      if (it.isNotEmpty()) {
        searchCode()
      }
    }
    adapter.setOnItemClickListener { _, _, position ->
      val dpid = adapter.getItem(position).dpid
      MerchantPhotoActivity.start(this, dpid)
    }
    adapter.setOnItemChildClickListener { _, _, position ->
      RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
        .withString("dpid", adapter.getItem(position).dpid ?: "")
        .navigation()
    }
  }

  override fun onAfterCreate() {

  }

  private fun searchCode() {
    val editor = findViewById<EditText>(R.id.searchEditor)
    val searchKey = editor.text.toString()
    if (searchKey.isEmpty()) return
    // Cancelling first keeps a slower earlier response from overwriting newer results.
    searchJob?.cancel()
    searchJob = lifecycleScope.launch {
      launch {
        val map = BaseReq.getBaseReqMap()
        // Only mc carries user input; the other fields are fixed for every query.
        map["cxsj"] = ""
        map["mysl"] = "20"
        map["cxys"] = "1"
        map["cxlx"] = "1"
        map["mc"] = searchKey
        val type = object : TypeToken<CommonResp<MerchantArrayInfo>>() {}.type
        val resp: CommonResp<MerchantArrayInfo>? = RequestClient.request(
          "/bbsvr-app-merchant/merchant/queryBusinessInfo", map, type, false, null
        )
        // Throws if this search was cancelled while the request ran, so a superseded result never
        // reaches the adapter.
        ensureActive()
        val list = resp?.result?.datalist
        adapter.setNewInstance(list)
        // The empty layout is attached after the first search, so none shows before the user
        // types.
        if (!adapter.hasEmptyView()) {
          adapter.setEmptyView(R.layout.common_search_empty_layout)
        }
      }
    }
  }

  override fun onDestroy() {
    UiUtils.hideKeyboardForView(this, findViewById(R.id.searchEditor))
    super.onDestroy()
  }
}
