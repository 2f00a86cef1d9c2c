/*
 * Fetches one page of the question check list through MineModel, bound to this presenter's
 * lifecycle, and passes the outcome to the caller's callback: the result on success, or null when
 * the request fails.
 */
package com.rensarix.octopus_mine.presenter

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.support.CommonListRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_mine.bean.QuestionCheckInfo
import com.rensarix.octopus_mine.repository.MineModel

class QuestionCheckListPresenter : BasePresenter() {
    fun loadCheckList(cxlx: String, keyword: String?, pageIndex: Int, pageSize: Int, callBack: (CommonListResp.Result<QuestionCheckInfo>?) -> Unit) {
        MineModel.getQueCheckList(cxlx, keyword, pageIndex, pageSize)
                .`as`(bindToLifecycle())
                .subscribe(ResultObserver(callBack), ErrorObserver(callBack))
    }

    class ResultObserver(private val callBack: (CommonListResp.Result<QuestionCheckInfo>?) -> Unit) : CommonListRespConsumer<QuestionCheckInfo>() {
        override fun onResult(result: CommonListResp.Result<QuestionCheckInfo>) {
            callBack(result)
        }
    }

    class ErrorObserver(private val callBack: (CommonListResp.Result<QuestionCheckInfo>?) -> Unit) : ThrowableConsumer() {
        /**
         * Before deferring the reporting decision to the base class, this tells the caller about
         * the failure by passing null, the same callback slot that success uses.
         */
        override fun isReportable(e: Throwable?): Boolean {
            callBack(null)
            return super.isReportable(e)
        }
    }
}
