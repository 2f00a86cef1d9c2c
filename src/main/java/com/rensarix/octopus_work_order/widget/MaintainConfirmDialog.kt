/*
 * Shows a confirmation dialog that splits work orders into handled and unhandled lists.
 * Construction inflates the layout, attaches one adapter to each RecyclerView, wires the two
 * buttons and installs a layout listener that caps the window height. setData then sorts the
 * orders by their checked flag and fills or hides each section, and the positive button dismisses
 * the dialog before notifying the listener set through setOnConfirmListener. Both public setters
 * return the dialog, so calls can be chained before show().
 */
package com.rensarix.octopus_work_order.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo

/**
 * 维护确认单
 */
class MaintainConfirmDialog(context: Context) :
    Dialog(context, com.rensarix.lib_widget.R.style.DialogTheme_NoTitle) {

    /**
     * Null until setOnConfirmListener is called; a confirm click with no listener only dismisses.
     */
    private var clickListener: OnConfirmListener? = null
    private val handledAdapter by lazy { ConfirmAdapter() }
    private val unhandledAdapter by lazy { ConfirmAdapter() }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.dialog_maintain_confirm, null)
        setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Outside taps are ignored, so the dialog closes through the two buttons or the back key,
        // since cancelable is left unchanged.
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.CENTER)

        findViewById<RecyclerView>(R.id.recyclerViewHandled).adapter = handledAdapter
        findViewById<RecyclerView>(R.id.recyclerViewUnhandled).adapter = unhandledAdapter

        findViewById<TextView>(R.id.negative).setOnClickListener(::onNegativeClick)
        findViewById<TextView>(R.id.positive).setOnClickListener(::onPositiveClick)

        // Runs after every layout pass, so the height cap is checked again whenever the lists
        // change the content size.
        contentView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustHeight(contentView, context, this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun onNegativeClick(view: View) {
        this.dismiss()
    }

    /**
     * Dismisses first, so the listener receives a dialog that has already been dismissed.
     */
    private fun onPositiveClick(view: View) {
        this.dismiss()
        clickListener?.onConfirm(this)
    }

    /**
     * 高度超过75%时动态调整控件高度
     */
    private fun adjustHeight(
        contentView: View,
        context: Context,
        maintainConfirmDialog: MaintainConfirmDialog,
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Compares the measured content height with 75% of the screen height; on a 2000 px screen
        // the limit is 1500, so content of 1800 px sets the window height to 1500. The cap is only
        // ever applied, never removed, so later shorter content keeps the capped window height.
        val height = contentView.height
        val maxHeight = ScreenUtils.getScreenHeight() * 0.75f
        if (height > maxHeight) {
            //获取当前弹窗的LayoutParams参数
            val layoutParams = maintainConfirmDialog.window!!.attributes
            layoutParams.height = maxHeight.toInt()
            maintainConfirmDialog.window!!.attributes = layoutParams
        }
    }

    inner class ConfirmAdapter() :
        BaseQuickAdapter<SimpleWorkOrderInfo, BaseViewHolder>(R.layout.item_maintain_confirm_dialog) {

        override fun convert(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            convertItem(holder, item)
        }

        protected fun convertItem(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            holder.setText(R.id.tvTitle, item.gdbt)
        }
    }


    fun setOnConfirmListener(listener: OnConfirmListener): MaintainConfirmDialog {
        clickListener = listener
        return this
    }

    /**
     * Orders whose checked is true go to the handled list; false and null both count as unhandled.
     * An empty section hides its header and list and leaves its adapter's previous items in place,
     * while a non-empty one replaces the adapter data with the new list.
     */
    fun setData(data: List<SimpleWorkOrderInfo>): MaintainConfirmDialog {
        val handledList = ArrayList<SimpleWorkOrderInfo>()
        val unhandledList = ArrayList<SimpleWorkOrderInfo>()
        data.forEach {
            if (it.checked == true) {
                handledList.add(it)
            } else {
                unhandledList.add(it)
            }
        }
        if (ListUtils.isEmpty(handledList)) {
            findViewById<TextView>(R.id.tvHandledHead).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewHandled).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvHandledHead).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerViewHandled).visibility = View.VISIBLE
            handledAdapter.setNewInstance(handledList)
        }

        if (ListUtils.isEmpty(unhandledList)) {
            findViewById<TextView>(R.id.tvUnhandledHead).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewUnhandled).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvUnhandledHead).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerViewUnhandled).visibility = View.VISIBLE
            unhandledAdapter.setNewInstance(unhandledList)
        }

        return this
    }

    interface OnConfirmListener {
        fun onConfirm(dialog: MaintainConfirmDialog)
    }
}
