/*
 * Binds one sign-in form row per TagBean, choosing a single-line input, a multi-line editor with a
 * counter, a start/end date pair or an empty row. The item's type picks the layout registered in
 * init, and convert fills that layout. Each edit or date pick is written straight back into the
 * item's nr, then changeListener is called so the host can read the updated list. Edit rows move
 * one TextWatcher from item to item through the editor's tag, so a recycled row never writes into
 * the item it showed before.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.TimePickerHelper
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_work_order.R
import com.noober.background.drawable.DrawableCreator

/**
 * 签到填写适配器
 */
class SignTypeInputAdapter : BaseMultiItemQuickAdapter<TagBean, BaseViewHolder>(null) {
    /**
     * Called after every text change and every date pick, once nr is already updated; while null,
     * edits are still saved but nobody is told.
     */
    var changeListener: (() -> Unit)? = null

    init {
        // 文本类型=2，输入类型=1，时间=3
        addItemType(2, R.layout.item_service_type_editor)
        // Type 0 has a layout but no branch in convert, so its row is inflated and left as the
        // layout defines it.
        addItemType(1, R.layout.item_service_type_input)
        addItemType(3, R.layout.item_service_type_time)
        addItemType(0, R.layout.item_service_type_un)
    }

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        // The view type is the item's type as mapped in init; any type with no branch below gets
        // no binding at all.
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.titleText, item.mc)
                // The star shows only when btsx is exactly "1"; null or any other value hides it.
                holder.setGone(R.id.starText, item.btsx != "1")

                val editor = holder.getView<EditText>(R.id.editor)
                editor.setHeight(ScreenUtils.dpToPx(context, 46f))
                val backgroundBuilder = DrawableCreator.Builder()
                    .setCornersRadius(ScreenUtils.dpToPx(context, 5f).toFloat())
                    .setSolidColor(Color.parseColor("#F7F8FA"))
                // Only required items (btsx "1") get the thin stroke; other rows keep just the
                // fill.
                if (item.btsx == "1") {
                    backgroundBuilder.setStrokeColor(Color.parseColor("#1882FB"))
                        .setStrokeWidth(ScreenUtils.dpToPx(context, 0.5f).toFloat())
                }
                editor.background = backgroundBuilder.build()
                // A fresh watcher per bind ties this editor to this item only.
                bindEditor(editor, item, ContentTextWatcher(item, this))
            }

            2 -> {
                holder.setText(R.id.titleText, item.mc)
                holder.setGone(R.id.starText, item.btsx != "1")

                val editor = holder.getView<EditText>(R.id.editor)
                val countText = holder.getView<TextView>(R.id.leftTip)
                editor.setHeight(ScreenUtils.dpToPx(context, 76f))
                val backgroundBuilder = DrawableCreator.Builder()
                    .setCornersRadius(ScreenUtils.dpToPx(context, 5f).toFloat())
                    .setSolidColor(Color.parseColor("#F7F8FA"))
                if (item.btsx == "1") {
                    backgroundBuilder.setStrokeColor(Color.parseColor("#1882FB"))
                        .setStrokeWidth(ScreenUtils.dpToPx(context, 0.5f).toFloat())
                }
                editor.background = backgroundBuilder.build()

                // The counter is only rewritten when the watcher fires, which is on the user's
                // edits and not on the setText done while binding.
                bindEditor(editor, item, LengthTextWatcher(item, countText, this))
            }

            3 -> {
                holder.setText(R.id.titleText, item.mc)
                holder.setGone(R.id.starText, item.btsx != "1")

                val timeStart = holder.getView<TextView>(R.id.timeStart)
                val timeEnd: TextView = holder.getView(R.id.timeEnd)
                // A reused row shows this item's own times, kept in item.nr as "<start>-<end>"
                // (days are written with "/"), or the placeholders where none was picked.
                val times = item.nr.orEmpty().split("-")
                showTime(timeStart, times.getOrNull(0), "开始时间")
                showTime(timeEnd, times.getOrNull(1), "结束时间")

                // Listeners are set again on every bind so the pickers write into the item now
                // shown, not one from an earlier binding.
                timeStart.setOnClickListener {
                    showStartTimePicker(timeStart, timeEnd, item, it)
                }
                timeEnd.setOnClickListener {
                    showEndTimePicker(timeStart, timeEnd, item, it)
                }
            }
        }
    }

    /**
     * A reused row drops the watcher of the item it showed before (kept in the editor's tag) and
     * shows this item's text before its own watcher is added.
     */
    private fun bindEditor(editor: EditText, item: TagBean, watcher: TextWatcher) {
        (editor.tag as? TextWatcher)?.let { editor.removeTextChangedListener(it) }
        // The text is set while no watcher is attached, so binding neither rewrites nr nor fires
        // changeListener. Removing the old watcher first stops typing in a reused row from
        // reaching its previous item.
        editor.setText(item.nr)
        // Only a TextWatcher in the tag is removed on the next bind; any other tag value is
        // ignored by the safe cast.
        editor.tag = watcher
        editor.addTextChangedListener(watcher)
    }

    private fun showTime(view: TextView, time: String?, placeholder: String) {
        // A null or empty time shows the placeholder in the muted colour; that placeholder text is
        // what the pickers later test for.
        view.text = if (time.isNullOrEmpty()) placeholder else time
        view.setTextColor(if (time.isNullOrEmpty()) ContextCompat.getColor(context, R.color.common_txt_dark) else Color.parseColor("#46505F"))
    }

    private fun showStartTimePicker(
        timeStart: TextView,
        timeEnd: TextView,
        item: TagBean,
        view: View?
    ) {
        UiUtils.hideKeyboardForViews(context, listOf(timeStart))
        TimePickerHelper.showDatePicker(
            context,
            "时间范围",
            20,
            object : TimePickerHelper.OnTimeSelectListener {
                override fun onTimeSelect(millis: Long) {
                    // The start view is updated first because nr is rebuilt from the text of both
                    // views.
                    showTime(timeStart, DateUtils.formatDay(millis), "开始时间")
                    // Whether an end exists is judged by the end view's text against its
                    // placeholder. With no end, nr keeps the trailing "-" so a later split still
                    // finds the start at index 0.
                    if (timeEnd.text.toString() != "结束时间") {
                        item.nr = "${timeStart.text}-${timeEnd.text}"
                    } else {
                        item.nr = "${timeStart.text}-"
                    }
                    // Listeners see nr already holding the new range.
                    changeListener?.invoke()
                }
            })
    }

    private fun showEndTimePicker(
        timeStart: TextView,
        timeEnd: TextView,
        item: TagBean,
        view: View?
    ) {
        UiUtils.hideKeyboardForViews(context, listOf(timeStart))
        TimePickerHelper.showDatePicker(
            context,
            "时间范围",
            20,
            object : TimePickerHelper.OnTimeSelectListener {
                override fun onTimeSelect(millis: Long) {
                    showTime(timeEnd, DateUtils.formatDay(millis), "结束时间")
                    // Mirrors the start picker. With no start, nr becomes "-" plus the end, so the
                    // end stays at split index 1.
                    if (timeStart.text.toString() != "开始时间") {
                        item.nr = "${timeStart.text}-${timeEnd.text}"
                    } else {
                        item.nr = "-${timeEnd.text}"
                    }
                    changeListener?.invoke()
                }
            })
    }

    /**
     * Saves every edit of a single-line row into the item's nr; a null Editable stores null.
     */
    class ContentTextWatcher(
        private val item: TagBean,
        private val adapter: SignTypeInputAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            item.nr = editable?.toString()
            adapter.changeListener?.invoke()
        }

    }

    /**
     * Same save-and-notify as ContentTextWatcher, plus it shows the current length against 200 in
     * the count view.
     */
    class LengthTextWatcher(
        private val item: TagBean,
        private val countText: TextView,
        private val adapter: SignTypeInputAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            item.nr = editable?.toString()
            countText.text = "${editable?.length}/200"
            adapter.changeListener?.invoke()
        }

    }

}
