/*
 * Shows a coupon reward and a QR code for the store the user picks under a corp code. Intent
 * extras supply the corp code, store name and store ids. The view model's rightStores and scanCode
 * LiveData feed the coupon texts and the QR image. A store picked in AStoreListActivity comes back
 * through onActivityResult and is saved per corp code as JSON in the user MMKV store. That saved
 * map is dropped when the stored day string differs from today, so a pick lasts only for the
 * calendar day it was made.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.json.DoubleTypeAdapter
import com.quaravel.libs.common.json.IntTypeAdapter
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.json.NullSafeStringAdapter
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.QrCodeUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.ApRewardNBinding
import com.rensarix.octopus_mine.bean.ApplyStroeInfo
import com.rensarix.octopus_mine.viewmodel.AStoreListViewModel

class ApRewardNActivity : BaseCoroutineScopeActivity<AStoreListViewModel, ApRewardNBinding>() {
    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_ap_reward_nactivity
    }

    /**
     * Passed to AStoreListActivity.start and compared in onActivityResult; a result is only taken
     * when both values match.
     */
    private var requestCode = 101

    private var corpCode = ""
    private var storeName = ""
    private var dpIds = ""

    private var selectedStore: ApplyStroeInfo.ApplyStoreBean? = null
    /**
     * Keyed by corpCode, so it holds one store per corp code and a new pick overwrites the old
     * one; restoreSavedStoreDpid fills it from storage and saveSelectedStore writes it back.
     */
    private var storeMap: MutableMap<String, ApplyStroeInfo.ApplyStoreBean>? = null
    /**
     * Loaded on the first refresh click and reused for every later refresh.
     */
    private val loadingAnimation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.mine_qrcode_loading).apply {
            // 明确设置插值器为线性，使动画匀速
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Used only by parseStoreMap to read the saved map back, with custom adapters for String, Int
     * and Double values.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(String::class.java, NullSafeStringAdapter())
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
        .create()

    override fun initView() {
        storeName = intent.getStringExtra("name") ?: ""
        showToast(storeName)
        corpCode = intent.getStringExtra("qydm") ?: ""
        dpIds = intent.getStringExtra("dpids") ?: ""

    }

    override fun onPostInit() {
        super.onPostInit()
        // The reply reaches applyDetails through the rightStores observer set up in onPreInit.
        viewModel.getRightStores(corpCode,dpIds)
        // Runs before showSelectedStore so the restored selectedStore is already set when the store
        // name and layouts are filled in. No QR request is made when no saved store survives the
        // date check.
        restoreSavedStoreDpid().let {
            if (it.isNotEmpty()) {
                viewModel.getScanCode(corpCode, it)
            }
        }
        showSelectedStore()
    }

    override fun initData() {
        binding.storeNameText.clicks(this) {
            openStoreList()
        }
        binding.refreshQrCodeView.clicks(this) {
            onRefreshClick()
        }
    }

    private fun openStoreList() {
        AStoreListActivity.start(
            this@ApRewardNActivity, corpCode,
            dpIds,
            requestCode
        )

    }

    /**
     * Chooses between the empty and selected layouts from selectedStore alone, so it must be
     * called after any change to that field.
     */
    fun showSelectedStore() {
        if (selectedStore != null) {
            binding.storeNameText.text = selectedStore?.dpmc ?: ""
            binding.storeEmptyLayout.visibility = View.GONE
            binding.storeSelectedLayout.visibility = View.VISIBLE
        } else {
            binding.storeNameText.text = ""
            binding.storeEmptyLayout.visibility = View.VISIBLE
            binding.storeSelectedLayout.visibility = View.GONE
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.rightStores.observe(this@ApRewardNActivity) {
            applyDetails(it)

        }
        // Both observers close the loading dialog whenever a value is delivered.
        viewModel.scanCode.observe(this@ApRewardNActivity) {
            showQrLoadResult(it)
        }
    }

    private fun applyDetails(agencyRewardInfo: ApplyStroeInfo?) {
        LoadingDialog.close()
        // A null result keeps the earlier coupon texts but still closes the dialog.
        agencyRewardInfo?.let { result ->
            binding.couponAmountText.text = result.qdx?.qme ?: ""
            binding.couponConditionText.text = "满" + (result.qdx?.yqzdje ?: "") + "元可用"
            binding.couponTitleText.text = result.qdx?.qzbt ?: ""
            // When sxms is "1", sxsjcs is read as a number of days after claiming; for example,
            // "7" gives a seven-day text. Any other value, null included, shows sxsjcs as an end
            // date.
            if ((result.qdx?.sxms ?: "") == "1") {
                binding.couponValidityText.text = "领取后" + (result.qdx?.sxsjcs ?: "") + "天内有效"
            } else {
                binding.couponValidityText.text = "有效期至" + (result.qdx?.sxsjcs ?: "")
            }
        }
    }

    private fun showQrLoadResult(result: String?) {
        LoadingDialog.close()
        // A null code skips drawing, so the old bitmap stays, yet the spinner is still hidden and
        // the QR layout shown.
        result?.let {
            showQrCode(it)
        }
        binding.qrLoadingLayout.visibility = View.GONE
        binding.qrCodeLayout.visibility = View.VISIBLE
        binding.qrLoadingIcon.clearAnimation()
    }

    private fun onRefreshClick() {
        binding.qrLoadingLayout.visibility = View.VISIBLE
        binding.qrCodeLayout.visibility = View.GONE
        binding.qrLoadingIcon.startAnimation(loadingAnimation)
        // With no store selected, the request is sent with an empty dpid.
        viewModel.getScanCode(corpCode, (selectedStore?.dpid ?: ""))
    }

    fun showQrCode(msg: String) {
        // Encodes msg into a 495 by 495 pixel bitmap.
        val qrBitmap = QrCodeUtils.createQrCode(
            msg,
            495,
            495
        )
        binding.qrCodeImage.setImageBitmap(qrBitmap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == 0 && data != null) {
            val result = data.getSerializableExtra("data") as ApplyStroeInfo.ApplyStoreBean?
            if (result?.dpid != null) {
                selectedStore = result
                // Saved before the request, so reopening the screen on the same day restores this
                // store.
                saveSelectedStore(result)
                viewModel.getScanCode(corpCode, result.dpid ?: "")
                showSelectedStore()
            }
        }
    }

    /**
     * Returns the dpid of today's saved store for corpCode, or an empty string. key_clear_list_id
     * holds the last day seen, formatted as yyyy/MM/dd. On the first run it is set to today and
     * the saved map is still read.
     */
    fun restoreSavedStoreDpid(): String {
        val today: String = DateUtils.formatTimeMillis(
            System.currentTimeMillis(),
            "yyyy" + "/" + "MM" + "/" + "dd"
        )
        var clearData: String = MmkvStore.getUserStore().getString("key_clear_list_id", "") ?: ""
        if (clearData.isEmpty()) {
            MmkvStore.getUserStore().putString("key_clear_list_id", today)
        } else {
            // On a new day the saved map and the selection are cleared and an empty string is
            // returned, so onPostInit sends no QR request.
            if (clearData != today) {
                selectedStore = null
                MmkvStore.getUserStore().putString("key_clear_list_id", today)
                MmkvStore.getUserStore().putString("key_list_id", "")
                return ""
            }
        }
        val storeJson = MmkvStore.getUserStore().getString("key_list_id", "") ?: ""
        // Keeps every corp code's entry in memory, so saveSelectedStore writes them all back
        // together with the new one.
        storeMap = parseStoreMap(storeJson)
        storeMap?.let {
            selectedStore = it[corpCode]
        }

        return (selectedStore?.dpid ?: "")
    }

    override fun getViewById(id: Int): View? {
        // The `return null` leaves getViewById from inside the lambda, so a missing view is not
        // cached and the lookup runs again on the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    // 保存当前选醐的门店信息
    fun saveSelectedStore(bean: ApplyStroeInfo.ApplyStoreBean?) {
        // 确保storeMap已初始化
        if (storeMap == null) {
            // When no map was loaded, the JSON written below holds only the entries added since
            // this point.
            storeMap = LinkedHashMap()
        }
        // 更新门店 -> 选中的门店
        bean?.let {
            storeMap?.let { map ->
                map[corpCode] = it

                // Written with JsonUtils but read back with the gson field above, so both must map
                // ApplyStoreBean fields the same way.
                val storeJson = JsonUtils.toJson(storeMap)
                MmkvStore.getUserStore().putString("key_list_id", storeJson)
            }
        }
    }

    fun parseStoreMap(json: String): MutableMap<String, ApplyStroeInfo.ApplyStoreBean> {

        // A null or empty string yields a new empty map without calling Gson.
        return if (TextUtils.isEmpty(json)) {
            LinkedHashMap()
        } else {
            val type = object :
                TypeToken<MutableMap<String, ApplyStroeInfo.ApplyStoreBean>>() {}.type
            gson.fromJson(json, type)
        }
    }
}
