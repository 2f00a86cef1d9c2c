package com.rensarix.octopus_common.helper

import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean

/**
 * 知道启动页配置：保存在默认存储中的 JSON
 */
object ZhiDaoHelper {

    private const val KEY_WELCOME = "zhidao_welcome"

    /**
     * 已保存的启动页配置，没有或无法解析时返回 null
     */
    fun getWelcomeBean(): ZhiDaoWelcomeBean? {
        val json = MmkvStore.getDefaultStore().decodeString(KEY_WELCOME, "")
        if (json.isNullOrEmpty()) return null
        return try {
            JsonUtils.fromJson(json, ZhiDaoWelcomeBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 清除启动页配置
     */
    fun reset() {
        MmkvStore.getDefaultStore().encode(KEY_WELCOME, "")
    }
}
