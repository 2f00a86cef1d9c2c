package com.rensarix.mediapicker.utils

import android.app.Activity
import android.content.Intent
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.entity.PickerConfig
import com.rensarix.mediapicker.picker.MediaPickerActivity

/**
 * Builder that opens the media picker for a result, and readers of that result. Start with
 * create(count) (or one of the other static setters), chain the options, then start(activity,
 * requestCode); in onActivityResult, obtainResult(data) gives the picked files.
 */
class MediaPickerUtils private constructor() {

    private var limit = 1
    private var type = MEDIA_TYPE_IMAGE
    private var cameraShown = false
    private var cropRatio = 0f

    /**
     * Most files that can be picked.
     */
    fun maxCount(count: Int): MediaPickerUtils = apply { limit = count }

    fun setMaxCount(count: Int): MediaPickerUtils = maxCount(count)

    fun count(count: Int): MediaPickerUtils = maxCount(count)

    /**
     * MEDIA_TYPE_ALL, MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO.
     */
    fun mediaType(mediaType: Int): MediaPickerUtils = apply { type = mediaType }

    fun setMediaType(mediaType: Int): MediaPickerUtils = mediaType(mediaType)

    fun setMode(mode: Int): MediaPickerUtils = mediaType(mode)

    fun selectMode(mode: Int): MediaPickerUtils = mediaType(mode)

    fun setSelectMode(mode: Int): MediaPickerUtils = mediaType(mode)

    /**
     * Kept for the callers; the picker lists stored media only and offers no camera cell.
     */
    fun showCamera(show: Boolean): MediaPickerUtils = apply { cameraShown = show }

    fun setShowCamera(show: Boolean): MediaPickerUtils = showCamera(show)

    /**
     * Width / height ratio wanted for the picture, stored in PickerConfig.clipRatio; the picker
     * returns the files uncropped.
     */
    fun aspectRatio(ratio: Float): MediaPickerUtils = apply { cropRatio = ratio }

    fun ratio(ratio: Float): MediaPickerUtils = aspectRatio(ratio)

    fun setRatio(ratio: Float): MediaPickerUtils = aspectRatio(ratio)

    /**
     * Opens the picker; without an activity nothing happens.
     */
    fun start(activity: Activity?, requestCode: Int) {
        if (activity == null) return
        PickerConfig.INSTANCE.setMaxCount(limit)
        PickerConfig.INSTANCE.setClipRatio(cropRatio)
        val intent = Intent(activity, MediaPickerActivity::class.java)
        intent.putExtra(MediaPickerActivity.EXTRA_MEDIA_TYPE, type)
        intent.putExtra(MediaPickerActivity.EXTRA_SHOW_CAMERA, cameraShown)
        activity.startActivityForResult(intent, requestCode)
    }

    fun startForResult(activity: Activity?, requestCode: Int) = start(activity, requestCode)

    companion object {
        const val MEDIA_TYPE_ALL = 0
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        fun create(count: Int): MediaPickerUtils = MediaPickerUtils().maxCount(count)

        fun maxCount(count: Int): MediaPickerUtils = create(count)

        fun setMaxCount(count: Int): MediaPickerUtils = create(count)

        fun setMaxCnt(count: Int): MediaPickerUtils = create(count)

        fun mediaType(mediaType: Int): MediaPickerUtils = MediaPickerUtils().mediaType(mediaType)

        fun setMode(mode: Int): MediaPickerUtils = MediaPickerUtils().mediaType(mode)

        /**
         * Files picked, in the order they were chosen; null when the result carries none.
         */
        @Suppress("UNCHECKED_CAST")
        fun obtainResult(data: Intent?): List<MediaEntity>? =
            data?.getSerializableExtra(MediaPickerActivity.EXTRA_RESULT) as? ArrayList<MediaEntity>

        fun getResult(data: Intent?): List<MediaEntity>? = obtainResult(data)

        fun getResults(data: Intent?): List<MediaEntity>? = obtainResult(data)

        fun getMediaList(data: Intent?): List<MediaEntity>? = obtainResult(data)

        fun onActivityResult(data: Intent?): List<MediaEntity>? = obtainResult(data)
    }
}
