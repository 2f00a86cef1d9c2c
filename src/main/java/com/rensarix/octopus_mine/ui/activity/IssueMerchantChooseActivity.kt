/*
 * Shows a list of shops fetched for a given pfid and lets the user pick one, which is returned to
 * the caller. The start method opens the screen for a result, passing the current shop id, the
 * pfid and a PfqDetailsInfo as extras. initView attaches the adapter, and initData sends a request
 * in lifecycleScope and fills the adapter with the returned list. Tapping a row sends the chosen
 * IssueMerchantBean back under the "data" extra with RESULT_OK and closes the screen.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.common_network.CommonRequest
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.databinding.IssueMerchantChooseBinding
import com.rensarix.octopus_mine.bean.IssueMerchantBean
import com.rensarix.octopus_mine.bean.PfqDetailsInfo
import kotlinx.coroutines.launch

class IssueMerchantChooseActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, IssueMerchantChooseBinding>() {

    /**
     * This is lazy so the intent is read only after the activity exists, and a missing extra
     * becomes an empty string.
     */
    private val dpid: String by lazy { intent.getStringExtra("dpid") ?: "" }
    private val pfid: String by lazy { intent.getStringExtra("pfid") ?: "" }
    private val adapter: KotlinAdapter<IssueMerchantBean> by lazy {
        KotlinAdapter
            .Builder<IssueMerchantBean>(R.layout.item_a_stroe_layout)
            .bindItem { holder, item ->
                holder.setText(R.id.name, item.dpmc)
                holder.setText(R.id.dz, item.dpdz)
                ImageLoader.loadWithPlaceholder(
                    item.dpmtz, holder.getView<ImageView>(R.id.img),
                    R.drawable.merchant_store_bg
                )
                // The marker view stays visible only on the row whose dpid equals the id passed in
                // as currentId.
                holder.setGone(R.id.log,dpid != item.dpid)
            }.onItemClick { item ->
                val intent = Intent()
                // The whole bean goes back to the caller, which works because IssueMerchantBean is
                // Serializable.
                intent.putExtra("data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }.build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_issue_merchant_choose
    }

    override fun initView() {
        setToolbarTitle("选择店铺")
        bindingView.recyclerView.adapter = adapter
    }

    override fun initData() {
        lifecycleScope.launch {
            val map = BaseReq.getBaseReqMap()
            val info=intent.getSerializableExtra("data") as? PfqDetailsInfo
            map["pfid"] = pfid
            // Only the first qmexz entry is used, and with no data extra or an empty list, empty
            // strings are sent.
            map["mxid"] =  info?.qmexz?.firstOrNull()?.mxid ?: ""
            map["qlx"] = info?.qmexz?.firstOrNull()?.qlx ?: ""
            map["qydm"] = info?.qmexz?.firstOrNull()?.qydm ?: ""
            val type = object : TypeToken<CommonListResp<IssueMerchantBean>>() {}.type
            val resp = CommonRequest.request(
                "/msvr-lz/0504240619400002", map, type, false, null
            ) as CommonListResp<IssueMerchantBean>?
            val body = resp?.result
            adapter.run {
                // If the response or its dataList is null, the adapter keeps its current items.
                body?.dataList?.let {
                    setNewInstance(it)
                }
            }
        }
    }

    override fun initListener() {
    }

    companion object{
        fun start(
            activity: Activity,
            currentId: String,
            pfid: String?,
            data: PfqDetailsInfo?,
            requestCode:Int
        ) {
            // The caller gets the chosen shop in onActivityResult under this requestCode.
            activity.startActivityForResult(Intent(activity, IssueMerchantChooseActivity::class.java).apply {
                putExtra("dpid",currentId)
                putExtra("pfid",pfid)
                putExtra("data",data)
            },requestCode)
        }
    }
}
