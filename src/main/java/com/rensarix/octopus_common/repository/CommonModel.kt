/*
 * Sends the app's network requests through one Retrofit service and hands typed results back to
 * callers. Most methods first build a map of base request fields and add their own keys. They then
 * either return an RxJava Observable for the caller to subscribe to or suspend until the reply
 * arrives. Most suspend methods use await and return only the result part of the common response,
 * so a missing result reaches the caller as null; registerEquipment and queryMerchantInfo return
 * the whole response instead. The two upload methods read the image size, compress the file and
 * send it as multipart form parts.
 */
package com.rensarix.octopus_common.repository

import android.graphics.BitmapFactory
import android.location.Address
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.lib_bean.bean.address.NationListInfo
import com.rensarix.octopus_common.bean.CollectCodeBean
import com.rensarix.octopus_common.bean.DiaplayBlockInfo
import com.rensarix.octopus_common.bean.EquipmentHSBean
import com.rensarix.octopus_common.bean.NationInfo
import com.rensarix.octopus_common.bean.ResVerResp
import com.rensarix.octopus_common.bean.ScanDeviceReqBean
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.viewmodel.ExpandInfo
import io.reactivex.Observable
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.lang.reflect.Type
import java.net.URLEncoder
import retrofit2.Call

object CommonModel {
    /**
     * Returns this same object, so CommonModel.instance and CommonModel refer to one shared
     * service.
     */
    val instance: CommonModel
        get() = this

    /**
     * Created once, when the object is first used, and shared by every request method below.
     */
    private val service = NetClient.getRetrofit().create(OctopusApi::class.java)

    /**
     * Suspends until ResponseCallback resumes the continuation, and the JSON is parsed with type.
     * T must therefore match the whole response type given there, such as a CommonResp of some
     * bean. Server errors, parse failures and network failures all come back as null rather than
     * as exceptions, and needErrorIntercept decides whether a network failure is reported.
     */
    suspend fun <T> requestWithCallback(
        url: String,
        map: Map<String, String>,
        type: Type,
        needErrorIntercept: ((Throwable) -> Boolean)?
    ): T? = suspendCoroutine {
        (service.fetchUrl(url, map) as Call<Any>).enqueue(ResponseCallback(type, it as Continuation<Any?>, needErrorIntercept))
    }

    /**
     * 省市区接口
     */
    fun getNationList(): Observable<CommonResp<NationListInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields<BaseReq>())
        // The Observable is returned without being subscribed, so no request is sent until the
        // caller subscribes.
        return service.getCityList(map)
    }


    /**
     * 位置标识
     */
    fun uploadLocation(address: Address?, ytjddm: String) :Observable<CommonResp<NullInfo>> {
        val map = BaseReq.getBaseReqMap()
        map["ywryxm"] = UserInfoProvider.getYwryxm()
        // A null address, or a missing part of it, is sent as an empty string for these text
        // fields.
        map["sheng"] = address?.adminArea ?: ""
        map["shi"] = address?.locality ?: ""
        map["qx"] = address?.subLocality ?: ""
        map["dz"] = address?.getAddressLine(0) ?: ""
        map["wzms"] = address?.thoroughfare ?: ""
        map["jd"] = address?.longitude.toString()
        map["wd"] = address?.latitude.toString()
        map["ytjddm"] = ytjddm

        return service.setLocalSign(map)
    }

    /**
     * 通过邀请码获取任务号、行政、施工区县
     */
    suspend fun getTzmInfo(tzmid: String): ExpandInfo? {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields<BaseReq>())
        map["tzmid"] = tzmid
        return service.getTzmInfo(map).await().result
    }

    /**
     * 压缩后上传单个文件（文件类型 02）
     */
    suspend fun uploadSingleFile(file: File): UploadSingleFileInfo? {
        // tpbl holds the image size as width x height, for example "1080x1920". It stays empty
        // when the path contains neither png nor jpg, when the file is missing, or when reading
        // throws.
        val imagePath = file.absolutePath
        val tpbl: String = try {
            if ((imagePath.contains("png") || imagePath.contains("jpg")) && file.exists()) {
                val option = BitmapFactory.Options()
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight from the
                // header without loading the pixels into memory.
                option.inJustDecodeBounds = true//只加载图片的属性
                BitmapFactory.decodeFile(imagePath, option)
                option.inSampleSize = 1
                option.inJustDecodeBounds = false//加载图片
                "${option.outWidth}x${option.outHeight}"
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            ""
        }
        // Luban runs synchronously on the calling thread and returns a list holding the one loaded
        // file; images below about 200 KB are passed through uncompressed.
        val compressFile = Luban.with(BaseCleanApplication.instance).load(file).ignoreBy(200)
            .get()[0]
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), compressFile)
        // MultipartBody.Part is used to send also the actual file name
        val baseReqBean = BaseReq().fillBaseFields<BaseReq>()
        // Each base field from the bean is sent as its own form part, followed by filetype 02,
        // zyid, tpbl and the file. The file name is URL-encoded, so a name such as "a b.jpg" is
        // sent as "a+b.jpg".
        val parts = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("base_sbid", baseReqBean.base_sbid)
            .addFormDataPart("base_sblx", baseReqBean.base_sblx)
            .addFormDataPart("base_sbcs", baseReqBean.base_sbcs)
            .addFormDataPart("base_sbxh", baseReqBean.base_sbxh)
            .addFormDataPart("base_czxtbb", baseReqBean.base_czxtbb)
            .addFormDataPart("base_qqsj", baseReqBean.base_qqsj)
            .addFormDataPart("base_mobile", baseReqBean.base_mobile)
            .addFormDataPart("base_version", baseReqBean.base_version)
            .addFormDataPart("base_appid", baseReqBean.base_appid)
            .addFormDataPart("base_jkbb", baseReqBean.base_jkbb)
            .addFormDataPart("filetype", "02")
            .addFormDataPart("zyid", baseReqBean.zyid)
            .addFormDataPart("tpbl", tpbl)
            .addFormDataPart(
                "file",
                URLEncoder.encode(compressFile.name, "UTF-8"),
                requestFile
            )
            .build().parts()
        // Only the result of the response is returned, so a response without one gives null.
        return service.uploadFile(parts).await().result
    }

    /**
     * 带上传类型的文件上传
     */
    suspend fun uploadSingleFileWithType(file: File, fileType: String): UploadSingleFileInfo? {
        // Same steps as uploadSingleFile, except that the filetype part comes from fileType
        // instead of the fixed 02, so a change to one upload usually belongs in both.
        val imagePath = file.absolutePath
        val tpbl: String = try {
            if ((imagePath.contains("png") || imagePath.contains("jpg")) && file.exists()) {
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true//只加载图片的属性
                BitmapFactory.decodeFile(imagePath, option)
                option.inSampleSize = 1
                option.inJustDecodeBounds = false//加载图片
                "${option.outWidth}x${option.outHeight}"
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            ""
        }
        val compressFile = Luban.with(BaseCleanApplication.instance).load(file).ignoreBy(200)
            .get()[0]
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), compressFile)
        // MultipartBody.Part is used to send also the actual file name
        val baseReqBean = BaseReq().fillBaseFields<BaseReq>()
        val parts = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("base_sbid", baseReqBean.base_sbid)
            .addFormDataPart("base_sblx", baseReqBean.base_sblx)
            .addFormDataPart("base_sbcs", baseReqBean.base_sbcs)
            .addFormDataPart("base_sbxh", baseReqBean.base_sbxh)
            .addFormDataPart("base_czxtbb", baseReqBean.base_czxtbb)
            .addFormDataPart("base_qqsj", baseReqBean.base_qqsj)
            .addFormDataPart("base_mobile", baseReqBean.base_mobile)
            .addFormDataPart("base_version", baseReqBean.base_version)
            .addFormDataPart("base_appid", baseReqBean.base_appid)
            .addFormDataPart("base_jkbb", baseReqBean.base_jkbb)
            .addFormDataPart("filetype", fileType)
            .addFormDataPart("zyid", baseReqBean.zyid)
            .addFormDataPart("tpbl", tpbl)
            .addFormDataPart(
                "file",
                URLEncoder.encode(compressFile.name, "UTF-8"),
                requestFile
            )
            .build().parts()
        return service.uploadFile(parts).await().result
    }

    /**
     * 扫商户的收银码时的查询接口
     */
    suspend fun getCollectInfo(skm:String) : CollectCodeBean? {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["skm"] = skm
        return service.queryMerchantBySkm(map).await().result
    }

    /**
     * 获取设备信息
     */
    suspend fun getEquipmentInfo(sblx: String, sbid:String, sssyappid:String): ShanShanBean?{
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["sblx"] = sblx
        map["sbid"] = sbid
        map["sssyappid"] = sssyappid
        return service.getEquipmentInfo(map).await().result
    }

    suspend fun recycleEquipment(
        sblx: String,
        sbid: String,
        zpid: String,
        hsyy: String,
        qzhsbs:String
    ): EquipmentHSBean?{
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["sblx"] = sblx
        map["sbid"] = sbid
        map["zpid"] = zpid
        map["hsyy"] = hsyy
        // Any value other than exactly "1", including an empty string, is sent as "0", so the
        // server only ever gets "1" or "0".
        if (qzhsbs == "1") {
            map["qzhsbs"] = "1"
        } else {
            map["qzhsbs"] = "0"
        }
        return service.recycleEquipment(map).await().result
    }
    suspend fun queryResVer(): List<ResVerResp>? {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        // Returns the dataList inside the result, or null when the result itself is null.
        return service.getUserResource(map).await().result?.dataList
    }

    /**
     * 获取显示区块信息
     */
    suspend fun getDisplayBlockInfo() : DiaplayBlockInfo{
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["base_mark"] = "m"
        // Unlike the await-based calls, BlockInfoCallback resumes with an exception on failure, so
        // callers must catch it; a successful call never returns null.
        return suspendCoroutine{
            service.getUserRight(map).enqueue(BlockInfoCallback(it))
        }
    }

    suspend fun getCity(): NationInfo? {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        return service.getCityInfo(map).await().result
    }

    suspend fun registerEquipment(
        info: ScanMerchantInfo?,
        bean: ShanShanBean?,
        ermid: String?,
        deviceReqBean: ScanDeviceReqBean? = null,
        sszdyzm: String? = null,
        sssyappid: String? = null,
    ): CommonResp<NullInfo> {
        // Every null argument or null field becomes an empty string, so all keys are always sent;
        // wifiType is fixed at 01.
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["dpid"] = info?.dpid?:""
        map["userID"] = info?.userId?:""
        map["pjid"] = info?.pjid?:""
        map["ztid"] = info?.ztid?:""
        map["sjid"] = info?.sjid?:""
        map["sjzzdm"] = info?.zzdm?:""
        map["mobile"] = info?.lxdh?:""
        map["sbid"] = bean?.sbid?:""
        map["sssyappid"] = sssyappid?:""
        map["ermid"] = ermid?:""
        map["sszdyzm"] = sszdyzm?:""
        map["wifiType"] = "01"
        map["cssbid"] = bean?.compId?:""
        map["sblx"] = bean?.sblx?:""
        map["wifiUser"] = deviceReqBean?.name?:""
        map["wifiPwd"] = deviceReqBean?.pass?:""
        map["ywryid"] = UserInfoProvider.getYwryid() ?: ""
        // The whole response is returned, not just its result, so the caller must check its state
        // itself.
        return service.requestNullInfo(map).await()
    }


    suspend fun queryMerchantInfo(info: ScanMerchantInfo?): CommonResp<String> {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["dpid"] = info?.dpid?:""
        map["uid"] = info?.userId?:""
        map["pjid"] = info?.pjid?:""
        map["ztid"] = info?.ztid?:""
        map["sjid"] = info?.sjid?:""
        map["sjzzdm"] = info?.zzdm?:""
        // zzdm is sent twice: in the map as sjzzdm and as the second argument to
        // getFastScanResult.
        return service.getFastScanResult(map, info?.zzdm?:"").await()
    }
}
