/*
 * Shows a list of AreaInfo entries in a vertical RecyclerView and hands a tapped entry to the
 * hosting ChooseAreaActivity. The base fragment drives the lifecycle: onAttached sets the
 * presenter, and initView gives the list its layout manager. setAreaData is then fed from outside
 * once the view exists. The adapter lives only as long as the view, so each new view builds its
 * own.
 */
package com.rensarix.octopus_common.ui.area

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.lib_bean.bean.address.AreaInfo
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.layer.HtStateView
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.adapter.ChooseAreaAdapter
import com.rensarix.octopus_common.presenter.ChooseAreaPresenter
import com.rensarix.octopus_common.ui.ChooseAreaActivity

class ChooseAreaFragment : BaseFragment<ChooseAreaPresenter>() {

    private var areaAdapter: ChooseAreaAdapter? = null
    override fun onAttached() {
        presenter = ChooseAreaPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_area_select
    }

    override fun initView(contentView: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(hostActivity)
    }

    override fun initStateView() {
        if (stateView == null) {
            // The null check makes the state layer get injected into the container only once, even
            // if this runs again; retry taps go to onStateRetry.
            stateView = HtStateView.inject(requireView().findViewById<RelativeLayout>(R.id.layoutContainer))
            stateView.setRetryResource(R.layout.widget_net_error)
            stateView.setLoadingResource(R.layout.widget_base_loading)
            stateView.setEmptyResource(R.layout.widget_common_empty_view)
            stateView.setOnRetryClickListener { onStateRetry() }
        }
    }

    override fun initListeners() {
    }

    /**
     * 设置地区数据
     * @param areaData List<AreaInfo>
     */
    fun setAreaData(areaData: List<AreaInfo>) {
        // Uses requireView(), so this must run after the view exists. The adapter and click
        // listener are built on the first call for each view; later calls just swap the data.
        if (areaAdapter == null) {
            areaAdapter = ChooseAreaAdapter(areaData)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = areaAdapter
            areaAdapter?.setOnAreaClickListener(object : ChooseAreaAdapter.OnAreaClickListener {
                // The cast assumes the host is a ChooseAreaActivity; any other host throws
                // ClassCastException on the first tap.
                override fun onAreaSelected(area: AreaInfo) {
                    (hostActivity as ChooseAreaActivity).onAreaSelected(area)
                }
            })
        } else {
            areaAdapter?.setData(areaData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the first setAreaData after a recreated view build a new
        // adapter and attach it to the new RecyclerView, instead of only swapping data on an
        // adapter tied to the old one.
        areaAdapter = null
    }

    companion object {
        fun newInstance(): ChooseAreaFragment {
            return ChooseAreaFragment()
        }
    }
}
