/*
 * Writes a Retrofit ResponseBody to a file while reporting progress. onResponse hands the work to
 * the given Handler, whose thread streams the body to path, and subclasses override hooks to learn
 * the request, progress, result and end; both the response and failure paths call onRequest first
 * and onFinish last.
 */
package com.quaravel.libs.common.download

import android.os.Handler
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 下载 CallBack
 *
 * 可以监听请求 得到 {[.path]} 文件 以及进度 {[.onProgress]}
 *
 */
abstract class DownloadCallback(
        /**
         * 文件路径
         */
        private val path: String,
        private val handler: Handler
) : Callback<ResponseBody> {

    /**
     * 失败的抛出异常
     *
     * @param t 异常
     */
    open fun onError(t: Throwable) {

    }

    /**
     * 成功完成下载后回调
     *
     * @param file 下载的文件
     */
    abstract fun onSuccess(file: File)

    /**
     * 下载时的进度
     *
     * @param progress 进度
     */
    open fun onProgress(progress: Float) {

    }

    /**
     * 获取发出的 [Request]
     *
     * @param request 发出的请求
     */
    open fun onRequest(request: Request) {

    }

    /**
     * 完成后回调
     */
    open fun onFinish() {

    }


    /**
     * Reading and writing run on the handler's thread, not Retrofit's callback thread, so every
     * hook for a response fires there.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        handler.post { saveBody(call, response) }
    }

    private fun saveBody(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val request = call.request()
        onRequest(request)

        // Retrofit gives a null body for non-2xx responses, so an HTTP error ends in the input
        // stream error below.
        val responseBody: ResponseBody? = response.body()
        var fis: InputStream? = responseBody?.byteStream()
        var fos: FileOutputStream? = null
        try {
            // The return leaves saveBody, but the finally block still runs, so onFinish follows
            // onError.
            fis ?: run {
                onError(Exception("error input stream!"))
                return
            }

            // 创建输出文件流及文件
            val file = File(path)
            // Missing parent directories are created so FileOutputStream can open the file.
            file.parentFile?.let {
                if (!it.exists()) {
                    file.parentFile?.mkdirs()
                }
            }
            fos = FileOutputStream(file)
            // The body is non-null here because fis came from it; contentLength is -1 when no
            // length is sent.
            var contentLength = responseBody!!.contentLength()
            var total = 0

            // 读取网络流至数组
            val bytes = ByteArray(2048)
            var len: Int
            // read returns -1 at end of stream, ending the loop. With contentLength 4096, the
            // first 2048-byte read reports 0.5 and the second 1.0; with no length, no progress is
            // reported.
            while ((fis.read(bytes).also { len = it }) > 0) {
                total += len
                fos.write(bytes, 0, len)
                // 回调进度
                if (contentLength > 0) onProgress(total * 1.0f / (contentLength * 1.0f))
            }
            // 刷新缓冲区
            fos.flush()
            // When a content length is declared, success needs the file size to equal it. Otherwise onError
            // is called and the partial file stays at path.
            if (contentLength < 0 || file.length() == contentLength) {
                onSuccess(file)
            } else {
                onError(Exception("error downloaded file not complete!"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e)
        } finally {
            closeQuietly(fis)
            closeQuietly(fos)
            onFinish()
        }
    }

    /**
     * Runs on Retrofit's callback thread, not the handler, and never touches the file.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val request = call.request()
        onRequest(request)
        onError(t)
        onFinish()
    }

    /**
     * 关闭 [Closeable]
     *
     * @param closeable [Closeable]
     */
    private fun closeQuietly(closeable: Closeable?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
