package com.rensarix.mediapicker.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.entity.PickerConfig
import com.rensarix.mediapicker.utils.MediaPickerUtils
import java.io.File

/**
 * Lists the images (and / or videos) of the device from MediaStore, newest first, in a grid. Tapping
 * a cell selects or unselects it, up to PickerConfig.maxCount; "完成" returns the picked files as
 * RESULT_OK with an ArrayList<MediaEntity> under EXTRA_RESULT.
 */
class MediaPickerActivity : Activity() {

    companion object {
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val EXTRA_SHOW_CAMERA = "show_camera"
        const val EXTRA_RESULT = "media_picker_result"
        private const val REQUEST_STORAGE = 0x2101
        private const val SPAN_COUNT = 4
    }

    private val items = mutableListOf<MediaEntity>()
    private val selected = mutableListOf<MediaEntity>()
    private val addedTimes = mutableMapOf<String?, Long>()
    private var maxCount = 1
    private var mediaType = MediaPickerUtils.MEDIA_TYPE_IMAGE
    private lateinit var doneText: TextView
    private lateinit var adapter: MediaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxCount = PickerConfig.INSTANCE.maxCount.coerceAtLeast(1)
        mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, MediaPickerUtils.MEDIA_TYPE_IMAGE)
        setContentView(createContent())
        if (hasStoragePermission()) {
            loadMedia()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadMedia()
            } else {
                Toast.makeText(this, "未获得存储权限，无法读取相册", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun hasStoragePermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    private fun createContent(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dp(12), 0, dp(12), 0)
        val cancelText = barText("取消")
        cancelText.setOnClickListener { finish() }
        bar.addView(cancelText)
        val titleText = barText(if (mediaType == MediaPickerUtils.MEDIA_TYPE_VIDEO) "选择视频" else "选择图片")
        titleText.gravity = Gravity.CENTER
        bar.addView(titleText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        doneText = barText("")
        doneText.setTextColor(Color.parseColor("#1882FB"))
        doneText.setOnClickListener { returnSelection() }
        bar.addView(doneText)
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))

        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        adapter = MediaAdapter()
        recyclerView.adapter = adapter
        root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        updateDoneText()
        return root
    }

    private fun loadMedia() {
        items.clear()
        addedTimes.clear()
        if (mediaType != MediaPickerUtils.MEDIA_TYPE_VIDEO) {
            items.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        }
        if (mediaType != MediaPickerUtils.MEDIA_TYPE_IMAGE) {
            items.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        }
        items.sortByDescending { addedTimes[it.path] ?: 0L }
        adapter.notifyDataSetChanged()
    }

    /**
     * Rows of uri with an existing file path, newest first.
     */
    private fun query(uri: Uri): List<MediaEntity> {
        val result = mutableListOf<MediaEntity>()
        val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED)
        val cursor: Cursor = contentResolver.query(uri, projection, null, null,
            MediaStore.MediaColumns.DATE_ADDED + " DESC") ?: return result
        cursor.use {
            val pathIndex = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            val mimeIndex = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val dateIndex = it.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
            while (it.moveToNext()) {
                val path = if (pathIndex >= 0) it.getString(pathIndex) else null
                if (path.isNullOrEmpty()) continue
                val mime = if (mimeIndex >= 0) it.getString(mimeIndex) else null
                addedTimes[path] = if (dateIndex >= 0) it.getLong(dateIndex) else 0L
                result.add(MediaEntity(path, mime))
            }
        }
        return result
    }

    private fun toggle(entity: MediaEntity) {
        if (selected.contains(entity)) {
            selected.remove(entity)
        } else if (selected.size >= maxCount) {
            Toast.makeText(this, "最多选择${maxCount}个", Toast.LENGTH_SHORT).show()
            return
        } else {
            selected.add(entity)
        }
        adapter.notifyDataSetChanged()
        updateDoneText()
    }

    private fun updateDoneText() {
        doneText.text = "完成(${selected.size}/$maxCount)"
        doneText.isEnabled = selected.isNotEmpty()
    }

    private fun returnSelection() {
        if (selected.isEmpty()) return
        val data = Intent()
        data.putExtra(EXTRA_RESULT, ArrayList(selected))
        setResult(RESULT_OK, data)
        finish()
    }

    private fun barText(text: String): TextView {
        val view = TextView(this)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        view.setTextColor(Color.parseColor("#0F1E35"))
        return view
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class MediaHolder(
        itemView: View,
        val imageView: ImageView,
        val checkText: TextView,
    ) : RecyclerView.ViewHolder(itemView)

    private inner class MediaAdapter : RecyclerView.Adapter<MediaHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
            val size = parent.resources.displayMetrics.widthPixels / SPAN_COUNT
            val cell = FrameLayout(parent.context)
            cell.layoutParams = RecyclerView.LayoutParams(size, size)
            cell.setPadding(dp(1), dp(1), dp(1), dp(1))
            val imageView = ImageView(parent.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val checkText = TextView(parent.context)
            checkText.gravity = Gravity.CENTER
            checkText.setTextColor(Color.WHITE)
            checkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val checkParams = FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP or Gravity.END)
            checkParams.setMargins(dp(4), dp(4), dp(4), dp(4))
            cell.addView(checkText, checkParams)
            return MediaHolder(cell, imageView, checkText)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MediaHolder, position: Int) {
            val entity = items[position]
            Glide.with(holder.imageView).load(File(entity.path ?: "")).centerCrop().into(holder.imageView)
            val index = selected.indexOf(entity)
            holder.checkText.text = if (index >= 0) (index + 1).toString() else ""
            holder.checkText.setBackgroundColor(if (index >= 0) Color.parseColor("#1882FB") else Color.parseColor("#66000000"))
            holder.itemView.setOnClickListener { toggle(entity) }
        }
    }
}
