/*
 * Shows server-provided entries in groups, lets the user edit one entry at a time in
 * OpenStoreChooseActivity, and then either returns every entry to the caller or submits them all
 * to a second endpoint. initData fetches the groups, copies xmz, zpjh and imageList from entries
 * passed in the "data" extra onto fetched entries with the same xmdm, and hands the groups to the
 * outer adapter. Each outer row builds its own inner adapter. onActivityResult writes an edited
 * entry back into the adapter data, and updateConfirmButton re-checks the confirm button after
 * each change. The companion flag selectMode, set by start, decides on confirm whether entries are
 * returned or sent.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.NetworkRequester
import com.rensarix.commonui.loading.LoadingHelper
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.OpenStoreSubmitBinding
import com.rensarix.octopus_common.bean.OpenStoreBean
import com.rensarix.octopus_common.bean.OpenStoreGroup
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class OpenStoreSubmitActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, OpenStoreSubmitBinding>() {

    companion object {
        // When set, the edited entries are returned to the caller instead of being submitted
        private var selectMode = false
        /**
         * The list is attached only if it is Serializable. Otherwise the cast yields null, the
         * extra is null, and initData finds no earlier values to merge.
         */
        fun start(activity: Activity, dpid: String, list: List<OpenStoreBean>?, requestCode: Int) {
            val intent = Intent(activity, OpenStoreSubmitActivity::class.java)
            intent.apply {
                putExtra("dpid", dpid)
                putExtra("data", list as? Serializable)
            }
            activity.startActivityForResult(intent, requestCode)
            // selectMode lives in the companion, so its value is shared by every instance and is
            // written only here. A request code equal to Activity.RESULT_CANCELED (0) turns it
            // off, and any other code turns it on.
            selectMode = requestCode != Activity.RESULT_CANCELED
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_open_store

    /**
     * Each outer row bind creates a fresh inner adapter for that group, so the inner rows are
     * always rebuilt from the group's current xmList.
     */
    private val groupAdapter by lazy {
        KotlinAdapter.Builder<OpenStoreGroup>(R.layout.item_open_store_group)
            .bindItem { holder, item ->
                holder.setText(R.id.titleText, item.fzmc)
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                val adapter = KotlinAdapter.Builder<OpenStoreBean>(R.layout.item_open_store_entry)
                    .bindItem { holder, sitem ->
                        holder.setText(R.id.nameText, sitem.xmmc)
                        // The marker is hidden unless bxbs is exactly "Y", so a null or any other
                        // value hides it.
                        holder.setGone(R.id.startText, sitem.bxbs != "Y")
                        // Builds the display text from the options whose value is one of the
                        // comma-separated values in xmz, in xxList order, joined by commas. For
                        // example, labels "A" and "C" matching gives "A,C". With no options or no
                        // match, the text is empty.
                        var s = ""
                        val xl = sitem.xxList
                        if (xl != null) {
                            for (o in xl) {
                                if (sitem.xmz?.split(",")?.contains(o.value) == true) {
                                    if (s.isNotEmpty()) {
                                        s += ","
                                    }
                                    s += o.label
                                }
                            }
                        }
                        holder.setText(R.id.chooseText, s)
                    }
                    .onItemClick {
                        // Request code 200 is the value onActivityResult matches to take the
                        // edited entry back.
                        OpenStoreChooseActivity.start(this@OpenStoreSubmitActivity, it, 200)
                    }
                    .build()
                recyclerView.adapter = adapter
                // toMutableList copies the list but not the beans, so the inner adapter holds the
                // same objects as group.xmList. Values written in onActivityResult therefore
                // appear once the row is notified.
                adapter.setNewInstance(item.xmList?.toMutableList())
            }
            .build()
    }

    override fun initView() {
        setToolbarTitle("商户开店信息")
        bindingView.recyclerView.run {
            adapter = groupAdapter
        }
    }

    override fun initData() {
        // This also runs on every tvReload click, and each run replaces the outer adapter data
        // wholesale.
        lifecycleScope.launch {
            val map = BaseReq.getBaseReqMap()
            val resp = NetworkRequester.request<CommonListResp<OpenStoreGroup>>(
                "/msvr-lz/0504240611000109",
                map,
                (object : TypeToken<CommonListResp<OpenStoreGroup>>() {}).type,
                false,
                null
            )
            // Earlier values are merged only when the response has a non-empty dataList. For
            // example, a fetched entry and a passed entry that both have xmdm "a" leave the
            // fetched one with the passed xmz, zpjh and imageList. If several passed entries share
            // an xmdm, the last one wins, because the inner loop does not stop at a match.
            var list: List<OpenStoreBean>? = null
            if (!resp?.result?.dataList.isNullOrEmpty()) {
                (intent.getSerializableExtra("data") as? MutableList<OpenStoreBean>)?.let {
                    list = it
                }

                val dataList = resp?.result?.dataList
                if (dataList != null) {
                    for (group in dataList) {
                        val xmList = group.xmList
                        if (xmList != null) {
                            for (bean in xmList) {
                                if (!list.isNullOrEmpty()) {
                                    for (it in list!!) {
                                        if (bean.xmdm == it.xmdm) {
                                            bean.xmz = it.xmz
                                            bean.zpjh = it.zpjh
                                            bean.imageList = it.imageList
                                        }
                                    }
                                }
                                // Outside select mode, every fetched entry has zpcjbs reset to
                                // "N", whatever was passed in.
                                if (!selectMode) {
                                    bean.zpcjbs = "N"
                                }
                            }
                        }
                    }
                }
            }
            // A null dataList gives the adapter null. Null or empty data shows emptyView and hides
            // contentView.
            groupAdapter.setNewInstance(resp?.result?.dataList?.toMutableList())
            bindingView.run {
                emptyView.visibility = if (resp?.result?.dataList.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                contentView.visibility = if (resp?.result?.dataList.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            // This runs after the merge, so the button reflects the passed-in values. With no
            // groups, nothing blocks, and the button is enabled.
            updateConfirmButton()
        }
    }

    override fun initListener() {
        val context: Context = this
        // A reload click repeats the whole fetch and merge of initData, including copying from the
        // original "data" extra.
        ViewEvents.setClickListener(bindingView.tvReload, context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                initData()
            }
        })
        ViewEvents.setClickListener(bindingView.confirmBtn, context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // Entries are flattened in group order, then in inner-list order, including
                // entries that still have no value.
                val list = ArrayList<OpenStoreBean>()
                for (group in groupAdapter.data) {
                    val xmList = group.xmList
                    if (xmList != null) {
                        for (bean in xmList) {
                            list.add(bean)
                        }
                    }
                }
                // In select mode the flattened list goes back under "data", and no request is
                // made.
                if (selectMode) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("data", list)
                    })
                    finish()
                } else {
                    lifecycleScope.launch {
                        LoadingHelper.show(this@OpenStoreSubmitActivity)
                        val map = BaseReq.getBaseReqMap()
                        // A missing "dpid" extra is sent as an empty string. The entries are sent
                        // as one JSON string under "dpkdxx".
                        map["dpid"] = intent.getStringExtra("dpid") ?: ""
                        map["dpkdxx"] = JsonUtils.toJson(list)
                        val resp = NetworkRequester.request<CommonResp<Any>>(
                            "/msvr-lz/0504240605000101",
                            map,
                            (object : TypeToken<CommonResp<Any>>() {}).type,
                            false,
                            null
                        )
                        // Only a success response posts IndexedValue 4202 and closes the screen.
                        // Otherwise the screen stays open with its edits, and the loading view is
                        // dismissed either way.
                        if (resp?.isSuccess == true) {
                            EventBus.getDefault().post(IndexedValue(4202, null))
                            finish()
                        }
                        LoadingHelper.dismiss()
                    }
                }
            }
        })
    }

    /**
     * The button is enabled only while every entry with bxbs "Y" has a non-empty xmz. The scan
     * stops at the first entry that fails. For example, one required entry with xmz "" disables
     * the button even if all the others are filled.
     */
    private fun updateConfirmButton() {
        for (group in groupAdapter.data) {
            val xmList = group.xmList
            if (xmList != null) {
                for (bean in xmList) {
                    if (bean.bxbs == "Y") {
                        if (bean.xmz.isNullOrEmpty()) {
                            bindingView.confirmBtn.isEnabled = false
                            return
                        }
                    }
                }
            }
        }
        bindingView.confirmBtn.isEnabled = true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from OpenStoreChooseActivity, launched with request code 200, are applied.
        // Other request codes and non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // The returned entry is matched to the adapter data by xmdm alone, and its xmz, zpjh
            // and imageList replace the matched entry's values.
            val bean = data?.getSerializableExtra("data") as OpenStoreBean
            for ((index, item) in groupAdapter.data.withIndex()) {
                val xmList = item.xmList
                if (xmList != null) {
                    for ((itemIndex, it) in xmList.withIndex()) {
                        // Only the first item with the same xmdm is updated. The scan stops there,
                        // and only that row of its group's inner list is refreshed; a group row
                        // that is not laid out now is bound afresh when it scrolls into view.
                        if (it.xmdm == bean.xmdm) {
                            it.xmz = bean.xmz
                            it.zpjh = bean.zpjh
                            it.imageList = bean.imageList
                            bindingView.recyclerView.run {
                                findViewHolderForAdapterPosition(index)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView)
                                    ?.adapter?.notifyItemChanged(itemIndex)
                            }
                            // The edit may have filled or cleared a required entry, so the button
                            // state is recomputed before returning.
                            updateConfirmButton()
                            return
                        }
                    }
                }
            }
        }
    }
}
