package com.rensarix.displayblock.network

import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.displayblock.bean.DisplayBlockDemoBean
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface DisplayBlockApi {

    /**
     * 获取用例沙盘（模板 id 放在请求头 mbid 中）
     */
    @POST("https://api.example/lzsvr-app-right/right/seeTemplate")
    fun getSeeTemplateCall(@HeaderMap headers: Map<String, String>): Call<CommonResp<DisplayBlockDemoBean>>
}
