/*
 * Shows one activity application and its review state. The ids come from extras, falling back to a
 * serialized list bean. When sqid is present, a coroutine fetches the detail, copies its status
 * onto eventBean (creating one if needed) and binds it. bindDetail picks the tip colours, text and
 * button from that status, and the button later opens either the edit screen or the linked
 * activity's result screen. A bus message with index 4011 closes the screen.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.view.View
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.ApplyDetailBaseBinding
import com.rensarix.octopus_mine.data.api.EventCenterNetWork
import com.rensarix.octopus_mine.data.bean.ApplyDetailBean
import com.rensarix.octopus_mine.data.bean.EventCenterListBean
import kotlinx.android.synthetic.main.activity_event_center_result.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

@Route(path = "/mine/ApplyResultActivity")
class ApplyResultActivity :
    BaseDataBindingCoroutineScopeActivity<BaseViewModel, ApplyDetailBaseBinding>() {
    override fun initView() {
        setToolbarTitle("申请信息")
    }

    private var eventBean: EventCenterListBean? = null

    private var detailBean: ApplyDetailBean? = null
    private var sqid: String = ""
    private var hdid: String = ""

    override fun initData() {
        this.eventBean =
            intent.getSerializableExtra("hd_list_bean") as? EventCenterListBean
        // A dedicated extra takes priority over the bean's field, and an empty string is used when
        // neither exists.
        sqid = intent.getStringExtra("sqid") ?: eventBean?.sqid ?: ""
        hdid = intent.getStringExtra("hdid") ?: eventBean?.hdid ?: ""
        // With an empty sqid no request is made, so nothing is bound and the action button stays
        // inert because detailBean remains null.
        if (sqid.isNotEmpty()) {
            launch {
                try {
                    // A null response leaves the screen unbound, and failures are only logged and
                    // printed, with nothing shown to the user.
                    EventCenterNetWork.getInstance().getActivityApply(sqid)?.apply {
                        if (eventBean == null) {
                            eventBean = EventCenterListBean()
                        }
                        // The fetched status overwrites whatever the list bean carried, so the
                        // status checks in bindDetail and onActionClick use the server's current
                        // value.
                        eventBean?.zt = zt
                        this@ApplyResultActivity.hdid = hdid
                        this@ApplyResultActivity.bindDetail(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logError(e)
                }
            }
        }
    }

    private fun bindDetail(bean: ApplyDetailBean) {
        this.detailBean = bean
        binding.lifecycleOwner = this
        binding.applyDetail = bean

        // eventBean is non-null here because the fetch path creates it before calling bindDetail,
        // which is the only caller.
        if (eventBean!!.isZtYBH()) {
            tv_tip.setBackgroundColor(Color.parseColor("#14FF3333"))
            tv_tip.setTextColor(Color.parseColor("#FF3333"))
        } else {
            tv_tip.setBackgroundColor(Color.parseColor("#14FF9C05"))
            tv_tip.setTextColor(Color.parseColor("#FF9C05"))
        }

        // Three outcomes: isZtYBH shows an edit button and the server's ztms message, isZtSHZ
        // hides the button, and any other status offers a link to the related activity.
        if (eventBean!!.isZtYBH()) {
            tv_operation.visibility = View.VISIBLE
            tv_operation.text = "修改信息"
            tv_tip.text = bean.ztms
        } else {
            if (eventBean!!.isZtSHZ()) {
                tv_operation.visibility = View.GONE
                tv_tip.text = "活动申请已发送，请等待运营人员处理"
            } else {
                tv_operation.visibility = View.VISIBLE
                tv_operation.text = "查看关联活动"
                tv_tip.text = "活动已申请通过"
            }
        }

        // The expandable text is sized to the screen width minus 30dp and configured to two lines
        // before its content, sqgz, is assigned last.
        expanded_text.initWidth(
            com.app.hubert.guide.util.ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 30f)
        )
        expanded_text.maxLines = 2
        expanded_text.setHasAnimation(true)
        expanded_text.setCloseInNewLine(false)
        expanded_text.setOpenSuffixColor(Color.parseColor("#1882FB"))
        expanded_text.setCloseSuffixColor(Color.parseColor("#1882FB"))
        expanded_text.originalText = bean.sqgz
    }

    override fun initListener() {
        ViewEvents.viewClick(tv_operation, this@ApplyResultActivity) {
            onActionClick()
        }
    }

    private fun onActionClick() {
        // Clicks before the detail has loaded are ignored.
        if (detailBean != null) {
            // 编辑
            if (eventBean!!.isZtYBH()) {
                // The edit screen receives the fetched detail bean together with sqid.
                activity.startActivity<EventCenterSumitActivity>(
                    "sqid" to sqid,
                    "event_detail_bean" to detailBean
                )
            } else {
                // 跳转活动界面
                activity.startActivity<EventResultActivity>("hdid" to hdid, "sqid" to sqid)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_event_center_result
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Messages with any other index are ignored.
        if (event.index == 4011) {
            finish()
        }
    }
}
