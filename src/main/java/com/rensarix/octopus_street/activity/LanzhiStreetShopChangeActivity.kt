/*
 * Screen that collects a shop id, a street id and a reason of at most 25 characters, and submits
 * them through the view model's startShopStreetChange. The mutable fields hold the state. initView
 * fills them from the launch extras, and onActivityResult or the getSqInfo callback in loadBgInfo
 * may later replace them. Each of those paths ends in refreshUi, which redraws the names, colors,
 * reason box and submit button from the fields. LengthFilter and the text-change listener keep the
 * reason box, its counter and remark in step.
 */
package com.rensarix.octopus_street.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.lib_widget.utils.InputFilterUtil
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.ShopChangeBinding
import com.rensarix.octopus_street.data.bean.ChangeMsgBean
import com.rensarix.octopus_street.viewmodel.LanzhiStreetShopCSViewModel

/**
 * Registered under this route path so it can be opened by path; Starter.start opens it directly by
 * class.
 */
@Route(path = "/lanzhistreet/LanzhiStreetShopChangeActivity")
class LanzhiStreetShopChangeActivity :
    BaseCoroutineScopeActivity<LanzhiStreetShopCSViewModel, ShopChangeBinding>() {

    var shopId = ""
    var shopName = ""
    var streetId = ""
    var streetName = ""
    private var remark = ""
    /**
     * When non-null, refreshUi fills the reason box from its sqyy and always shows the rejection
     * row.
     */
    private var changeMsg: ChangeMsgBean? = null
    var location: Address? = null
    /**
     * True lets the shop row open the search screen and shows shopCheckLog; false greys the shop
     * name and clears the right button's text.
     */
    var isNew = false
    private var rightButton: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_lanzhi_street_shop_change

    override fun initView() {
        isNew = true
        showToast("添加街成员")
        // These keys match those written by Starter.start; a missing string becomes empty, which
        // keeps submit disabled.
        shopId = intent.getStringExtra("dpid") ?: ""
        shopName = intent.getStringExtra("dpmc") ?: ""
        streetId = intent.getStringExtra("lzjid") ?: ""
        streetName = intent.getStringExtra("lzjmc") ?: ""
        isNew = intent.getBooleanExtra("isSetNew", true)
        // Read as a generic Parcelable and cast with as?, so a missing or non-Address extra leaves
        // location null.
        location = intent.getParcelableExtra<Parcelable>("bdLocation") as? Address
        try {
            // The cast is inside try, so an extra of another type leaves changeMsg null instead of
            // ending initView.
            changeMsg = intent.getSerializableExtra("changeBean") as ChangeMsgBean?
        } catch (_: Exception) {
        }

        // Replaces the box's filters with LengthFilter, so emoji and text past 25 characters are
        // never inserted.
        bindingView.etMsg?.filters = arrayOf(LengthFilter())
        rightButton = findViewById<View?>(R.id.btn_right) as TextView

        rightButton?.apply {
            text = "申请列表"
            textSize = 13f
        }
        ViewEvents.clicks(rightButton!!, this) {
            LanzhiShopAuditActivity.start(activity)
        }
        ViewEvents.clicks(bindingView.layoutCheckShop, this) {
            if (isNew) {
                // The shop row does nothing unless isNew; it passes the current street, shop and
                // location on.
                LanzhiStreetShopSercActivity.start(activity, streetId, shopId, location)
            }
        }
        ViewEvents.clicks(bindingView.buttonSubmit, this) {
            // Sends the trimmed box text rather than remark; on success the screen closes, and on
            // failure the message is shown and the screen stays open.
            viewModel.startShopStreetChange(shopId, streetId, bindingView.etMsg.text.toString().trim(),
                { response ->
                    ToastUtils.showToast("提交成功")
                    finish()
                }) { _, msg ->
                ToastUtils.showToast(msg)
            }
        }
        bindingView.tvShopName.text = streetName
        // For example, typing "abc" shows 3/25 and sets remark to "abc"; submit is re-enabled by
        // the same rule refreshUi uses.
        ViewEvents.textChanges(bindingView.etMsg, this) { cs ->
            if (cs.isNullOrEmpty()) {
                bindingView.tvNum.text = "0/25"
                remark = ""
            } else {
                bindingView.tvNum.text = "${cs.toString().length}/25"
                remark = cs.toString()
            }
            bindingView.buttonSubmit.isEnabled =
                shopId.isNotEmpty() && streetId.isNotEmpty() && bindingView.etMsg.text.toString().isNotEmpty()
        }
        // refreshUi runs first so the extras show at once; the fetch in loadBgInfo may overwrite
        // them later.
        refreshUi()
        loadBgInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other result code, such as a cancelled pick, leaves every field as it was.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                // Request code 10 replaces only the shop and keeps the street, location and mode.
                10 -> {
                    intent?.apply {
                        shopId = getStringExtra("dpid") ?: ""
                        shopName = getStringExtra("dpmc") ?: ""
                        refreshUi()
                    }
                }
                // Request code 13 replaces the shop and street together, drops the location and
                // leaves new mode, so the shop row stops opening the search screen.
                13 -> {
                    shopId = intent?.getStringExtra("dpid") ?: ""
                    shopName = intent?.getStringExtra("dpmc") ?: ""
                    streetId = intent?.getStringExtra("lzjid") ?: ""
                    streetName = intent?.getStringExtra("lzjmc") ?: ""
                    location = null
                    try {
                        changeMsg = intent?.getSerializableExtra("changeBean") as ChangeMsgBean?
                    } catch (_: Exception) {
                    }
                    isNew = false
                    refreshUi()
                }
            }
        }
    }

    fun loadBgInfo() {
        // Starter.start does not put sqid, so screens opened through it skip this fetch.
        val id = intent.getStringExtra("sqid") ?: ""
        if (id.isNotEmpty()) {
            viewModel.getSqInfo(id, { info ->
                info?.apply {
                    isNew = false
                    shopId = dpid ?: ""
                    shopName = dpmc ?: ""
                    streetId = lzjid ?: ""
                    streetName = lzjmc ?: ""
                    location = null
                    refreshUi()
                    // The reason is set after refreshUi because refreshUi clears the box when
                    // changeMsg is null and remark is empty; setting it here also updates remark
                    // through the text listener.
                    bindingView.etMsg.setText(sqyy)
                    bindingView.tvNum.text = "${sqyy?.length ?: 0}/25"
                    // A zt starting with "3" shows the rejection row with bhyy, or "-" when bhyy
                    // is null; any other value hides the row.
                    if (zt.startsWith("3")) {
                        bindingView.errMsg.text = "添加申请失败，驳回原因：${bhyy ?: "-"}"
                        bindingView.errMsg.visibility = View.VISIBLE
                    } else {
                        bindingView.errMsg.text = ""
                        bindingView.errMsg.visibility = View.GONE
                    }
                }
            }) { _, msg ->
                ToastUtils.showToast(msg)
            }
        }
    }

    fun refreshUi() {
        bindingView.buttonSubmit.isEnabled =
            shopId.isNotEmpty() && streetId.isNotEmpty() && bindingView.etMsg.text.toString().isNotEmpty()
        // An empty shopName shows the placeholder in the lightest color, whatever isNew is.
        if (shopName.isNotEmpty()) {
            bindingView.tvShopName.text = shopName
            if (isNew) {
                bindingView.tvShopName.setTextColor(android.graphics.Color.parseColor("#FF46505F"));
                bindingView.shopCheckLog.visibility = View.VISIBLE
                rightButton?.apply {
                    text = "申请列表"
                    textSize = 13f
                }
            } else {
                // Only the text is cleared; the click handler set in initView stays attached.
                rightButton?.apply {
                    text = ""
                }
                bindingView.tvShopName.setTextColor(android.graphics.Color.parseColor("#FFAAADB3"))
                bindingView.shopCheckLog.visibility = View.GONE
            }
        } else {
            bindingView.tvShopName.setTextColor(android.graphics.Color.parseColor("#FFD0D2D8"))
            bindingView.tvShopName.text = "请选择蓝知店"
        }
        bindingView.tvStreetName.text = streetName
        // A present changeMsg overrides typed text: its sqyy replaces the box content and the
        // rejection row is shown, with "-" when bhyy is null.
        changeMsg?.apply {
            bindingView.etMsg.setText(sqyy)
            bindingView.tvNum.text = "${sqyy?.length ?: 0}/25"
            bindingView.errMsg.text = "添加申请失败，驳回原因：${bhyy ?: "-"}"
            bindingView.errMsg.visibility = View.VISIBLE
        } ?: run {
            // Typed text survives refreshes; the box is cleared only while remark is empty.
            if (remark.isEmpty()) {
                bindingView.etMsg.setText("")
                bindingView.tvNum.text = "0/25"
            }
            bindingView.errMsg.text = ""
            bindingView.errMsg.visibility = View.GONE
        }
    }

    override fun initData() {

    }

    /** Rejects invalid input and caps the text at 25 characters. */
    internal class LengthFilter : InputFilter {
        /**
         * An empty return drops the insert, and returning source keeps it. The checks run in
         * order: emoji anywhere rejects all of source, a box already holding 25 characters rejects
         * any insert, and otherwise source is cut to the room left. For example, with 22
         * characters present, pasting "hello" keeps "hel".
         */
        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?,
            dstart: Int, dend: Int
        ): CharSequence {
            if (source != null && source.toString().isNotEmpty() && isInvalidText(source.toString())) {
                return ""
            }
            if (dest != null && dest.toString().isNotEmpty()
                && dest.toString().length >= 25
            ) {
                return ""
            }

            if (source != null) {
                val remaining = 25 - dest.toString().length
                if (source.toString().isNotEmpty() && source.toString().length > remaining) {
                    return source.toString()
                        .substring(
                            0,
                            remaining
                        )
                }
            }
            return source!!
        }

        /**
         * Only emoji, as detected by InputFilterUtil, count as invalid here.
         */
        fun isInvalidText(str: String): Boolean {
            if (InputFilterUtil.hasEmojiCharacter(str)) {
                return true
            }
            return false
        }
    }

    companion object Starter {
        /**
         * Writes every extra initView reads, under the same keys, and starts the screen without
         * requesting a result.
         */
        fun start(
            context: Context, isSetNew: Boolean,
            dpid: String, dpmc: String, lzjid: String, lzjmc: String,
            location: Address?, changeBean: ChangeMsgBean?
        ) {
            val intent = Intent(context, LanzhiStreetShopChangeActivity::class.java)
            intent.putExtra("bdLocation", location)
            intent.putExtra("changeBean", changeBean)
            intent.putExtra("lzjmc", lzjmc)
            intent.putExtra("dpid", dpid)
            intent.putExtra("dpmc", dpmc)
            intent.putExtra("lzjid", lzjid)
            intent.putExtra("isSetNew", isSetNew)
            context.startActivity(intent)
        }
    }

}
