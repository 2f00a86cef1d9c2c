/*
 * Data-binding adapters set label texts and the photo list on a work-detail screen from the bean's
 * qdlx code. Each label adapter maps the codes it knows to a fixed text; any other code, including
 * null, leaves the view's current text unchanged. bindCaptureLabel also sets the capture view's
 * title and builds its image URLs.
 */
package com.rensarix.octopus_work_order.ui.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.rensarix.octopus_common.view.ImageCaptureView
import com.rensarix.octopus_work_order.bean.WorkDetailBean
import com.quaravel.libs.common.ljctemp.url.UrlBuilder

object DetailBindingAdapter {

    @BindingAdapter("android:showNameLabel")
    @JvmStatic
    fun bindNameLabel(textView: TextView, qdlx: String?) {
        when (qdlx) {
            "100" -> textView.text = "维护人员"
            "200" -> textView.text = "拓展人员"
            "500" -> textView.text = "会议类型"
        }
    }

    @BindingAdapter("android:showTimeLabel")
    @JvmStatic
    fun bindTimeLabel(textView: TextView, qdlx: String?) {
        when (qdlx) {
            "100" -> textView.text = "维护时间"
            "200" -> textView.text = "拓展时间"
            "500" -> textView.text = "会议时间"
        }
    }

    @BindingAdapter("android:showResultLabel")
    @JvmStatic
    fun bindResultLabel(textView: TextView, qdlx: String?) {
        if (qdlx != null) {
            // Only two codes are mapped here, so "500" leaves the result label as it was.
            when (qdlx) {
                "100" -> textView.text = "维护结果"
                "200" -> textView.text = "拓展结果"
            }
        }
    }

    @BindingAdapter("android:showContentType")
    @JvmStatic
    fun bindContentType(textView: TextView, qdlx: String?, ljlx: String?) {
        // "200" and "500" share one text; the result depends on qdlx alone.
        when (qdlx) {
            "100" -> textView.text = "维护内容"
            "200" -> textView.text = "补充说明"
            "500" -> textView.text = "补充说明"
        }
    }

    @BindingAdapter("android:showCaptureLabel")
    @JvmStatic
    fun bindCaptureLabel(captureView: ImageCaptureView, bean: WorkDetailBean?) {
        // A null bean leaves both the title and the images untouched.
        if (null == bean) {
            return
        }
        when (bean.qdlx) {
            "100" -> captureView.setTitleText("店铺门头合影及维护照片")
            "200" -> captureView.setTitleText("店铺门头合影及拓展照片")
            "500" -> captureView.setTitleText("所在地照片")
        }
        // Built fresh on each call, so setImageList gets a full replacement; a null tpUrlList
        // yields an empty list.
        val urlList = ArrayList<String>()
        bean.tpUrlList?.forEach {
            // Absolute URLs are used as they are, relative paths are resolved first
            if (it.startsWith("http")) {
                urlList.add(it)
            } else {
                urlList.add(UrlBuilder.getImageUrl(captureView.context, it))
            }
        }
        captureView.setImageList(urlList)
    }

}
