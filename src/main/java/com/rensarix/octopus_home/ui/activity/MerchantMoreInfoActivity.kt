/*
 * Shows a merchant's details, first from the MerchantInfo passed in the intent under
 * "key_common_data" and then from two presenter loads. onAfterCreate binds the passed object at
 * once. It then asks the presenter for the last-transaction time and reloads the full record,
 * which replaces merchantInfo and binds again. Click handlers open edit screens using ids from the
 * current merchantInfo, and the switch flips dlyxState through the presenter. The address and
 * phone screens report edits back as EventBus IndexedValue events 4200 and 4201, which patch both
 * the views and the held merchantInfo.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.presenter.MerchantMoreInfoPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantMoreInfoActivity : BaseActivity<MerchantMoreInfoPresenter>() {
    private var merchantInfo: MerchantInfo? = null
    /**
     * Mirrors dlyxzhkg, where "1" means on and any other value is treated as off. bindMerchantInfo
     * sets it, and toggleDlyxState changes it only after the server reports success.
     */
    var dlyxState = "0"

    override fun getLayoutId() = R.layout.activity_merchant_more_info

    override fun initView() {
        setToolbarTitle(R.string.octopus_home_more_merchant_info)
    }

    override fun initListeners() {
        // The presenter is only assigned here, and both onAfterCreate and toggleDlyxState call it,
        // so this must run before either of them.
        presenter = MerchantMoreInfoPresenter()
    }

    override fun initData() {
        // The name row and the mtz row open the same screen with dpid, which is null if
        // merchantInfo was never set.
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.nameLayout), this) {
            DoorDesignAndNameActivity.start(this, merchantInfo?.dpid)
        }
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.mtzLayout), this) {
            DoorDesignAndNameActivity.start(this, merchantInfo?.dpid)
        }
        ViewEvents.clicks(findViewById<TextView>(R.id.dlyx_set), this) {
            toggleDlyxState()
        }
        // Missing ids are passed as empty strings rather than null.
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.tradeLayout), this) {
            TradesChangeActivity.start(this,
                merchantInfo?.sjid ?: "",
                merchantInfo?.dpid ?: "",
                merchantInfo?.ztid ?: "")
        }
        // The address screen reads these three extras; its result comes back through event 4200 in
        // onEvent.
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.addressLayout), this) {
            val intent = Intent(this, MerchantAddressModifyActivity::class.java)
            intent.putExtra("dpid", merchantInfo?.dpid)
            intent.putExtra("address", merchantInfo?.mddz)
            intent.putExtra("detail", merchantInfo?.xxdz)
            startActivity(intent)
        }

        // The phone screen reads "dpid" and "phone"; its result comes back through event 4201 in
        // onEvent.
        ViewEvents.clicks(findViewById<LinearLayout>(R.id.phoneLayout), this) {
            val intent = Intent(this, MerchantPhoneModifyActivity::class.java)
            intent.putExtra("dpid", merchantInfo?.dpid)
            intent.putExtra("phone", merchantInfo?.lxdh)
            startActivity(intent)
        }
    }

    override fun onAfterCreate() {
        // The non-null cast throws if the extra is missing or of another type, so the screen has
        // to be opened through start().
        merchantInfo = intent.getSerializableExtra("key_common_data") as MerchantInfo
        bindMerchantInfo()
        // The last-transaction row and its divider are shown together only when the result is
        // non-null and mbsj is non-empty; otherwise both are hidden.
        presenter.loadMbjyInfo(merchantInfo?.ztid) { info ->
            if (info != null) {
                if (!TextUtils.isEmpty(info.mbsj)) {
                    findViewById<TextView>(R.id.tvTransactionTime).text = info.mbsj
                    findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_lastjiaoyi).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = View.GONE
                    findViewById<View>(R.id.line_lastjiaoyi).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = View.GONE
                findViewById<View>(R.id.line_lastjiaoyi).visibility = View.GONE
            }
        }
        // A null result leaves the intent's copy on screen; a non-null one replaces merchantInfo
        // and is rebound.
        presenter.loadMerchantInfo(
            merchantInfo?.sjid.orEmpty(),
            merchantInfo?.ztid.orEmpty(),
            merchantInfo?.dpid.orEmpty()
        ) { info ->
            info?.let {
                this.merchantInfo = it
                bindMerchantInfo()
            }
        }
    }

    fun bindMerchantInfo() {
        merchantInfo?.let { info ->
            if (info.dlyxzhkg == "1") {
                findViewById<TextView>(R.id.dlyx_set).setBackgroundResource(R.mipmap.icon_set_check)
            } else {
                findViewById<TextView>(R.id.dlyx_set).setBackgroundResource(R.mipmap.icon_set_close)
            }
            dlyxState = info.dlyxzhkg ?: "0"
            findViewById<TextView>(R.id.merchantName).text = info.sjmc
            // sjlx is matched against each TypeBean value, and anything unmatched, including null,
            // is shown as MERCHANT.
            findViewById<TextView>(R.id.merchantType).text = when (info.sjlx) {
                TypeBean.STALL.value -> {
                    TypeBean.STALL.getName()
                }
                TypeBean.GROUP.value -> {
                    TypeBean.GROUP.getName()
                }
                TypeBean.CHAIN.value -> {
                    TypeBean.CHAIN.getName()
                }
                TypeBean.BRANCH_STORE.value -> {
                    TypeBean.BRANCH_STORE.getName()
                }
                TypeBean.GROUP_MEMBER.value -> {
                    TypeBean.GROUP_MEMBER.getName()
                }
                else -> {
                    TypeBean.MERCHANT.getName()
                }
            }
            findViewById<TextView>(R.id.merchantAddress).text = info.sjdz
            findViewById<TextView>(R.id.frxm).text = info.frxm
            findViewById<TextView>(R.id.lxdh).text = info.formatDh
            findViewById<TextView>(R.id.salesmanName).text = info.tzrymc
            findViewById<TextView>(R.id.tvOrg).text = info.tzjgmc
            findViewById<TextView>(R.id.tvActiveTime).text = info.jhsj

            // An empty wzhylbmc shows the tip instead. Otherwise only the last "/" segment of the
            // trimmed text is shown, for example "A/B/C" shows "C".
            if (TextUtils.isEmpty(info.wzhylbmc)) {
                findViewById<TextView>(R.id.tradeTypeTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tradeType).visibility = View.GONE
            } else {
                val tradeTypeArray = info.wzhylbmc
                if (tradeTypeArray.trim().split("/").isNotEmpty()) {
                    findViewById<TextView>(R.id.tradeType).text =
                        tradeTypeArray.trim().split("/").last()
                }
                findViewById<TextView>(R.id.tradeTypeTips).visibility = View.GONE
                findViewById<TextView>(R.id.tradeType).visibility = View.VISIBLE
            }

            // With no dpmtzurl the tip replaces the image; otherwise the image loads with a
            // placeholder until it arrives.
            if (TextUtils.isEmpty(info.dpmtzurl)) {
                findViewById<TextView>(R.id.tvMtzTips).visibility = View.VISIBLE
                findViewById<RoundAngleImageView>(R.id.rivMtz).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvMtzTips).visibility = View.GONE
                findViewById<RoundAngleImageView>(R.id.rivMtz).visibility = View.VISIBLE
                ImageLoader.loadSized(this,
                    info.dpmtzurl,
                    findViewById(R.id.rivMtz),
                    R.drawable.ic_default_placeholder
                )
            }

        }
    }

    /**
     * The target state is the opposite of dlyxState ("1" gives "0", anything else gives "1"). It
     * is sent with sjid, ztid and sjlx. The loading dialog closes on every reply, but the state
     * and icon change only when success is exactly true; false or null shows a toast.
     */
    fun toggleDlyxState() {
        LoadingDialog.show(this)
        val state = if (dlyxState == "1") {
            "0"
        } else {
            "1"
        }
        presenter.updateMerchantInfo(merchantInfo?.sjid.orEmpty(),
            merchantInfo?.ztid,
            merchantInfo?.sjlx,
            state) { success ->
            LoadingDialog.close()
            if (success == true) {
                dlyxState = state
                if (dlyxState == "1") {
                    findViewById<TextView>(R.id.dlyx_set).setBackgroundResource(R.mipmap.icon_set_check)
                } else {
                    findViewById<TextView>(R.id.dlyx_set).setBackgroundResource(R.mipmap.icon_set_close)
                }
            } else {
                ToastUtils.showToast("设置失败")
            }

        }
    }

    companion object {
        /**
         * Stores the merchant under the key that onAfterCreate reads.
         */
        fun start(context: Context, merchantInfo: MerchantInfo) {
            val intent = Intent(context, MerchantMoreInfoActivity::class.java)
            intent.putExtra("key_common_data", merchantInfo)
            context.startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: IndexedValue<String>) {
        // Event 4200 carries "address;detail". Only exactly two parts are applied, so "A;B" shows
        // "AB" and updates mddz and xxdz for the next open of the address screen; any other split
        // count is ignored.
        if (event.index == 4200) {
            val addressList = (event.value as String).split(";")
            if (addressList.size == 2) {
                findViewById<TextView>(R.id.merchantAddress).text = "${addressList[0]}${addressList[1]}"
                merchantInfo?.mddz = addressList[0]
                merchantInfo?.xxdz = addressList[1]
            }
        } else if (event.index == 4201) {
            // lxdh is set before the label is refreshed from formatDh.
            merchantInfo?.lxdh = event.value as String
            findViewById<TextView>(R.id.lxdh).text = merchantInfo?.formatDh
        }
    }

}
