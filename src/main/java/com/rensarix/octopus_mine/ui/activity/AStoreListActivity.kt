/*
 * Shows a list of stores loaded by the view model for the qydm and dpids strings passed to start,
 * and returns the tapped store to the caller in the result intent. initView reads the extras,
 * wires the adapter and restores the store saved for this qydm from a JSON map kept in MMKV.
 * onPostInit shows a loading dialog and starts the fetch. The observer registered in onPreInit
 * closes the dialog, gives the adapter the saved store's dpid and switches between the list and
 * the empty view.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseRecyclerBinding
import com.rensarix.octopus_mine.bean.ApplyStroeInfo
import com.rensarix.octopus_mine.ui.adapter.AStoreAdapter
import com.rensarix.octopus_mine.viewmodel.AStoreListViewModel
import com.quaravel.libs.common.json.DoubleTypeAdapter
import com.quaravel.libs.common.json.IntTypeAdapter
import com.quaravel.libs.common.json.NullSafeStringAdapter
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import java.io.Serializable
import java.util.LinkedHashMap

class AStoreListActivity : BaseCoroutineScopeActivity<AStoreListViewModel, BaseRecyclerBinding>() {
    companion object {
        /**
         * Both strings are forwarded unchanged to getRightStores, and the caller gets the chosen
         * store back in onActivityResult under requestCode.
         */
        fun start(activity: Activity, qydm: String, dpids:String, requestCode: Int) {
            val intent = Intent(activity, AStoreListActivity::class.java)
            intent.putExtra("qydm", qydm)
            intent.putExtra("dpids", dpids)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.activity_astore_list

    private var storeCode = ""
    private var dpIds = ""

    private val adapter: AStoreAdapter by lazy {
        AStoreAdapter()
    }

    private var selectedStore: ApplyStroeInfo.ApplyStoreBean? = null

    /**
     * These adapters for strings, ints and doubles, registered for both primitive and boxed forms,
     * replace Gson's defaults when parseStoreMap reads the saved map.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(String::class.java, NullSafeStringAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
        .create()

    override fun initView() {
        showToast("选择店铺")
        // A missing extra becomes an empty string, which is still sent to getRightStores.
        storeCode = intent.getStringExtra("qydm") ?: ""
        dpIds = intent.getStringExtra("dpids") ?: ""

        bindingView.recyclerView.adapter = adapter
        bindingView.recyclerView.layoutManager = LinearLayoutManager(this@AStoreListActivity)

        loadSelectedStore()
    }

    override fun onPostInit() {
        super.onPostInit()
        LoadingDialog.show(this@AStoreListActivity)
        viewModel.getRightStores(storeCode, dpIds)
    }

    override fun initData() {
        adapter.setOnItemClickListener { _, _, pos ->
            val intent = Intent()
            // The clicked item is cast to Serializable and stored under "data". Because the result
            // code is RESULT_CANCELED, callers have to read the data instead of checking for
            // RESULT_OK.
            intent.putExtra("data", adapter.getItem(pos) as Serializable)
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.rightStores.observe(this@AStoreListActivity) {
            LoadingDialog.close()
            if (it != null) {
                // This is the dpid of the saved store, or an empty string when nothing was saved
                // for this qydm. It is set before the list is given to the adapter.
                adapter.setDpId(selectedStore?.dpid ?: "")
                adapter.setList(it.dataList)
                // A null response and an empty or null dataList both show noDataLayout. Only a
                // non-empty list shows the RecyclerView.
                if (it.dataList != null && it.dataList!!.size > 0) {
                    bindingView.recyclerView.visibility = View.VISIBLE
                    bindingView.noDataLayout.visibility = View.GONE
                } else {
                    bindingView.recyclerView.visibility = View.GONE
                    bindingView.noDataLayout.visibility = View.VISIBLE
                }
            } else {
                bindingView.recyclerView.visibility = View.GONE
                bindingView.noDataLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The user store holds a JSON map under "key_list_id", keyed by qydm. A key that is not in the
     * map leaves selectedStore null.
     */
    fun loadSelectedStore() {
        val mapJson = MmkvStore.getUserStore().getString("key_list_id", "")
        val map = parseStoreMap(mapJson)
        if (map != null) {
            selectedStore = map[storeCode]
        }
    }

    // 将 JSON 解析为店铺映射
    fun parseStoreMap(json: String?): Map<String, ApplyStroeInfo.ApplyStoreBean>? {
        // Null or empty JSON gives an empty map. Malformed JSON makes Gson's fromJson throw.
        return if (TextUtils.isEmpty(json)) {
            LinkedHashMap()
        } else {
            val type = object : TypeToken<Map<String, ApplyStroeInfo.ApplyStoreBean>>() {}.type
            gson.fromJson(json, type)
        }
    }
}
