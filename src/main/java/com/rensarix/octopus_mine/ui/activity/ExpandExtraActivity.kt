/*
 * Lets the user pick a path through a tree of organizations and returns it to the caller. The top
 * level is loaded for the passed id, and each row hosts a nested adapter one level deeper whose
 * children are fetched on first expand. The `selected` and `expand` flags on the shared beans hold
 * the state, and `hasSelected` and the confirm button's enabled flag follow it. Tapping a non-leaf
 * selects and expands it, tapping a leaf selects it, and either way ancestors are selected upward.
 * Confirm walks the selected chain into one result bean.
 */
package com.rensarix.octopus_mine.ui.activity

import com.quaravel.libs.common.kotlin.base.BaseViewModel
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ExpandExtraBean
import com.rensarix.octopus_mine.binding.ConfirmListBinding
import kotlinx.coroutines.launch

/**
 * 选择移动拓展机构
 */
class ExpandExtraActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ConfirmListBinding>() {
    companion object {
        /**
         * The caller gets the chosen bean under the "data" extra with RESULT_OK.
         */
        fun start(activity: Activity, id: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, ExpandExtraActivity::class.java).apply {
                    putExtra("id", id)
                }, requestCode
            )
        }
    }

    /**
     * The root of the tree; each bean's `list` holds its children, and every nested adapter works
     * on these same bean objects, so flags survive rebinding.
     */
    private var expandList: MutableList<ExpandExtraBean>? = null
    /**
     * Becomes true when a non-leaf is selected or the selected row is tapped again, and false when
     * a leaf is chosen; it only drives the tip text on top-level rows.
     */
    private var hasSelected = false
    private val adapter by lazy { ExtraSecondAdapter() }
    private val recordId by lazy { intent.getStringExtra("id") }

    override fun getLayoutId(): Int = R.layout.activity_expand_extra

    override fun initView() {
        setToolbarTitle("选择移动拓展机构")
        bindingView.recyclerView.adapter = adapter
    }

    override fun initListener() {
        ViewEvents.clicks(bindingView.confirmButton, this) {
            // The selected chain is written into this fresh bean rather than into any bean in the
            // tree.
            val expandData = ExpandExtraBean("", "", "1", null)
            buildSelectedPath(expandList, expandData)
            setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("data", expandData) })
            finish()
        }
    }

    /**
     * Depth-first through selected rows only: the first name found replaces an empty or null
     * `mch`, and later ones are appended after a dash, so selecting A, then B, then leaf C gives
     * "A-B-C" with C's `bm`.
     */
    private fun buildSelectedPath(list: List<ExpandExtraBean>?, expandData: ExpandExtraBean) {
        list?.forEach {
            if (it.selected) {
                expandData.mch = if (expandData.mch.isNullOrEmpty()) {
                    it.mch
                } else {
                    "${expandData.mch}-${it.mch}"
                }
                expandData.bm = it.bm
                // Leaves are not descended into, so a leaf's own list is never read.
                if (!it.isLast()) {
                    buildSelectedPath(it.list, expandData)
                }
            }
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            val params = BaseReq.getBaseReqMap()
            params["tzjgid"] = recordId
            val resp: CommonListResp<ExpandExtraBean>? = CommonModel.instance.requestWithCallback(
                "https://msvr-test.service.example/msvr/0219221113000001",
                params,
                object : TypeToken<CommonListResp<ExpandExtraBean>>() {}.type,
                null
            )
            // A failed or empty response leaves the tree null, so confirm then returns a bean
            // carrying only its initial fields.
            expandList = resp?.result?.dataList
            adapter.setNewInstance(expandList)
        }
    }

    /**
     * 机构列表，下级机构由嵌套的同类适配器展示
     */
    inner class ExtraSecondAdapter : BaseQuickAdapter<ExpandExtraBean, BaseViewHolder>(
        R.layout.item_expand_extra_second
    ) {
        private var parentAdapter: ExtraSecondAdapter? = null
        /**
         * Depth of this adapter, 1 at the top; each nested adapter is one deeper.
         */
        private var level = 1
        /**
         * Row index of the owning row in `parentAdapter`, captured at bind time.
         */
        private var parentPosition = -1

        override fun convert(holder: BaseViewHolder, item: ExpandExtraBean) {
            val titleLayout = holder.getView<View>(R.id.titleLayout)
            var params = titleLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Indents by 15 dp per level, so level 3 gets 45 dp on both the title and the divider.
            params.marginStart = ScreenUtils.dpToPx(context, 15f) * level
            titleLayout.layoutParams = params

            val divider = holder.getView<View>(R.id.divider)
            params = divider.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = ScreenUtils.dpToPx(context, 15f) * level
            divider.layoutParams = params

            holder.getView<TextView>(R.id.nameText).apply {
                text = item.mch
                setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, when {
                        item.isLast() -> 0
                        item.expand -> R.drawable.ic_mine_arrow_up
                        else -> R.drawable.ic_mine_arrow_down
                    }, 0
                )
            }
            holder.setGone(R.id.checkImg, !item.selected)
            // The tip shows only on a top-level row that is expanded while the selection still
            // ends at a non-leaf.
            holder.setGone(R.id.tipText, parentAdapter != null || !hasSelected || !item.expand)
            val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = if (item.expand) View.VISIBLE else View.GONE

            // A new child adapter is built on every bind; it only views `item.list`, so no state
            // is lost.
            val childAdapter = ExtraSecondAdapter()
            childAdapter.level = level + 1
            childAdapter.parentAdapter = this
            childAdapter.parentPosition = holder.adapterPosition
            childAdapter.setNewInstance(item.list)
            recyclerView.adapter = childAdapter

            titleLayout.setOnClickListener {
                if (!item.isLast()) {
                    // Children are fetched once, when the list is null or empty, using the row's
                    // `bm` as the parent code.
                    if (item.list == null || item.list!!.isEmpty()) {
                        // 下级机构尚未加载，先请求再展开
                        (context as LifecycleOwner).lifecycleScope.launch {
                            LoadingDialog.show(context)
                            val params = BaseReq.getBaseReqMap()
                            params["tzjgid"] = recordId
                            params["sjjgbm"] = item.bm
                            val resp: CommonListResp<ExpandExtraBean>? = CommonModel.instance.requestWithCallback(
                                "https://msvr-test.service.example/msvr/0219221113000001",
                                params,
                                object : TypeToken<CommonListResp<ExpandExtraBean>>() {}.type,
                                null
                            )
                            item.list = resp?.result?.dataList
                            LoadingDialog.close()

                            // The row is selected first, which also updates siblings and
                            // ancestors, and only then is it expanded and its child adapter
                            // filled.
                            setItemSelected(holder.adapterPosition, false)
                            item.expand = true
                            notifyItemChanged(holder.adapterPosition)
                            childAdapter.setNewInstance(item.list)
                        }
                    } else {
                        setItemSelected(holder.adapterPosition, false)
                        // Toggles by the current visibility, so a second tap collapses an expanded
                        // row.
                        item.expand = recyclerView.visibility != View.VISIBLE
                        notifyItemChanged(holder.adapterPosition)
                    }
                } else {
                    setItemSelected(holder.adapterPosition, true)
                }
            }
        }

        /**
         * `clearParent` is true for a leaf tap and false for a non-leaf tap; it decides
         * `hasSelected` and whether confirm becomes enabled.
         */
        private fun setItemSelected(position: Int, clearParent: Boolean) {
            // If several siblings are flagged, the last index wins.
            var selectedPosition = -1
            data.forEachIndexed { index, expandBean ->
                if (expandBean.selected) {
                    selectedPosition = index
                }
            }
            // Tapping the already-selected row deselects it, collapses it, clears its selected
            // descendants and disables confirm.
            if (selectedPosition == position) {
                if (!hasSelected) {
                    hasSelected = true
                    // Top-level selected rows are redrawn so their tip text follows the new
                    // `hasSelected`.
                    expandList?.forEachIndexed { index, expandBean ->
                        if (expandBean.selected) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                data[selectedPosition].selected = false
                data[selectedPosition].expand = false
                clearSelection(data[selectedPosition].list)
                notifyItemChanged(selectedPosition)
                bindingView.confirmButton.isEnabled = false
            } else {
                // `hasSelected` only changes when it equals `clearParent`: a leaf tap clears it
                // and a non-leaf tap sets it.
                if (hasSelected == clearParent) {
                    hasSelected = !clearParent
                    expandList?.forEachIndexed { index, expandBean ->
                        if (expandBean.selected) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                data[position].selected = true
                notifyItemChanged(position)
                // The previously selected sibling and its whole selected subtree are cleared, so
                // only one branch stays selected at each level.
                if (selectedPosition >= 0) {
                    data[selectedPosition].selected = false
                    data[selectedPosition].expand = false
                    clearSelection(data[selectedPosition].list)
                    notifyItemChanged(selectedPosition)
                }

                parentAdapter?.let {
                    var parentSelectedPosition = -1
                    it.data.forEachIndexed { index, expandBean ->
                        if (expandBean.selected) {
                            parentSelectedPosition = index
                        }
                    }
                    // If the owning row is not yet selected, it is selected with the same
                    // `clearParent`, which climbs to the top level. For example, a leaf at level 3
                    // under unselected rows selects its level-2 and level-1 ancestors.
                    if (parentSelectedPosition != parentPosition) {
                        parentAdapter!!.setItemSelected(parentPosition, clearParent)
                    } else {
                        // The ancestor is already selected, so confirm is enabled only for a leaf
                        // tap.
                        bindingView.confirmButton.isEnabled = clearParent
                    }
                } ?: let {
                    bindingView.confirmButton.isEnabled = clearParent
                }
            }
        }

        /**
         * Descends only through selected nodes and resets only `selected`; `expand` flags below
         * the top node stay as they were.
         */
        private fun clearSelection(list: List<ExpandExtraBean>?) {
            list?.forEach {
                if (it.selected) {
                    it.selected = false
                    if (!it.isLast()) {
                        clearSelection(it.list)
                    }
                }
            }
        }
    }
}
