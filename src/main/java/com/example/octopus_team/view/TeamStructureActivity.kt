/*
 * Shows the user's team structure and a keyword search over it, switching one RecyclerView between
 * two adapters. initData loads the structure once into teamAdapter. Each non-empty edit in the
 * search box calls search, which requests matches, drops stale responses, keeps items whose last
 * path segment contains the keyword, and swaps in searchAdapter. Cancel clears the box and
 * restores teamAdapter. searchKeyword is shared state that row binding reads to find the highlight
 * range.
 */
package com.example.octopus_team.view

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.octopus_team.R
import com.example.octopus_team.adapter.TeamStructureAdapter
import com.example.octopus_team.bean.OrganMemberBean
import com.example.octopus_team.bean.TeamSearchBean
import com.example.octopus_team.bean.TeamStructureInfo
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_common.repository.TeamNetWork
import kotlinx.coroutines.launch

class TeamStructureActivity : BaseActivity<BasePresenter>() {
    /**
     * 团队结构数据
     */
    private var teamList: List<TeamStructureInfo>? = null

    /**
     * Keyword of the most recently applied search response. While it is empty, rows show the plain
     * name without spans.
     */
    private var searchKeyword = ""

    private val teamAdapter: TeamStructureAdapter by lazy { TeamStructureAdapter() }

    /**
     * Each row splits mc at its last slash: the parent path is gray and the trailing name can
     * carry a blue highlight. For example, mc "A/B/Carol" with keyword "ar" gives gray "A/B/",
     * then "Carol" with "ar" blue at indexes 1 to 3.
     */
    private val searchAdapter: KotlinAdapter<TeamSearchBean> by lazy {
        KotlinAdapter.Builder<TeamSearchBean>(R.layout.item_team_structure_search)
            .bindItem { holder, item ->
                val textView = holder.getView<TextView>(R.id.text)
                val mc = item.mc ?: ""
                if (!TextUtils.isEmpty(mc)) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        val builder = SpannableStringBuilder()
                        val spannableString: SpannableString
                        if (mc.contains("/")) {
                            // 前半段是上级团队，灰色
                            val grayForegroundColorSpan =
                                ForegroundColorSpan(Color.parseColor("#989BA3"))
                            // The substring runs through lastIndexOf("/") + 1, so the final slash
                            // stays in the gray part and the black part starts right after it.
                            val graySpannableString =
                                SpannableString(mc.substring(0, mc.lastIndexOf("/") + 1))
                            graySpannableString.setSpan(
                                grayForegroundColorSpan,
                                0,
                                graySpannableString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.append(graySpannableString)

                            // 后半段是当前名称，黑色
                            spannableString = SpannableString(mc.substring(mc.lastIndexOf("/") + 1))
                        } else {
                            spannableString = SpannableString(mc)
                        }
                        val highlightForegroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#1882FB"))
                        // Only the trailing segment is searched, so a keyword that appears only in
                        // the parent path gets no highlight. indexOf also means only the first
                        // occurrence is colored.
                        val index: Int = spannableString.toString().indexOf(searchKeyword)
                        if (index >= 0) {
                            spannableString.setSpan(
                                highlightForegroundColorSpan,
                                index,
                                index + searchKeyword.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        builder.append(spannableString)
                        textView.text = builder
                    } else {
                        textView.text = mc
                    }
                }
            }
            .onItemClick { item ->
                if (item.lx == "1") {
                    // When lx is "1", the item opens the organ detail screen with bm. Any other
                    // value is treated as a member.
                    TeamOrganDetailActivity.launch(this, item.bm ?: "")
                } else {
                    val list = item.mc?.split("/")
                    // The team is the second-to-last segment, so "A/B/Carol" gives "B". A
                    // single-segment mc gives an empty team name.
                    val teamName =
                        if (!list.isNullOrEmpty() && list.size >= 2) list[list.size - 2] else ""
                    // The member name is the last path segment. bm and ywrytx are passed on
                    // unchanged.
                    val memberBean = OrganMemberBean(list?.last(), item.bm, item.ywrytx)
                    TeamMemberDetailActivity.start(
                        this, memberBean, teamName,
                        item.jgid ?: ""
                    )
                }
            }
            .build()
    }

    override fun getLayoutId(): Int = R.layout.activity_team_structure

    override fun initView() {
        setToolbarTitle("我的团队")
        // The team adapter is attached before any data arrives, and initData later fills it.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = teamAdapter
    }

    override fun initListeners() {
        ViewEvents.textChanges(findViewById<EditText>(R.id.editor), this) { onEditorTextChanged(it) }

        val clear: ImageView = findViewById<ImageView>(R.id.clear)
        ViewEvents.clicks(clear, this, object : ClickHandler {
            override fun handleClick() {
                // Clearing fires a text change with an empty sequence. That hides the clear button
                // but starts no search, so the search list stays shown until cancel.
                findViewById<EditText>(R.id.editor).setText("")
            }
        })

        val cancelText: TextView = findViewById<TextView>(R.id.cancelText)
        ViewEvents.clicks(cancelText, this, object : ClickHandler {
            override fun handleClick() {
                // The text is cleared before the team adapter is restored. searchAdapter keeps its
                // old rows for the next search.
                findViewById<EditText>(R.id.editor).setText("")
                cancelText.visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).adapter = teamAdapter
                UiUtils.hideKeyboardForView(this@TeamStructureActivity, findViewById<EditText>(R.id.editor))
            }
        })
    }

    private fun onEditorTextChanged(sequence: CharSequence) {
        val clear: ImageView = findViewById(R.id.clear)
        clear.visibility =
            if (sequence.isEmpty()) View.GONE else View.VISIBLE
        // Empty text never starts a request.
        if (sequence.isNotEmpty()) {
            search(sequence.toString())
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            try {
                // If the request fails, handleError is called, and teamList and the team list stay
                // empty.
                val result = TeamNetWork.getStructure(
                    UserInfoProvider.getYwjgid() ?: "",
                    true,
                    null
                )
                this@TeamStructureActivity.teamList = result
                teamAdapter.setNewInstance(result)
            } catch (e: Exception) {
                handleError(e)
            }

        }
    }

    private fun search(keyword: String) {
        lifecycleScope.launch {
            val reqMap = BaseReq.getBaseReqMap()
            reqMap["ywjgid"] = UserInfoProvider.getYwjgid() ?: ""
            reqMap["gjz"] = keyword
            val type = object : TypeToken<CommonListResp<TeamSearchBean>>() {}.type
            val resp =
                CommonModel.instance.requestWithCallback<CommonListResp<TeamSearchBean>>("https://msvr-test.example/msvr/0504221102000008", reqMap, type, null)
            val result = resp?.result
            // After cancel clears the box, a late response no longer matches the editor text and
            // returns here. That stops it from switching the screen back to the search list.
            if (findViewById<EditText>(R.id.editor).text.toString() != keyword) return@launch

            // The keyword is stored only once the response arrives, and before the list is set, so
            // row binding highlights with the same keyword the results were filtered by. Each
            // keystroke starts its own request, and a response whose keyword no longer matches the
            // editor text is dropped.
            searchKeyword = keyword
            findViewById<RecyclerView>(R.id.recyclerView).adapter = searchAdapter

            findViewById<TextView>(R.id.cancelText).visibility = View.VISIBLE
            // The empty view is registered once, on the first applied search. It then shows
            // whenever the filtered list is empty.
            if (!searchAdapter.hasEmptyView()) {
                searchAdapter.setEmptyView(
                    R.layout.common_search_empty_layout
                )
            }

            // 只需要匹配成员名称，/ 后面字段为查询数据
            val resultList = mutableListOf<TeamSearchBean>()
            result?.dataList?.forEach {
                val list = it.mc?.split("/")
                // The filter uses only the last segment. For example, mc "Sales/North" with
                // keyword "Sales" is dropped, and an item with a null mc is always dropped.
                if (!list.isNullOrEmpty() && list.last().contains(searchKeyword)) {
                    resultList.add(it)
                }
            }

            // If dataList is null, an empty list is set and the empty view appears.
            searchAdapter.setNewInstance(resultList)

        }
    }
}
