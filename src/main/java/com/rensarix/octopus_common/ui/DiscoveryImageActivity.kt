/*
 * Shows a list of image URLs as zoomable pages in a ViewPager and lets the user delete pages, then
 * returns the edited list to the caller. Callers start it through the Launcher companion, which
 * packs a start index, the list and, for start only, a flag that hides the delete button;
 * onAfterCreate reads these extras back into imageList and showDelete. The inner adapter reads
 * imageList directly, so each change to the list is followed by notifyDataSetChanged, and the
 * "(current/total)" title is refreshed after every page switch or deletion. The back button,
 * system back and deleting the last image all end through finishWithResult, which returns the
 * current list with RESULT_OK.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.viewbigimage.HackyViewPager
import com.rensarix.octopus_common.R

/**
 * 发现 查看图片Activity
 */
class DiscoveryImageActivity : BaseActivity<BasePresenter>() {

    private lateinit var backImage: ImageView
    private lateinit var rightImage: ImageView
    private lateinit var adapter: ImagePagerAdapter
    /**
     * The adapter, the title and the result intent all read this list; onAfterCreate replaces it
     * with the list from the launch extras.
     */
    private var imageList = ArrayList<String>()
    /**
     * Defaults to true, so startForResult launches show the delete button; only start passes
     * false.
     */
    private var showDelete = true

    override fun getLayoutId(): Int {
        return R.layout.activity_discovery_image
    }

    override fun initView() {
        this.adapter = ImagePagerAdapter()
        findViewById<HackyViewPager>(R.id.viewpager).adapter = this.adapter
        findViewById<HackyViewPager>(R.id.viewpager).isEnabled = false
        this.backImage = findViewById(R.id.img_back)
        this.titleView = findViewById(R.id.toolbar_title)
        this.rightImage = findViewById(R.id.img_right)
        this.rightImage.setImageResource(R.drawable.ic_discovery_del)
        this.rightImage.visibility = View.VISIBLE
        this.rightImage.setPadding(3, 3, 3, 3)
    }

    /**
     * 点击返回
     */
    private fun onBackClick() {
        finishWithResult()
    }

    override fun initData() {
        this.backImage.setOnClickListener { _ -> onBackClick() }
        this.rightImage.setOnClickListener { _ -> onRightClick() }
        // Only onPageSelected does work here: it keeps the title in step when the user swipes.
        findViewById<HackyViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updatePageTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
    }

    /**
     * 删除当前图片；只剩一张时清空列表并返回。
     */
    private fun onRightClick() {
        // With one image or none left, the list is emptied and the page closes, so the caller
        // receives an empty list instead of a pager with no pages.
        if (this.imageList.size <= 1) {
            this.imageList.clear()
            finishWithResult()
        } else {
            // Example: with five images on page 4 (the last), removeAt leaves four, position 4 is
            // now out of range, so the pager moves to page 3; deleting page 1 of five stays on
            // index 1, which now shows the former third image.
            val position = findViewById<HackyViewPager>(R.id.viewpager).currentItem
            this.imageList.removeAt(position)
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
            // shortened list.
            this.adapter.notifyDataSetChanged()
            findViewById<HackyViewPager>(R.id.viewpager).currentItem = if (position >= imageList.size) position - 1 else position
            updatePageTitle()
        }
    }

    override fun onAfterCreate() {
        // With no extras at all, the list stays empty and showDelete keeps its default of true.
        intent.extras?.apply {
            // getInt yields 0 when "index" is absent, so the first image is shown.
            val index = getInt("index")
            imageList = getStringArrayList("imageList") ?: ArrayList()
            showDelete = getBoolean("showDel", true)
            findViewById<HackyViewPager>(R.id.viewpager).currentItem = index
            this@DiscoveryImageActivity.adapter.notifyDataSetChanged()
            updatePageTitle()
        }
        // Runs even without extras and overrides the VISIBLE set in initView.
        rightImage.visibility = if (showDelete) View.VISIBLE else View.GONE
    }

    /**
     * 根据当前选择的图片索引和图片总数更新标题，格式为 (当前/总数)。
     */
    private fun updatePageTitle() {
        // Example: currentItem 0 with three images gives "(1/3)".
        this.titleView.text = "(" + (findViewById<HackyViewPager>(R.id.viewpager).currentItem + 1).toString() + "/" + ListUtils.getSize(this.imageList) + ")"
    }

    /**
     * 将存储在activity中的图片列表放入返回的Intent中，并将其设置为结果返回，然后结束当前activity。
     */
    private fun finishWithResult() {
        val intent = Intent().apply {
            // Sends the list as it stands after any deletions.
            putStringArrayListExtra("imageList", this@DiscoveryImageActivity.imageList)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        imageList.clear()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * 用于图片轮播
     */
    private inner class ImagePagerAdapter : PagerAdapter() {

        /**
         * Each page inflates its own layout and loads imageList[position] with Glide, showing the
         * same default image while loading and on failure; tapping the photo closes the page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = layoutInflater.inflate(R.layout.item_discovery_image, container, false)
            val zoomImageView: PhotoView = view.findViewById(R.id.zoom_image_view)
            Glide.with(container.context).load(imageList[position]).dontAnimate()
                .placeholder(R.mipmap.common_big_default)
                .error(R.mipmap.common_big_default).into(zoomImageView)
            zoomImageView.setOnPhotoTapListener { view, x, y -> onPhotoTap(view, x, y) }
            container.addView(view, 0)
            return view
        }

        /**
         * 点击图片时关闭页面。
         * @param view 被点击的ImageView对象。
         * @param x 点击位置在图片上的横坐标。
         * @param y 点击位置在图片上的纵坐标。
         */
        private fun onPhotoTap(view: ImageView, x: Float, y: Float) {
            this@DiscoveryImageActivity.finish()
        }

        override fun getCount(): Int {
            return imageList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Pages are matched by identity, since instantiateItem returns the inflated view
            // itself as the page key.
            return view === obj as View
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            (container as ViewPager).removeView(view)
        }

        override fun getItemPosition(obj: Any): Int {
            // Reporting every page as gone makes the pager destroy and recreate all pages after
            // notifyDataSetChanged, which is how deletions become visible.
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object Launcher {

        /**
         * The delete button stays visible because "showDel" is not put; the caller gets the edited
         * list back under "imageList" with the given requestCode.
         */
        fun startForResult(activity: Activity, index: Int, imageList: ArrayList<String>, requestCode: Int) {
            val bundle = Bundle().apply {
                putInt("index", index)
                putStringArrayList("imageList", imageList)
            }
            val intent = Intent(activity, DiscoveryImageActivity::class.java).apply {
                putExtras(bundle)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * A view-only launch: "showDel" set to false hides the delete button, and no result is
         * requested.
         */
        fun start(context: Context, index: Int, imageList: ArrayList<String>) {
            val bundle = Bundle().apply {
                putInt("index", index)
                putStringArrayList("imageList", imageList)
                putBoolean("showDel", false)
            }
            val intent = Intent(context, DiscoveryImageActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
