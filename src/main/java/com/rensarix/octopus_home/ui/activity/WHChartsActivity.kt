/*
 * Shows a ranked list with pull-to-refresh and load-more, both served by WHChartsPresenter, plus a
 * header card for one selected entry. initView builds the adapter, offsets the back button and
 * wires the refresh listener, and onAfterCreate then calls loadData(true). loadData asks the
 * presenter for a page of the list. On an initial load it also fetches the chart list and selects
 * its first item, which showSelectedBean renders as avatar, name, count, rank badge and change
 * indicators. The presenter is assigned in initListeners, and loadData relies on it.
 */
package com.rensarix.octopus_home.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.net.toIntSafe
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.adapter.WHListAdapter
import com.rensarix.octopus_home.bean.WHBeanListInfo
import com.rensarix.octopus_home.presenter.WHChartsPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_whcharts.*

class WHChartsActivity : BaseActivity<WHChartsPresenter>() {
    // Assigned only in initView; outside code can read it but not replace it.
    var adapter: WHListAdapter? = null
        private set
    var selectedBean: WHBeanListInfo.WHBean?=null
    // Filled from UserInfoProvider in initView and handed to the adapter as the staff id.
    private var ywryId=""

    override fun getLayoutId(): Int = R.layout.activity_whcharts

    override fun initListeners() {
        presenter= WHChartsPresenter()
    }

    override fun initImmersionBarColor(color: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            // Passing false for dark font gives light status bar icons; any failure here is only
            // logged.
            immersionBar.statusBarDarkFont(false, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        ywryId=UserInfoProvider.getYwryid()
        adapter = WHListAdapter()
        adapter?.setStaffId(ywryId)
        val layoutParams = imgBack.layoutParams as ViewGroup.MarginLayoutParams
        // Top margin is the status bar height plus 1 dp, so the back button sits just below the
        // status bar.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(hostActivity) + ScreenUtils.dpToPx(hostActivity, 1f)
        imgBack.layoutParams = layoutParams
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout2, null)
        adapter?.setEmptyView(emptyView)
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position -> }
        imgBack.setOnClickListener { finish() }
        mSmartRefreshLayout.setEnableLoadMore(true)
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })
        // Placeholder text showing today's date; loadData replaces it once the presenter reports
        // an update time.
        time_msg.setText("更新时间："+DateUtils.formatTimeMillis(System.currentTimeMillis(),"yyyy/MM/dd"))

    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        loadData(true)
    }

    fun loadData(isInit: Boolean) {
        // A null page leaves the list as it was, but the refresh spinner is still stopped. If
        // hasMore is false, the layout is marked as having no more data, which stops further
        // load-more calls.
        presenter.loadPage(isInit){data,hasMore->
            if (data!=null){
                adapter?.setList(data)
                // Presence is checked on updateTime, but the text shown comes from
                // updateTimeLabel.
                if (presenter.updateTime.isNotEmpty()){
                    time_msg.setText("数据更新时间："+presenter.updateTimeLabel)
                }
            }
            mSmartRefreshLayout.finishRefresh()
            if (hasMore){
                mSmartRefreshLayout.finishLoadMore()
                mSmartRefreshLayout.setEnableLoadMore(true)
            }else{
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        if (isInit){
            // Clearing the selection lets the first item of the freshly loaded chart list become
            // selected; the null check in the callback keeps any selection made before the
            // callback arrives.
            selectedBean=null
            // 默认选中列表第一项
            presenter.loadChartList{
                if (it!=null){
                    if (it.size>0 && selectedBean==null){
                        selectedBean=it.get(0)
                        showSelectedBean()
                    }
                }
            }
        }
    }

    /**
     * 显示选中人员的头像、数量、排名及排名变化
     */
    fun showSelectedBean() {
        ImageLoader.loadWithPlaceholder(selectedBean?.txUrl?:"",wh_bh_img,R.drawable.common_default_avatar)
        wh_name.text=selectedBean?.ryxm
        wh_num.text=selectedBean?.dywhsl
        // A rank of 0 is shown as "- -". Ranks 1 to 3 use medal images, and larger ranks show as
        // plain text, so 5 displays "5".
        var dywpm=selectedBean?.dywhpm.toIntSafe()
        if(dywpm==0){
            wh_pm_log.visibility=View.GONE
            wh_pm.visibility=View.VISIBLE
            wh_pm.text="- -"
        }else{
            if(dywpm>3){
                wh_pm_log.visibility=View.GONE
                wh_pm.visibility=View.VISIBLE
                wh_pm.text=""+dywpm
            }else{
                wh_pm_log.visibility=View.VISIBLE
                wh_pm.visibility=View.GONE
                when(dywpm){
                    1->{
                        wh_pm_log.setImageResource(R.mipmap.pm1_log)
                    }
                    2->{
                        wh_pm_log.setImageResource(R.mipmap.pm2_log)
                    }
                    3->{
                        wh_pm_log.setImageResource(R.mipmap.pm3_log)
                    }
                }
            }
        }
        // A smaller rank number is better, so a current rank of 5 against a previous rank of 8
        // shows the up arrow. Both ranks must be non-zero. Equal ranks hide the icon with
        // INVISIBLE, which keeps its layout space.
        if (dywpm!=0 && selectedBean?.sywhpm.toIntSafe()!=0 && selectedBean?.dywhpm.toIntSafe()<selectedBean?.sywhpm.toIntSafe()){
            wh_bh_log.visibility=View.VISIBLE
            wh_bh_log.setBackgroundResource(R.mipmap.pm_up_log)
        }else if (dywpm!=0 && selectedBean?.sywhpm.toIntSafe()!=0 && selectedBean?.dywhpm.toIntSafe()>selectedBean?.sywhpm.toIntSafe()){
            wh_bh_log.visibility=View.VISIBLE
            wh_bh_log.setBackgroundResource(R.mipmap.pm_dwon_log)
        }else{
            wh_bh_log.visibility=View.INVISIBLE
        }
        // Only an increase is shown: a current count of 12 against a previous count of 9 displays
        // "+3". Equal or lower counts hide the view with GONE.
        if (selectedBean?.dywhsl.toIntSafe()>selectedBean?.syhwsl.toIntSafe()){
            wh_bh_num.visibility=View.VISIBLE
            wh_bh_num.text="+"+(selectedBean?.dywhsl.toIntSafe()-selectedBean?.syhwsl.toIntSafe())
        }else{
            wh_bh_num.visibility=View.GONE
        }
    }

}
