/*
 * Lets a form show, add, preview and delete up to maxCount image paths in a four-column grid,
 * configured from XML attributes. imageList is the single store: the inner ImageAdapter holds the
 * same list object, so each change here is followed by notifyDataSetChanged. In modify mode with
 * room left, the grid's first cell is a camera tile and image cells shift by one. Tapping the tile
 * launches a camera screen or, when album choice is on, a bottom sheet offering camera or picker.
 * New paths come back through onActivityResult with request codes 1001 and 1002; those adds and
 * every delete fire the change callback.
 */
package com.rensarix.octopus_common.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaravel.libs.common.glide.GlideRoundTransform
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.lib_widget.view.CustomImageView
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.ui.DiscoveryImageActivity
import com.rensarix.octopus_common.ui.SignCameraActivity

/**
 * 描述：图片拍摄View
 */
class ImageCaptureView : LinearLayout {

    /**
     * Used to launch screens and dialogs, so setActivity must be called first: the bottom sheet
     * and album launch use !! on it. While it is null, direct camera launches are skipped and
     * deletes happen without confirmation.
     */
    private var leakyActivity: Activity? = null

    /**
     * Built on first use in openCaptureSheet and reused on later opens.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var imageChangeCallback: (() -> Unit)? = null

    private var titleText: String = ""

    /**
     * Upper bound on images; the grid's cell count, the camera tile and the album pick count all
     * derive from it.
     */
    private var maxCount = 5

    /**
     * This is the same list object the adapter reads, so its contents must be changed in place and
     * the reference never replaced.
     */
    val imageList = ArrayList<String>()

    /**
     * 图片更改后的回调
     * @param callBack Function0<Unit>
     */
    fun setImageChangeCallBack(callBack: () -> Unit) {
        imageChangeCallback = callBack
    }

    /**
     * 可修改的 默认args值是true
     */
    private var modifyMode: Boolean = true

    fun setModifyMode(modifyMode: Boolean) {
        this.modifyMode = modifyMode
        // Uses the same rule as the constructor, so the required mark shows only when the view is
        // editable and required. The adapter refresh is needed because modifyMode changes both the
        // item count and the camera-tile offset.
        findViewById<TextView>(R.id.start).visibility = if (modifyMode && requiredInput) View.VISIBLE else View.GONE
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * 图片背景类型 默认args值是true
     */
    private var picWhiteMode: Boolean = true

    /**
     * 是否可以选择相册 默认args值是false
     */
    private var canChooseAlbum: Boolean = false

    /**
     * 是否是必填的 默认args值是true
     */
    private var requiredInput: Boolean = true


    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_image_capture, this, true)
        val attr = context!!.obtainStyledAttributes(attributeSet, R.styleable.ImageCaptureView)
        titleText = attr.getString(R.styleable.ImageCaptureView_title_text).orEmpty()
        maxCount = attr.getInt(R.styleable.ImageCaptureView_max_count, maxCount)
        modifyMode = attr.getBoolean(R.styleable.ImageCaptureView_modify_mode, true)
        picWhiteMode = attr.getBoolean(R.styleable.ImageCaptureView_pic_white_mode, true)
        canChooseAlbum = attr.getBoolean(R.styleable.ImageCaptureView_can_choose_album, false)
        requiredInput = attr.getBoolean(R.styleable.ImageCaptureView_required_input, true)
        attr.recycle()
        findViewById<TextView>(R.id.title).text = titleText
        findViewById<TextView>(R.id.start).visibility = if (!modifyMode || !requiredInput) GONE else VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 4)
        // imageAdapter is already set here, because property initialisers run before a secondary
        // constructor's body, even those declared below it.
        imageAdapter.setImages(imageList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = imageAdapter
        imageAdapter.setListener(object : ImageActionListener {
            override fun onCameraClick() {
                // Without album choice the camera screen opens directly; with it the user chooses
                // in the bottom sheet.
                if (canChooseAlbum) {
                    openCaptureSheet()
                } else {
                    leakyActivity?.let { activity ->
                        activity.startActivityForResult(
                            Intent(activity, SignCameraActivity::class.java),
                            1001
                        )
                    }
                }
            }

            override fun onPreview(position: Int) {
                if (picWhiteMode) {
                    DiscoveryImageActivity.start(context, position, imageList)
                } else {
                    RouterUtils.buildPostcard("/common/viewbigimagelist")
                        .withInt("index", position)
                        .withStringArrayList("imageList", imageList)
                        .navigation()
                }
            }

            override fun onDelete(position: Int) {
                // When an Activity is set, a confirmation dialog guards the removal; without one
                // the image is removed at once. position is already an imageList index, converted
                // by the adapter.
                if (leakyActivity != null) {
                    SmartDialog.with(leakyActivity)
                        .setMessage("确认要删除图片吗？")
                        .setPositive(R.string.common_sure, {
                            imageList.removeAt(position)
                            imageAdapter.notifyDataSetChanged()
                            if (imageChangeCallback != null) {
                                imageChangeCallback!!()
                            }
                            it.dismiss()
                        }
                        ).setCancelListener {
                            it.dismiss()
                        }
                        .setCancelable(true)
                        .show()
                } else {
                    imageList.removeAt(position)
                    imageAdapter.notifyDataSetChanged()
                    if (imageChangeCallback != null) {
                        imageChangeCallback!!()
                    }
                }
            }
        })
    }

    fun setTitleText(titleText: String) {
        this.titleText = titleText
        findViewById<TextView>(R.id.title).text = titleText
    }

    /**
     * Copies into the existing list so the adapter keeps seeing it, and the empty label follows
     * the new contents. Unlike adds and deletes, this does not fire the change callback.
     */
    fun setImageList(list: ArrayList<String>) {
        this.imageList.clear()
        this.imageList.addAll(list)
        imageAdapter.notifyDataSetChanged()
        if (ListUtils.isEmpty(list)) {
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        }
    }


    fun setActivity(activity: Activity) {
        this.leakyActivity = activity
    }

    private fun openCaptureSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(leakyActivity!!)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.common_capture_image_bottomsheet, null)
            bottomSheetDialog?.setContentView(view)
            val captureView = view.findViewById<View>(R.id.captureText) as TextView
            val albumView = view.findViewById<View>(R.id.albumText) as TextView
            val cancelView = view.findViewById<View>(R.id.cancelText) as TextView
            captureView.setOnClickListener {
                leakyActivity?.let { activity ->
                    activity.startActivityForResult(
                        Intent(activity, SignCameraActivity::class.java),
                        1001
                    )
                }
                bottomSheetDialog?.dismiss()
            }
            albumView.setOnClickListener {
                // Limits the picker to the slots left, for example maxCount 5 with 3 images allows
                // 2 picks.
                MediaPickerUtils.setMaxCount(maxCount - imageList.size)
                    .setShowCamera(false)
                    .setSelectMode(1)
                    .start(leakyActivity!!, 1002)
                bottomSheetDialog?.dismiss()
            }
            cancelView.setOnClickListener {
                bottomSheetDialog?.dismiss()
            }
        }
        bottomSheetDialog?.show()
    }

    /**
     * The launches go through the Activity, so their results reach this method only when that
     * Activity forwards them. Non-OK results and other request codes are ignored, and empty paths
     * are dropped. For 1002 the refresh and callback run even when nothing was added, including a
     * null result list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1001 -> {
                        val imagePath = data?.getStringExtra("imagePath")
                        if (!imagePath.isNullOrEmpty()) {
                            imageList.add(imagePath)
                            imageAdapter.notifyDataSetChanged()
                            imageChangeCallback?.invoke()
                        }
                    }
                    1002 -> {
                        val list = MediaPickerUtils.getResults(data)
                        list?.forEach {
                            val path = it.path
                            if (!path.isNullOrEmpty()) {
                                imageList.add(path)
                            }
                        }
                        imageAdapter.notifyDataSetChanged()
                        imageChangeCallback?.invoke()
                    }
                }
            }
        }
    }

    private val imageAdapter: ImageAdapter = ImageAdapter()

    /**
     * Binds the shared list to grid cells, translating between cell positions and imageList
     * indices.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {

        private var listener: ImageActionListener? = null

        private var images = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(viewHolder: ImageViewHolder, position: Int) {
            bindHolder(viewHolder, position)
        }

        fun setImages(images: ArrayList<String>) {
            this.images = images
        }

        fun setListener(listener: ImageActionListener?) {
            this.listener = listener
        }

        fun createHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(this@ImageCaptureView.context)
                .inflate(R.layout.common_item_image, parent, false)
            return ImageViewHolder(view)
        }

        override fun getItemViewType(position: Int): Int {
            // Type 3 marks the camera tile, which exists only at position 0 while there is room
            // and editing is on.
            return if (position == 0 && images.size < maxCount && modifyMode) {
               3
            } else super.getItemViewType(position)
        }

        fun bindHolder(holder: ImageViewHolder, position: Int) {
            var path: String? = ""
            holder.imageView.setRatio(1f)
            when (holder.itemViewType) {
                3 -> {
                    holder.imageView.setImageResource(R.drawable.ic_common_camera)
                    holder.deleteView.visibility = GONE
                }

                else -> {
                    val options = RequestOptions().centerCrop().transform(GlideRoundTransform())
                    // Undoes the camera-tile shift. With 3 images, maxCount 5 and editing on,
                    // positions 1 to 3 load images[0] to images[2]; with 5 images there is no
                    // tile, so position i loads images[i].
                    path = if (images.size < maxCount && modifyMode) images[position - 1] else images[position]
                    Glide.with(this@ImageCaptureView.context)
                        .load(path)
                        .dontAnimate()
                        .placeholder(R.mipmap.common_img_default)
                        .error(R.mipmap.common_img_default)
                        .apply(options)
                        .into(holder.imageView)
                    holder.deleteView.visibility = if (modifyMode) VISIBLE else GONE
                }
            }

            holder.imageView.setOnClickListener {
                // Uses the same condition as getItemViewType, so a tap on the tile opens the
                // camera and other cells preview at the shifted-back index.
                if (images.size < maxCount && modifyMode) {
                    when (position) {
                        0 -> {
                            listener?.onCameraClick()
                        }
                        else -> {
                            listener?.onPreview(position - 1)
                        }
                    }
                } else {
                    listener?.onPreview(position)
                }
            }

            holder.deleteView.setOnClickListener {
                // Maps the cell back to imageList: a full grid has no tile, otherwise one is
                // subtracted, so position 2 with 3 of 5 images deletes index 1. The delete icon is
                // hidden when editing is off, so the read-only case is not reached.
                listener?.onDelete(if (images.size >= maxCount) position else position - 1)
            }
        }

        override fun getItemCount(): Int {
            // Caps the grid at maxCount. When max_count is absent from the XML the field's 5 is
            // kept.
            return if (images.size >= maxCount) {
                maxCount
            } else {
                // Editing adds the camera tile. With maxCount 5, 3 images give 4 cells while
                // editing and 3 when read-only; 7 images give 5 cells, so only the first five
                // show.
                if (modifyMode) {
                    images.size + 1
                } else {
                    images.size
                }
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: CustomImageView = itemView.findViewById(R.id.image)
        val deleteView: ImageView = itemView.findViewById(R.id.del)
    }

    /**
     * Positions passed to onPreview and onDelete are imageList indices, already corrected for the
     * camera tile.
     */
    interface ImageActionListener {
        fun onCameraClick()
        fun onPreview(position: Int)
        fun onDelete(position: Int)
    }
}
