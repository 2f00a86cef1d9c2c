/*
 * Shows a dialog listing a merchant's pending work orders, split into three groups by their jjd
 * value. Construction inflates the layout, attaches one adapter per group's RecyclerView and wires
 * the close button, and outside taps also close it. setData then writes the total count into the
 * title and fills or hides each group, returning the dialog so it can be chained before show().
 */
package com.rensarix.octopus_work_order.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo

class WordOrderListDialog(context: Context) : Dialog(context, R.style.DialogTheme_NoTitle) {

    /**
     * Each group has its own adapter instance; the lazy delegates are first read, and so created,
     * when initView assigns them.
     */
    private val jjAdapter by lazy { ConfirmAdapter() }
    private val zyAdapter by lazy { ConfirmAdapter() }
    private val ptAdapter by lazy { ConfirmAdapter() }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.dialog_work_order_dialog_layout, null)
        setContentView(
            contentView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        //设置周围灰色区域，点击关闭弹窗
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.CENTER)

        findViewById<RecyclerView>(R.id.jj_rc).adapter = jjAdapter
        findViewById<RecyclerView>(R.id.zy_rc).adapter = zyAdapter
        findViewById<RecyclerView>(R.id.pt_rc).adapter = ptAdapter

        findViewById<TextView>(R.id.close).setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }


    inner class ConfirmAdapter() :
        BaseQuickAdapter<SimpleWorkOrderInfo, BaseViewHolder>(R.layout.dialog_item_work_order_layout) {

        override fun convert(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            convertItem(holder, item)
        }

        protected fun convertItem(holder: BaseViewHolder, item: SimpleWorkOrderInfo) {
            holder.setText(R.id.tvTitle, item.gdbt)
        }
    }


    /**
     * The title counts every order, whatever its group. An order with jjd "3" goes to jjList, "2"
     * to zyList, and anything else to ptList; for example jjd values 3, 1, 2, 3 give two, one and
     * one entries in jjList, zyList and ptList.
     */
    fun setData(data: List<SimpleWorkOrderInfo>): WordOrderListDialog {
        findViewById<TextView>(R.id.title).text = "此商户有 ${data.size} 个维护工单待处理"
        val jjList = ArrayList<SimpleWorkOrderInfo>()
        val zyList = ArrayList<SimpleWorkOrderInfo>()
        val ptList = ArrayList<SimpleWorkOrderInfo>()
        data.forEach {
            if (it.jjd.equals("3")) {
                jjList.add(it)
            } else if (it.jjd.equals("2")) {
                zyList.add(it)
            } else {
                ptList.add(it)
            }
        }
        // A group with no orders has its whole layout hidden and its adapter left untouched, so
        // rows from an earlier call stay in the hidden list.
        if(jjList.size>0){
            findViewById<LinearLayout>(R.id.jj_layout).visibility = View.VISIBLE
            jjAdapter.setList(jjList)
        }else{
            findViewById<LinearLayout>(R.id.jj_layout).visibility = View.GONE
        }
        if(zyList.size>0){
            findViewById<LinearLayout>(R.id.zy_layout).visibility = View.VISIBLE
            zyAdapter.setList(zyList)
        }else{
            findViewById<LinearLayout>(R.id.zy_layout).visibility = View.GONE
        }
        if(ptList.size>0){
            findViewById<LinearLayout>(R.id.pt_layout).visibility = View.VISIBLE
            ptAdapter.setList(ptList)
        }else{
            findViewById<LinearLayout>(R.id.pt_layout).visibility = View.GONE
        }

        return this
    }

}
