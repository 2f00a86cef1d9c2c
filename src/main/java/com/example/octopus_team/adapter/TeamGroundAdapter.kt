/*
 * Binds member rows into item_team_ground, setting the name text and loading the avatar from
 * ywrytx. It also indents both the row layout and its divider by 15 dp for each nesting level.
 * convert reads level at bind time, so setLevel has to run before data is supplied. Otherwise rows
 * that are already bound keep the old indent.
 */
package com.example.octopus_team.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.octopus_team.R
import com.example.octopus_team.bean.OrganMemberBean
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ScreenUtils

class TeamGroundAdapter : BaseQuickAdapter<OrganMemberBean, BaseViewHolder>(R.layout.item_team_ground) {

    // Nesting depth; scales the start margin of each row
    private var level = 1

    fun setLevel(level: Int) {
        this.level = level
    }

    override fun convert(holder: BaseViewHolder, item: OrganMemberBean) {
        val layoutLayoutParams = holder.getView<View>(R.id.layout).layoutParams as ViewGroup.MarginLayoutParams
        // dpToPx converts once and the result is multiplied, so level 2 gives twice the pixel
        // value of 15 dp.
        layoutLayoutParams.marginStart = ScreenUtils.dpToPx(context, 15f) * level
        // Assigning the params back makes the changed margin take effect on the view.
        holder.getView<View>(R.id.layout).layoutParams = layoutLayoutParams

        val dividerLayoutParams = holder.getView<View>(R.id.divider).layoutParams as ViewGroup.MarginLayoutParams
        dividerLayoutParams.marginStart = ScreenUtils.dpToPx(context, 15f) * level
        holder.getView<View>(R.id.divider).layoutParams = dividerLayoutParams
        
        holder.setText(R.id.nameText, item.ywrymc)
        ImageLoader.loadAvatar(item.ywrytx, holder.getView<ImageView>(R.id.iconImg), R.drawable.common_default_avatar)
    }
}
