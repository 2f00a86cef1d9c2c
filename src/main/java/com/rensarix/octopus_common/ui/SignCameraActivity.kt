/*
 * Shows a live camera preview under an overlay of the current time, date, weekday, user name and
 * street, takes one photo, and returns a stamped copy of it to the caller. initView fills the
 * overlay and, once permissions are granted, starts location updates and openCamera, which binds a
 * Preview and a fresh ImageCapture in bindCamera. takePhoto writes the raw JPEG on cameraExecutor,
 * records imagePath and switches to review mode, where the camera is unbound; a retake rebinds it.
 * On confirm, saveStampedPhoto rotates and scales the photo to cover the screen, paints the
 * overlay onto it, writes it to cacheDir and the gallery, and onSureClick returns the path as the
 * "imagePath" extra. The fields imageCapture, cameraProvider, camera, flashOn, useFrontCamera and
 * imagePath carry state between these steps.
 */
package com.rensarix.octopus_common.ui

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.location.Address
import android.media.ExifInterface
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.common.util.concurrent.ListenableFuture
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.FileIoUtils
import com.quaravel.libs.common.utils.PermissionUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.commonui.dialog.ConfirmDialog
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.mediapicker.utils.MediaPathUtils
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.helper.LocationHelper
import kotlinx.android.synthetic.main.activity_sign_camera.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SignCameraActivity : BaseActivity<BasePresenter>() {
    companion object {
        private const val TAG = "SignCameraActivity"
    }

    /**
     * Single worker thread created at the end of initView; takePicture runs its callbacks here,
     * off the main thread, so UI changes made from them must be posted back (see setCaptureMode).
     * It is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until bindCamera builds a new use case, and cleared at the start of every rebind, so
     * capture presses are ignored while no capture use case exists.
     */
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Absolute path of the last raw capture, set only in onImageSaved; saveStampedPhoto returns an
     * empty path while it is null or empty.
     */
    private var imagePath: String? = null
    /**
     * Torch state, re-applied after every bind and reset to false when the lens is switched.
     */
    private var flashOn = false
    /**
     * Chooses the lens in bindCamera, mirrors the saved photo in takePhoto, and hides the flash
     * button.
     */
    private var useFrontCamera = false

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_camera
    }

    override fun initView() {
        // One Calendar snapshot feeds all three texts, so time, date and weekday agree even across
        // midnight.
        val cal = Calendar.getInstance()
        ImmersionBar.setTitleBar(hostActivity, stampLayout)
        ImmersionBar.setTitleBar(hostActivity, logoText)
        timeText.text = DateUtils.formatTimeMillis(cal.time.time, "HH:mm")
        dateText.text = DateUtils.formatTimeMillis(cal.time.time, "yyyy/MM/dd")
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives index 0..6;
        // Wednesday is 4, giving index 3. The array needs seven entries, starting with Sunday.
        weekText.text = resources.getStringArray(R.array.week_days)[cal[Calendar.DAY_OF_WEEK] - 1]
        nameText.text = UserInfoProvider.getYwryxm()
        val requiredPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // All three permissions must already be held to skip the explanation dialog; otherwise the
        // request happens only after the user confirms it.
        if (PermissionUtils.hasPermissions(this, *requiredPermissions)) {
            openCamera()
            requestLocation()
        } else {
            val message = "为章鱼贝贝开启摄像头权限用于拍照、扫一扫等场景\n" +
                    "开启定位权限用于附近店铺推荐、店铺地址等场景"
            ConfirmDialog(this, message) {
                // 权限申请
                requestPermissionsWithCallback(requiredPermissions, object : PermissionCallback {
                    override fun onPermissionBack(allow: Boolean, isNeverAsk: Boolean) {
                        if (allow) {
                            requestLocation()
                            // Location is started first; the camera is opened only if a direct
                            // check confirms CAMERA is granted, otherwise the callback returns
                            // with location running and no preview.
                            if (ActivityCompat.checkSelfPermission(
                                    this@SignCameraActivity, Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                return
                            }
                            openCamera()
                        } else {
                            // A refusal closes the screen, because neither the photo nor the stamp
                            // can be produced without these permissions.
                            ToastUtils.showToast("请打开相机和定位权限")
                            finish()
                        }
                    }
                })
            }.show()
        }
        // The dialog path is asynchronous, so this line runs before any permission result and the
        // executor exists before a capture can start.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * 定位
     */
    private fun requestLocation() {
        // With location services off the activity finishes, so the screen cannot be used without
        // location. A null address or street gives the TextView null text, which shows as empty.
        if (LocationHelper.isLocationEnabled()) {
            LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                override fun onResult(address: Address?) {
                    locationText.text = address?.thoroughfare
                }
            })
            LocationHelper.startUpdates()
        } else {
            ToastUtils.showToast("请打开定位开关")
            finish()
        }
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // The listener runs on the main executor because bindToLifecycle must be called on the
        // main thread. openCamera runs at start, after a lens switch and after a retake.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            bindCamera(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Clearing the old capture and unbinding every use case first makes each call a full
        // replacement. get() does not block here because the listener fires only after the future
        // completes.
        imageCapture = null
        cameraProvider?.unbindAll()
        cameraProvider = cameraProviderFuture.get()
        // preview
        val preview = Preview.Builder()
            .build()
        val surfaceProvider = viewFinder.surfaceProvider
        preview.setSurfaceProvider(surfaceProvider)

        // getImageCapture both builds the capture use case and stores it in imageCapture, so the
        // field always refers to the use case bound in this group.
        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview)
            .addUseCase(getImageCapture())
            .build()

        val cameraSelector =
            if (useFrontCamera) CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build() else CameraSelector.Builder().requireLensFacing(
                CameraSelector.LENS_FACING_BACK
            ).build()
        // Binding failures are only logged. The torch is set again because a new binding does not
        // keep the previous torch state.
        try {
            camera = cameraProvider?.bindToLifecycle(this, cameraSelector, useCaseGroup)
            camera?.cameraControl?.enableTorch(flashOn)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "startCamera error: $e")
        }
    }

    /**
     * 返回图像捕获实例
     */
    private fun getImageCapture(): UseCase {
        imageCapture = ImageCapture.Builder().build()
        return imageCapture!!
    }

    /**
     * The front lens hides the flash button; otherwise the icon reflects flashOn.
     */
    private fun updateFlashIcon() {
        flashImage.visibility = if (useFrontCamera) View.GONE else View.VISIBLE
        flashImage.setImageResource(
            if (flashOn) {
                com.rensarix.mediapicker.R.mipmap.media_camera_flashlight_on
            } else {
                com.rensarix.mediapicker.R.mipmap.media_camera_flashlight_off
            }
        )
    }

    override fun initData() {
        cancelText.clicks(this) {
            onCloseClick()
        }
        captureImage.clicks(this) {
            onCaptureClick()
        }
        repeatText.clicks(this) {
            onRepeatClick()
        }
        switchImage.clicks(this) {
            onSwitchClick()
        }
        flashImage.clicks(100, this) {
            onFlashClick()
        }
        sureText.clicks(this) {
            onSureClick()
        }
    }

    private fun onCloseClick() {
        finish()
    }

    private fun onCaptureClick() {
        if (imageCapture != null) {
            takePhoto()
        }
    }

    private fun onRepeatClick() {
        setCaptureMode(false)
    }

    private fun onSwitchClick() {
        // Switching resets the torch to off, then openCamera rebinds with the other lens and calls
        // enableTorch(false).
        useFrontCamera = !useFrontCamera
        flashOn = false
        updateFlashIcon()
        openCamera()
    }

    private fun onFlashClick() {
        flashOn = !flashOn
        updateFlashIcon()
        try {
            //开启或关闭手电筒
            camera?.cameraControl?.enableTorch(flashOn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The toast reports the new flashOn value even if enableTorch threw.
        ToastUtils.showToast(if (flashOn) "闪光灯已开启" else "闪光灯已关闭")
    }

    /**
     * saveStampedPhoto runs synchronously on the main thread. An empty path yields
     * RESULT_CANCELED, though the extra is still put with the empty string.
     */
    private fun onSureClick() {
        val intent = Intent()
        val path = saveStampedPhoto()
        intent.putExtra("imagePath", path)
        setResult(if (TextUtils.isEmpty(path)) RESULT_CANCELED else RESULT_OK, intent)
        finish()
    }

    /**
     * Posting to the UI thread is needed because onImageSaved calls this from cameraExecutor.
     */
    private fun setCaptureMode(isPhotoCaptured: Boolean) {
        runOnUiThread { updateButtons(isPhotoCaptured) }
    }

    /**
     * True shows only the confirm and retake buttons and unbinds the camera, so the preview stops
     * while the photo is reviewed; false restores the capture controls and rebinds through
     * openCamera. The camera is unbound or rebound only while CAMERA is granted.
     */
    private fun updateButtons(isPhotoCaptured: Boolean) {
        if (isPhotoCaptured) {
            sureText.visibility = View.VISIBLE
            repeatText.visibility = View.VISIBLE
            captureImage.visibility = View.GONE
            flashImage.visibility = View.GONE
            switchImage.visibility = View.GONE
            cancelText.visibility = View.GONE
        } else {
            sureText.visibility = View.GONE
            repeatText.visibility = View.GONE
            captureImage.visibility = View.VISIBLE
            flashImage.visibility = if (useFrontCamera) View.GONE else View.VISIBLE
            switchImage.visibility = View.VISIBLE
            cancelText.visibility = View.VISIBLE
        }
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (isPhotoCaptured) {
                cameraProvider?.unbindAll()
            } else {
                openCamera()
            }
        }
    }

    /**
     * Use cases are unbound before the executor that runs capture callbacks is shut down.
     */
    override fun onDestroy() {
        cameraProvider?.unbindAll()
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Takes a picture and saves it to a file.
     */
    private fun takePhoto() {
        if (imageCapture == null) {
            Log.e(TAG, "takeCapture error, invalid ImageCapture!")
            return
        }

        // Create output file to hold the image
        val photoDir = MediaPathUtils.getCameraDir(this)
        // A random UUID names the raw file in the directory from MediaPathUtils; the directory and
        // an empty file are created before capture writes into it.
        val photoFile = File(photoDir, UUID.randomUUID().toString() + ".jpg")
        if (!File(photoDir).exists()) {
            File(photoDir).mkdirs()
        }
        if (!photoFile.exists()) {
            photoFile.createNewFile()
        }

        // Create output options object which contains file + metadata
        try {
            val metadata = ImageCapture.Metadata()
            // 设置照片左右镜像
            metadata.isReversedHorizontal = useFrontCamera
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata).build()
            imageCapture?.takePicture(
                outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                    // A failed capture is only logged, so the screen stays in capture mode and
                    // imagePath keeps its previous value.
                    override fun onError(exc: ImageCaptureException) {
                        Log.e(TAG, "takeCapture, Photo capture failed: ${exc.message}", exc)
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // imagePath is set before the review buttons appear, so the confirm button
                        // always finds it.
                        imagePath = photoFile.absolutePath
                        setCaptureMode(true)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "takeCapture error, cause: $e")
        }
    }

    /**
     * Decodes the raw capture, turns it upright from its EXIF orientation, scales it to cover the
     * screen, paints the on-screen overlay onto it, and saves the result. It returns the cache
     * file path, or "" if there is nothing to save or writing fails.
     */
    private fun saveStampedPhoto(): String {
        val rotate = 0f
        if (TextUtils.isEmpty(imagePath)) {
            return ""
        }
        val srcBitmap = BitmapFactory.decodeFile(imagePath)
        // 图片原始宽高
        val srcBmpWidth: Int = srcBitmap.width
        val srcBmpHeight: Int = srcBitmap.height
        LogUtil.debug(TAG, "bitmap w = " + srcBmpWidth + ", h = " + srcBmpHeight)

        val matrix = Matrix()
        val orientation = ExifInterface(imagePath!!).getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )
        // Transposed and flipped orientations share the rotation of their plain counterparts; for
        // example TRANSVERSE gets 90 degrees, plus the mirror applied below. Any unlisted value
        // falls back to rotate, which is 0.
        val rotateDegrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90f
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180f
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270f
            else -> rotate
        }
        val srcW: Float
        val srcH: Float
        // 设置相机拍出来的照片旋转角度
        matrix.setRotate(rotateDegrees)
        if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
            orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
            orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
            orientation == ExifInterface.ORIENTATION_TRANSVERSE
        ) {
            // preScale applies the mirror before the rotation, which covers both flip orientations
            // and both transposed ones.
            matrix.preScale(-1f, 1f)
        }
        // A 90 or 270 degree turn swaps the sides. A 4000x3000 photo tagged ROTATE_90 gives srcW
        // 3000 and srcH 4000; on a 1080x2340 screen that means scaleX 0.36 and scaleY 0.585.
        if (rotateDegrees == 180f || rotateDegrees == 0f) {
            srcW = srcBmpWidth.toFloat()
            srcH = srcBmpHeight.toFloat()
        } else {
            srcW = srcBmpHeight.toFloat()
            srcH = srcBmpWidth.toFloat()
        }
        // Taking the larger scale makes the result cover the screen in both directions. In the
        // example, 0.585 produces about 1755x2340, so overlay positions in screen pixels fall
        // inside the bitmap.
        val scaleX: Float = resources.displayMetrics.widthPixels / srcW
        val scaleY: Float = resources.displayMetrics.heightPixels / srcH
        // 设置图片按屏幕大小进行拉伸
        matrix.postScale(Math.max(scaleX, scaleY), Math.max(scaleX, scaleY))

        // 创建一个旋转并缩放之后的新图片
        val resultBitmap = Bitmap.createBitmap(
            srcBitmap, 0, 0, srcBmpWidth, srcBmpHeight, matrix, true
        ).copy(Bitmap.Config.ARGB_8888, true)
        // The copy is mutable ARGB_8888, as a Canvas needs, so the decoded source can be recycled.
        srcBitmap.recycle()
        LogUtil.debug(TAG, "bmp w = " + resultBitmap.width + ", h = " + resultBitmap.height)

        val canvas = Canvas(resultBitmap)
        // stampLayout draws at the canvas origin, so the overlay keeps its on-screen position
        // relative to the top-left corner.
        stampLayout.draw(canvas)
        val textPaint = Paint()
        textPaint.color = Color.WHITE
        textPaint.textSize = DensityUtils.sp2px(this, 13f).toFloat()
        textPaint.isFakeBoldText = true
        textPaint.isAntiAlias = true
        val rect = Rect()
        logoText.getDrawingRect(rect)
        // The text's left edge is the bitmap width minus the width of logoText's drawing rect, and
        // its baseline is that rect's height. With a width of 1755 and a 200x60 rect, it starts at
        // x=1555 with its baseline at y=60.
        canvas.drawText(
            "章鱼贝贝", (resultBitmap.width - rect.width()).toFloat(),
            rect.height().toFloat(), textPaint
        )

        // The stamped copy goes to cacheDir at JPEG quality 100. The gallery copy's result is
        // ignored, so a gallery failure does not change the returned path.
        val distPicName = "Sign_" + System.currentTimeMillis() + ".jpg"
        val distPicFile = File(cacheDir, distPicName)
        if (!distPicFile.parentFile.exists()) {
            FileIoUtils.makeDirs(distPicFile.parentFile)
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(distPicFile)
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            saveToGallery(this, resultBitmap, distPicName, "ZYBB_sign_pic")
        } catch (e: IOException) {
            e.printStackTrace()
            // On a write error the partial file is deleted and "" makes onSureClick return
            // RESULT_CANCELED.
            distPicFile.delete()
            return ""
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return distPicFile.path
    }

    /**
     * Returns true only when the gallery write reports success. Below Android Q, insertImage's
     * returned URI string must be non-empty. From Q on, a row with name and description is
     * inserted, and the JPEG is written at quality 90 through its output stream. A null insert URI
     * or any exception yields false.
     */
    private fun saveToGallery(
        context: Context,
        bmp: Bitmap,
        fileName: String,
        description: String
    ): Boolean {
        var saved = false
        try {
            val insertImage: String?
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                insertImage = MediaStore.Images.Media
                    .insertImage(context.contentResolver, bmp, fileName, description)
                return !TextUtils.isEmpty(insertImage)
            } else {
                val values = ContentValues()
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description)

                val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                val insertUri = context.contentResolver.insert(external, values) ?: return false

                val out = context.contentResolver.openOutputStream(insertUri)

                out.use {
                    saved = bmp.compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
                return saved
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return saved
    }

    /**
     * Sets a transparent status bar with keyboard handling; setup errors are only printed.
     */
    override fun initImmersionBarDefault() {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar
                .keyboardEnable(true)
                .statusBarColor(R.color.transparent).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }
}
