/*
 * Binds ranking rows of WHBean items: avatar, a current rank shown as a medal image or a number,
 * name, current count, a rank-movement arrow, a count increase, and a marker for the row whose
 * ywryId matches the stored staffId. Numeric fields arrive as strings and go through toIntOrZero
 * before every comparison. Each bind sets visibility on both paths so recycled rows reset, and
 * INVISIBLE is used where the row must keep its spacing.
 */
package com.rensarix.octopus_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.net.toIntOrZero
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.WHBeanListInfo

class WHListAdapter : BaseQuickAdapter<WHBeanListInfo.WHBean, BaseViewHolder>(R.layout.item_wh_layout) {
    /**
     * bindItem compares this with each item's ywryId. setStaffId does not redraw rows, so only
     * rows bound after the call reflect a new value.
     */
    private var staffId = ""

    override fun convert(holder: BaseViewHolder, item: WHBeanListInfo.WHBean) {
        bindItem(holder, item)
    }

    fun setStaffId(ywryId: String) {
        staffId = ywryId
    }

    protected fun bindItem(holder: BaseViewHolder, item: WHBeanListInfo.WHBean) {
        ImageLoader.loadWithPlaceholder(item.txUrl ?: "", holder.getView(R.id.wh_bh_img), R.drawable.common_default_avatar)

        // A rank at or below zero shows "- -". Ranks 1 to 3 show the matching medal image and hide
        // the number text. Anything larger shows the number, so 7 becomes "7".
        val rank = toIntOrZero(item.dywhpm)
        if (rank <= 0) {
            holder.getView<ImageView>(R.id.wh_pm_log).visibility = View.GONE
            holder.getView<TextView>(R.id.wh_pm).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_pm).text = "- -"
        } else if (rank <= 3) {
            holder.getView<ImageView>(R.id.wh_pm_log).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_pm).visibility = View.GONE

            when (rank) {
                1 -> holder.getView<ImageView>(R.id.wh_pm_log).setImageResource(R.mipmap.pm1_log)
                2 -> holder.getView<ImageView>(R.id.wh_pm_log).setImageResource(R.mipmap.pm2_log)
                3 -> holder.getView<ImageView>(R.id.wh_pm_log).setImageResource(R.mipmap.pm3_log)
            }
        } else {
            holder.getView<ImageView>(R.id.wh_pm_log).visibility = View.GONE
            holder.getView<TextView>(R.id.wh_pm).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_pm).text = "" + rank
        }

        holder.getView<TextView>(R.id.wh_name).text = item.ryxm

        holder.getView<TextView>(R.id.wh_num).text = item.dywhsl
        // A smaller rank number is better, so moving from 5 last period to 3 now shows the up
        // arrow. Equal ranks use INVISIBLE so the row keeps its layout space.
        // Rank 0 means unranked, so no arrow is shown against it.
        val ranked = toIntOrZero(item.dywhpm) != 0 && toIntOrZero(item.sywhpm) != 0
        if (ranked && toIntOrZero(item.dywhpm) < toIntOrZero(item.sywhpm)) {
            holder.getView<TextView>(R.id.wh_bh_log).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_bh_log).setBackgroundResource(R.mipmap.pm_up_log)
        } else if (ranked && toIntOrZero(item.dywhpm) > toIntOrZero(item.sywhpm)) {
            holder.getView<TextView>(R.id.wh_bh_log).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_bh_log).setBackgroundResource(R.mipmap.pm_dwon_log)
        } else {
            holder.getView<TextView>(R.id.wh_bh_log).visibility = View.INVISIBLE
        }
        // Only growth is shown: a current count of 12 against a previous 9 gives "+3". An equal or
        // lower count hides the text but keeps its space.
        if (toIntOrZero(item.dywhsl) > toIntOrZero(item.syhwsl)) {
            holder.getView<TextView>(R.id.wh_bh_num).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.wh_bh_num).text = "+" + (toIntOrZero(item.dywhsl) - toIntOrZero(item.syhwsl))
        } else {
            holder.getView<TextView>(R.id.wh_bh_num).visibility = View.INVISIBLE
        }
        // The marker appears only on the row whose ywryId equals the value passed to setStaffId.
        if (staffId == item.ywryId) {
            holder.getView<TextView>(R.id.wh_zj_log).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.wh_zj_log).visibility = View.INVISIBLE
        }
    }
}
