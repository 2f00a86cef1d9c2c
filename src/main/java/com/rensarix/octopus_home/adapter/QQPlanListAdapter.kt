/*
 * Binds QQPlanInfo rows as two nested cards whose colours follow the item's isSelected flag, with
 * a title, an optional content line and a tag driven by qqms. The adapter only reads isSelected,
 * so whatever toggles it must refresh the row before the colours change. convert simply delegates
 * to bindItem, which sets every visual property on both paths so a recycled row keeps nothing from
 * a previous item.
 */
package com.rensarix.octopus_home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.data.bean.QQPlanInfo
import com.noober.background.drawable.DrawableCreator

class QQPlanListAdapter : BaseQuickAdapter<QQPlanInfo, BaseViewHolder>(R.layout.octopus_home_item_qqplan) {
    override fun convert(holder: BaseViewHolder, item: QQPlanInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: QQPlanInfo) {
        val contentCard = holder.getView<CardView>(R.id.card_content)
        val chlidContentCard = holder.getView<CardView>(R.id.card_chlid_content)
        // Both cards are recoloured in each branch, so a row rebound after deselection loses its
        // highlight.
        if (item.isSelected) {
            contentCard.setCardBackgroundColor(Color.parseColor("#1882FB"))
            chlidContentCard.setCardBackgroundColor(Color.parseColor("#F2FFFFFF"))
        } else {
            contentCard.setCardBackgroundColor(Color.parseColor("#EFEFEF"))
            chlidContentCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        }

        holder.setText(R.id.tv_title, item.bt)
        holder.setText(R.id.tv_content, item.nr)
        // The content view is removed from layout when nr is null or empty, not just left blank.
        holder.setGone(R.id.tv_content, item.nr.isNullOrEmpty())
        val qqms = holder.getView<TextView>(R.id.tv_qqms)
        // 8dp is converted to pixels for the current screen. Only the top-right and bottom-right
        // corners use it, so the tag keeps a square left edge.
        val radius = ScreenUtils.dpToPx(context, 8F).toFloat()
        // Only qqms values "B" and "D" set the tag text and background. Other values clear them.
        when {
            TextUtils.equals(item.qqms, "B") -> {
                qqms.text = "笔笔分发"
                qqms.background = DrawableCreator.Builder()
                    .setCornersRadius(0F, radius, radius, 0F) //(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius) 表示左上，右上，右下，左下的圆角半径
                    .setSolidColor(Color.parseColor("#FFA733"))
                    .build()
            }
            TextUtils.equals(item.qqms, "D") -> {
                qqms.text = "日日分发"
                qqms.background = DrawableCreator.Builder()
                    .setCornersRadius(0F, radius, radius, 0F)
                    .setSolidColor(Color.parseColor("#FF6933"))
                    .build()
            }
            else -> {
                qqms.text = ""
                // Clearing the background drops a drawable left behind by a recycled "B" or "D"
                // row.
                qqms.background = null
            }
        }
    }
}
