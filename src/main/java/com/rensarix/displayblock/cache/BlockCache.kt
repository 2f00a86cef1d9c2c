package com.rensarix.displayblock.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rensarix.displayblock.bean.DisplayBlockBean
import com.rensarix.displayblock.bean.DisplayBlockDemoBean
import com.rensarix.displayblock.room.DisplayBlockDataBase

/**
 * 用例缓存：内存中保存当前用户的用例，同时写入 [DisplayBlockDataBase]；
 * commit 记录保存时间，超过 [UserConfig.getExpireDays] 天的已存用例不再读取。
 */
object BlockCache {

    private val gson = Gson()

    private var blocks: MutableList<DisplayBlockBean>? = null

    private fun blocksKey() = "blocks_" + UserConfig.getUid()

    private fun timeKey() = "time_" + UserConfig.getUid()

    private fun demoKey(mbdm: String) = "demo_$mbdm"

    fun save(list: List<DisplayBlockBean>) {
        blocks = list.toMutableList()
        DisplayBlockDataBase.put(blocksKey(), gson.toJson(list))
    }

    fun commit() {
        DisplayBlockDataBase.put(timeKey(), System.currentTimeMillis().toString())
    }

    fun load(): List<DisplayBlockBean> {
        return blocks ?: loadOld()?.also { blocks = it.toMutableList() } ?: emptyList()
    }

    /**
     * 已保存的用例；没有或已过期时返回 null
     */
    fun loadOld(): List<DisplayBlockBean>? {
        val time = DisplayBlockDataBase.get(timeKey())?.toLongOrNull()
        if (time != null) {
            val expireMillis = UserConfig.getExpireDays() * 24L * 60 * 60 * 1000
            if (System.currentTimeMillis() - time > expireMillis) {
                return null
            }
        }
        val json = DisplayBlockDataBase.get(blocksKey()) ?: return null
        return try {
            gson.fromJson<List<DisplayBlockBean>>(json, object : TypeToken<List<DisplayBlockBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun clear() {
        blocks = mutableListOf()
        DisplayBlockDataBase.remove(blocksKey())
        DisplayBlockDataBase.remove(timeKey())
    }

    fun delete(zskId: String) {
        val list = load().filter { it.zskId != zskId }
        save(list)
    }

    fun getDemo(mbdm: String): DisplayBlockDemoBean? {
        val json = DisplayBlockDataBase.get(demoKey(mbdm)) ?: return null
        return try {
            gson.fromJson(json, DisplayBlockDemoBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveDemo(demo: DisplayBlockDemoBean) {
        val mbdm = demo.mbdm ?: return
        DisplayBlockDataBase.put(demoKey(mbdm), gson.toJson(demo))
    }
}
