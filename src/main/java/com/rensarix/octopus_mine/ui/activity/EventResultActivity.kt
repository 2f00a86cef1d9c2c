/*
 * Loads the event detail for the "hdid" intent extra in a coroutine and binds it to the
 * data-binding layout, an expandable rules text and an image list. The fetched bean is kept in
 * eventDetail, and its isZtDFB flag decides whether the publish button is shown and whether a
 * click does anything. Publishing sends both intent ids, reloads the detail when the call succeeds
 * or reports it was already published, then posts an event-bus message with code 4010.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.view.ExpandableTextView
import com.rensarix.octopus_common.view.ImageCaptureView
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.EventDetailBaseBinding
import com.rensarix.octopus_mine.data.api.EventCenterNetWork
import com.rensarix.octopus_mine.data.bean.EventDetailBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Route(path = "/mine/EventResultActivity")
class EventResultActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, EventDetailBaseBinding>() {
    private var eventDetail: EventDetailBean? = null
    /**
     * A missing extra becomes an empty string, which makes requestDetail return without any
     * network call.
     */
    private val hdid by lazy {
        intent?.getStringExtra("hdid") ?: ""
    }
    private val sqid by lazy {
        intent?.getStringExtra("sqid") ?: ""
    }

    override fun initView() {
        setToolbarTitle("活动详情")
        findViewById<ImageCaptureView>(R.id.imageCapture).apply { setActivity(this@EventResultActivity) }
    }

    override fun initData() {
        requestDetail()
    }

    //region 网络请求
    private fun requestDetail() {
        if (TextUtils.isEmpty(hdid)) return
        // Any exception is logged and swallowed, and a null result is ignored, so the screen keeps
        // whatever it last bound.
        launch {
            try {
                EventCenterNetWork.getInstance().getActivityInfo(hdid)?.let {
                    bindDetail(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logError(e)
            }
        }

    }

    //endregion

    //region 数据绑定
    private fun bindDetail(eventDetailBean: EventDetailBean) {
        // Stored so that onPublishClick checks the publish flag of the most recently fetched
        // detail.
        eventDetail = eventDetailBean
        bindingView.lifecycleOwner = this
        bindingView.eventDetail = eventDetailBean
        // Visibility is recomputed on every reload, so if a refreshed detail clears the flag, the
        // button is hidden again.
        if (eventDetailBean.isZtDFB) {
            findViewById<TextView>(R.id.tv_operation).apply {
                visibility = View.VISIBLE
                text = "立即发布"
            }
        } else {
            findViewById<TextView>(R.id.tv_operation).apply {
                visibility = View.GONE
            }
        }

        findViewById<ExpandableTextView>(R.id.expanded_text).apply {
            // The available width is the screen width minus 30dp in pixels, for example 1080px at
            // density 3 gives 1080 - 90 = 990px, and it is used to measure where the two-line cut
            // falls.
            initWidth(com.app.hubert.guide.util.ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 30f))
            maxLines = 2
            setHasAnimation(true)
            setCloseInNewLine(false)
            setOpenSuffixColor(Color.parseColor("#1882FB"))
            setCloseSuffixColor(Color.parseColor("#1882FB"))
            setOriginalText(eventDetailBean.getHdgz())
        }

        if (!TextUtils.isEmpty(eventDetailBean.getTplb())) {
            arrayListOf<String>().apply {
                // For example, "a.jpg;;b.jpg;" splits into a.jpg, "", b.jpg and "", and the filter
                // keeps only a.jpg and b.jpg. An empty field skips this block, so any earlier
                // image list stays.
                eventDetailBean.getTplb().split(";")
                    .filter { !it.isNullOrEmpty() }
                    .forEach { add(it) }
                findViewById<ImageCaptureView>(R.id.imageCapture).setImageList(this)
            }
        }
    }

    //endregion

    //region 初始化监听
    override fun initListener() {
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_operation), this) { onPublishClick() }
    }
    //endregion

    //region 点击事件
    private fun onPublishClick() {
        // A null eventDetail is not equal to true, so clicks before the first load do nothing.
        if (eventDetail?.isZtDFB != true) return
        launch {
            try {
                LoadingDialog.show(activity)
                // A null response, or one that is neither successful nor already published, shows
                // no toast and does not reload.
                EventCenterNetWork.getInstance().publishEvent(hdid, sqid)?.apply {
                    if (isSuccess) {
                        ToastUtils.showToast("发布成功")
                        requestDetail()
                    } else if (isHasPublished) {
                        requestDetail()
                        ToastUtils.showToast("活动已自动发布")
                    }
                }
                // Posted after every publish call that does not throw, whatever its result.
                EventBus.getDefault().post(IndexedValue(4010, null))
            } catch (e: Exception) {
                e.printStackTrace()
                logError(e)
            }
            // Placed outside the try so the dialog closes after both success and a caught failure.
            LoadingDialog.close()
        }
    }
    //endregion

    override fun getLayoutId(): Int = R.layout.activity_event_detail_result
}
