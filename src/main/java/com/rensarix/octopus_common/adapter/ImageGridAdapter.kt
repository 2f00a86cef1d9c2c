/*
 * Lays out image paths or URLs as grid cells and launches ViewBigImageActivity at the tapped index
 * with the full list. setImages stores the list. createImageViewHolder builds a
 * GridImageViewHolder whose view depends on how many images there are in total. bindImage loads
 * the image with Glide and hands taps to openPreview. Holder creation, counting and the preview
 * intent all read the same list.
 */
package com.rensarix.octopus_common.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaravel.libs.common.R
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.rensarix.lib_widget.view.CustomImageView

/**
 * <p>
 * 图片网格适配器，点击图片打开大图预览
 * </p>
 */
class ImageGridAdapter(private val context: Context)
    : RecyclerView.Adapter<GridImageViewHolder>() {

    private var images = arrayListOf<String>()

    /**
     * Only the reference is swapped; nothing here calls notifyDataSetChanged.
     */
    fun setImages(images: ArrayList<String>) {
        this.images = images
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridImageViewHolder {
        return createImageViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun createImageViewHolder(parent: ViewGroup, viewType: Int): GridImageViewHolder {
        var imageView: ImageView? = null
        // 多张图片时使用 CustomImageView（四张时按屏幕宽度固定尺寸），单张时按原比例显示
        if (itemCount > 1) {
            if (itemCount == 4) {
                imageView = CustomImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setIsEnable(true)
                // The same value is used for width and height, giving square cells three to a row
                // after 139dp is subtracted from the screen width.
                imageView.setWidth((((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 139f)) / 3) + 0.5f).toInt())
                imageView.setHeight((((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 139f)) / 3) + 0.5f).toInt())
            } else {
                imageView = CustomImageView(context)
                imageView.setRatio(1f)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            // With one image, width fills the parent, and adjustViewBounds lets the height follow
            // the picture's aspect ratio up to the 175dp maxHeight. FIT_START pins the picture to
            // the top-left.
            imageView = ImageView(context)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageView.maxHeight = com.app.hubert.guide.util.ScreenUtils.dp2px(context, 175)
            imageView.layoutParams = params
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.FIT_START
        }
        return GridImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: GridImageViewHolder, position: Int) {
        bindImage(holder, position)
    }

    fun bindImage(holder: GridImageViewHolder, position: Int) {
        Glide.with(context)
                .load(images[position])
                .dontAnimate()
                .placeholder(R.drawable.common_img_default)
                .error(R.drawable.common_img_default)
                .into(holder.getImageView())
        holder.getImageView().setOnClickListener {
            openPreview(this@ImageGridAdapter, position, it)
        }
    }

    private fun openPreview(adapter: ImageGridAdapter, position: Int, view: View) {
        val intent = Intent(adapter.context, ViewBigImageActivity::class.java)
        intent.putExtra("index", position)
        // The preview receives the same list object the adapter holds, along with the tapped
        // position as "index".
        intent.putStringArrayListExtra("imageList", adapter.images)
        adapter.context.startActivity(intent)
    }
}
