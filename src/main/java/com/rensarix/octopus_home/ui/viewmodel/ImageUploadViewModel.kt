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
    fun uploadFiles(path1: String, path2: String, path3: String, callBack: (Boolean, String, String, String) -> Unit) {
        // Uploads run one after another. An empty path or a null upload result gives an empty id
        // but still reports success; any exception discards all ids, even ones already uploaded.
        viewModelScope.launch {
            try {
                val f1 = if (path1.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(path1), "04")?.fjid ?: "")
                val f2 = if (path2.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(path2), "04")?.fjid ?: "")
                val f3 = if (path3.isEmpty()) "" else (CommonModel.uploadSingleFileWithType(File(path3), "04")?.fjid ?: "")
                callBack.invoke(true, f1, f2, f3)
            } catch (e: Exception) {
                callBack.invoke(false, "", "", "")
                e.handleException()
            }
        }
    }
}
