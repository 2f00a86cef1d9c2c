/*
 * Lets the user choose which of a list of image URLs is the main image and returns that position
 * to the caller. start launches it for a result with the URL list and current main index. initView
 * seeds the adapter's selectedIndex from that index. Item clicks move the selection and redraw
 * only the old and new rows. The toolbar "完成" button returns the final selectedIndex under "index"
 * with RESULT_OK. Leaving any other way sends back no index.
 */
package com.rensarix.octopus_street.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_street.R
import kotlinx.android.synthetic.main.activity_street_image_main_select.*

/**
 * 设置主图index界面实现类
 *@className: StreetImageSelectActivity
 */
class StreetImageSelectActivity: BaseActivity<BasePresenter>() {

    companion object {
        fun start(
            activity: Activity,
            images: ArrayList<String>,
            main: Int?,
            requestCode: Int
        ) = activity.startActivityForResult(
            Intent(activity, StreetImageSelectActivity::class.java).apply {
                putStringArrayListExtra("key_common_data", images)
                // If main is null, the later getIntExtra read falls back to 0, so the first image
                // is preselected.
                putExtra("main", main)
            }, requestCode
        )
    }

    private val images by lazy {
        // Row positions in this list are the indices returned to the caller.
        intent.getStringArrayListExtra("key_common_data")
    }

    private val adapter by lazy {
        ImageSelectAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_street_image_main_select
    }

    override fun initView() {
        setToolbarTitle("设置主图")
        val btnRight = findViewById<View>(R.id.btn_right) as TextView
        btnRight.text = "完成"
        btnRight.setTextColor(Color.parseColor("#46505F"))
        ViewEvents.clicks(btnRight, this, object : ClickHandler {
            override fun handleClick() {
                this@StreetImageSelectActivity.setResult(RESULT_OK, Intent().apply {
                    // The caller reads the chosen position from the "index" extra.
                    putExtra("index", adapter.selectedIndex)
                })
                finish()
            }
        })
        recyclerView.adapter = adapter
        // Set before setNewInstance so the first bind already marks the current main image.
        adapter.selectedIndex = intent.getIntExtra("main", 0)
        adapter.setNewInstance(images)
    }

    override fun initData() {
        adapter.setOnItemClickListener { _, _, position ->
            if (position != adapter.selectedIndex){
                val old = adapter.selectedIndex
                this.adapter.selectedIndex = position
                // Only the two affected rows rebind; e.g. old 0, tap 2 redraws rows 0 and 2.
                this.adapter.notifyItemChanged(old)
                this.adapter.notifyItemChanged(position)
            }
        }
    }

    inner class ImageSelectAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_street_image_select) {
        /**
         * Position of the chosen image; convert compares each row against it.
         */
        var selectedIndex = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            ImageLoader.loadWithPlaceholder(item, holder.getView<ImageView>(R.id.imageView), 0)
            // Uses the holder's current adapter position, so exactly one row shows the selected
            // state.
            holder.getView<ImageView>(R.id.selector).isSelected = selectedIndex == holder.adapterPosition
        }
    }
}
