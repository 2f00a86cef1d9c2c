/*
 * Plays one video, given by the intent extra "key_common_data" as either a network URL or a local
 * file path, in the JzvdStd view from the layout. It also fills the player's poster image with a
 * cover. Callers start it through start(), which writes the same extra key that onAfterCreate
 * reads. Network videos get a cover frame decoded by Glide in loadCover, and local files get one
 * through ImageLoader. Playback is released whenever the activity pauses, and the back key goes to
 * the player first.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.ui.view.JzvdStd
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class QuestionCheckVideoPlayerActivity : BaseActivity<BasePresenter>() {

    override fun initView() {
    }

    override fun onAfterCreate() {
        val url = intent.getStringExtra("key_common_data")
        // Null and empty values both take the else branch, which shows a toast and closes the
        // screen without playing anything.
        if (!TextUtils.isEmpty(url)) {
            if (url?.startsWith("http") == true) {
                findViewById<JzvdStd>(R.id.videoPlayer)?.setUp(url, "", 0)
            } else {
                findViewById<JzvdStd>(R.id.videoPlayer)?.setUp("file://$url", "", 0)
            }
            // Called right after setUp, so playback begins without a tap.
            findViewById<JzvdStd>(R.id.videoPlayer).startVideo()
            if (url?.startsWith("http") == true) {
                // 500000 microseconds asks for the frame at 0.5 s into the video.
                loadCover(this, url, findViewById<JzvdStd>(R.id.videoPlayer).posterImageView, R.drawable.transparent, 500000)
            } else {
                ImageLoader.loadFile(url, findViewById<JzvdStd>(R.id.videoPlayer).posterImageView, R.drawable.transparent, R.drawable.transparent)
            }
        } else {
            ToastUtils.showToast("无效的播放路径")
            finish()
        }
    }

    private fun loadCover(context: Context, url: String?, imageView: ImageView?, errorImg: Int, frameTimeMicros: Long) {
        // frameOf makes Glide's VideoDecoder extract a still image, and OPTION_CLOSEST takes the
        // frame nearest the requested time rather than the nearest sync frame. The same resource
        // serves as placeholder and error image, and imageView!! throws if null is passed.
        val video = RequestOptions.frameOf(frameTimeMicros)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(errorImg)
                .error(errorImg)
                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                .transform(RotateTransformation(context))
        Glide.with(context)
                .load(url)
                .apply(video)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(imageView!!)
    }


    /**
     * transform returns the bitmap unchanged, so this class only adds the package name plus a
     * fixed text to the cache key of the covers it is applied to.
     */
    private class RotateTransformation(private val context: Context) : BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            return toTransform
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            try {
                messageDigest.update((context.packageName + "RotateTransform").toByteArray(StandardCharsets.UTF_8))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_check_video_player
    }

    override fun onPause() {
        super.onPause()
        // Stops and frees every Jzvd player, so no video keeps playing once the screen is paused.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    companion object {
        /**
         * urlOrPath is stored under the same key that onAfterCreate reads; an empty value makes
         * the screen close at once with a toast.
         */
        fun start(context: Context, urlOrPath:String) {
            val intent = Intent(context, QuestionCheckVideoPlayerActivity::class.java)
            intent.putExtra("key_common_data", urlOrPath)
            context.startActivity(intent)
        }
    }
}
