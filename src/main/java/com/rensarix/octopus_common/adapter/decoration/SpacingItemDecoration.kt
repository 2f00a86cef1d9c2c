/*
 * Puts a spacing-pixel gap below every item and also above the item at adapter position 0, so the
 * list is evenly padded at both ends.
 */
package com.rensarix.octopus_common.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>
 * 间隔项目修饰
 * </p>
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 添加项的底部间距
        outRect.bottom = spacing

        // 第一个元素也添加顶部间距
        if (parent.getChildAdapterPosition(view) == 0) {
            // A view with no adapter position, such as one being removed, returns NO_POSITION and
            // gets no top gap.
            outRect.top = spacing
        }
    }
}
