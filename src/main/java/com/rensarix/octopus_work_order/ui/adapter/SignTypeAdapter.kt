/*
 * Renders a tree of TagBean options as sections that can collapse. Each item splits its zxList by
 * sxw. Entries with "2" become either single-choice chips in a flexbox (xzsx "1") or a two-column
 * grid of independent toggles. Entries with "3" go to a SignTypeInputAdapter. Entries with "1" go
 * to a nested SignTypeAdapter, which repeats the same split one level down. Selection is kept on
 * each TagBean's isSelected and not in the adapters, and every click or input change calls the one
 * selectionListener that is handed down to the child adapters.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R

/**
 * With nested true, rows show the subtitle header instead of the collapsible title header, and
 * their content is always visible.
 */
class SignTypeAdapter @JvmOverloads constructor(private val nested:Boolean = false):BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_service_type,null
) {
    /**
     * Child adapters copy this listener when a row is bound, so call setSelectionListener before
     * binding, or rows that are already bound keep the old listener.
     */
    private var selectionListener: (() -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: TagBean) {
        bindItem(helper, item)
    }

    fun setSelectionListener(listener: () -> Unit) {
        selectionListener = listener
    }

    protected fun bindItem(helper: BaseViewHolder, item: TagBean) {
        helper.setGone(R.id.titleLayout,nested)
        helper.setGone(R.id.subTitleLayout,!nested)
        helper.setGone(R.id.subTitleStar,item.btsx!="1")
        helper.setText(R.id.subTitleText,item.mc)
        helper.setText(R.id.titleText,item.mc)
        val layout = helper.getView<View>(R.id.contentLayout)
        val checked = helper.getView<AppCompatCheckedTextView>(R.id.titleExpand)
        // A tap flips the expand indicator and shows the content to match, but the next bind
        // resets both from required.
        helper.getView<View>(R.id.titleLayout).setOnClickListener {
            checked.isChecked = !checked.isChecked
            layout.visibility = if (checked.isChecked) View.VISIBLE else View.GONE
            helper.itemView.requestFocus()
        }

        helper.setGone(R.id.titleStar,item.btsx!="1")

        // required starts from this item's btsx and can only become true later. Example: btsx "0"
        // with one sxw "3" child whose btsx is "1" gives required true, so the section starts
        // expanded.
        var required = item.btsx == "1"

        // 二三级选项
        val list = item.zxList
        val levelTwo = list?.filter { it.sxw == "2" }?.toMutableList()
        val optionRv = helper.getView<RecyclerView>(R.id.optionList)
        if (levelTwo.isNullOrEmpty()) {
            optionRv.visibility = View.GONE
        } else {
            optionRv.visibility = View.VISIBLE
            // xzsx "1" picks single-choice chips in a wrapping row, and any other value picks the
            // two-column toggle grid.
            if (item.xzsx == "1"){
                optionRv.layoutManager = FlexboxLayoutManager(context).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.FLEX_START
                }
                // A new child adapter is built on every bind. Choices survive this because they
                // live on the TagBean objects.
                val adapter = SignTypeSelectAdapter()
                optionRv.adapter = adapter
                adapter.setNewInstance(levelTwo)
                adapter.setOnItemClickListener { _, v, position ->
                    onSelectOptionClick(helper, adapter, v, position)
                }
            }else {
                optionRv.layoutManager = GridLayoutManager(context, 2)
                val adapter = SignTypeOptionAdapter()
                optionRv.adapter = adapter
                adapter.setNewInstance(levelTwo)
                adapter.setOnItemClickListener { _, v, position ->
                    onOptionItemClick(helper, adapter, v, position)
                }
            }
        }

        val levelThree = list?.filter { it.sxw == "3" }?.toMutableList()

        val inputRv = helper.getView<RecyclerView>(R.id.otherList)
        if (levelThree.isNullOrEmpty()) {
            inputRv.visibility = View.GONE
        } else {
            inputRv.visibility = View.VISIBLE
            val adapter = SignTypeInputAdapter()
            adapter.changeListener = selectionListener
            inputRv.adapter = adapter
            adapter.setNewInstance(levelThree)
            // Only the btsx of the "3" entries is checked here, and none of their own children.
            if(!required) {
                for (levelThreeItem in levelThree) {
                    if (levelThreeItem.btsx == "1") {
                        required = true
                    }
                }
            }
        }

        // 三级选项
        val levelThreeList = list?.filter { it.sxw == "1" }?.toMutableList()
        val levelThreeRv = helper.getView<RecyclerView>(R.id.subList)
        if (levelThreeList.isNullOrEmpty()) {
            levelThreeRv.visibility = View.GONE
        } else {
            levelThreeRv.visibility = View.VISIBLE
            val adapter = SignTypeAdapter(true)
            adapter.selectionListener = selectionListener
            levelThreeRv.adapter = adapter
            adapter.setNewInstance(levelThreeList)
            // A nested child makes this section required if its own btsx is "1" or if any of its
            // sxw "3" entries has btsx "1". The continue skips the inner scan for a child already
            // found.
            if(!required) {
                for (levelThreeItem in levelThreeList) {
                    if (levelThreeItem.btsx == "1") {
                        required = true
                        continue;
                    }
                    levelThreeItem.zxList?.filter { it.sxw == "3" }?.forEach {
                        if (it.btsx == "1") {
                            required = true
                        }
                    }
                }
            }
        }

        // Nested sections always show their content. Top-level sections start collapsed unless
        // required.
        checked.isChecked = required
        layout.visibility = if (required || nested) View.VISIBLE else View.GONE
    }

    /**
     * 单选选项点击：取消之前的选中项，并切换到当前项
     */
    private fun onSelectOptionClick(
        helper: BaseViewHolder,
        adapter: SignTypeSelectAdapter,
        v: View,
        position: Int
    ) {
        helper.itemView.requestFocus()
        // The scan keeps the last selected index. Example: with [A selected, B, C], tapping C
        // deselects A and selects C, and tapping A again only deselects A, leaving nothing
        // selected.
        var beforePosition = -1
        adapter.data.forEachIndexed { index, tagBean ->
            if (tagBean.isSelected) {
                beforePosition = index
            }
        }
        if (beforePosition >= 0) {
            adapter.getItem(beforePosition)?.isSelected = false
            adapter.notifyItemChanged(beforePosition)
        }
        if(beforePosition != position){
            adapter.getItem(position)?.isSelected = true
            adapter.notifyItemChanged(position)
        }
        selectionListener?.invoke()
    }

    private fun onOptionItemClick(helper: BaseViewHolder, adapter: SignTypeOptionAdapter, v: View?, position: Int) {
        helper.itemView.requestFocus()
        val item = adapter.getItem(position) ?: return
        // Items marked unselectable ignore taps and trigger no listener.
        if (item.unselectable) return
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(position)
        selectionListener?.invoke()
    }
}
