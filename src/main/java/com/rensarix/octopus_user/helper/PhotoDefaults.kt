/*
 * Builds sample lists of SubmitPhotoBean entries, each pairing a drawable resource with a string
 * resource. The ID-card list has two entries, face first and back second, and the single-ID list
 * has one. Each call returns a new mutable ArrayList, so a caller may change it without affecting
 * later calls.
 */
package com.rensarix.octopus_user.helper

import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.rensarix.octopus_user.R

import java.util.ArrayList

/**
 * 证件拍照的默认示意图清单（图片资源 + 文字资源）。
 */
class PhotoDefaults {

    companion object {

        /** 身份证正面 + 背面示意图。 */
        fun idCardPhotos(): ArrayList<SubmitPhotoBean> = arrayListOf(
            SubmitPhotoBean(
                R.drawable.octopus_common_default_id_face_photo,
                R.string.octopus_common_default_id_face_photo
            ),
            SubmitPhotoBean(
                R.drawable.octopus_common_default_id_back_photo,
                R.string.octopus_common_default_id_back_photo
            ),
        )

        /** 单张证件照示意图。 */
        fun idPhotos(): ArrayList<SubmitPhotoBean> = arrayListOf(
            SubmitPhotoBean(
                R.drawable.octopus_common_default_id_photo,
                R.string.octopus_common_default_id_photo
            ),
        )
    }
}
