package com.rensarix.displayblock.cache

import android.content.Context

/**
 * 用例所属用户与配置
 */
object UserConfig {

    private var context: Context? = null
    private var uid: String = ""
    private var zttlj: String = ""
    private var bjtlj: String = ""
    private var mbid: String = ""
    private var expireDays: Int = 5

    /**
     * The context is kept as given; DisplayBlockProxy uses it as a LifecycleOwner.
     */
    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context? = context

    fun getUid(): String = uid

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun getZttlj(): String = zttlj

    fun setZttlj(zttlj: String) {
        this.zttlj = zttlj
    }

    fun getBjtlj(): String = bjtlj

    fun setBjtlj(bjtlj: String) {
        this.bjtlj = bjtlj
    }

    fun getMbid(): String = mbid

    fun setMbid(mbid: String) {
        this.mbid = mbid
    }

    fun getExpireDays(): Int = expireDays

    fun setExpireDays(days: Int) {
        this.expireDays = days
    }
}
