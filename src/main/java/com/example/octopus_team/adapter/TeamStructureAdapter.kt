/*
 * Renders an organization tree in which each row shows an organ name, its admin in parentheses,
 * and a nested RecyclerView. That nested list holds member rows through TeamGroundAdapter when
 * mjjgbs is "1", or sub-organ rows through a recursive TeamStructureAdapter otherwise. Each nested
 * adapter gets level + 1, so the indent grows 15 dp per depth. Tapping the title fetches children
 * through TeamNetWork.getStructure when neither list is loaded, stores them on the item, and fills
 * the nested adapter. Later taps only toggle visibility and the arrow.
 */
package com.example.octopus_team.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.octopus_team.R
import com.example.octopus_team.bean.TeamStructureInfo
import com.example.octopus_team.view.TeamMemberDetailActivity
import com.example.octopus_team.view.TeamOrganDetailActivity
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.repository.TeamNetWork

import kotlinx.coroutines.launch

class TeamStructureAdapter : BaseQuickAdapter<TeamStructureInfo, BaseViewHolder>(R.layout.item_team_second) {
    // Nesting depth; scales the start margin of each row
    private var level = 1

    override fun convert(holder: BaseViewHolder, item: TeamStructureInfo) {
        val titleLayout = holder.getView<View>(R.id.titleLayout)
        val titleLayoutLayoutParams = titleLayout.layoutParams as ViewGroup.MarginLayoutParams
        // A top-level row is indented 15 dp and its children 30 dp, because the nested adapter
        // runs at level 2.
        titleLayoutLayoutParams.marginStart = ScreenUtils.dpToPx(context, 15f) * level
        titleLayout.layoutParams = titleLayoutLayoutParams
        val divider = holder.getView<View>(R.id.divider)
        val dividerLayoutParams = divider.layoutParams as ViewGroup.MarginLayoutParams
        dividerLayoutParams.marginStart = ScreenUtils.dpToPx(context, 15f) * level
        divider.layoutParams = dividerLayoutParams
        holder.setText(R.id.nameText, item.jgmc)
        // A glymc of "Li" shows as "(Li)"; null or empty clears the text so a recycled row doesn't
        // keep an old admin name.
        holder.setText(R.id.adminText, item.glymc.takeIf { !it.isNullOrEmpty() }
            ?.let { "(${item.glymc})" } ?: "")
        // The flag is false only when mjjgbs is exactly "1", which makes this a member-holding
        // row; null or any other value takes the sub-organ branch.
        val arroImgGone = item.mjjgbs != "1"
        holder.setGone(R.id.organArrow, arroImgGone)

        val arrowImg = holder.getView<ImageView>(R.id.arrowImg)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

        if (!arroImgGone) {
            // A fresh nested adapter is built on every bind, so a recycled holder never keeps a
            // previous row's children.
            val adapter = TeamGroundAdapter()
            recyclerView.adapter = adapter
            adapter.setLevel(level+1)
            adapter.setNewInstance(item.ryList)
            adapter.setOnItemClickListener{ baseQuickAdapter, view, i ->
                val data = item.ryList!![i]
                TeamMemberDetailActivity.start(context, data, item.jgmc ?: "", item.jgid ?: "")
            }
        } else {
            val adapter = TeamStructureAdapter()
            recyclerView.adapter = adapter
            adapter.level = level + 1
            adapter.setNewInstance(item.xjjgList)
        }
        // The row starts expanded when its own child list is non-empty; the arrow follows visibility.
        val expanded = if (!arroImgGone) !item.ryList.isNullOrEmpty() else !item.xjjgList.isNullOrEmpty()
        recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
        arrowImg.setImageResource(if (expanded) R.drawable.icon_team_up_arrow else R.drawable.icon_team_down_arrow)

        holder.getView<View>(R.id.nameLayout).setOnClickListener {
            if (!arroImgGone) {
                TeamOrganDetailActivity.launch(context, item.jgid ?: "")
            }
        }

        holder.getView<View>(R.id.titleLayout).setOnClickListener {
            // The fetch runs only while both lists are null or empty, so a row whose fetch
            // returned nothing fetches again on the next tap.
            if (item.ryList.isNullOrEmpty() && item.xjjgList.isNullOrEmpty()) {
                (context as LifecycleOwner).lifecycleScope.launch {
                    LoadingDialog.show(context)
                    try {
                        if (!arroImgGone) { //加载人员数据
                            // Both branches send the same request and differ only in which list of
                            // the first result they keep. An empty result makes get(0) throw, and
                            // the catch below absorbs that exception.
                            val list = TeamNetWork.getStructure(item.jgid ?: "", false, item.mjjgbs)
                            item.ryList = list?.get(0)?.ryList
                            (recyclerView.adapter as? TeamGroundAdapter)?.setNewInstance(item.ryList)
                        } else { //加载下级机构数据
                            val list = TeamNetWork.getStructure(item.jgid ?: "", false, item.mjjgbs)
                            item.xjjgList = list?.get(0)?.xjjgList
                            (recyclerView.adapter as? TeamStructureAdapter)?.setNewInstance(item.xjjgList)
                        }
                        // The row expands even when the fetched list is null or empty.
                        recyclerView.visibility = View.VISIBLE
                        arrowImg.setImageResource(R.drawable.icon_team_up_arrow)
                    } catch (e: Exception) {
                        e.handleException()
                    }
                    // The dialog closes after both success and a caught failure.
                    LoadingDialog.close()
                }
            } else {
                // Once children are loaded, each tap flips between shown with the up arrow and
                // hidden with the down arrow.
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                    arrowImg.setImageResource(R.drawable.icon_team_down_arrow)
                } else {
                    recyclerView.visibility = View.VISIBLE
                    arrowImg.setImageResource(R.drawable.icon_team_up_arrow)
                }
            }
        }
    }
}
