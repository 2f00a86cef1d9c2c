/*
 * Spaces a 3-column image grid: side offsets depend on the column, and every row except the last
 * gets the full spacing below it.
 */
package com.rensarix.octopus_common.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description：三宫格样式，图片的间距
 */
class ThreeGridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Position 4 falls in column 1, the middle one, which takes half the spacing on both
        // sides; outer columns take it only on the side facing the middle.
        val column = position % 3

        // 设置左右间隔
        when (column) {
            0 -> outRect.right = spacing / 2
            1 -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }

            2 -> outRect.left = spacing / 2
        }

        // 设置底部间隔
        outRect.bottom = spacing
        // 最后一行底部间隔设置为0
        if (parent.adapter != null) {
            // With 5 items, the last row holds 2: positions 3 and 4 satisfy 5-3 <= 2 and 5-4 <= 2, so they
            // lose the bottom gap.
            if (parent.adapter!!.itemCount - parent.getChildLayoutPosition(view) <= (parent.adapter!!.itemCount - 1) % 3 + 1) {
                // With 6 items the last row is full: (6-1)%3+1 is 3, so positions 3, 4 and 5 lose
                // the bottom gap.
                outRect.bottom = 0
            }
        }
    }
}
