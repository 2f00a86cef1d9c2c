/*
 * Drives the discovery screens by calling DiscoveryRepository and reporting outcomes through plain
 * Kotlin callbacks. Every subscription goes through bindToLifecycle from BasePresenter. Each
 * action pairs a CommonRespConsumer for results with a ThrowableConsumer for errors. The query,
 * like and delete error handlers run the base handling and then report null or false. The upload
 * path reports its errors only through ThrowableConsumer.
 */
package com.rensarix.octopus_discovery.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.bean.DiscoveryInfo
import com.rensarix.octopus_discovery.network.DiscoveryRepository
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * DiscoveryPresenter
 * 描述:发现Presenter层
 */
class DiscoveryPresenter : BasePresenter() {

    /**
     * 上传文件，并提交发现
     */
    fun uploadAndSubmit(context: Context, text: String, paths: List<String>, callBack: () -> Unit) {

        // Uploads all paths and gathers the upload results into one list. The text is submitted
        // with that list only after the upload stream completes. An error from the upload stream
        // skips the submission and goes to ThrowableConsumer.
        UploadHelper.uploadFiles(paths).compose(RxSchedulers.forContext(context))
            .collect({ createList() }, { list, commonResp -> addUploadedFile(list, commonResp) })
            .toObservable().flatMap(Function<List<UploadSingleFileInfo>, ObservableSource<CommonResp<NullInfo>>> {
                return@Function buildSubmitObservable(text, it)
            }).`as`(bindToLifecycle()).subscribe(SubmitSuccessObserver(callBack), ThrowableConsumer())
    }


    private fun createList() = mutableListOf<UploadSingleFileInfo>()


    /**
     * Either argument may be null, and a response without a result adds nothing, so the list holds
     * only uploads that returned file info.
     */
    private fun addUploadedFile(list: MutableList<UploadSingleFileInfo>?, commonResp: CommonResp<*>?) {
        val uploadedFileInfo = commonResp?.result as UploadSingleFileInfo?
        if (uploadedFileInfo != null && list != null) {
            list.add(uploadedFileInfo)
        }
    }


    /**
     * For example, three paths with no usable result give an empty list, which becomes a
     * ClientException with code "501" instead of a submit request.
     */
    private fun buildSubmitObservable(text: String, imageList: List<UploadSingleFileInfo>): ObservableSource<CommonResp<NullInfo>> {
        // 没有上传成功的图片时不提交
        return if (imageList.isEmpty()) Observable.error(ClientException("501", ""))
        else DiscoveryRepository.submitDiscovery(text, imageList)
    }


    /**
     * Runs the callback only when the submit response reaches onResult; the error path ends in a
     * plain ThrowableConsumer that never sees it.
     */
    private class SubmitSuccessObserver(private val callBack: () -> Unit) : CommonRespConsumer<NullInfo>() {

        override fun onResult(it: NullInfo?) {
            callBack.invoke()
        }
    }

    /**
     *  查询发现
     */
    fun queryDiscovery(cxsj: String, page: String, max: String, callBack: (DiscoveryInfo?) -> Unit) {
        DiscoveryRepository.queryDiscover(cxsj, page, max)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(QuerySuccessObserver(callBack), QueryErrorObserver(callBack))
    }

    private class QuerySuccessObserver(private val callBack: (DiscoveryInfo?) -> Unit) : CommonRespConsumer<DiscoveryInfo>() {

        override fun onResult(it: DiscoveryInfo?) {
            callBack.invoke(it)
        }
    }

    /**
     * After the base error handling it passes null to the callback, so every query error still
     * reaches the caller.
     */
    private class QueryErrorObserver(private val callBack: (DiscoveryInfo?) -> Unit) : ThrowableConsumer() {

        override fun handleError(e: Throwable?) {
            super.handleError(e)
            callBack.invoke(null)
        }
    }

    /**
     *  点赞发现
     */
    fun parseDiscovery(fxid: String, czlx: Boolean, callBack: (Boolean) -> Unit) {
        DiscoveryRepository.parseDiscover(fxid, czlx)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(ParseSuccessObserver(callBack), ParseErrorObserver(callBack))
    }

    /**
     * A true from here and a false from ParseErrorObserver give the caller one Boolean for both
     * outcomes.
     */
    private class ParseSuccessObserver(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {

        override fun onResult(it: NullInfo?) {
            callBack.invoke(true)
        }
    }

    private class ParseErrorObserver(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {

        override fun handleError(e: Throwable?) {
            super.handleError(e)
            callBack.invoke(false)
        }
    }

    /**
     *  删除发现
     */
    fun deleteDiscovery(fxid: String, callBack: (Boolean) -> Unit) {
        DiscoveryRepository.deleteDiscover(fxid)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(DeleteSuccessObserver(callBack), DeleteErrorObserver(callBack))
    }

    /**
     * Works like the like handlers: true on a result, false after the base error handling.
     */
    private class DeleteSuccessObserver(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {

        override fun onResult(it: NullInfo?) {
            callBack.invoke(true)
        }
    }

    private class DeleteErrorObserver(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {

        override fun handleError(e: Throwable?) {
            super.handleError(e)
            callBack.invoke(false)
        }
    }
}
