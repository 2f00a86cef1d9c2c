/*
 * Wraps one ImageView as a RecyclerView item so ImageGridAdapter can load pictures into it and
 * attach taps.
 */
package com.rensarix.octopus_common.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>
 * 图片视图持有器
 * </p>
 */
class GridImageViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
    fun getImageView(): ImageView {
        return imageView
    }
}
