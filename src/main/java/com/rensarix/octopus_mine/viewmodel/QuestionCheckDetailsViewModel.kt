/*
 * Loads one question's details into detailsLiveData through a coroutine, and pages through its
 * comment list with RxJava, passing each page to a caller callback. loadFirstPage resets pageNum
 * to 1, sends an empty cursor, then stores cxsj and zys from the result as cursor and totalPages.
 * loadNextPage reuses those values, so it must run after a successful first page. Both loaders
 * advance pageNum after each result and publish to hasMoreLiveData; on error they publish false
 * and pass null to the callback.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.kotlin.net.handleNetError
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonListRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.bean.QuestionCheckCommentInfo
import com.rensarix.octopus_mine.bean.QuestionCheckDetailsInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class QuestionCheckDetailsViewModel : ViewModel() {
    // query time of the first page, sent back when loading further pages
    var cursor : String = ""
    /**
     * Number of the next page to request; it starts at 1 and is incremented after every successful
     * page.
     */
    var pageNum : Int = 1
    private var pageSize : String = "10"
    /**
     * Total page count as text, taken from the first page's zys field and parsed with toInt when
     * checking for more pages.
     */
    var totalPages : String = ""

    val detailsLiveData = MutableLiveData<QuestionCheckDetailsInfo>()
    val hasMoreLiveData = MutableLiveData<Boolean>()

    /**
     * Exceptions are printed and passed to handleNetError, and detailsLiveData keeps its previous
     * value.
     */
    fun queryQusDetails(wtid : String?){
        viewModelScope.launch {
            try {
                detailsLiveData.value = MineModel.queryQusDetails(wtid)
            }catch (e : Exception){
                e.printStackTrace()
                handleNetError(e)
            }
        }
    }

    fun loadFirstPage(activity : FragmentActivity, wtid : String, callBack: (List<QuestionCheckCommentInfo>?) -> Unit) {
        pageNum = 1
        MineModel.queryCommentList(wtid, "", pageNum.toString(), pageSize)
            .compose(RxSchedulers.forContext<CommonListResp<QuestionCheckCommentInfo>>(activity, false))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(object : CommonListRespConsumer<QuestionCheckCommentInfo>() {
                override fun onResult(result: CommonListResp.Result<QuestionCheckCommentInfo>) {
                    cursor = result.cxsj ?: ""
                    totalPages = result.zys ?: ""
                    // Example: with zys of "3", page 1 moves pageNum to 2, and since 2 > 3 is
                    // false, more pages are reported; page 3 moves it to 4, so hasMore turns
                    // false.
                    pageNum += 1
                    // no more pages once the next page number exceeds the total
                    if(pageNum > totalPages.toInt()){
                        hasMoreLiveData.value = false
                    }else {
                        hasMoreLiveData.value = true
                    }
                    callBack(result.dataList)
                }
            }, object: ThrowableConsumer() {
                // On failure, hasMore goes false and the callback gets null, then the base class
                // decides whether the error is reported.
                override fun isReportable(throwable: Throwable): Boolean {
                    hasMoreLiveData.value = false
                    callBack(null)
                    return super.isReportable(throwable)
                }
            })
    }

    fun loadNextPage(activity : FragmentActivity, wtid : String, callBack: (List<QuestionCheckCommentInfo>?) -> Unit) {
        // Sends the cursor saved by loadFirstPage; totalPages keeps the value from the first page.
        MineModel.queryCommentList(wtid, cursor, pageNum.toString(), pageSize)
            .compose(RxSchedulers.forContext<CommonListResp<QuestionCheckCommentInfo>>(activity, false))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(object : CommonListRespConsumer<QuestionCheckCommentInfo>() {
                override fun onResult(result: CommonListResp.Result<QuestionCheckCommentInfo>) {
                    pageNum += 1
                    if(pageNum > totalPages.toInt()){
                        hasMoreLiveData.value = false
                    }else {
                        hasMoreLiveData.value = true
                    }
                    callBack(result.dataList)
                }
            }, object: ThrowableConsumer() {
                override fun isReportable(throwable: Throwable): Boolean {
                    hasMoreLiveData.value = false
                    callBack(null)
                    return super.isReportable(throwable)
                }
            })
    }
}
