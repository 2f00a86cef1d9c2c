/*
 * Searches streets by keyword inside the city and around the Address passed to start(). Pressing
 * the keyboard's search action runs startSearch, which rejects keywords under two characters. It
 * then writes the keyword and city into one shared requestBean, calls getStreetList in
 * lifecycleScope, and shows either the results or an empty layout. SearchStreetAdapter colours the
 * first match of the current keyword in each name. Tapping a result opens
 * LanzhiStreetDetailsActivity with that street's lzjid and the same location, then closes the
 * search.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.android.synthetic.main.activity_street_search.*
import kotlinx.coroutines.launch

class StreetSearchActivity : BaseActivity<BasePresenter>() {

    private val adapter: StreetSearchActivity.SearchStreetAdapter by lazy { StreetSearchActivity.SearchStreetAdapter() }
    /**
     * Null when the extra is missing or is not an Address.
     */
    private val location: Address? by lazy { intent.getParcelableExtra<Parcelable>("location") as? Address }
    private val city: String by lazy { intent.getStringExtra("city") ?: "" }
    /**
     * Built once and reused for every search, with only keyword and city overwritten. With a null
     * location, both coordinates become the text "null".
     */
    private val requestBean: StreetRequestBean by lazy {
        StreetRequestBean(location?.longitude.toString(), location?.latitude.toString())
    }


    override fun getLayoutId() = R.layout.activity_street_search


    override fun initView() {

        recyclerView.adapter = adapter

    }

    override fun initData() {
        ViewEvents.clicks(imgBack, this, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })

        ViewEvents.textChanges(editor, this) {
            // The clear control shows only while there is text. Emptying the field also empties
            // the list, so stale results do not stay on screen.
            clear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            if (it.isEmpty()) {
                adapter.setNewInstance(mutableListOf())
            }
        }

        // Only the search action is consumed; returning false leaves other actions to the default
        // handling.
        editor.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                true
            } else {
                false
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val streetBean: StreetBean = adapter.getItem(position)

            // A null lzjid is passed as an empty string. finish() takes the search screen off the
            // back stack.
            LanzhiStreetDetailsActivity.start(this, streetBean.lzjid ?: "", location)

            finish()
        }

    }

    private fun startSearch() {
        val keyword = editor.text.toString()
        // For example, "a" only shows a toast, while "ab" goes on; spaces count toward the length.
        if (keyword.length < 2) {
            showToast("输入长度不足")
            return
        }
        // The coroutine is tied to the activity's lifecycle, so leaving the screen cancels a
        // pending request.
        lifecycleScope.launch {
            try {
                adapter.also {
                    requestBean.keyword = keyword
                    requestBean.city = city
                    // The adapter's keyword is set before setNewInstance so that convert
                    // highlights using the new term.
                    it.keyword = keyword

                    val result = LanzhiStreetNetWork.getInstance().getStreetList(requestBean)
                    // A null result or an empty dataList shows the empty layout; otherwise any
                    // earlier empty view is removed.
                    if (!result?.dataList.isNullOrEmpty()) {
                        it.removeEmptyView()
                    } else {
                        it.setEmptyView(R.layout.common_search_empty_layout)
                    }

                    it.setNewInstance(result?.dataList)
                }
            } catch (e: Exception) {
                // Any exception skips setNewInstance, so the list keeps its previous rows.
                e.handleException()
            }

        }
    }

    class SearchStreetAdapter : BaseQuickAdapter<StreetBean, BaseViewHolder>(R.layout.item_street_search) {

        var keyword = ""
            set(value) {
                field = value
            }

        override fun convert(holder: BaseViewHolder, item: StreetBean) {
            highlightName(holder, item)

        }

        protected fun highlightName(holder: BaseViewHolder, item: StreetBean) {
            val productTitle = SpannableString(item.jmc ?: "")
            val productTitleStr = productTitle.toString()

            // indexOf is case-sensitive and finds only the first match: for the name "abcab" and
            // keyword "ab" it returns 0, so only characters 0 to 2 are coloured.
            val keywordIndex = productTitleStr.indexOf(keyword)
            //如果是包含查询的文字，就设置标题为蓝色
            if (keywordIndex >= 0) {
                productTitle.setSpan(ForegroundColorSpan(Color.parseColor("#1882FB")), keywordIndex, keywordIndex + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.setText(R.id.nameText, productTitle)
        }
    }

    companion object {

        /**
         * A null city is put as-is and read back as an empty string.
         */
        fun start(context: Context, city: String?, location: Address?) {
            context.startActivity(Intent(context, StreetSearchActivity::class.java).apply {
                putExtra("location", location)
                putExtra("city", city)
            })
        }
    }

}
