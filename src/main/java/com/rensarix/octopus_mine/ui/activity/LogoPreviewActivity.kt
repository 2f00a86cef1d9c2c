/*
 * Shows a logo image and lets the user replace it. The url extra passed to start is resolved
 * through UrlBuilder and loaded into the preview. The edit button opens a single-image, square
 * picker under request code 1000. When the picker returns a path, the presenter uploads it. On
 * success an IndexedValue event is posted and the activity finishes with RESULT_OK and the
 * callback's value under "url".
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import org.greenrobot.eventbus.EventBus

class LogoPreviewActivity : BaseActivity<MinePresenter>() {

    companion object {
        fun start(activity: Activity, url: String, code: Int) {
            val intent = Intent(activity, LogoPreviewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivityForResult(intent, code)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_logo_preview

    override fun initListeners() {
        // The presenter is created here, and the upload in onActivityResult relies on
        // initListeners having run.
        presenter = MinePresenter()
    }

    override fun initData() {
        findViewById<ImageView>(R.id.imgBack).clicks(this) {
            goBack()
        }

        findViewById<TextView>(R.id.editLogo).clicks(this) {
            openMediaPicker()
        }
    }

    private fun goBack() {
        this.finish()
    }

    private fun openMediaPicker() {
        // Square aspect ratio with at most one item. The request code 1000 must match the check in
        // onActivityResult.
        MediaPickerUtils.create(1)
            .aspectRatio(1f)
            .maxCount(1)
            .start(hostActivity,1000)
    }

    override fun getStatusBarColor(): Int = R.color.black

    override fun initView() {

    }

    override fun onAfterCreate() {
        // A missing or empty url leaves the preview image unset.
        val url = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadCached(this, UrlBuilder.getImageUrl(this, url),
                findViewById<ImageView>(R.id.previewImage))
        }
    }

    override fun initImmersionBarColor(barColor: Int) {
        try {
            // An existing immersionBar is reused and only a null one is created. Any exception is
            // printed and swallowed.
            if (null == immersionBar) {
                immersionBar = ImmersionBar.with(this)
            }
            immersionBar!!
                .statusBarColor(barColor)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            (MediaPickerUtils.obtainResult(data)?.get(0)?.path ?: "").let { fileUrl ->
               if (!TextUtils.isEmpty(fileUrl)) {
                   presenter.uploadAvatar(this, fileUrl) {
                       // Posted on the default EventBus before the result is set and the activity
                       // finishes.
                       EventBus.getDefault().post(IndexedValue(3000, ""))

                       val data = Intent()
                       // it is the value the upload callback supplies. The calling activity
                       // receives it under "url" in its onActivityResult.
                       data.putExtra("url", it)
                       setResult(Activity.RESULT_OK, data)
                       finish()
                   }
               }
            }
        }
    }

}
