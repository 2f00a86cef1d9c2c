/*
 * Spaces a 2-by-2 image grid by giving each cell half the spacing on the sides facing another
 * cell, so neighbours sit one spacing apart and the outer edges get none.
 */
package com.rensarix.octopus_common.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description：四宫格样式，四个图片的间距
 */
class FourGridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // 设置上、下、左、右的间隔
        when (position) {
            0 -> { // 左上角
                outRect.right = spacing / 2
                outRect.bottom = spacing / 2
            }

            1 -> { // 右上角
                outRect.left = spacing / 2
                outRect.bottom = spacing / 2
            }

            2 -> { // 左下角
                outRect.right = spacing / 2
                outRect.top = spacing / 2
            }

            3 -> { // 右下角
                outRect.left = spacing / 2
                outRect.top = spacing / 2
            }
        }
    }
}
