/*
 * Shows a shop's reward-claim history as a pull-to-refresh, load-more list, keyed by the dpid
 * extra. initData asks RightDetailViewModel for a summary and the first page of gains, and swipe
 * gestures request more pages. Three LiveData observers switch the state view and the refresh
 * controls: emptyState shows the loading view, errorState shows the retry view, and each hasMore
 * emission shows content and redraws the list. The inner adapter is built over viewModel.records
 * and formats each record's time and amount.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.ListPageBaseBinding
import com.rensarix.octopus_home.data.bean.RightRecordItem
import com.rensarix.octopus_home.ui.viewmodel.RightDetailViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 权益明细
 *
 */
class RightDetailActivity : BaseDataBindingCoroutineScopeActivity<RightDetailViewModel, ListPageBaseBinding>() {
    /**
     * A missing extra becomes an empty string, so every query still receives a non-null id.
     */
    private val dpid : String by lazy { intent.getStringExtra("dpid")?:"" }

    /**
     * Lazy so that viewModel is ready before records is read. The hasMore observer calls
     * notifyDataSetChanged to redraw rows after the view model changes records.
     */
    private val adapter : CollectionRecordAdapter by lazy {
        CollectionRecordAdapter(viewModel.records)
    }

    override fun getLayoutId(): Int = R.layout.activity_right_detail

    override fun initView() {
        (findViewById<RelativeLayout>(R.id.titleBar).layoutParams as RelativeLayout.LayoutParams).run {
            topMargin = ScreenUtils.getStatusBarHeight(this@RightDetailActivity)
            findViewById<RelativeLayout>(R.id.titleBar).layoutParams = this
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@RightDetailActivity.adapter
        }
        binding.apply {
            lifecycleOwner = this@RightDetailActivity
            setViewModel(viewModel)
        }
        stateView.apply {
            setRetryResource(R.layout.right_detail_net_error)
            setEmptyResource(R.layout.right_detail_empty_view)
        }
    }

    override fun initListener() {
        // A pull-down asks for page one again (true), and a pull-up asks for the next page
        // (false).
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.queryGains(dpid,true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.queryGains(dpid,false)

            }

        })

    }

    /**
     * Retrying repeats the full first load, summary included.
     */
    override fun onRetry() {
        initData()
    }

    override fun initData() {
        viewModel.queryRightTabulate(dpid)
        viewModel.queryGains(dpid, true)
    }

    override fun initExtra() {
        // Only true values act; false leaves the current state view as it is.
        viewModel.emptyState.observe(this, Observer {
            if (it) {
                stateView.showLoading()
                findViewById<ImageView>(R.id.imageView).visibility = View.GONE
            }
        })
        // Each emission, true or false, ends both swipe animations. The boolean only decides
        // whether another pull-up is allowed.
        viewModel.hasMore.observe(this, Observer {
            stateView.showContent()
            findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(it)
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            adapter.notifyDataSetChanged()
        })
        viewModel.errorState.observe(this, Observer {
            if(it){
                stateView.showRetry()
                // The message is set after the retry layout is shown.
                stateView.setLoadFailureMessage("加载失败，稍后再试")
                findViewById<ImageView>(R.id.imageView).visibility = View.GONE
            }
        })
    }

    override fun initImmersionBar(color: Int) {
        try {
            ImmersionBar.with(this)
                    .also {
                        this.immersionBar = it
                    }
                    .statusBarDarkFont(true, 0.2f)
                    .init()
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the screen still opens with the default
            // status bar.
            e.printStackTrace()
        }
    }
    companion object {
        fun start(context: Context?, dpid: String?) {
            // A null context makes the call a silent no-op.
            context ?: return
            val intent = Intent(context, RightDetailActivity::class.java).apply {
                putExtra("dpid", dpid)
            }
            context?.startActivity(intent)
        }

    }
    inner class CollectionRecordAdapter(list: MutableList<RightRecordItem>) : BaseQuickAdapter<RightRecordItem, BaseViewHolder>(R.layout.item_right_collection_record, list) {
        override fun convert(holder: BaseViewHolder, item: RightRecordItem) {
            run {
                // Records stamped in the current year drop the year, as in MM/dd HH:mm. Older
                // records keep it, as in yyyy/MM/dd HH:mm. Both are parsed from yyyy/MM/dd
                // HH:mm:ss.
                if (DateUtils.isCurrentYear(item?.lqsj,"yyyy/MM/dd HH:mm:ss")) {
                    holder.setText(R.id.timeText, DateUtils.reformat(item?.lqsj,"yyyy/MM/dd HH:mm:ss","MM/dd HH:mm"))
                } else {
                    holder.setText(R.id.timeText, DateUtils.reformat(item?.lqsj,"yyyy/MM/dd HH:mm:ss","yyyy/MM/dd HH:mm"))
                }
            }
            // The amount is shown as is, followed by the yuan sign.
            holder.setText(R.id.moneyText,"${item?.lqje}元")
        }

    }
}
