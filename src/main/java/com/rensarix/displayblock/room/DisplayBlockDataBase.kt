package com.rensarix.displayblock.room

import android.content.Context
import android.content.SharedPreferences

/**
 * 用例的本地存储（键值，值为 JSON）
 */
object DisplayBlockDataBase {

    private const val NAME = "display_block_db"

    private var store: SharedPreferences? = null

    fun init(context: Context) {
        if (store == null) {
            store = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        }
    }

    fun get(key: String): String? = store?.getString(key, null)

    fun put(key: String, value: String) {
        store?.edit()?.putString(key, value)?.apply()
    }

    fun remove(key: String) {
        store?.edit()?.remove(key)?.apply()
    }
}
