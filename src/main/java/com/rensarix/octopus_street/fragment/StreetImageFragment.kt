/*
 * Shows the images of one street and one image class as a paged list. loadImages runs on the view
 * lifecycle scope and calls LanzhiStreetNetWork.getStreetImages with the street id, the class's
 * tpbq, the saved query time and the page number. The first request resets paging, keeps the total
 * page count and query time, and shows the total. Every page appends to imageList, which the
 * adapter shares.
 */
package com.rensarix.octopus_street.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.kotlin.net.formatCount
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.adapter.StreetImageAdapter
import com.rensarix.octopus_street.data.bean.StreetImageBean
import com.rensarix.octopus_street.data.bean.StreetImageClassBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.android.synthetic.main.fragment_street_image.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class StreetImageFragment: BaseFragment<BasePresenter>() {
    private val lzjidLazy by lazy {
        arguments?.getString("key_lzjid") ?: ""
    }

    private val classBeanLazy by lazy {
        // A missing argument, or one that is not a StreetImageClassBean, falls back to a bean
        // built from two empty strings.
        arguments?.getSerializable("key_data") as? StreetImageClassBean
            ?: StreetImageClassBean("", "")
    }

    private fun getLzjid(): String {
        return lzjidLazy
    }

    private fun getClassBean(): StreetImageClassBean {
        return classBeanLazy
    }

    private val adapterLazy by lazy {
        StreetImageAdapter()
    }

    /**
     * The total page count from the first response. A missing zys counts as 0, which turns
     * load-more off after the first page.
     */
    private var pageCount = 0

    private var currentPage = 1

    /**
     * The cxsj value from the first response, sent back with every later page request.
     */
    private var updateTime = ""

    private val imageList = mutableListOf<StreetImageBean>()

    companion object {
        fun newInstance(lzjid: String, bean: StreetImageClassBean): StreetImageFragment {
            val bundle = Bundle()
            bundle.putString("key_lzjid", lzjid)
            bundle.putSerializable("key_data", bean)
            val fragment = StreetImageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_street_image
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnLoadMoreListener {
            loadImages(true)
        }
        recyclerView.adapter = adapterLazy
        // The adapter holds imageList itself, so addAll followed by notifyDataSetChanged is enough
        // to show new items.
        adapterLazy.setNewInstance(imageList)
    }

    override fun initListeners() {
        loadImages(false)
    }

    private fun loadImages(isLoadMore: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (!isLoadMore) {
                    currentPage = 1
                    updateTime = ""
                    pageCount = 0
                }
                val info = LanzhiStreetNetWork.getInstance().getStreetImages(
                    getLzjid(),
                    getClassBean().tpbq ?: "",
                    updateTime,
                    currentPage.toString()
                )
                info?.let {
                    if (!isLoadMore) {
                        updateTime = info.cxsj ?: ""
                        pageCount = info.zys ?: 0
                        totalText.text = "共${formatCount(info.zsl)}张"
                        imageList.clear()
                    }
                    info.dataList?.let {
                        imageList?.addAll(it)
                        adapterLazy.notifyDataSetChanged()
                    }

                    currentPage += 1
                    // Load-more stays on while pages remain. With zys 3, currentPage becomes 2
                    // after page 1 and load-more stays on; after page 3 it becomes 4 and load-more
                    // turns off.
                    smartRefreshLayout.setEnableLoadMore(pageCount >= currentPage)
                }
                // The empty view is attached once, after the first request completes, so it does
                // not appear while page 1 is loading.
                if (adapterLazy.hasEmptyView().not()) adapterLazy.setEmptyView(R.layout.empty_street_image)
            } catch (e: Exception){
                // Cancellation is rethrown so that leaving the view stops the coroutine instead of
                // being treated as a network error. Other failures turn load-more off.
                if (e is CancellationException) throw e
                smartRefreshLayout.setEnableLoadMore(false)
                e.handleException()
            }
            // Runs after both success and handled failure, so the load-more spinner stops in
            // either case.
            smartRefreshLayout.finishLoadMore()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
