/*
 * Binds each DiscoveryItem into the item_discovery row: avatar, nickname, relative publish time, a
 * folding text body, an image grid, an optional location row and a like control. BaseQuickAdapter
 * calls convert for each row, which hands off to bindItem. Delete and like actions go through the
 * DeviceOperator given to setListener, so setListener must run before rows are bound for the like
 * control to respond. A like is applied to the item and its views at once without waiting for the
 * listener, while a deleted row is removed only after deleteItem reports success.
 */
package com.rensarix.octopus_common.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.lib_widget.view.ExpandableTextView
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.DiscoveryItem
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import java.util.Date

/**
 * 发现列表适配器
 */
class DiscoveryAdapter(list: MutableList<DiscoveryItem>?) :
    BaseQuickAdapter<DiscoveryItem, BaseViewHolder>(R.layout.item_discovery, list) {

    /**
     * Stays null until setListener is called; while null, the like click is not wired and
     * confirming a delete only closes the dialog.
     */
    private var listener: DeviceOperator? = null

    override fun convert(holder: BaseViewHolder, item: DiscoveryItem) {
        bindItem(holder, item)
    }

    fun setListener(listener: DeviceOperator) {
        this.listener = listener
    }

    /**
     * Visibilities, layout manager and decorations are set again on every call, because a recycled
     * holder still carries the state of the item it showed before.
     */
    protected fun bindItem(holder: BaseViewHolder, item: DiscoveryItem) {
        val iconView = holder.getView<ImageView>(R.id.imageLogo)
        val nameView = holder.getView<TextView>(R.id.textName)
        val contentView = holder.getView<ExpandableTextView>(R.id.expanded_text)
        val recyclerView = holder.getView<RecyclerView>(R.id.imageGrid)
        val locationLayout = holder.getView<View>(R.id.location_layout)
        val addrView = holder.getView<TextView>(R.id.textAddr)
        val likeIcon = holder.getView<ImageView>(R.id.likeIcon)
        val likeView = holder.getView<TextView>(R.id.likeText)
        val timeView = holder.getView<TextView>(R.id.tv_time)
        val deleteView = holder.getView<TextView>(R.id.tv_delete)

        val isCurrentUser = item.isCurrentUser
        if (isCurrentUser) {
            deleteView.visibility = View.VISIBLE
        } else {
            deleteView.visibility = View.GONE
        }
        // Casts context to LifecycleOwner here and to Activity on click, so the adapter's context
        // must be an activity that is also a LifecycleOwner, or a cast throws.
        ViewEvents.clicks(deleteView, (context as LifecycleOwner)) {
            SmartDialog.with(context as Activity)
                .setMessage("确认要删除该条消息吗？")
                .setMessageTextColor(Color.parseColor("#0F1E35"))
                .setMessageTextSize(16)
                .setPositive(R.string.common_delete) {
                    it.dismiss()
                    // The index is looked up in data when the callback reports success, not when
                    // the row was bound, so rows removed in between do not shift it onto the wrong
                    // item.
                    listener?.deleteItem(item.fxid) { success ->
                        if (success) {
                            listener?.removeItem(this.data.indexOf(item))
                        }
                    }
                }
                .setCancelListener {
                    it.dismiss()
                }
                .setCancelable(true).show()
        }

        // 加载头像
        Glide.with(context)
            .load(UrlBuilder.getImageUrl(context, item.txurl))
            .dontAnimate()
            .error(R.drawable.icon_discovery_default_avatar)
            .centerCrop()
            .into(iconView)

        nameView.text = item.yhnc

        // 发布时间
        val date: Date = Date(DateUtils.toMillis(item.fbsj))
        val time = DateUtils.formatRelativeTime(date)
        timeView.text = time

        // 文字内容
        contentView.initWidth(com.app.hubert.guide.util.ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 74f))
        contentView.maxLines = 5
        contentView.setHasAnimation(true)
        contentView.setOpenSuffix("全部")
        contentView.setCloseInNewLine(false) // 直接在文本后展示查看按钮
        contentView.setOpenSuffixColor(Color.parseColor("#1882FB"))
        contentView.setCloseSuffixColor(Color.parseColor("#1882FB"))
        contentView.setOriginalText(item.fxnr)


        // A tpurl starting with http, which also covers https, is used as is; a null or relative
        // tpurl goes through UrlBuilder.getImageUrl, and a null tplist leaves the list empty.
        val imageList = arrayListOf<String>()
        item.tplist?.let {
            for (imageItem in it) {
                val tpurl = imageItem.tpurl
                val url = if (tpurl != null && tpurl.startsWith("http")) {
                    // 原始图片 URL 已经是完整的 URL
                    tpurl
                } else {
                    // 不是完整的 URL 时拼接为完整地址
                    UrlBuilder.getImageUrl(context, imageItem.tpurl)
                }
                imageList.add(url)
            }
        }

        val adapter = ImageAdapter(context)
        recyclerView.adapter = adapter
        adapter.setImages(imageList)
        // 设置 GridLayoutManager 根据图片数量动态设置列数
        if (imageList.size <= 1) {
            recyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
        } else if (imageList.size == 4) {
            recyclerView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            // 设置间隔样式
            val spacingInPixels = ScreenUtils.dpToPx(context, 2f)
            // Any earlier decoration is removed first; rebinding a recycled holder would otherwise stack
            // the offsets.
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(FourGridSpacingDecoration(spacingInPixels))
        } else {
            recyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            // 设置间隔样式
            val spacingInPixels = ScreenUtils.dpToPx(context, 2f)
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(ThreeGridSpacingDecoration(spacingInPixels))
        }

        // A null or empty wzms hides the location row; the text is still assigned so a reused
        // holder does not keep an old address.
        if (item.wzms.isNullOrEmpty()) {
            locationLayout.visibility = View.GONE
        } else {
            locationLayout.visibility = View.VISIBLE
        }
        addrView.text = item.wzms

        // 点赞
        if (item.dzl?.toInt() == 0) {
            likeView.text = "点赞"
        } else {
            likeView.text = AmountUtils.formatWanCount(item.dzl)
        }
        // Only the exact string 1 counts as liked; null or any other value shows the unliked
        // colour and icon.
        if (item.dzbs == "1") {
            likeView.setTextColor(context.resources.getColor(R.color.color_1882FB))
            likeIcon.setImageResource(R.drawable.discovery_ic_like_check)
        } else {
            likeView.setTextColor(context.resources.getColor(R.color.common_txt_dark))
            likeIcon.setImageResource(R.drawable.discovery_ic_like)
        }

        if (listener != null) {
            // updateLike gets the toggled state, then the item and views change immediately with
            // an empty callback; the next click reads the already flipped dzbs.
            val click = View.OnClickListener { view ->
                listener?.updateLike(
                    item.fxid,
                    !TextUtils.equals("1", item.dzbs),
                    {}
                )

                if (TextUtils.equals("1", item.dzbs)) { // 去掉点赞
                    item.dzbs = "0"
                    // Unliking from dzl 1 gives 0, shown as the placeholder label; a null dzl
                    // becomes -1 and is stored as 0.
                    var dzl = item.dzl?.toInt() ?: 0
                    dzl -= 1
                    item.dzl = if (dzl > 0) dzl.toString() else "0"
                    if (item.dzl?.toInt() == 0) {
                        likeView.text = "点赞"
                    } else {
                        likeView.text = AmountUtils.formatWanCount(item.dzl)
                    }
                    likeView.setTextColor(context.resources.getColor(R.color.common_txt_dark))
                    likeIcon.setImageResource(R.drawable.discovery_ic_like)
                } else {
                    item.dzbs = "1"
                    // Liking from 9999 stores 10000 for formatWanCount to show; a null dzl counts
                    // as 0 and becomes 1.
                    var dzl = item.dzl?.toInt() ?: 0
                    dzl += 1
                    item.dzl = dzl.toString()
                    likeView.text = AmountUtils.formatWanCount(item.dzl)
                    likeView.setTextColor(context.resources.getColor(R.color.color_1882FB))
                    likeIcon.setImageResource(R.drawable.discovery_ic_like_check)
                }
            }
            // Text and icon share one listener, so tapping either toggles the like.
            likeView.setOnClickListener(click)
            likeIcon.setOnClickListener(click)
        } else {
            likeView.setOnClickListener(null)
        }
    }


}
