package com.rensarix.zhidao_core.link

/**
 * 推送链接参数处理
 */
object ParamCodec {

    /**
     * 返回可打开的链接。链接参数的解密没有实现：代码中没有给出所用的加密方式，链接原样返回。
     *
     * @param url 推送中的链接
     * @param source 来源标识，如 "TZL"
     */
    fun resolveLink(url: String, source: String): String {
        return url
    }
}
