/*
 * Opens the photo upload and preview screens through ARouter routes, passing data as extras under
 * fixed keys. The two upload launchers differ only in whether an already-uploaded image list is
 * attached. Both start the screen with a request code so the calling activity can receive a
 * result, while the preview is started without one.
 */
package com.rensarix.octopus_common.helper

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo

class SubmitPhotoNavigator {

    companion object SubmitPhotoLauncher {

        fun openSubmitPhotoUploadWithUrls(
            activity: Activity?,
            title: String?,
            submitPhotoList: ArrayList<SubmitPhotoBean>,
            uploadedImageList: ArrayList<UploadSingleFileInfo>?,
            requestCode: Int,
            hostMemoryAddress: String?,
            targetViewId: Int
        ) {
            // The uploaded list goes under key_submit_iamge_url_info, spelled as here, which the
            // receiving screen must read under the same key.
            ARouter.getInstance()
                .build("/business_common/SubmitPhotoUploadActivity")
                .withString("key_submit_photo_title", title)
                .withSerializable("key_submit_photo_info", submitPhotoList)
                .withSerializable("key_submit_iamge_url_info", uploadedImageList)
                .withSerializable("key_host_page_memory_address", hostMemoryAddress)
                .withSerializable("key_target_view_id", targetViewId)
                .navigation(activity, requestCode)
        }

        fun openSubmitPhotoUpload(
            activity: Activity?,
            title: String?,
            submitPhotoList: ArrayList<SubmitPhotoBean>,
            requestCode: Int,
            hostMemoryAddress: String?,
            targetViewId: Int
        ) {
            ARouter.getInstance()
                .build("/business_common/SubmitPhotoUploadActivity")
                .withString("key_submit_photo_title", title)
                .withSerializable("key_submit_photo_info", submitPhotoList)
                .withSerializable("key_host_page_memory_address", hostMemoryAddress)
                .withSerializable("key_target_view_id", targetViewId)
                .navigation(activity, requestCode)
        }

        fun openSubmitPhotoPreview(title: String?, uploadedImageList: ArrayList<UploadSingleFileInfo>?) {
            // Here key_submit_photo_info carries UploadSingleFileInfo entries, whereas the upload
            // routes use the same key for SubmitPhotoBean entries. No activity or request code is
            // given, so nothing is returned to the caller.
            ARouter.getInstance().build("/business_common/SubmitPhotoPreviewActivity")
                .withString("key_submit_photo_title", title)
                .withSerializable("key_submit_photo_info", uploadedImageList)
                .navigation()
        }
    }
}
