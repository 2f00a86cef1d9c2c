/*
 * Shows the details of one record fetched through ApplyListViewModel and lets the user contact the
 * customer or open a coupon activation web page. start() packs the extras, and initView reads them
 * and restores the last reminder date from the MMKV user store. Every onResume asks the view model
 * for the details again, and the applyDetails observer fills the views and decides whether the
 * contact button shows. The contact bottom sheet offers dialing, SMS and a reminder that can be
 * sent once a day. A successful reminder, reported through zdhSent, writes today's date into a
 * JSON map in the store, keyed by sjh.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.json.DoubleTypeAdapter
import com.quaravel.libs.common.json.IntTypeAdapter
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.json.NullSafeStringAdapter
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ApplyDetailsBean
import com.rensarix.octopus_mine.binding.ActivityApplyDetailsBinding
import com.rensarix.octopus_mine.viewmodel.ApplyListViewModel

class ApplyDetailsActivity : BaseCoroutineScopeActivity<ApplyListViewModel, ActivityApplyDetailsBinding>() {

    /**
     * The extra keys written here must match the ones initView reads; a key missing from the
     * intent becomes false or an empty string there.
     */
    companion object {
        fun start(activity: Activity, isHaveQx:Boolean,qydm: String,yhid: String,cjsj:String,sjh:String) {
            val intent = Intent(activity, ApplyDetailsActivity::class.java)
            intent.putExtra("isHaveQx",isHaveQx)
            intent.putExtra("qydm", qydm)
            intent.putExtra("yhid", yhid)
            intent.putExtra("cjsj", cjsj)
            intent.putExtra("sjh", sjh)
            activity.startActivity(intent)
        }
    }

    /**
     * Created on the first tap of the contact button and reused after that, so the views inside it
     * are only looked up once.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var isHaveQx:Boolean = false

    /**
     * Both stay null until the sheet is first built, so the zdhSent observer changes nothing on
     * screen before then.
     */
    private var toTv1: TextView? = null
    private var toTv2: TextView? = null

//    参数
    private var qydm=""
    private var yhid=""
    private var cjsj=""
    private var sjh=""

//    最后一次提醒时间
    private var lastSendDate:String=""

    /**
     * Registers adapters for String, Int and Double (boxed and primitive), so parseSendData reads
     * those values through the library's adapters.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(String::class.java, NullSafeStringAdapter())
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        .create()


    override fun getLayoutId(): Int = R.layout.activity_apply_details

    /**
     * The extras are read before loadLastSendDate because the stored reminder dates are looked up
     * by sjh.
     */
    override fun initView() {
        showToast("预约详情")
        isHaveQx = intent.getBooleanExtra("isHaveQx",false)
        qydm = intent.getStringExtra("qydm")?:""
        yhid = intent.getStringExtra("yhid")?:""
        cjsj = intent.getStringExtra("cjsj")?:""
        sjh = intent.getStringExtra("sjh")?:""

        // This is the first guess at the contact visibility; the applyDetails observer sets it
        // again once the details arrive.
        if (isHaveQx){
            bindingView.contactDivider.visibility = View.VISIBLE
            bindingView.contactButton.visibility = View.VISIBLE
        }else{
            bindingView.contactDivider.visibility = View.GONE
            bindingView.contactButton.visibility = View.GONE
        }

        loadLastSendDate()

    }

    override fun initData() {
        ViewEvents.clicks(bindingView.contactButton, this) {
            showBottomSheet()
        }
        ViewEvents.clicks(bindingView.activateButton, this) {
            openWebView()
        }
    }

    private fun openWebView() {
        // Uses yhid and ffid from the loaded details, or empty strings if none have arrived yet.
        // For example, yhid "u1", qydm "q1" and ffid "f1" give "<coupon
        // url>?yhid=u1&qydm=q1&ffid=f1".
        var url = "${UrlBuilder.getActiveCouponUrl(this)}?yhid=${viewModel.applyDetails.value?.yhid?:""}&qydm=$qydm&ffid=${viewModel.applyDetails.value?.ffid?:""}"
        Log.e("main","----11："+url)
        RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
            .withString("url",url)
            .navigation()
    }


    override fun onPreInit() {
        super.onPreInit()

        with(viewModel) {

            // Runs after each getApplyDetails call from onResume and closes the loading dialog
            // that onResume opened.
            applyDetails.observe(this@ApplyDetailsActivity){

                LoadingDialog.close()

                it?.run {

                    ImageLoader.loadSized(this@ApplyDetailsActivity, txUrl?:"", bindingView.avatarImage,R.mipmap.icon_liuliang_customer_new)

                    bindingView.nicknameText.text = nc?:""//客户昵称

                    // Inside run, sjh and the other bare names resolve to the bean's members
                    // first, so this shows the bean's sjh, not the intent extra that the reminder
                    // record is keyed by.
                    bindingView.phoneText.text = sjh?:""

                    bindingView.shopNameText.text = dpmc?:""

                    bindingView.createTimeText.text = cjsj

                    // When zt is "1" or "2", the contact entry is hidden whatever isHaveQx is. Any
                    // other value, including null, counts as not activated and falls back to
                    // isHaveQx.
                    if ((zt?:"")=="1" || (zt?:"")=="2"){
                        bindingView.activatedView.visibility =  View.VISIBLE

                        bindingView.contactDivider.visibility = View.GONE
                        bindingView.contactButton.visibility = View.GONE

                        bindingView.statusText.text = "已激活优惠"
                    }else{
                        bindingView.activatedView.visibility =  View.GONE

                        bindingView.statusText.text = "待激活优惠"

                        if (isHaveQx){
                            bindingView.contactDivider.visibility = View.VISIBLE
                            bindingView.contactButton.visibility = View.VISIBLE
                        }else{
                            bindingView.contactDivider.visibility = View.GONE
                            bindingView.contactButton.visibility = View.GONE
                        }


                    }

                    //定向券信息
                    bindingView.couponAmountText.text = it.qdx?.qme?:""

                    // With yqzdje "100" this reads 满100元可用. For the validity line below, sxms "1"
                    // with sxsjcs "30" gives 领取后30天内有效; any other sxms treats sxsjcs as an end
                    // date.
                    bindingView.couponConditionText.text = "满${it.qdx?.yqzdje?:""}元可用"

                    bindingView.couponTitleText.text = it.qdx?.qzbt?:""

//                    有效期
                    bindingView.validityText.text =if (it.qdx?.sxms?:""=="1") "领取后${it.qdx?.sxsjcs?:""}天内有效" else  "有效期至${it.qdx?.sxsjcs?:""}"

                }

            }


            // The reminder date is saved only when the result is true, so after a false result the
            // reminder can be sent again the same day.
            zdhSent.observe(this@ApplyDetailsActivity){

                LoadingDialog.close()

                if (it){
                    ToastUtils.showToast("消息提醒已发送成功")

                    // Puts the sheet into the same already-sent look that showBottomSheet uses
                    // when today equals lastSendDate.
                    toTv1?.setTextColor(Color.parseColor("#989BA3"))
                    toTv2?.visibility = View.GONE

                    saveLastSendDate()

                }

            }

        }

    }

    /**
     * 记录今天已向该号码发送提醒
     */
    fun saveLastSendDate() {

        // Uses the same "yyyy/MM/dd" pattern as the check in showBottomSheet, so the two strings
        // compare equal on the same day.
        lastSendDate = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd")

        val msg = MmkvStore.getUserStore().getString("key_send_data", "")

        // 将每次发送后电话号码和发送日期存进本地
        val map = parseSendData(msg ?: "")
        // Reads and rewrites the whole map, so entries for other sjh values stay in place, and a
        // new date replaces the old one for the same sjh.
        map?.put(sjh, lastSendDate); MmkvStore.getUserStore().putString("key_send_data", JsonUtils.toJson(map))

    }

    /**
     * Reloads the details every time the screen comes back, so a status changed elsewhere shows up
     * here.
     */
    override fun onResume() {
        super.onResume()
        LoadingDialog.show(this)
        viewModel.getApplyDetails(yhid,qydm)
    }

    /**
     * The colors are set only when the sheet is first built. Later changes come from the zdhSent
     * observer, which updates the same toTv1 and toTv2.
     */
    private fun showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_bottom_layout, null)
            bottomSheetDialog?.setContentView(view)

            val phone = view.findViewById<TextView>(R.id.to_phone)
            val message = view.findViewById<TextView>(R.id.to_msg)

            toTv1 = view.findViewById(R.id.to_tv1)
            toTv2 = view.findViewById(R.id.to_tv2)

            val tx = view.findViewById<LinearLayout>(R.id.to_tx)
            val cancel = view.findViewById<TextView>(R.id.cancelText)

            // 打电话操作
            phone.setOnClickListener { callPhone(it) }
            // 发短信操作
            message.setOnClickListener { sendSms(it) }

//            先取当前日期
            val tday = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd")
            // Both dates use the "yyyy/MM/dd" pattern from saveLastSendDate. If either
            // pattern changes, the once-a-day check never matches.
            if (tday == lastSendDate){
                // Today's date matches the stored one, so the reminder is shown as already sent.
                toTv1?.setTextColor(Color.parseColor("#989BA3"))
                toTv2?.visibility = View.GONE
            }else{
                toTv1?.setTextColor(Color.parseColor("#0F1E34"))
                toTv2?.visibility = View.VISIBLE
            }

            // 发送消息提醒，每天一次
            tx.setOnClickListener { onDateItemClick(tday, it) }

            // 取消操作
            cancel.setOnClickListener { cancelSheet(it) }

        }
        bottomSheetDialog?.show()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private fun callPhone(view: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("tel:${viewModel.applyDetails.value?.sjh}")
        startActivity(intent)
        bottomSheetDialog?.dismiss()
    }

    /**
     * The smsto URI chooses the recipient, and the sms_body extra fills in the message text from
     * dxmb.
     */
    private fun sendSms(view: View) {
        val uri: Uri = Uri.parse("smsto:${viewModel.applyDetails.value?.sjh}")
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //存放短信的内容
        intent.putExtra("sms_body", viewModel.applyDetails.value?.dxmb?:"")
        startActivity(intent)
        bottomSheetDialog?.dismiss()
    }

    /**
     * tday was captured when the sheet was built. After a successful send, lastSendDate equals it,
     * so further taps only close the sheet.
     */
    private fun onDateItemClick(tday:String,view: View) {
        if (tday != lastSendDate) viewModel.sendZdh(viewModel.applyDetails.value?.yhid?:"")
        bottomSheetDialog?.dismiss()
    }

    private fun cancelSheet(view: View) {
        bottomSheetDialog?.dismiss()
    }

    /**
     * Leaves lastSendDate empty when no entry exists for this sjh, so the reminder shows as
     * available.
     */
    fun loadLastSendDate(){

        val msg = MmkvStore.getUserStore().getString("key_send_data", "")

        val map = parseSendData(msg ?: "")
        map?.let { lastSendDate = it[sjh]?:"" }

    }

    /**
     * An empty stored string gives a new empty map instead of being passed to Gson. Gson may
     * return null for other input, which is why the result is nullable.
     */
    fun parseSendData(msg: String): MutableMap<String, String>? {
        return if (TextUtils.isEmpty(msg)) mutableMapOf() else gson.fromJson(msg, object : TypeToken<MutableMap<String, String>>() {}.type)
    }

}
