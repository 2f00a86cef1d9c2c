/*
 * Shows a list of StreetImageClassBean entries passed in by start and lets the user pick one,
 * returning its position to the caller. start puts the list into the "class" extra and launches
 * this screen for a result with the given request code, and initView reads that extra back into
 * the adapter. Item clicks move LabelAdapter.selectedPosition. Confirm sends that position back as
 * the "index" extra with RESULT_OK, while cancel finishes without setting a result.
 */
package com.rensarix.octopus_street.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetImageClassBean
import kotlinx.android.synthetic.main.activity_street_label.*
import java.io.Serializable

class StreetLabelSelectActivity : BaseActivity<BasePresenter>() {
    private val labelAdapter by lazy { LabelAdapter() }
    override fun getLayoutId(): Int = R.layout.activity_street_label
    override fun initView() {
        recyclerView.adapter = labelAdapter
        labelAdapter.setNewInstance(intent.getSerializableExtra("class") as MutableList<StreetImageClassBean>)
    }
    override fun initData() {
        ViewEvents.onClick(cancelText, this, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
        ViewEvents.onClick(confirmBtn, this, object : ClickHandler {
            override fun handleClick() {
                // The returned index is a position in the list the caller passed to start, so the
                // caller can look it up in that same list.
                setResult(Activity.RESULT_OK, Intent().putExtra("index", labelAdapter.selectedPosition))
                finish()
            }
        })
        labelAdapter.setOnItemClickListener { adapter, view, position ->
            if (position != labelAdapter.selectedPosition) {
                // Only the old and the new row are redrawn, so convert re-evaluates isSelected for
                // just those two; e.g. moving from 0 to 3 refreshes rows 0 and 3.
                val oldPosition = labelAdapter.selectedPosition
                labelAdapter.selectedPosition = position
                labelAdapter.notifyItemChanged(oldPosition)
                labelAdapter.notifyItemChanged(position)
            }
        }
    }

    inner class LabelAdapter : BaseQuickAdapter<StreetImageClassBean, BaseViewHolder>(R.layout.item_street_image_label) {
        /**
         * Starts at 0, so the first entry is preselected and confirming without any click returns
         * index 0.
         */
        var selectedPosition: Int = 0
        override fun convert(holder: BaseViewHolder, item: StreetImageClassBean) {
            holder.getView<TextView>(R.id.nameText).apply {
                text = item.tpbqms
                // The highlight is derived on every bind by comparing the holder's adapter
                // position with selectedPosition, so no per-item selection flag is stored.
                isSelected = (selectedPosition == holder.adapterPosition)
            }
        }
    }
    companion object {
        fun start(activity:Activity,list:List<StreetImageClassBean>,requestCode:Int){
            val intent = Intent(activity,StreetLabelSelectActivity::class.java)
            intent.putExtra("class",(list as Serializable))
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
