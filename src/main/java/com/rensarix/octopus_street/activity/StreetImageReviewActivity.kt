/*
 * Shows a paged list of street images awaiting review for one lzjid, fetched in a coroutine tied
 * to the activity lifecycle. The first load and each pull-to-refresh start from page 1 with an
 * empty cxsj, and that first page stores the cxsj token and total page count; load-more fetches
 * the next page reusing those values. Fetched items are appended to imageList, which the adapter
 * displays directly, so each change is followed by a notify.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.kotlin.net.logNetError
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.adapter.StreetImageAdapter
import com.rensarix.octopus_street.data.bean.StreetImageBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.android.synthetic.main.activity_street_image_review.*
import kotlinx.coroutines.launch

/**
 * 图片待审核列表界面实现类
 *@className: StreetImageReviewActivity
 */
class StreetImageReviewActivity: BaseActivity<BasePresenter>() {

    companion object{
        fun start(context: Context, lzjid: String){
            context.startActivity(Intent(context, StreetImageReviewActivity::class.java).apply {
                // Read back by the lzjid field below under the same key.
                putExtra("lzjid", lzjid)
            })
        }
    }

    /**
     * A missing extra falls back to an empty string, which is still sent with every request.
     */
    private val lzjid by lazy { intent.getStringExtra("lzjid") ?: "" }

    private val adapter by lazy {
        StreetImageAdapter()
    }

    private var cxsj = "" //平台提供的查询时间点(原样传回平台)
    private var page = 1 //页码
    private var totalPages = 0 //总页数
    private val imageList = mutableListOf<StreetImageBean>()//图片列表

    override fun getLayoutId(): Int {
        return R.layout.activity_street_image_review
    }

    override fun initView() {
        setToolbarTitle("待审核")
        recyclerView.adapter = adapter
        // The adapter is given imageList itself, so later addAll and clear calls change what it
        // shows and only need a notify.
        adapter.setNewInstance(imageList)
    }

    override fun initData() {
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            // Clearing cxsj and resetting page make the next request act as a first load, so it
            // records a fresh token and page count.
            cxsj = ""
            imageList.clear()
            adapter.notifyDataSetChanged()
            loadImages(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            loadImages(true)
        }
    }

    override fun onAfterCreate() {
        loadImages(false)
    }

    private fun loadImages(isLoadMore : Boolean){
        lifecycleScope.launch {
            try {
                // A null response skips every state update, so page is not advanced and the next
                // load-more asks for the same page again.
                LanzhiStreetNetWork.getInstance().getStreetReviewImages(lzjid, cxsj, page.toString())?.let {
                    it.dataList?.let {list ->
                        imageList.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                    // Only a first-page load records cxsj and zys, so later pages are queried with
                    // the token from page 1.
                    if (!isLoadMore){
                        cxsj = it.cxsj ?: ""
                        totalPages = it.zys ?: 0
                    }
                    // Example: zys = 3; after page 1, page becomes 2 and 3 >= 2 keeps load-more
                    // on; after page 3, page is 4 and load-more turns off.
                    page++
                    smartRefreshLayout.setEnableLoadMore(totalPages >= page)
                }
            } catch (e: Exception) {
                logNetError(e)
            } finally {
                // Runs on success, null response or exception, so whichever indicator is showing
                // always stops.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
        }
    }
}
