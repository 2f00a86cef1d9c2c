/*
 * Binds each DiscoveryItem into an item_my_discovery row with a date column, expandable text, an
 * image grid shaped by the image count, an optional location line and a like control. Like and
 * delete taps go to the DeviceActionListener given through setListener. If none is set, the text's
 * like handler is cleared and the delete dialog's confirm button does nothing. A like tap changes
 * the item's dzbs and dzl in place and repaints the row at once, without waiting for the listener.
 * Deletion asks for confirmation first, and calls removeItem only after deleteItem reports
 * success.
 */
package com.rensarix.octopus_common.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.lib_widget.view.ExpandableTextView
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.DiscoveryItem

/**
 * A null list is allowed; it is passed straight to BaseQuickAdapter together with the
 * item_my_discovery layout.
 */
class MyDiscoveryAdapter constructor(list: MutableList<DiscoveryItem>?) :
    BaseQuickAdapter<DiscoveryItem, BaseViewHolder>(R.layout.item_my_discovery, list) {

    /**
     * Checked when a row is bound: a row bound while this is null gets no like handler on its
     * views, so setListener should run before rows are bound. The delete dialog reads it only when
     * confirm is tapped.
     */
    private var listener: DeviceActionListener? = null

    override fun convert(helper: BaseViewHolder, item: DiscoveryItem) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: DiscoveryItem) {
        val tvMiddle = helper.getView<TextView>(R.id.tv_middle)
        val tvBottom = helper.getView<TextView>(R.id.tv_bottom)
        val tvYear = helper.getView<TextView>(R.id.tv_year)
        val tvDay = helper.getView<TextView>(R.id.tv_day)
        val tvMonth = helper.getView<TextView>(R.id.tv_month)
        val contentTv = helper.getView<ExpandableTextView>(R.id.expanded_text)
        val imageGrid = helper.getView<RecyclerView>(R.id.imageGrid)
        val locationLayout = helper.getView<View>(R.id.location_layout)
        val textAddr = helper.getView<TextView>(R.id.textAddr)
        val likeIcon = helper.getView<ImageView>(R.id.likeIcon)
        val likeText = helper.getView<TextView>(R.id.likeText)
        val tvDelete = helper.getView<TextView>(R.id.tv_delete)
        // The adapter's context is cast to LifecycleOwner here, so this adapter only works with
        // such a context; the handler is set up again on every bind of the row.
        ViewEvents.clicks(tvDelete, context as LifecycleOwner) {
            showDeleteDialog(item)
        }

        // fbsj is parsed with the pattern yyyy/MM/dd HH:mm:ss. The date then picks one of three
        // layouts: same day as now, same year, or another year.
        val date = DateUtils.parseDate(item.fbsj, "yyyy/MM/dd HH:mm:ss")
        val year = DateUtils.getYear(date)
        val currentYear = DateUtils.getCurrentYear()

        if (year == currentYear) {
            // Same year, month and day as now: only the day view shows, holding the fixed 今天 text.
            // The month stays INVISIBLE so it keeps its space, and the year is GONE.
            if (DateUtils.getMonth(date) == DateUtils.getCurrentMonth() && DateUtils.getDay(date) == DateUtils.getCurrentDay()) {
                tvDay.text = "今天"
                tvDay.visibility = View.VISIBLE
                tvMonth.visibility = View.INVISIBLE
                tvYear.visibility = View.GONE
            } else {
                tvDay.text = DateUtils.getDay(date).toString()
                tvMonth.text = ChineseMonthNames.getChineseMonth(DateUtils.getMonth(date))
                tvDay.visibility = View.VISIBLE
                tvMonth.visibility = View.VISIBLE
                tvYear.visibility = View.GONE
            }
        } else {
            // Any other year shows day, month name and the year number followed by 年.
            tvDay.text = DateUtils.getDay(date).toString()
            tvMonth.text = ChineseMonthNames.getChineseMonth(DateUtils.getMonth(date))
            tvYear.text = DateUtils.getYear(date).toString() + "年"
            tvDay.visibility = View.VISIBLE
            tvMonth.visibility = View.VISIBLE
            tvYear.visibility = View.VISIBLE
        }

        // isFooter chooses the connector view: tvBottom for the footer row, tvMiddle for every
        // other row.
        if (item.isFooter) {
            tvBottom.visibility = View.VISIBLE
            tvMiddle.visibility = View.GONE
        } else {
            tvBottom.visibility = View.GONE
            tvMiddle.visibility = View.VISIBLE
        }

        // Runs after the date block and overrides it, so only header rows show a date. Other rows
        // keep day and month as INVISIBLE, which holds the column width, and drop the year.
        if (!item.isHeader) {
            tvDay.visibility = View.INVISIBLE
            tvMonth.visibility = View.INVISIBLE
            tvYear.visibility = View.GONE
        }

        // Width is the value from com.app.hubert.guide.util.ScreenUtils.getScreenWidth(context) less 80dp. Text is limited
        // to 5 lines, with a "全部" open suffix.
        contentTv.initWidth(com.app.hubert.guide.util.ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 80f))
        contentTv.maxLines = 5
        contentTv.setHasAnimation(true)
        contentTv.setOpenSuffix("全部")
        contentTv.setCloseInNewLine(false)
        contentTv.setOpenSuffixColor(Color.parseColor("#1882FB"))
        contentTv.setCloseSuffixColor(Color.parseColor("#1882FB"))
        contentTv.setOriginalText(item.fxnr)

        // Builds the image URLs from tplist. A tpurl starting with http is used as is; anything
        // else, null included, goes through UrlBuilder.getImageUrl. A null tplist gives an empty
        // list.
        val list = ArrayList<String?>()
        item.tplist?.forEach {
            list.add(
                if (it.tpurl?.startsWith("http") == true) it.tpurl
                else UrlBuilder.getImageUrl(context, it.tpurl)
            )
        }

        // A new ImageGridAdapter is created on every bind and set on the recycled grid.
        val imageAdapter = ImageGridAdapter(context)
        imageGrid.apply {
            adapter = imageAdapter
            imageAdapter.setImages(list as ArrayList<String>)
            // Zero or one image gives a full-width linear list, exactly four give a wrap-content
            // two-column grid, and two, three, or five and more give a full-width three-column
            // grid. Both grids use 2dp spacing.
            when {
                list.size <= 1 -> {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutManager = LinearLayoutManager(this@MyDiscoveryAdapter.context)
                }
                list.size == 4 -> {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutManager = GridLayoutManager(this@MyDiscoveryAdapter.context, 2)
                    val spacing = ScreenUtils.dpToPx(this@MyDiscoveryAdapter.context, 2f)
                    // A decoration is added only while the grid has none, so binding the same view
                    // again does not stack the spacing.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(TwoByTwoItemDecoration(spacing))
                    }
                }
                else -> {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutManager = GridLayoutManager(this@MyDiscoveryAdapter.context, 3)
                    val spacing = ScreenUtils.dpToPx(this@MyDiscoveryAdapter.context, 2f)
                    if (itemDecorationCount == 0) {
                        addItemDecoration(ThreeColumnItemDecoration(spacing))
                    }
                }
            }
        }

        // wzms null or empty hides the location row; textAddr is set below in either case.
        if (item.wzms.isNullOrEmpty()) {
            locationLayout.visibility = View.GONE
        } else {
            locationLayout.visibility = View.VISIBLE
        }

        textAddr.text = item.wzms
        // dzl must parse as an Int. A value of zero shows the fixed 点赞 label instead of a count. A
        // null dzl does not equal 0, so it goes to formatWanCount.
        likeText.text = if (item.dzl?.toInt() == 0) "点赞"
        else AmountUtils.formatWanCount(item.dzl)

        // When dzbs is "1" the row gets the checked icon and color_1882FB text. Any other value,
        // null included, gives the plain icon and common_txt_dark.
        if (item.dzbs == "1") {
            likeText.setTextColor(context.resources.getColor(R.color.color_1882FB))
            likeIcon.setImageResource(R.drawable.discovery_ic_like_check)
        } else {
            likeText.setTextColor(context.resources.getColor(R.color.common_txt_dark))
            likeIcon.setImageResource(R.drawable.discovery_ic_like)
        }

        if (listener != null) {
            // One handler serves both text and icon. It first calls updateLike with fxid and the
            // flipped state, which is true when dzbs is not "1", and ignores that call's callback.
            // It then flips the row locally.
            val listenerOnClick = View.OnClickListener {
                listener?.run {
                    updateLike(item.fxid, !TextUtils.equals("1", item.dzbs)) {}
                }
                if (TextUtils.equals("1", item.dzbs)) {
                    item.dzbs = "0"
                    // The count drops by one but never below zero: "1" becomes "0" and shows the
                    // fixed label, and a null dzl also ends as "0".
                    val dzl = (item.dzl?.toInt() ?: 0) - 1
                    item.dzl = if (dzl > 0) dzl.toString() else "0"
                    if (item.dzl?.toInt() == 0) likeText.text = "点赞"
                    else likeText.text = AmountUtils.formatWanCount(item.dzl)
                    likeText.setTextColor(context.resources.getColor(R.color.common_txt_dark))
                    likeIcon.setImageResource(R.drawable.discovery_ic_like)
                } else {
                    item.dzbs = "1"
                    // The count rises by one, with null counted as 0, so "9" becomes "10" and a
                    // null dzl becomes "1".
                    item.dzl = ((item.dzl?.toInt() ?: 0) + 1).toString()
                    likeText.text = AmountUtils.formatWanCount(item.dzl)
                    likeText.setTextColor(context.resources.getColor(R.color.color_1882FB))
                    likeIcon.setImageResource(R.drawable.discovery_ic_like_check)
                }
            }
            likeText.setOnClickListener(listenerOnClick)
            likeIcon.setOnClickListener(listenerOnClick)
        } else {
            // This clears the text's handler so that a recycled row does not keep one from an
            // earlier bind.
            likeText.setOnClickListener(null)
        }
    }

    /**
     * Positions 0 to 3 each get half the spacing on their inner sides only, so the two halves meet
     * to form the gap between neighbours. The halving is integer division: a spacing of 5 gives 2
     * on each side, a 4-pixel gap. Other positions get no offset.
     */
    class TwoByTwoItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                0 -> {
                    outRect.right = spacing / 2
                    outRect.bottom = spacing / 2
                }
                1 -> {
                    outRect.left = spacing / 2
                    outRect.bottom = spacing / 2
                }
                2 -> {
                    outRect.right = spacing / 2
                    outRect.top = spacing / 2
                }
                3 -> {
                    outRect.left = spacing / 2
                    outRect.top = spacing / 2
                }
            }
        }
    }

    /**
     * The column is position % 3. The first column gets half the spacing on its right, the middle
     * column on both sides and the last column on its left. Each item also gets a full spacing
     * below.
     */
    class ThreeColumnItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            when (position % 3) {
                0 -> outRect.right = spacing / 2
                1 -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
                2 -> outRect.left = spacing / 2
            }
            outRect.bottom = spacing
            parent.adapter?.let {
                // Removes the bottom gap from the last itemCount % 3 items. With 7 items the
                // remainder is 1, so only position 6 matches (7 - 6 = 1 <= 1).
                if (it.itemCount - parent.getChildLayoutPosition(view) <= it.itemCount % 3) {
                    outRect.bottom = 0
                }
            }
        }
    }

    /**
     * The context is cast to Activity for the dialog, which can be cancelled. Confirm passes fxid
     * to deleteItem and dismisses the dialog on either result. Only on success is removeItem
     * called, with the item's index in data looked up at that moment, which is -1 if the item is
     * no longer there.
     */
    private fun showDeleteDialog(item: DiscoveryItem) {
        SmartDialog.with(context as Activity?)
            .setMessage("确认要删除该条消息吗？")
            .setMessageTextColor(Color.parseColor("#0F1E35"))
            .setMessageTextSize(16)
            .setPositive(R.string.common_delete) {
                listener?.run {
                    deleteItem(item.fxid) { success ->
                        if (success) {
                            it.dismiss()
                            this@MyDiscoveryAdapter.listener?.removeItem(data.indexOf(item))
                        }else{
                            it.dismiss()
                        }
                    }
                }
            }

            .setCancelListener { it.dismiss() }
            .setCancelable(true)
            .show()
    }

    /**
     * Rows bound before this call get a like handler only when they are bound again.
     */
    fun setListener(listener: DeviceActionListener) {
        this.listener = listener
    }
}
