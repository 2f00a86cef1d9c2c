/*
 * Uploads up to three image files one after another on viewModelScope, each with type "04", and
 * passes their returned fjid values to one callback.
 */
package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_common.repository.CommonModel
import com.quaravel.libs.common.kotlin.net.handleException
import kotlinx.coroutines.launch
import java.io.File

/**
 * 图片上传ViewModel
 */
class ImageUploadViewModel : ViewModel() {

    /**
     * 上传文件
     */
    fun uploadFiles(doorPath: String, cgPath: String, syPath: String, callBack: (Boolean, String, String, String) -> Unit) {
        viewModelScope.launch {
            try {
                // A skipped path or a null upload result gives an empty id while success stays
                // true; any exception stops the later uploads and reports false with all ids
                // empty, dropping ids already obtained.
                val doorId = if (doorPath.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(doorPath), "04")?.fjid ?: "")
                val cgId = if (cgPath.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(cgPath), "04")?.fjid ?: "")
                val syId = if (syPath.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(syPath), "04")?.fjid ?: "")
                callBack.invoke(true, doorId, cgId, syId)
            } catch (e: Exception) {
                callBack.invoke(false, "", "", "")
                e.handleException()
            }
        }
    }
}
