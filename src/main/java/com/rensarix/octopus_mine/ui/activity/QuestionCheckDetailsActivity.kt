/*
 * Shows one question ticket's details and a paged list of feedback comments for the id passed in
 * the launching intent. onPreInit subscribes to the view model's details and has-more LiveData,
 * and initView attaches the comment and media adapters and the empty view, before onPostInit
 * triggers the first load. queryComments reloads both the details and the first comment page. It
 * is reused by pull-to-refresh and by a successful return from the comment screen, while load-more
 * appends the following page. Whether load-more is enabled follows hasMoreLiveData.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.lib_widget.ExpandTextView
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.QuestionCheckDetailsBinding
import com.rensarix.octopus_mine.bean.QueCheckCommentMediaInfo
import com.rensarix.octopus_mine.ui.adapter.QuestionCheckCommentAdapter
import com.rensarix.octopus_mine.ui.adapter.QuestionCheckDetailsMediaAdapter
import com.rensarix.octopus_mine.viewmodel.QuestionCheckDetailsViewModel
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 问题单详情页面
 */
@Route(path = "/mine/QuestionCheckDetailsActivity")
class QuestionCheckDetailsActivity :
    BaseCoroutineScopeActivity<QuestionCheckDetailsViewModel, QuestionCheckDetailsBinding>() {

    /**
     * Read once from the launching intent on first access; a missing extra yields an empty string
     * rather than null.
     */
    val wtdId: String by lazy {
        intent.getStringExtra(EXTRA_WTD_ID) ?: ""
    }

    private val commentAdapter by lazy {
        QuestionCheckCommentAdapter()
    }

    private val mediaAdapter by lazy {
        QuestionCheckDetailsMediaAdapter(1)
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.detailsLiveData.observe(this) {
            findViewById<TextView>(R.id.tv_product_name).text = it.cpmc
            findViewById<TextView>(R.id.tv_check_type).text = it.lx
            findViewById<ExpandTextView>(R.id.tv_que_des).setCurrentText(it.ms)

            // The syrxx row is hidden whenever syrxx is null or empty, and its text is cleared in
            // that case.
            findViewById<LinearLayout>(R.id.ll_syr).visibility =
                if (TextUtils.isEmpty(it.syrxx)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            findViewById<ExpandTextView>(R.id.tv_syr_info).setCurrentText(
                if (!TextUtils.isEmpty(it.syrxx)) it.syrxx else ""
            )
            // The media section is shown up front for a non-empty wjlb, but may be hidden again
            // below once items are filtered.
            if (it.wjlb.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_media).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_media).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_media).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_media).visibility = View.VISIBLE

                val mediaList = mutableListOf<QueCheckCommentMediaInfo>()
                val stringList = arrayListOf<String>()

                // Items whose wjlx is "V" are skipped in both lists together, so adapter positions
                // and URL indexes stay aligned. For wjlb [A, V, B], mediaList is [A, B] and
                // stringList is [A.lj, B.lj], so clicking position 1 opens B.lj.
                it.wjlb.forEach {
                    if (!TextUtils.equals(it.wjlx, "V")) {
                        mediaList.add(it)
                        stringList.add(it.lj)
                    }
                }
                // If every item was "V", nothing remains to show, so the section is hidden after
                // all.
                if (mediaList.isEmpty()) {
                    findViewById<TextView>(R.id.tv_media).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_media).visibility = View.GONE
                } else {
                    mediaAdapter.setNewInstance(mediaList)
                    // The listener is set again on each details emission and captures that
                    // emission's stringList.
                    mediaAdapter.setOnItemClickListener { adapter, view, position ->
                        ViewBigImageActivity.start(this@QuestionCheckDetailsActivity, position, stringList)
                    }
                }

            }
            // The icon is made visible before the status check; a zt other than "0", "1", "2" or
            // "4" leaves the icon with whatever image it already had.
            findViewById<ImageView>(R.id.iv_dispose_status).visibility = View.VISIBLE
            when (it.zt) {
                "0" -> {
                    findViewById<ImageView>(R.id.iv_dispose_status).setImageResource(R.drawable.icon_disposing)
                }
                "1", "2" -> {
                    findViewById<ImageView>(R.id.iv_dispose_status).setImageResource(R.drawable.icon_disposed)
                }
                "4"->{
                    findViewById<ImageView>(R.id.iv_dispose_status).setImageResource(R.drawable.icon_undispose)
                }
            }
        }
        // Load-more is turned off as soon as the view model reports no further pages, so the
        // footer stops offering to load.
        viewModel.hasMoreLiveData.observe(this) {
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refreshLayout.setEnableLoadMore(it)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the result coming back from the comment screen.
         */
        private const val REQUEST_CODE = 23
        val EXTRA_WTD_ID = "wtdId"

        fun start(context: Context, wtid: String) {
            val intent = Intent(context, QuestionCheckDetailsActivity::class.java)
            intent.putExtra(EXTRA_WTD_ID, wtid)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_check_details
    }

    override fun initView() {
        toolbarTitle.text = "问题单详情"
        bindingView.lifecycleOwner = this
        findViewById<RecyclerView>(R.id.rv_comment).adapter = commentAdapter
        // Inflated without a parent and handed to the comment adapter, which shows it while the
        // comment list is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_question_check_list_empty, null)
        val tips: TextView = emptyView.findViewById(R.id.emptyText)
        tips.text = "暂无信息反馈～"
        tips.setTextColor(Color.parseColor("#989BA3"))
        tips.textSize = 14f
        // Clears any drawables the shared empty layout puts around its text.
        tips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        commentAdapter.setEmptyView(emptyView)
        findViewById<RecyclerView>(R.id.rv_media).adapter = mediaAdapter
    }

    override fun onPostInit() {
        super.onPostInit()
        queryComments()
    }

    /**
     * Requests the details and the first comment page together. The callback stops the refresh
     * animation and replaces the adapter data, so earlier pages are dropped; a null result is
     * passed on as null.
     */
    private fun queryComments() {
        viewModel.queryQusDetails(wtdId)
        viewModel.loadFirstPage(this, wtdId) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            commentAdapter.setNewInstance(it?.toMutableList())
        }
    }

    override fun initData() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                queryComments()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // finishLoadMore is called on every callback so the footer stops spinning; only
                // non-empty pages are appended.
                viewModel.loadNextPage(this@QuestionCheckDetailsActivity, wtdId) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    if (!it.isNullOrEmpty()) {
                        commentAdapter.addData(it)
                    }
                }
            }
        })
        // Opens the comment screen with REQUEST_CODE so its result reaches onActivityResult.
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_comment), this) {
            QuestionCheckCommentActivity.start(this@QuestionCheckDetailsActivity, wtdId, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request triggers a reload; it first scrolls to the top so the
        // refreshed first page is in view.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0, 0)
            queryComments()
        }
    }
}
