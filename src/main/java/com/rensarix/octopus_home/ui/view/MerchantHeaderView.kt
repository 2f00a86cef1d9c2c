/*
 * A header view for a merchant detail screen. It inflates a fixed layout and registers every click
 * handler once, in the constructor. Callers then fill it through setData, setDqqInfo, setSJHZnfo,
 * showHealthIndex, setLocation and setActivity. The handlers read the merchantInfo, hzywBean,
 * lcation and activity fields at click time, so a tap does nothing useful until the matching
 * setter has run. Where the Tai Cang check in UserInfoProvider is true, the view hides one block,
 * shows a plain address and opens the Tai Cang variant of the more-info screen.
 */
package com.rensarix.octopus_home.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaravel.lib_bean.bean.home.HealthIndexInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.net.parseDouble
import com.quaravel.libs.common.kotlin.net.parseInt
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ArrayUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.helper.NavigationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.BigQuanInfo
import com.rensarix.octopus_home.bean.HzywqkBean
import com.rensarix.octopus_home.ui.activity.BigQuanDetailActivity
import com.rensarix.octopus_home.ui.activity.MerchantMoreInfoActivity
import com.rensarix.octopus_home.ui.activity.RightDetailActivity
import com.rensarix.octopus_home.ui.activity.ShanShanDetailActivity
import com.rensarix.octopus_home.ui.activity.TcMerchantMoreInfoActivity
import com.rensarix.octopus_home.ui.activity.WgZsDetailActivity
import com.rensarix.octopus_home.ui.activity.WorkBusinessMsgActivity

class MerchantHeaderView : LinearLayout {

    /**
     * Assigned only by setData. Each merchant click handler does nothing while this is null.
     */
    private var merchantInfo: MerchantInfo? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Host for the call-confirmation dialog. It stays null until setActivity runs, and until then
     * phone taps are ignored.
     */
    private var activity: Activity? = null
    private var leftTab: LinearLayout? = null
    private var middleTab: LinearLayout? = null
    private var rightTab: LinearLayout? = null
    /**
     * Sent as the "location" parcelable extra when the street-detail route opens. setLocation
     * assigns it, or callers can assign it directly.
     */
    var lcation: Address? = null
    /**
     * Assigned by setSJHZnfo, including to null. The sj_layout_to click opens the cooperation
     * screen only while it is non-null.
     */
    var hzywBean: HzywqkBean? = null
    var healthFeedBackCallBack: ((String, String) -> Unit)? = null

    /**
     * This is the only constructor, and it takes an AttributeSet, so the view is built from XML.
     * Inflating with `this` as the root attaches the layout's children directly to this
     * LinearLayout.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.octopus_home_merchant_detail_header_layout, this)
        //太仓商户详情中不展示基础数据
        if (UserInfoProvider.isTaiCang()) findViewById<LinearLayout>(R.id.llHeadSelfData).visibility = View.GONE
        else findViewById<LinearLayout>(R.id.llHeadSelfData).visibility = View.VISIBLE
        // This must run after inflation, because every handler looks its view up by id and
        // findViewById would return null before the layout is inflated.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each registration casts context to LifecycleOwner. If the view is inflated with any
        // other kind of context, the cast throws a ClassCastException.
        findViewById<View>(R.id.nameLayout).clicks(context as LifecycleOwner) {
            merchantInfo?.let {
                // The same Tai Cang check used in the constructor picks which more-info activity
                // receives the whole MerchantInfo.
                if (UserInfoProvider.isTaiCang()) TcMerchantMoreInfoActivity.start(context, it)
                else MerchantMoreInfoActivity.start(context, it)
            }
        }

        findViewById<View>(R.id.navigationText).clicks(context as LifecycleOwner) {
            // Passes the merchant's wd, jd and sjdz fields unchanged to NavigationHelper.
            merchantInfo?.let { NavigationHelper.launchNavigation(context, it.wd, it.jd, it.sjdz) }
        }

        findViewById<View>(R.id.phoneText).clicks(context as LifecycleOwner) {
            // The dialog appears only when both the host activity and merchantInfo are set.
            // Otherwise the tap is silently dropped.
            activity?.let {
                val sj = merchantInfo
                if (sj != null) {
                    SmartDialog.with(it).setTitle("提示")
                        .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                        .setMessage("确定拨打 ${sj.lxdh} ？").setMessageTextSize(15)
                        .setNegative(R.string.octopus_home_cancel) { dialog ->
                            dialog.dismiss()
                        }.setPositive(
                            R.string.octopus_home_call
                        ) { dialog ->
                            dialog.dismiss()
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. The user still has to confirm there.
                            val intent = Intent(Intent.ACTION_DIAL)
                            // NEW_TASK lets the start succeed even when context is not an
                            // Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The number is read from the field when the user confirms, not from
                            // the captured sj. So if setData ran while the dialog was open, the
                            // newer merchant's number is used.
                            intent.data = Uri.parse("tel:" + merchantInfo!!.lxdh)
                            context.startActivity(intent)
                        }.show()
                }
            }
        }

        findViewById<View>(R.id.rightLayout).clicks(context as LifecycleOwner) {
            merchantInfo?.let { RightDetailActivity.start(context, it.dpid) }
        }

        findViewById<View>(R.id.bigQuanLayout).clicks(context as LifecycleOwner) {
            merchantInfo?.let { BigQuanDetailActivity.start(context, it.dpid) }
        }
        findViewById<View>(R.id.layout_zs).clicks(context as LifecycleOwner) {
            merchantInfo?.let {
                // The flag is true only for a non-null, non-empty lzjId. For example, "" gives
                // false and "42" gives true.
                val zs = !it.lzjId.isNullOrEmpty()
                WgZsDetailActivity.start(context, it.dpid, zs)
            }
        }
        findViewById<View>(R.id.sj_layout_to).clicks(context as LifecycleOwner) {
            hzywBean?.let {
                //进入商家合作详情
                WorkBusinessMsgActivity.start(context, it)
            }
        }
        findViewById<View>(R.id.layout_xq).clicks(context as LifecycleOwner) {
            // There are three outcomes. A null or empty lzjId gives the "not joined" toast. A
            // lzjId without street permission gives the "no permission" toast. Otherwise the
            // ARouter route opens with lzjId and lcation, and lcation may still be null.
            if (TextUtils.isEmpty(merchantInfo?.lzjId)) {
                ToastUtils.showToast("该店铺暂未加入蓝知街")
            } else {
                if (UserInfoProvider.couldShowStreet()) {
                    merchantInfo?.let {
                        ARouter.getInstance().build("/lanzhistreet/LanzhiStreetDetailsActivity")
                            .withString("lzjId", it.lzjId)
                            .withParcelable("location", lcation)
                            .navigation()
                    }
                } else {
                    ToastUtils.showToast("您暂无权限查看街详情信息")
                }
            }
        }
        // bigQuanLayout and layout_dqq both open BigQuanDetailActivity with the same dpid.
        findViewById<View>(R.id.layout_dqq).clicks(context as LifecycleOwner) {
            merchantInfo?.let { BigQuanDetailActivity.start(context, it.dpid) }
        }
        findViewById<View>(R.id.layout_ss).clicks(context as LifecycleOwner) {
            // This detail screen needs both the dpid and the sjid of the merchant.
            merchantInfo?.let { ShanShanDetailActivity.launcher(context, it.dpid, it.sjid) }
        }
    }

    /**
     * All three tabs are cleared first, so only the passed layout ends selected. Each tab field
     * must be non-null before this call, or its `!!` throws.
     */
    fun setViewEnabled(layout: LinearLayout) {
        leftTab!!.isSelected = false
        middleTab!!.isSelected = false
        rightTab!!.isSelected = false
        layout.isSelected = true
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setDqqInfo(info: BigQuanInfo?) {
        // A null info or a null dqqktbs becomes "", which falls through to the last label. Only
        // the exact strings "Y" and "N" select the first two labels.
        if ((info?.dqqktbs ?: "") == "Y") {
            findViewById<TextView>(R.id.tv_dqq).text = "已开通"
        } else if ((info?.dqqktbs ?: "") == "N") {
            findViewById<TextView>(R.id.tv_dqq).text = "已关闭"
        } else {
            findViewById<TextView>(R.id.tv_dqq).text = "未开启";
        }
    }

    @SuppressLint("SetTextI18n")
    fun setSJHZnfo(hzywBean: HzywqkBean?) {
        // The bean is stored before the null check, so passing null also disables the cooperation
        // click.
        this.hzywBean = hzywBean
        if (hzywBean != null) {
            //显示商家信息
            if (hzywBean.zhbs.isNullOrEmpty() && hzywBean.sjhkyys.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.sj_layout).visibility = View.GONE
                findViewById<TextView>(R.id.line1).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.sj_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.line1).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.sj_layout).visibility = View.GONE
            findViewById<TextView>(R.id.line1).visibility = View.GONE
        }
    }

    fun setLocation(location: Address?) {
        // This must run before the street item is tapped, because the route reads lcation at click
        // time.
        this.lcation = location
    }

    @SuppressLint("SetTextI18n")
    fun setData(info: MerchantInfo?) {
        // A null argument returns early. The previous merchantInfo and all views keep their
        // earlier values.
        if (null == info) {
            return
        }
        merchantInfo = info
        ImageLoader.loadSized(
            context, UrlBuilder.getImageUrl(context, info.txurl),
            findViewById(R.id.merchantImage), R.drawable.merchant_store_bg
        )
        // The badge is made visible before the when block so that only the else branch can hide
        // it. The codes "0" to "3" each set their own text, colour and background, and any other
        // value, including null, hides the badge.
        findViewById<AppCompatTextView>(R.id.tvStoreUseState).visibility = View.VISIBLE
        when (info.sylzskbbs) {
            "0" -> {
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).text = "主用"
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setTextColor(Color.parseColor("#009D68"))
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setBackgroundResource(R.drawable.shape_store_use_state_main_bg)
            }
            "1" -> {
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).text = "备用"
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setTextColor(Color.parseColor("#885100"))
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setBackgroundResource(R.drawable.shape_store_use_state_standby_bg)
            }
            "2" -> {
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).text = "并用"
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setTextColor(Color.parseColor("#0379FF"))
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setBackgroundResource(R.drawable.shape_store_use_state_combine_bg)
            }
            "3" -> {
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).text = "弃用"
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setTextColor(Color.parseColor("#B91C02"))
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).setBackgroundResource(R.drawable.shape_store_use_state_abondon_bg)
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tvStoreUseState).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.merchantName).text = info.sjmc
        if (!TextUtils.isEmpty(info.wzhylbmc)) {
            // The string is trimmed, split on "/", and the last segment is kept. For example,
            // "Food/Drinks/Tea" shows "Tea", and a string with no slash shows the whole trimmed
            // value. tvIndustry is never hidden here, so an empty wzhylbmc leaves the previous
            // state in place.
            val industries = info.wzhylbmc.trim().split(Regex("/")).toTypedArray()
            if (!ArrayUtils.isEmpty(industries)) {
                findViewById<TextView>(R.id.tvIndustry).text = industries[industries.size - 1]
                findViewById<TextView>(R.id.tvIndustry).visibility = View.VISIBLE
            }
        }

        // A null address becomes "", so the tag offsets below start at 0.
        val shopAddress = info.sjdz ?: ""

        if (UserInfoProvider.isTaiCang()) findViewById<TextView>(R.id.addressText).text = shopAddress
        else {
            val ss = buildTagSpan("$shopAddress", "纠正")

            // The clickable range is the same two characters that buildTagSpan covers with the tag
            // image. For example, an address of "Main St" (length 7) covers offsets 7 to 9, so
            // only the tag responds to taps.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (UserInfoProvider.isTaiCang()) TcMerchantMoreInfoActivity.start(context, info)
                    else MerchantMoreInfoActivity.start(context, info)
                }
            }, shopAddress.length, shopAddress.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
            findViewById<TextView>(R.id.addressText).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.addressText).text = ss
        }
        var wgzs = info.wgzs
        // A null wgzs is replaced with "0.0" before it is parsed and formatted by AmountUtils.
        wgzs = AmountUtils.formatAmount(parseDouble(wgzs ?: "0.0"))
        findViewById<TextView>(R.id.tv_zs).text = wgzs + ""
        // With no lzjId, a fixed placeholder text is shown. Otherwise lzjMc is shown, with a
        // fallback when lzjMc is null.
        if (info.lzjId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_wz).text = "暂无归属"
        } else {
            findViewById<TextView>(R.id.tv_wz).text = info.lzjMc ?: "0.0"
        }
        // Only the exact sbzt value "J" shows the activated label. A null or any other value shows
        // the inactive one.
        if ((info.sbzt?: "") == "J") {
            findViewById<TextView>(R.id.tv_ss).text = "已激活"
        } else {
            findViewById<TextView>(R.id.tv_ss).text = "未激活"
        }
    }

    fun showHealthIndex(healthIndexInfo: HealthIndexInfo?) {
        // Empty or missing data hides the line. Otherwise the score is parsed and bucketed. For
        // example, "3" falls in the first bucket (below 4), "5" in the second (4 to 5), and "7" in
        // the last.
        if (healthIndexInfo != null && !TextUtils.isEmpty(healthIndexInfo.wgjkzs)) {
            var healthDes = "健康指数：" + healthIndexInfo.wgjkzs + "分"
            if (parseInt(healthIndexInfo.wgjkzs) < 4) {
                healthDes += "(生意人在意手续费补贴而使用蓝知)"
            } else if (parseInt(healthIndexInfo.wgjkzs) < 6) {
                healthDes += "(生意人对蓝知核心功能有了初步的认知)"
            } else {
                healthDes += "(生意人认可蓝知核心功能，乐于关注回头客与营销)"
            }
            findViewById<TextView>(R.id.tv_health_index_des).text = healthDes
            findViewById<TextView>(R.id.tv_health_index_des).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_health_index_des).setVisibility(View.GONE)
        }
    }

    private fun buildTagSpan(address: String, tag: String): SpannableString {
        // The two trailing spaces reserve the character positions that the image span will
        // replace.
        val ss = SpannableString("$address  ")
        // The tag is laid out as an off-screen TextView inside a LinearLayout and then flattened
        // into a bitmap, because a span cannot hold a live view.
        val layout = LinearLayout(context)
        val tv = TextView(context)
        tv.text = tag
        tv.background = context.getDrawable(R.drawable.home_merchant_stroke_gray)
        tv.textSize = 11F
        tv.setTextColor(Color.parseColor("#989BA3"))
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_merchant_arrow_small, 0)
        tv.compoundDrawablePadding = ScreenUtils.dpToPx(context, 3f)

        tv.includeFontPadding = false
        tv.setPadding(
            ScreenUtils.dpToPx(context, 5f), ScreenUtils.dpToPx(context, 2f),
            ScreenUtils.dpToPx(context, 5f), ScreenUtils.dpToPx(context, 2f)
        )
        tv.gravity = Gravity.CENTER_VERTICAL
        val tvParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tvParams.leftMargin = ScreenUtils.dpToPx(context, 5f)
        tvParams.bottomMargin = ScreenUtils.dpToPx(context, 5f)

        layout.addView(tv, tvParams)

        // A detached view has no size until it is measured and laid out. Measuring with
        // UNSPECIFIED gives its natural size, and Bitmap.createBitmap rejects a width or height of
        // zero.
        layout.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The 5dp added to the width leaves room for the TextView's leftMargin. Only the measured
        // TextView height is used, so the 5dp bottomMargin is not included.
        layout.layout(
            0, 0, tv.measuredWidth + ScreenUtils.dpToPx(context, 5f), tv.measuredHeight
        )

        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn tag stay transparent.
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.draw(canvas)

        val imageSpan = ImageSpan(context, bitmap)

        // The image replaces the two padding spaces at offsets address.length and address.length +
        // 1. The caller attaches its ClickableSpan to the same range.
        ss.setSpan(imageSpan, address.length, address.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    fun cancelBottomSheet() {
        // The safe call makes this a no-op while no dialog is held.
        bottomSheetDialog?.cancel()
    }
}
