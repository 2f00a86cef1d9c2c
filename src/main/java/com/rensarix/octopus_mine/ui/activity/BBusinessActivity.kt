/*
 * Shows a pull-to-refresh list of business items from the view model and routes taps on them. Each
 * resume shows a loading dialog and asks the view model to load. The view model reports the
 * outcome through rightStatusFlag, which onDataChanged uses to close the dialog, end the refresh
 * and switch between the list and listLayout. A tapped item whose pfid contains "KTKBK" opens a
 * share URL through HYXThirdLoginUtil, which initView initialises; any other item opens
 * ActivitiesDetailsActivity.
 */
package com.rensarix.octopus_mine.ui.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.support.ShareUrls
import com.quaravel.libs.common.utils.PrefsUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.quaravel.login.HYXThirdLoginUtil
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseRefreshListBinding2
import com.rensarix.octopus_mine.ui.adapter.BBusinessAdapter
import com.rensarix.octopus_mine.viewmodel.BusinessViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.net.URLEncoder

/**
 * B端_行内业务
 */
class BBusinessActivity : BaseCoroutineScopeActivity<BusinessViewModel, BaseRefreshListBinding2>() {

    /**
     * Null when the launching intent has no "myInfo" extra; a tap then passes a null nickname and
     * image path onward.
     */
    private var myInfo: MyInfo? = null
    private val adapterLazy by lazy { BBusinessAdapter() }

    override fun getLayoutId() = R.layout.activity_bbusiness

    private fun getAdapter() = adapterLazy

    override fun initView() {
        showToast("行内业务")

        bindingView.recyclerView.adapter = getAdapter()
        bindingView.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only pull-to-refresh is used, and onLoadMore is empty, so each load replaces the whole
        // list.
        bindingView.refreshLayout.setEnableLoadMore(false)
        myInfo = intent.getSerializableExtra("myInfo") as MyInfo?
        HYXThirdLoginUtil.init(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail screen or the mini program reloads
        // the list; onDataChanged closes the dialog on both outcomes.
        LoadingDialog.show(this)
        loadBusinessList()
    }

    override fun initData() {
        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadBusinessList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })

        getAdapter().setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

        try {
            val item = getAdapter().getItem(i)
            // The contains check also covers the equals check, so "KTKBK" and a value such as
            // "XKTKBKY" both take this branch, while a null pfid opens the detail screen.
            if (TextUtils.equals(item.pfid, "KTKBK") || (item.pfid?.contains("KTKBK") == true)) {
                val lastMobile = PrefsUtils.getString("lastLoginMobile", "")
                val iconUrl = this.activity.let { UrlBuilder.getImageUrl(it, myInfo?.txurl) }
                val nickName = myInfo?.nc

                // The image URL is percent-encoded as UTF-8 before it becomes a parameter of the
                // share URL.
                val url = ShareUrls.buildShareUrl(
                    "500001",
                    "B",
                    lastMobile.trim().toString(),
                    nickName,
                    URLEncoder.encode(iconUrl, "UTF-8")
                );
                Log.d("TAG", "setListener: $url")
                if (!TextUtils.isEmpty(url)) {
                    HYXThirdLoginUtil.startMini(this, url)
                }
            } else {
                ActivitiesDetailsActivity.Launcher.start(this, item)
            }
        } catch (e: Exception) {
            // Any exception from the item lookup, the encoding or the launch is only logged, so
            // the tap has no other effect.
            Log.e("TAG", "onItemClick failed", e)
        }
    }

    override fun onPreInit() {
        super.onPreInit()

        viewModel.rightStatusFlag.observe(this) {
            onDataChanged(it)
        }
    }

    private fun onDataChanged(isSuccess: Boolean) {
        LoadingDialog.close()
        if (isSuccess) {
            bindingView.refreshLayout.finishRefresh()
            // On an empty success listLayout is shown, and setList below still empties the
            // adapter.
            if (viewModel.businessItems.size > 0) {
                bindingView.recyclerView.visibility = View.VISIBLE
                bindingView.listLayout.visibility = View.GONE
            } else {
                bindingView.recyclerView.visibility = View.GONE
                bindingView.listLayout.visibility = View.VISIBLE
            }
            getAdapter().setList(viewModel.businessItems)
        } else {
            // Marks the refresh as failed; the adapter keeps its earlier items while it is hidden.
            bindingView.refreshLayout.finishRefresh(false)
            bindingView.recyclerView.visibility = View.GONE
            bindingView.listLayout.visibility = View.VISIBLE
        }
    }

    fun loadBusinessList() {
        viewModel.loadRightStatus()
    }

}
