/*
 * Shows the image URLs passed in the intent as a full-screen swipeable pager, starting at the
 * given index, and lets the user delete the current image after a confirmation dialog. imageList
 * is the single source for the adapter, the page counter and deletion. Deleting removes the entry
 * in place, rebuilds the pages and posts an event with the removed index. Tapping a photo or the
 * back button closes the screen.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.PreviewBinding
import org.greenrobot.eventbus.EventBus

class StreetImagePreviewActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel,
        PreviewBinding>() {
    /**
     * getStringArrayListExtra yields an ArrayList, so deletion can remove entries in place. A
     * missing extra gives an empty list.
     */
    private val imageList by lazy { intent?.getStringArrayListExtra("key_common_data") ?: arrayListOf() }
    private val position by lazy { intent?.getIntExtra("position", 0) ?: 0 }
    private val photoAdapter by lazy { PhotoPagerAdapter() }

    override fun getLayoutId() = R.layout.activity_street_image_preview

    override fun initView() {
        // Places the back button below the status bar plus 8dp, so it does not sit under the
        // status bar.
        bindingView.backImage.layoutParams =
            (bindingView.backImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ScreenUtils.getStatusBarHeight(this@StreetImagePreviewActivity) +
                        ScreenUtils.dpToPx(this@StreetImagePreviewActivity, 8F)
            }
        // The start index is zero-based, so index 0 of 5 images shows 1/5.
        bindingView.titleText.text = "${position + 1}/${imageList.size}"
        bindingView.viewPager.adapter = photoAdapter
        bindingView.viewPager.currentItem = position
    }

    override fun initData() {
        ViewEvents.clicks(bindingView.backImage, this, ClickHandler {
            finish()
        })
        bindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the counter current after swipes, and also after the programmatic page change
            // that deleteCurrentImage makes.
            override fun onPageSelected(position: Int) {
                bindingView.titleText.text = "(${position + 1}/${imageList.size})"
            }

        })
        ViewEvents.clicks(bindingView.delText, this, ClickHandler {
            showDeleteDialog()
        })
    }

    private fun showDeleteDialog() {
        SmartDialog.with(this)
            .setTitle("确认要删除这张照片吗？")
            .setPositive(R.string.confirm) {
                deleteCurrentImage(it)
            }
            .show()
    }

    /**
     * Removes the image at the current page and closes the screen when none remain. If the removed
     * image was the last page, the pager steps back one and onPageSelected updates the counter.
     * Otherwise the index is unchanged, no page callback fires, and the counter is set here.
     * Deleting index 4 of 5 moves to index 3 of 4, while deleting index 1 of 5 stays on index 1
     * and shows 2/4.
     */
    private fun deleteCurrentImage(dialog: Dialog) {
        val currentPosition = bindingView.viewPager.currentItem
        imageList.removeAt(currentPosition)
        if (imageList.size <= 0) {
            finish()
        } else {
            photoAdapter.notifyDataSetChanged()
            if (currentPosition >= imageList.size) {
                bindingView.viewPager.currentItem = imageList.size - 1
            } else {
                bindingView.titleText.text = "(${currentPosition + 1}/${imageList.size})"
            }
        }
        // tell listeners which image was removed
        EventBus.getDefault().post(IndexedValue(5007, currentPosition))
        dialog.dismiss()
    }

    inner class PhotoPagerAdapter : PagerAdapter() {
        override fun getCount() = imageList.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context).apply {
                container.addView(
                    this,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                ImageLoader.loadWithPlaceholder(imageList[position], this, 0)
                // A single tap on the photo closes the viewer, the same as the back button.
                setOnPhotoTapListener { _, _, _ ->
                    finish()
                }
            }
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
         * so the pages after a deleted image show the shifted URLs instead of stale views.
         */
        override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE
    }

    /**
     * Sets light status bar text. Any failure while setting up ImmersionBar is only printed.
     */
    override fun initImmersionBar(value: Int) {
        try {
            this.immersionBar = ImmersionBar.with(this)
            this.immersionBar.statusBarDarkFont(false, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object Launcher {
        /**
         * The position should be a valid index into the list, because initView uses it directly as
         * the starting page and in the counter.
         */
        fun start(context: Context, list: ArrayList<String>, position: Int) {
            Intent(context, StreetImagePreviewActivity::class.java).apply {
                putStringArrayListExtra("key_common_data", list)
                putExtra("position", position)
                context.startActivity(this)
            }
        }
    }
}
