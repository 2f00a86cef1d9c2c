/*
 * Shows a paged, day-grouped list of service records for the member whose id arrives in the
 * `key_id` argument. `initView` binds the outer adapter to `memberServiceList` and loads page 1.
 * Each load-more calls `fetchData`, which appends the next page and moves `page` on. Each day row
 * builds its own record adapter, collapsed to the first record with a toggle, and each record
 * builds a horizontal image strip that opens a full-screen viewer. The first response fixes
 * `totalPages` and `queryDate` for all later pages.
 */
package com.example.octopus_team.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.octopus_team.R
import com.example.octopus_team.bean.MemberServiceBean
import com.example.octopus_team.bean.MemberServiceImageBean
import com.example.octopus_team.bean.MemberServiceInfo
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.totalPagesOf
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.lib_widget.ExpandTextView
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_common.ui.DiscoveryImageActivity
import kotlinx.android.synthetic.main.fragment_team_member_service.*
import kotlinx.coroutines.launch

class TeamMemberServiceFragment : BaseFragment<BasePresenter>() {

    /**
     * Falls back to an empty string when the fragment was created without arguments or without
     * `key_id`, so the request still gets a value.
     */
    private val keyId by lazy { arguments?.getString("key_id") ?: return@lazy "" }

    /**
     * Shared by the outer adapter and `fetchData`: pages are appended here and never cleared, so
     * `isEmpty()` marks the first load.
     */
    private val memberServiceList = mutableListOf<MemberServiceInfo>()
    private var totalPages = 0
    /**
     * The next page to request, starting at 1 and advanced only after a non-null result.
     */
    private var page = 1
    /**
     * Empty on the first request, then holds the `cxsj` returned with page 1 so that later pages
     * are queried with that same value.
     */
    private var queryDate = ""


    companion object {
        /**
         * Use this instead of the constructor so `key_id` survives fragment recreation through
         * `arguments`.
         */
        fun newInstance(id: String): TeamMemberServiceFragment {
            val bundle = Bundle()
            bundle.putString("key_id", id)
            val fragment = TeamMemberServiceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val memberAdapter by lazy {
        KotlinAdapter.Builder<MemberServiceInfo>(R.layout.item_team_member_service_day)
            .bindItem { holder, item ->
                holder.setText(R.id.dateText,"${item.gjrq}(${item.gjnrList?.size ?: 0})")
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                // A fresh inner adapter is built on every bind, so the toggle below always starts
                // from the collapsed state.
                val adapter =
                    KotlinAdapter.Builder<MemberServiceBean>(R.layout.item_team_member_service)
                        .addChildClickViews(R.id.storeLayout)
                        .onItemChildClick { _, childItem ->
                            RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                                .withString("dpid", childItem.dpid)
                                .navigation()
                        }
                        .bindItem { h, i ->
                            h.setText(R.id.storeName, i.dpmc)
                            ImageLoader.loadWithPlaceholder(
                                i.storeIcon,
                                h.getView(R.id.storeIcon),R.drawable.icon_common_merchant_default)
                            // Keeps only the time of day, e.g. a `whsj` ending in 14:05:30 shows
                            // as 14:05.
                            h.setText(R.id.timeText,
                                DateUtils.reformat(i.whsj, "yyyy/MM/dd HH:mm:ss", "HH:mm"))
                            val statusText = h.getView<TextView>(R.id.statusText)
                            // Only `zt` values "15" and "16" show a status label, each with its
                            // own colour and text; any other value hides the view, so a recycled
                            // row never keeps a stale label.
                            when (i.zt) {
                                "15" -> {
                                    statusText.visibility = View.VISIBLE
                                    statusText.setTextColor(Color.parseColor("#08A194"))
                                    statusText.text = "【有效】"
                                }

                                "16" -> {
                                    statusText.visibility = View.VISIBLE
                                    statusText.setTextColor(Color.parseColor("#F5524F"))
                                    statusText.text = "【无效】"
                                }

                                else -> statusText.visibility = View.GONE
                            }
                            h.setText(R.id.titleText, i.whlx)
                            val descText = h.getView<ExpandTextView>(R.id.descText)
                            descText.setCurrentText(i.whnr ?: "")
                            val imgRecyclerView = h.getView<RecyclerView>(R.id.recyclerView)
                            imgRecyclerView.layoutManager = LinearLayoutManager(context,
                                LinearLayoutManager.HORIZONTAL,
                                false)
                            // Each record gets its own image adapter; clicking an image passes its
                            // position as `index` together with every image URL of that record.
                            val imgAdapter =
                                KotlinAdapter.Builder<MemberServiceImageBean>(R.layout.item_team_service_img)
                                    .onItemPositionClick { _, position ->
                                        val bundle = Bundle()
                                        bundle.putInt("index", position)
                                        val array = arrayListOf<String>()
                                        // A null `zpUrl` becomes an empty string, so positions in
                                        // `imageList` still line up with `index`.
                                        i.zpList?.forEach { array.add(it.zpUrl ?: "") }
                                        bundle.putStringArrayList("imageList", array)

                                        // The viewer is opened read-only.
                                        bundle.putBoolean("showDel", false)
                                        val intent = Intent(context, DiscoveryImageActivity::class.java)
                                        intent.putExtras(bundle)
                                        context?.startActivity(intent)
                                    }
                                    .bindItem { h, i ->
                                        ImageLoader.loadWithPlaceholder(
                                            i.zpUrl,
                                            h.getView(R.id.img),R.drawable.image_shape_gray_round4)
                                    }.build()
                            imgRecyclerView.adapter = imgAdapter
                            imgAdapter.setNewInstance(i.zpList)
                        }.build()
                        recyclerView.adapter = adapter
                // Starts collapsed, showing only the day's first record.
                adapter.setNewInstance(item.gjnrList?.subList(0, 1))
                val moreText=holder.getView<TextView>(R.id.moreText)
                // The toggle is shown only when there is something hidden, i.e. more than one
                // record.
                moreText.visibility=if ((item.gjnrList?.size ?: 0) > 1) View.VISIBLE else View.GONE
                moreText.text = "查看更多"
                // Toggles between showing only the first entry and the full list
                ViewEvents.bindClick(moreText, context as? LifecycleOwner, ClickHandler {
                    // A size above 1 means the row is expanded, so this collapses it back to the
                    // first record; otherwise the full list is shown.
                    if(adapter.data.size>1){
                        moreText.text = "查看更多"
                        adapter.setNewInstance(item.gjnrList?.subList(0,1))
                    }else{
                        moreText.text = "收起"
                        adapter.setNewInstance(item.gjnrList)
                    }
                })
            }.build()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_team_member_service
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView.adapter = memberAdapter
        memberAdapter.setNewInstance(memberServiceList)
        // Each load-more gesture requests the next page; `fetchData` re-enables or disables this
        // gesture after every response.
        smartRefreshLayout?.setOnLoadMoreListener { fetchData() }
        fetchData()
    }


    fun fetchData() {
        lifecycleScope.launch {
            val root = BaseReq.getBaseReqMap()
            root["ywryid"] = keyId
            root["cxsj"] = queryDate
            root["page"] = page.toString()
            // Page size of 20 records per request.
            root["max"] = "20"
            // Captures the generic response type for Gson, which it could not recover from the
            // class alone.
            val type = object : TypeToken<CommonListResp<MemberServiceInfo?>?>() {}.type
            val response =
                CommonModel.requestWithCallback<CommonListResp<MemberServiceInfo>?>(
                    "https://msvr-test.service.example/msvr/0504221102000011",
                    root,
                    type, null)
            // On a null response or result nothing is appended and `page` stays put, so the next
            // load-more retries the same page.
            response?.result?.apply {
                if (memberServiceList.isEmpty()) {
                    // Only the first successful page sets the total, so later responses cannot
                    // change the stopping point.
                    totalPages = zys.totalPagesOf()
                    queryDate = cxsj ?: ""
                }
                dataList?.let { memberServiceList.addAll(it) }
                page += 1
            }
            // Load-more stays on while pages remain: with 3 total pages, after page 2 loads `page`
            // is 3 and 3 >= 3 keeps it on; after page 3 `page` is 4 and it turns off. If the very
            // first request fails, `totalPages` is still 0 and it turns off.
            smartRefreshLayout?.setEnableLoadMore(totalPages >= page)
            smartRefreshLayout?.finishLoadMore()
            // A full refresh is needed because items were appended to `memberServiceList`
            // directly, not through the adapter.
            memberAdapter.notifyDataSetChanged()
        }
    }



    override fun isTransparentStatusBar(): Boolean = false

}
