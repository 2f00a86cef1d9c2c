/*
 * Wraps four SignModel requests: merchant lookup, merchant sign submission, work order check and
 * new-merchant submission. Each request forwards its reply to a Kotlin callback supplied by the
 * caller. Every request is tied to the presenter lifecycle through bindToLifecycle, and all except
 * queryMerchants also apply RxSchedulers.forContext(context). Replies reach the callbacks through
 * small consumer classes that only unwrap the response. On failure, only queryMerchants notifies
 * its callback, by passing null; the other three use a plain ThrowableConsumer and never call
 * back.
 */
package com.rensarix.octopus_work_order.presenter

import android.content.Context
import android.location.Address
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonListRespConsumer
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.bean.CheckWorkOrderInfo
import com.rensarix.octopus_common.bean.SignResultInfo
import com.rensarix.octopus_work_order.bean.SignMerchantInfo
import com.rensarix.octopus_work_order.data.api.SignModel

class SignPresenter : BasePresenter() {


    /**
     * 查询门店信息
     */
    fun queryMerchants(keyWord: String,
                       address: Address?,
                       cxsj: String,
                       cxys: String,
                       mysl: String,
                       callBack: (CommonListResp.Result<SignMerchantInfo>?) -> Unit) {
        // The list reply goes to MerchantListSubscriber and any error goes to
        // MerchantListErrorHandler, so callBack receives either a result or null.
        SignModel.instance.getSignMerchant(keyWord,address, cxsj, cxys, mysl)
                .`as`(bindToLifecycle())
                .subscribe(MerchantListSubscriber(callBack), MerchantListErrorHandler(callBack))
    }


    /**
     * 提交门店
     */
    fun submitMerchantSign(context: Context, merchantInfo: SignMerchantInfo, address: Address?, callBack: (info: SignResultInfo) -> Unit) {
        // Missing merchant fields become empty strings, while missing address parts below fall
        // back to "000000".
        val sjlx: String = merchantInfo.sjlx ?: ""
        val sjmc: String = merchantInfo.sjmc ?: ""
        val sjdz: String = merchantInfo.sjdz ?: ""
        val sheng: String = address?.adminArea ?: "000000"
        val shi: String = address?.locality ?: "000000"
        val qx: String = address?.subLocality ?: "000000"
        val zhen: String = address?.getAddressLine(0) ?: "000000"
        val wzms: String = address?.thoroughfare ?: "000000"
        // With a null address the safe call yields null, so jd and wd become the text "null"
        // rather than a fallback value.
        val jd: String = address?.longitude.toString()  //经度
        val wd: String = address?.latitude.toString()  //纬度
        // Sends the selected merchant object with the arguments "100" and "W3", and fills the
        // merchant fields from the values read above.
        SignModel.instance.setSign("100", null, merchantInfo, sjlx, sjmc, sjdz, sheng, shi, qx, zhen, wzms, jd, wd, null, "W3", null)
                .compose(RxSchedulers.forContext(context))
                .`as`(bindToLifecycle())
                .subscribe(MerchantSignSubscriber(callBack), ThrowableConsumer())
    }

    /**
     * 检测工单信息
     */
    fun checkWorkOrder(context: Context, address: Address?, wdid: String?, gdid: String?, callBack: (CheckWorkOrderInfo) -> Unit) {
        SignModel.instance.getCheckInfo(address, wdid, gdid)
                .compose(RxSchedulers.forContext(context))
                .`as`(bindToLifecycle())
                .subscribe(CheckWorkOrderSubscriber(callBack), ThrowableConsumer())
    }

    /**
     * 提交新增商户的商户信息
     */
    fun addMerchant(context: Context,
                    sjmc: String,
                    sjdz: String,
                    sheng: String,
                    shi: String,
                    qx: String,
                    dz: String,
                    wzms: String,
                    jd: String,
                    wd: String, callBack: (info: SignResultInfo) -> Unit) {
        // Empty region fields are replaced with "000000", the same fallback that
        // submitMerchantSign uses. wzms, jd and wd pass through unchanged even when they are
        // empty.
        val as_sheng = if (sheng.isEmpty()) "000000" else sheng
        val as_shi = if (shi.isEmpty()) "000000" else shi
        val as_qx = if (qx.isEmpty()) "000000" else qx
        val as_dz = if (dz.isNotEmpty()) dz else "000000"
        // Sends no merchant object and uses "200" with "W1", unlike the "100" with "W3" used by
        // submitMerchantSign.
        SignModel.instance.setSign("200", null, null, null, sjmc, sjdz, as_sheng, as_shi, as_qx, as_dz, wzms, jd, wd, null, "W1", null)
                .compose(RxSchedulers.forContext(context))
                .`as`(bindToLifecycle())
                .subscribe(AddMerchantSubscriber(callBack), ThrowableConsumer())
    }


    class MerchantListSubscriber(private val callBack: (CommonListResp.Result<SignMerchantInfo>?) -> Unit) : CommonListRespConsumer<SignMerchantInfo>() {
        /**
         * Passes the successful list result straight to callBack.
         */
        override fun onResult(result: CommonListResp.Result<SignMerchantInfo>) {
            callBack(result)
        }
    }

    // 出错时回调 null
    class MerchantListErrorHandler(private val callBack: (CommonListResp.Result<SignMerchantInfo>?) -> Unit) : ThrowableConsumer() {
        /**
         * Calls callBack with null on every error before returning true, so callers of
         * queryMerchants see a failure as a null result.
         */
        override fun isReportable(e: Throwable): Boolean {
            callBack(null)
            return true
        }
    }

    private class AddMerchantSubscriber(private val callBack: (info: SignResultInfo) -> Unit) : CommonRespConsumer<SignResultInfo>() {
        /**
         * Forwards the result of addMerchant to its callback. Errors never reach this class.
         */
        override fun onResult(info: SignResultInfo) {
            callBack(info)
        }
    }

    private class CheckWorkOrderSubscriber(private val callBack: (info: CheckWorkOrderInfo) -> Unit) : CommonRespConsumer<CheckWorkOrderInfo>() {
        /**
         * Forwards the work order check result from checkWorkOrder to its callback.
         */
        override fun onResult(info: CheckWorkOrderInfo) {
            callBack(info)
        }
    }

    private class MerchantSignSubscriber(private val callBack: (info: SignResultInfo) -> Unit) : CommonRespConsumer<SignResultInfo>() {
        /**
         * Forwards the sign result of submitMerchantSign to its callback.
         */
        override fun onResult(info: SignResultInfo) {
            callBack(info)
        }
    }

}
