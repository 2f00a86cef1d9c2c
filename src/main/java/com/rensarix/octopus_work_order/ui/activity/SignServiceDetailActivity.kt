/*
 * Shows the maintenance detail for one qdid. It loads the work detail and the visit-type tree
 * through WorkSheetDetailViewModel, lets the user tick options, fill inputs and capture photos,
 * then submits everything as JSON. Observers registered in onPreInit drive the screen: workDetail
 * binds KeepService for the elapsed-time banner and starts the merchant and in-store order
 * queries, visitTypes prunes the tree before signTypeAdapter shows it, and workOrdersInStore fills
 * SimpleWorkOrderAdapter. The pruning, updateSubmitEnabled and submitWorkOrders all read the same
 * sxw and btsx values, so a change to how one of them treats those values must be made in the
 * others too.
 */
package com.rensarix.octopus_work_order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.IBinder
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.ServiceChoiceBean
import com.quaravel.lib_bean.bean.ServiceInputBean
import com.quaravel.lib_bean.bean.ServiceItemBean
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.service.KeepService
import com.rensarix.octopus_common.ui.ScrollTextDialog
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo
import com.rensarix.octopus_work_order.databinding.FragmentWorkOrderBinding
import com.rensarix.octopus_work_order.ui.constant.TagCodes
import com.rensarix.octopus_work_order.ui.adapter.SignTypeAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel
import com.rensarix.octopus_work_order.widget.MaintainConfirmDialog
import org.greenrobot.eventbus.EventBus

@Route(path = "/sign/SignServiceDetailActivity")
class SignServiceDetailActivity : BaseCoroutineScopeActivity<WorkSheetDetailViewModel, FragmentWorkOrderBinding>() {

    /**
     * Read once from the launch intent; a missing extra becomes an empty string, which is still
     * passed to fetchSignDetail and submitWorkOrderSign.
     */
    private val qdid by lazy {
        intent.getStringExtra("qdid") ?: ""
    }

    /**
     * Only used to pre-tick the matching in-store work order; Launcher.start never puts this
     * extra, so it stays empty unless the route caller adds it.
     */
    private val gdid by lazy {
        intent.getStringExtra("gdid") ?: ""
    }

    /**
     * When true, onServiceConnected resets KeepService's duration to "0" right after binding.
     */
    private val refresh by lazy {
        intent.getBooleanExtra("refresh", false)
    }

    /**
     * Set only once a connection is delivered; if the binder is not a KeepService.ServiceBinder
     * the cast yields null and no callback is registered.
     */
    private var keepBinder: KeepService.ServiceBinder? = null
    private var serviceBound = false

    private val adapter by lazy { SimpleWorkOrderAdapter() }

    /**
     * checkedGdids is read when the user confirms, not when the dialog is built, so it reflects
     * the ticks at that moment.
     */
    private val confirmDialog by lazy {
        MaintainConfirmDialog(this).setOnConfirmListener(object : MaintainConfirmDialog.OnConfirmListener {
            override fun onConfirm(dialog: MaintainConfirmDialog) {
                submitWorkOrders(checkedGdids)
            }
        })
    }

    /**
     * Redraws the duration banner on each report, and runOnUiThread keeps the view update on the
     * main thread whatever thread reports. Example: minute 75 with tjsc "60" gives
     * "维护用时1小时15分钟，推荐用时60分钟", and because 75 > 60 the second span color and background are used.
     */
    private val serviceCallback by lazy {
        object : KeepService.ReportCallback {
            override fun onReport(minute: Long) {
                runOnUiThread {
                    val current = formatDuration(minute.toInt())
                    // toInt throws on non-numeric text, so both a missing tjsc and an unparsable
                    // one end up as 1 minute.
                    var recommend = try {
                        viewModel.workDetail.value?.tjsc?.toInt() ?: 1
                    } catch (e: Exception) {
                        1
                    }
                    val builder = SpannableStringBuilder("维护用时${current}，推荐用时${recommend}分钟")
                    if (minute <= recommend) {
                        // The span starts at 4, just after the four-character prefix 维护用时, and
                        // ends after the formatted duration, so only the duration itself is
                        // colored.
                        builder.setSpan(ForegroundColorSpan(Color.parseColor("#1882FB")), 4, current.length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        bindingView.tsMsg.setBackgroundColor(Color.parseColor("#E7F2FE"))
                    } else {
                        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF3333")), 4, current.length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        bindingView.tsMsg.setBackgroundColor(Color.parseColor("#FFEAEA"))
                    }
                    bindingView.tsMsg.text = builder
                }
            }
        }
    }

    /**
     * On connect the binder gets serviceCallback registered, so reports start only after binding
     * succeeds.
     */
    private val serviceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {

            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                keepBinder = service as? KeepService.ServiceBinder?
                keepBinder?.registerCallback(serviceCallback)
                if (refresh) {
                    keepBinder?.updateDuration("0")
                }
            }
        }
    }

    /**
     * Joins the gdid of every ticked in-store order, each followed by ";". Example: orders A
     * (checked), B (unchecked) and C (checked) give "A;C;". A null or empty list gives "".
     */
    private val checkedGdids: String
        get() {
            var gdid = ""
            if (!ListUtils.isEmpty(viewModel.workOrdersInStore.value)) {
                val builder = StringBuilder()
                viewModel.workOrdersInStore.value?.forEach {
                    if (it.checked == true) {
                        builder.append(it.gdid).append(";")
                    }
                }
                gdid = builder.toString()
            }
            return gdid
        }

    private val signTypeAdapter by lazy {
        SignTypeAdapter()
    }

    /**
     * primaryTip and secondaryTip are shared by the two asynchronous callbacks in
     * loadMerchantInfo; each callback rebuilds the banner from both, so whichever returns last
     * shows the combined text.
     */
    var primaryTip = ""

    var secondaryTip = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_service_detail
    }

    /**
     * Wires the photo picker and the visit-type list with 15dp bottom spacing per item, and hides
     * viewSignState for TaiCang users.
     */
    override fun initView() {
        showToast("维护详情")
        bindingView.imageCapture.setActivity(this)
        bindingView.typeRecyclerView.adapter = signTypeAdapter
        bindingView.typeRecyclerView.setItemViewCacheSize(0)
        bindingView.typeRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = ScreenUtils.dpToPx(this@SignServiceDetailActivity, 15f)
            }
        })
        // onSelectionChanged only recomputes the submit state, so every selection change re-checks the
        // required fields.
        signTypeAdapter.setSelectionListener {
            onSelectionChanged()
        }
        if (UserInfoProvider.isTaiCang()) {
            bindingView.viewSignState.visibility = View.GONE
        } else {
            bindingView.viewSignState.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the detail and visit-type loads; their results reach the screen only through the
     * observers registered in onPreInit.
     */
    override fun onPostInit() {
        viewModel.fetchSignDetail(qdid, "100")
        viewModel.queryVisitTypeForDetail()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun onPreInit() {
        viewModel.workDetail.observe(this) { bean ->
            if (bindService(Intent(this, KeepService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)) {
                serviceBound = true
            }
            // TaiCang users get neither merchant tips nor in-store orders, so llParent stays
            // hidden and the confirm button submits with null gdids.
            if (UserInfoProvider.isTaiCang()) {
                bindingView.tvOrderCount.visibility = View.GONE
                bindingView.llParent.visibility = View.GONE
            } else {
                // Both the merchant queries and the in-store order list need dpid; an empty dpid
                // skips them and leaves llParent untouched here.
                if (!TextUtils.isEmpty(bean.dpid)) {
                    loadMerchantInfo(bean.dpid ?: "")
                    viewModel.queryWorkOrderInStore(bean.dpid)
                }
            }
            bindingView.viewSignState.setData(bean)
            // Applies the tag-code rule to second-level entries already in signTypeAdapter: an
            // opened feature is shown selected and made unselectable. The visitTypes observer
            // applies the same rule, so detail and tree can arrive in either order and end with
            // the same flags.
            signTypeAdapter.data.forEach {
                it.zxList?.forEach {
                    when (it.bm) {
                        TagCodes.quanCode() -> {
                            it.isSelected = bean.isQuanOpened()
                            it.unselectable = bean.isQuanOpened()
                        }
                        TagCodes.hbmCode() -> {
                            it.isSelected = bean.isHbmOpened()
                            it.unselectable = bean.isHbmOpened()
                        }
                        TagCodes.gzhCode() -> {
                            it.isSelected = bean.isGzhOpened()
                            it.unselectable = bean.isGzhOpened()
                        }
                        TagCodes.storeEditCode() -> {
                            it.isSelected = bean.isStoreEditFinished()
                            it.unselectable = bean.isStoreEditFinished()
                        }
                    }
                }
            }
            signTypeAdapter.notifyDataSetChanged()
        }
        viewModel.workOrdersInStore.observe(this) {
            if (ListUtils.isEmpty(it)) {
                bindingView.llParent.visibility = View.GONE
            } else {
                bindingView.llParent.visibility = View.VISIBLE
                // The count shown is the size of the whole emitted list, ticked or not.
                bindingView.tvServiceTip.text = "此商户有${it!!.size}个维护工单待处理"
                bindingView.recyclerViewOrder.adapter = adapter
                // Pre-ticks only the first order whose gdid equals the launch extra.
                if (gdid.isNotEmpty()) {
                    it.find {
                        it.gdid == gdid
                    }?.checked = true
                }
                adapter.setNewInstance(it)
                // ivTip is the child view registered in SimpleWorkOrderAdapter, so tapping it
                // opens that order's gdbt and gdnr in a ScrollTextDialog.
                adapter.setOnItemChildClickListener { adapter, view, position ->
                    val data = adapter.getItem(position) as SimpleWorkOrderInfo
                    val dialog = ScrollTextDialog(this)
                    dialog.setContent(data.gdbt, data.gdnr)
                    dialog.show()
                }
            }
        }
        viewModel.visitTypes.observe(this) {
            // Prunes the emitted list in place through iterators, which permits removal during
            // traversal. A top-level entry survives only with sxw "1"; a required one (btsx "1")
            // with no direct sxw "2" child is dropped, and so is any that ends up with no
            // children.
            val iterator = it?.iterator()
            while (iterator?.hasNext() == true) {
                val item = iterator.next()
                if (item.sxw != "1") {
                    iterator.remove()
                } else {
                    if (item.btsx == "1" && item.zxList?.filter { it.sxw == "2" }.isNullOrEmpty()) {
                        iterator.remove()
                    } else {
                        val childIterator = item.zxList?.iterator()
                        while (childIterator?.hasNext() == true) {
                            val next = childIterator.next()
                            var isRemoved = false
                            // Second-level entries keep only sxw 1, 2 or 3. An sxw "1" entry is
                            // dropped when it is required but has no sxw "2" child, or when
                            // nothing remains after its own children are filtered to sxw 2 and 3.
                            // Example: children [required sxw "1" holding only sxw "3" items, sxw
                            // "2"] lose the first and keep the second.
                            if (next.sxw != "1" && next.sxw != "2" && next.sxw != "3") {
                                childIterator.remove()
                            } else {
                                if (next.sxw == "1" && next.btsx == "1" && next.zxList?.filter { it.sxw == "2" }.isNullOrEmpty()) {
                                    isRemoved = true
                                    childIterator.remove()
                                }
                                // isRemoved skips the later remove, because calling remove twice
                                // for the same element makes the iterator throw
                                // IllegalStateException.
                                if (!isRemoved) {
                                    val grandIterator = next.zxList?.iterator()
                                    while (grandIterator?.hasNext() == true) {
                                        val next2 = grandIterator.next()
                                        if (next2.sxw != "2" && next2.sxw != "3") {
                                            grandIterator.remove()
                                        }
                                    }
                                    if (next.sxw == "1" && next.zxList.isNullOrEmpty()) {
                                        childIterator.remove()
                                    }
                                }
                            }
                            // Uses the detail only if it has already arrived; otherwise the
                            // workDetail observer sets these flags later.
                            viewModel.workDetail.value?.let {
                                when (next.bm) {
                                    TagCodes.quanCode() -> {
                                        next.isSelected = it.isQuanOpened()
                                        next.unselectable = it.isQuanOpened()
                                    }
                                    TagCodes.hbmCode() -> {
                                        next.isSelected = it.isHbmOpened()
                                        next.unselectable = it.isHbmOpened()
                                    }
                                    TagCodes.gzhCode() -> {
                                        next.isSelected = it.isGzhOpened()
                                        next.unselectable = it.isGzhOpened()
                                    }
                                    TagCodes.storeEditCode() -> {
                                        next.isSelected = it.isStoreEditFinished()
                                        next.unselectable = it.isStoreEditFinished()
                                    }
                                }
                            }
                        }
                        if (item.zxList.isNullOrEmpty()) {
                            iterator.remove()
                        }
                    }
                }
            }
            // setNewInstance receives the pruned list itself, so the adapter and the LiveData
            // value share it.
            signTypeAdapter.setNewInstance(it)
        }
        // Mirrors the view model's loading flag onto the shared loading dialog; a null value
        // matches neither branch and changes nothing.
        viewModel.loading.observe(this) {
            when (it) {
                true -> {
                    LoadingDialog.show(this)
                }
                false -> {
                    LoadingDialog.close()
                }
            }
        }
    }

    private fun onSelectionChanged() {
        updateSubmitEnabled()
    }

    /**
     * Resets both tips, then runs two independent queries whose callbacks each fill one tip and
     * redraw the banner. Example: with dqqktbs "N" and no dpmtzurl, the second callback shows
     * "该商户大圈圈已关闭、门头照未上传，可在维护过程中同步处理哦～".
     */
    fun loadMerchantInfo(dpid: String) {
        primaryTip = ""
        secondaryTip = ""
        viewModel.queryMerchantInfo(this, "", "", dpid) { data ->
            if (data != null) {
                // A null or empty dpmtzurl sets the secondary tip; otherwise it stays as reset
                // above.
                if (data.dpmtzurl.isNullOrEmpty()) {
                    secondaryTip = "门头照未上传"
                }
                if (primaryTip.isEmpty() && secondaryTip.isEmpty()) {
                    bindingView.tvOrderCount.visibility = View.GONE
                } else {
                    bindingView.tvOrderCount.visibility = View.VISIBLE
                    val tip = if (primaryTip.isNotEmpty() && secondaryTip.isNotEmpty()) {
                        "$primaryTip、$secondaryTip"
                    } else if (primaryTip.isNotEmpty()) {
                        primaryTip
                    } else {
                        secondaryTip
                    }
                    val builder = SpannableStringBuilder("该商户" + tip + "，可在维护过程中同步处理哦～")
                    // Index 3 is the length of the prefix 该商户, so the span covers exactly the tip;
                    // for the combined 13-character tip in the example above it runs from 3 to 16.
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#139E6F")), 3, tip.length + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    builder.setSpan(StyleSpan(Typeface.BOLD), 3, tip.length + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    bindingView.tvOrderCount.text = builder
                }
            }
        }
        viewModel.getDqqInfo(this, dpid) { data ->
            if (data != null) {
                // dqqktbs "Y" leaves primaryTip empty, "N" sets the closed text, and null or any
                // other value sets the not-opened text.
                if ((data.dqqktbs ?: "") != "Y") {
                    if ((data.dqqktbs ?: "") == "N") {
                        primaryTip = "大圈圈已关闭"
                    } else {
                        primaryTip = "大圈圈未开启"
                    }
                }
                if (primaryTip.isEmpty() && secondaryTip.isEmpty()) {
                    bindingView.tvOrderCount.visibility = View.GONE
                } else {
                    bindingView.tvOrderCount.visibility = View.VISIBLE
                    val tip = if (primaryTip.isNotEmpty() && secondaryTip.isNotEmpty()) {
                        "$primaryTip、$secondaryTip"
                    } else if (primaryTip.isNotEmpty()) {
                        primaryTip
                    } else {
                        secondaryTip
                    }
                    val builder = SpannableStringBuilder("该商户" + tip + "，可在维护过程中同步处理哦～")
                    // Applies color only; unlike the merchant-info callback, no bold span is
                    // added.
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#40F172")), 3, tip.length + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    bindingView.tvOrderCount.text = builder
                }
            }
        }
    }

    override fun initData() {
        // Adding or removing a photo re-runs the enable check, because at least one image is
        // required.
        bindingView.imageCapture.setImageChangeCallBack {
            updateSubmitEnabled()
        }
        ViewEvents.clicks(bindingView.btnConfirm, this) {
            LogUtil.debug("SignServiceDetailActivity", JsonUtils.toJson(signTypeAdapter.data))
            // llParent is hidden for TaiCang users and when no in-store orders exist; then nothing
            // is offered for closing together and gdids is passed as null.
            if (bindingView.llParent.visibility == View.GONE) {
                submitWorkOrders(null)
            } else {
                confirmDialog.setData(adapter.data).show()
            }
        }
    }

    /**
     * Turns the visible tree into ServiceItemBean entries: one level "2" item per top-level entry
     * from its own children, plus one level "3" item per sxw "1" subcategory. Only selected sxw 2
     * children and sxw 3 children with non-empty nr are collected, and an item with neither is
     * left out.
     */
    private fun submitWorkOrders(gdids: String?) {
        val list = arrayListOf<ServiceItemBean>()
        signTypeAdapter.data.forEach { service ->
            // sxw 为 1 的子分类
            val childList = service.zxList?.filter { it.sxw == "1" }
            // sxw 为 2（选项）或 3（输入项）的子项
            val fourList = service.zxList?.filter { it.sxw == "2" || it.sxw == "3" }
            // The level "2" item is built only when the top-level entry has direct sxw 2 or 3
            // children, so an entry that holds only subcategories produces just level "3" items.
            if (!fourList.isNullOrEmpty()) {
                val bean = ServiceItemBean()
                // 选中的选项
                service.zxList?.filter { it.sxw == "2" }?.forEach {
                    if (it.isSelected) {
                        val choice = ServiceChoiceBean()
                        choice.mc = it.mc ?: ""
                        choice.bm = it.bm ?: ""
                        choice.fmc = service.mc ?: ""
                        choice.fbm = service.bm ?: ""
                        bean.whxList.add(choice)
                    }
                }
                // zxsl counts selected choices only and is taken before the inputs are collected.
                bean.zxsl = bean.whxList.size.toString()
                // 已填写的输入项
                service.zxList?.filter { it.sxw == "3" }?.forEach {
                    if (!it.nr.isNullOrEmpty()) {
                        val input = ServiceInputBean()
                        input.mc = it.mc ?: ""
                        input.bm = it.bm ?: ""
                        input.fmc = service.mc ?: ""
                        input.fbm = service.bm ?: ""
                        input.btsx = it.btsx ?: ""
                        input.nr = it.nr ?: ""
                        bean.whkjList.add(input)
                    }
                }
                if (bean.whxList.isNotEmpty() || bean.whkjList.isNotEmpty()) {
                    bean.whzmc = service.mc ?: ""
                    bean.whzbm = service.bm ?: ""
                    bean.btsx = service.btsx ?: ""
                    bean.sxw = service.sxw ?: ""
                    bean.xzsx = service.xzsx ?: ""
                    bean.level = "2"
                    list.add(bean)
                }
            }
            // Each subcategory follows the same rule and its entries carry the subcategory's mc
            // and bm as fmc and fbm. Example: one selected direct option plus a subcategory with
            // one filled input give two items, level "2" with zxsl "1" and level "3" with zxsl
            // "0".
            childList?.forEach { item ->
                if (!item.zxList.isNullOrEmpty()) {
                    val bean = ServiceItemBean()
                    // 子分类下选中的选项
                    item.zxList?.filter { it.sxw == "2" }?.forEach {
                        if (it.isSelected) {
                            val choice = ServiceChoiceBean()
                            choice.mc = it.mc ?: ""
                            choice.bm = it.bm ?: ""
                            choice.fmc = item.mc ?: ""
                            choice.fbm = item.bm ?: ""
                            bean.whxList.add(choice)
                        }
                    }
                    // 子分类下已填写的输入项
                    item.zxList?.filter { it.sxw == "3" }?.forEach {
                        if (!it.nr.isNullOrEmpty()) {
                            val input = ServiceInputBean()
                            input.mc = it.mc ?: ""
                            input.bm = it.bm ?: ""
                            input.fmc = item.mc ?: ""
                            input.fbm = item.bm ?: ""
                            input.btsx = it.btsx ?: ""
                            input.nr = it.nr ?: ""
                            bean.whkjList.add(input)
                        }
                    }
                    if (bean.whxList.isNotEmpty() || bean.whkjList.isNotEmpty()) {
                        bean.whzmc = item.mc ?: ""
                        bean.whzbm = item.bm ?: ""
                        bean.btsx = item.btsx ?: ""
                        bean.sxw = item.sxw ?: ""
                        bean.zxsl = bean.whxList.size.toString()
                        bean.level = "3"
                        list.add(bean)
                    }
                }
            }
        }
        // The JSON list is sent with the captured images, the detail's sjid and dpid, and gdids.
        val strArr = JsonUtils.toJson(list)
        viewModel.submitWorkOrderSign(
            this,
            viewModel.workDetail.value?.sjid ?: "",
            this.qdid,
            "",
            "",
            "",
            "",
            bindingView.imageCapture.imageList,
            viewModel.workDetail.value?.dpid,
            gdids, "100", strArr
        ) {
            // zt "-2" keeps the screen open with the off-duty message; any other result, a null
            // response included, posts event 4006, shows the success toast and finishes.
            if (it?.zt == "-2") {
                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
            } else {
                // 维护完成
                EventBus.getDefault().post(IndexedValue<Any?>(4006, null))
                ToastUtils.showToast("维护完成")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 is forwarded to imageCapture; other results get no handling here.
        if (requestCode == 1001) {
            bindingView.imageCapture.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Enables the confirm button only when every required category has a selected direct child,
     * every required input that is checked has non-empty nr, and at least one photo exists.
     * Example: all fields filled but no photo keeps the button disabled.
     */
    private fun updateSubmitEnabled() {
        var requiredFilled = true
        signTypeAdapter.data.forEach { service ->
            service.zxList?.filter { it.sxw == "1" }?.forEach { childService ->
                childService.let { parent ->
                    // 必填分类至少选中一项
                    if (parent.btsx == "1") {
                        val childSelected = parent.zxList?.any { it.isSelected } ?: false
                        if (!childSelected) {
                            requiredFilled = false
                        }
                        // 必填输入项不能为空
                        parent.zxList?.filter { it.sxw == "3" }?.forEach {
                            if (it.btsx == "1" && it.nr.isNullOrEmpty()) {
                                requiredFilled = false
                            }
                        }
                    }
                }
            }
            // 必填分类至少选中一项
            if (service.btsx == "1") {
                val childSelected = service.zxList?.any { it.isSelected } ?: false
                if (!childSelected) {
                    requiredFilled = false
                }
            }
            // 必填输入项不能为空
            service.zxList?.filter { it.sxw == "3" }?.forEach {
                if (it.btsx == "1" && it.nr.isNullOrEmpty()) {
                    requiredFilled = false
                }
            }
        }
        bindingView.btnConfirm.isEnabled = requiredFilled && !bindingView.imageCapture.imageList.isEmpty()
    }

    override fun onDestroy() {
        // Unbinds only when bindService has succeeded, also before a connection was delivered.
        keepBinder?.unregisterCallback(serviceCallback)
        keepBinder = null
        if (serviceBound) {
            serviceBound = false
            unbindService(serviceConnection)
        }
        super.onDestroy()
    }

    /**
     * The test is strictly greater than 60, so 60 stays "60分钟" while 125 gives "2小时5分钟".
     */
    private fun formatDuration(minute: Int): String {
        return if (minute > 60) {
            "${minute / 60}小时${minute % 60}分钟"
        } else {
            "${minute}分钟"
        }
    }

    /**
     * Lists in-store orders with a checkbox each; the checked flag it writes on each
     * SimpleWorkOrderInfo is what checkedGdids later reads.
     */
    inner class SimpleWorkOrderAdapter : BaseQuickAdapter<SimpleWorkOrderInfo, BaseViewHolder>(R.layout.item_work_order_in_maintain) {
        init {
            addChildClickViewIds(R.id.ivTip)
        }

        override fun convert(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            convertItem(holder, item)
        }

        protected fun convertItem(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            holder.apply {
                setText(R.id.tvTitle, item.gdbt)
                getView<CheckBox>(R.id.cb).let {
                    // Detaching the listener first stops a recycled view's old listener from
                    // writing this item's checked value into the item the view showed before.
                    it.setOnCheckedChangeListener(null)
                    it.isChecked = item.checked == true
                    it.setOnCheckedChangeListener { buttonView, isChecked ->
                        item.checked = isChecked
                    }
                    getView<TextView>(R.id.tvTitle).let {
                        // Caps the title width at the screen width minus 100dp.
                        it.maxWidth = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(this@SignServiceDetailActivity) - com.app.hubert.guide.util.ScreenUtils.dp2px(this@SignServiceDetailActivity, 100)
                    }
                    // Tapping the title toggles the checkbox, whose listener then updates
                    // item.checked.
                    getView<TextView>(R.id.tvTitle).setOnClickListener { v ->
                        it.isChecked = !it.isChecked
                    }
                }
            }
        }
    }

    companion object Launcher {
        /**
         * Puts only qdid and refresh into the intent, so activities started this way have an empty
         * gdid.
         */
        fun start(context: Context, qdid: String, refresh: Boolean = false) {
            Intent(context, SignServiceDetailActivity::class.java).apply {
                putExtra("qdid", qdid)
                putExtra("refresh", refresh)
                context.startActivity(this)
            }
        }
    }
}
