/*
 * Shows a paged list of members for the organization whose id is passed in through the fragment
 * arguments. Pages of 20 are requested in a coroutine; the first load resets the paging state.
 * Each response is appended to one shared members list that backs the adapter. A tap on a member
 * opens the member detail screen with this organization's id and name.
 */
package com.example.octopus_team.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.octopus_team.R
import com.example.octopus_team.bean.OrganMemberBean
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.toIntOrZero
import com.rensarix.octopus_common.repository.CommonModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

class TeamOrganMemberFragment: BaseFragment<BasePresenter>() {

    companion object {

        /**
         * Use this factory so that jgid ends up in the arguments; without it, jgid falls back to
         * an empty string.
         */
        fun newInstance(jgid: String): TeamOrganMemberFragment {
            return TeamOrganMemberFragment().apply {
                arguments = Bundle().apply {
                    putString("key_jgid", jgid)
                }
            }
        }

    }

    private val jgid by lazy {
        arguments?.getString("key_jgid") ?: ""
    }

    /**
     * This is passed on to the detail screen on item click. It stays empty unless it is assigned
     * from outside.
     */
    var organName: String = ""

    private val memberAdapter by lazy {
        KotlinAdapter.Builder<OrganMemberBean>(R.layout.item_team_organ_member)
                .bindItem { holder, item ->
                    holder.setText(R.id.memberName, item.ywrymc)
                    ImageLoader.loadWithPlaceholder(item.ywrytx, holder.getView<ImageView>(R.id.memberIcon), R.drawable.common_default_avatar)
                }
                .onItemClick {
                    // 跳转成员详情
                    TeamMemberDetailActivity.start(requireContext(), it, organName, jgid)
                }
                .build()
    }

    /**
     * This is cleared on reset and then filled from the first page's cxsj. It is sent with every
     * later page request.
     */
    private var queryTime: String = ""
    private var page = 1
    private var totalCount = 0
    private val members = mutableListOf<OrganMemberBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_organ_member
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = memberAdapter
        // The adapter shows members, which loadData changes in place before calling
        // notifyDataSetChanged.
        memberAdapter.setNewInstance(members)
    }

    override fun initListeners() {
        loadData(true)
    }

    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnLoadMoreListener {
                    loadData(false)
                }
    }

    private fun loadData(reset: Boolean) {
        lifecycleScope.launch {
            if (reset) {
                page = 1
                totalCount = 0
                queryTime = ""
            }
            val urlMap = BaseReq.getBaseReqMap().apply {
                put("ywjgid", jgid)
                put("cxsj", queryTime)
                put("page", page.toString())
                put("max", 20.toString())
            }
            val type = object : TypeToken<CommonListResp<OrganMemberBean>>(){}.type
            val response = CommonModel.requestWithCallback("https://msvr-test.backend.example/msvr/0504221102000004", urlMap, type, null) as CommonListResp<OrganMemberBean>?
            response?.result?.let { result ->
                if (reset) {
                    // zys is compared against the next page number below, so it acts as a page
                    // count. For example, with zys=3, page becomes 2 after the first load and 3>=2
                    // keeps load-more on. After the third page, page is 4, so load-more turns off.
                    totalCount = result.zys.toIntOrZero()
                    queryTime = result.cxsj ?: ""
                    // The list is cleared only once a reset response arrives, so the old rows stay
                    // visible while the request is in flight.
                    members.clear()
                }
                result.dataList?.let { members.addAll(it) }
                page++
                memberAdapter.notifyDataSetChanged()
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.let { refresh ->
                    refresh.setEnableLoadMore(totalCount >= page)
                }
            }
            // This runs whether or not a result came back, so the load-more indicator stops even
            // when the response is null. The view may be gone by now, hence the safe call.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

}
