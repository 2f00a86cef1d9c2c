/*
 * Tracks per-resource versions in the user's MMKV store and rebuilds the display-block data when
 * the server's version for resource "02001" changes. checkGlobalVer compares the server's global
 * version with the stored "KEY_GLOBAL_VER". On a mismatch, startQuery fetches the per-resource
 * list on the IO dispatcher and mergeSpecificVer folds it into the "KEY_SPECIFIC_VER" JSON list.
 * Only after a non-empty list is merged is the new global version saved and dealDisplayBlock run.
 * dealDisplayBlock reads the resource's state through getResVerState, then clears or refetches the
 * blocks, marks the resource with markLocalVer and posts event 221. The syncing flag is the only
 * in-memory state shared across these steps.
 */
package com.rensarix.octopus_common.resver

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.parseToInt
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.octopus_common.bean.ResVerInfo
import com.rensarix.octopus_common.bean.ResVerResp
import com.rensarix.octopus_common.helper.DisplayBlockManager
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object ResVerHelper {
    val instance: ResVerHelper
        get() = this

    /**
     * Set in startQuery before the coroutine starts and reset at the end of the IO block, even
     * after a swallowed exception, so checkGlobalVer ignores calls while a query is running.
     */
    private var syncing = false //是否正在同步版本

    //无生命周期的LifecycleOwner
    private val lifecycleOwner: LifecycleOwner = object : LifecycleOwner {
        // Because this lifecycle always reports RESUMED and drops every observer, coroutines
        // started from this owner's lifecycleScope are never cancelled by a lifecycle event.
        override val lifecycle: Lifecycle = object : Lifecycle() {

            override fun addObserver(observer: LifecycleObserver) {
            }

            override fun removeObserver(observer: LifecycleObserver) {
            }

            override val currentState: State
                get() = State.RESUMED
        }
    }

    /**
     * The method returns without work when a sync is running, when the server value is empty, or
     * when it equals the stored value. For example, server "5" against stored "4" starts a query,
     * while "5" against "5" does nothing.
     */
    fun checkGlobalVer() {
        if (syncing) {
            return
        }
        val svrZybb = UserInfoProvider.getZybb()
        if (!TextUtils.isEmpty(svrZybb)) {
            // 获取本地保存的全局版本号，与服务器一致不需要再处理
            val localZybb = MmkvStore.getUserStore()
                .decodeString("KEY_GLOBAL_VER", "")
            if (TextUtils.equals(svrZybb, localZybb)) {
                return;
            }

            startQuery(svrZybb)
        }
    }

    /**
     * With no stored list, every response becomes a new record. Otherwise a record whose resId
     * matches a response zyId only has its svrVer replaced, and unmatched responses with a
     * non-empty zyId are appended. localVer is left alone, so a changed svrVer makes
     * getResVerState return 2.
     */
    private fun mergeSpecificVer(ls: List<ResVerResp>) {
        val json =
            MmkvStore.getUserStore().decodeString("KEY_SPECIFIC_VER", "")
        if (TextUtils.isEmpty(json)) {
            val lsLocal = ArrayList<ResVerInfo>()
            for (rv in ls) {
                lsLocal.add(ResVerInfo(rv))
            }
            MmkvStore.getUserStore()
                .encode("KEY_SPECIFIC_VER", JsonUtils.toJson(lsLocal))
        } else {
            val lsLocal: MutableList<ResVerInfo> =
                JsonUtils.fromJsonType(json, ResVerInfoTypeForMerge().type)
            val lsNewAdd = ArrayList<ResVerInfo>()
            for (rv in ls) {
                var isExisted = false
                for (localResVer in lsLocal) {
                    if (TextUtils.equals(localResVer.resId, rv.zyId)) {
                        localResVer.svrVer = rv.zybb //更新版本号
                        isExisted = true
                        break
                    }
                }

                if (!isExisted && !TextUtils.isEmpty(rv.zyId)) {
                    lsNewAdd.add(ResVerInfo(rv))
                }
            }
            // New records are gathered separately and appended after the loop, so the inner search
            // never walks entries added in the same pass.
            lsLocal.addAll(lsNewAdd)
            MmkvStore.getUserStore()
                .encode("KEY_SPECIFIC_VER", JsonUtils.toJson(lsLocal))
        }
    }

    private fun startQuery(svrZybb: String) {
        syncing = true
        lifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val ls = CommonModel.queryResVer()
                    // A null or empty response leaves "KEY_GLOBAL_VER" unchanged, so the next
                    // checkGlobalVer call queries again.
                    if (ls != null && ls.isNotEmpty()) {
                        mergeSpecificVer(ls)

                        //保存全局版本号，用于与服务端版本比较
                        MmkvStore.getUserStore()
                            .encode("KEY_GLOBAL_VER", svrZybb)
                        //做展示块逻辑
                        dealDisplayBlock()
                    }
                } catch (ex: java.lang.Exception) {
                }
                syncing = false
            }
        }
    }

    /**
     * State 1 clears the blocks at once, state 2 refetches them in a coroutine, and state 0 leaves
     * everything as it is.
     */
    fun dealDisplayBlock() {
        val state = getResVerState("02001")
        when (state) {
            1 -> {
                DisplayBlockManager.clearDisplayBlocks()
                markLocalVer("02001")

                //通知块组件更新
                EventBus.getDefault().post(IndexedValue(221, null))
            }

            2 -> {
                //有更新
                lifecycleOwner.lifecycleScope.launch {
                    try {
                        val res = CommonModel.getDisplayBlockInfo()

                        try {
                            //标记本地版本，避免重复请求
                            markLocalVer("02001")

                            DisplayBlockManager.clearDisplayBlocks()

                            res?.let {
                                it.result?.let { ls ->
                                    val iterator = ls.iterator()
                                    // Entries with a null or empty zskId are removed in place
                                    // through the iterator. Each remaining entry gets the current
                                    // zdhId before the list is handed to DisplayBlockManager.
                                    while (iterator.hasNext()) {
                                        val bean = iterator.next()
                                        if (bean.zskId.isNullOrEmpty()) {
                                            iterator.remove()
                                        } else {
                                            bean.setJsZdhId(UserInfoProvider.getZdhId())
                                        }
                                    }
                                    DisplayBlockManager.setDisplayBlocks(ls)
                                }
                            }

                            val zdzssl = res?.zskpz?.zdzssl
                            val zdzssl1 = parseToInt(zdzssl)
                            // A parsed limit of zero or below leaves both the stored
                            // "displayBlockMax" and the manager's limit unchanged.
                            if (zdzssl1 > 0) {
                                MmkvStore.getUserStore().encode("displayBlockMax", zdzssl1)
                                DisplayBlockManager.setMaxCount(zdzssl1)
                            }
                            //通知块组件更新
                            EventBus.getDefault()
                                .post(IndexedValue(221, null))
                        } catch (ex: java.lang.Exception) {
                        }
                    } catch (ex: java.lang.Exception) {
                    }
                }

            }
        }
    }

    // 返回 0:无需处理 1:服务端无版本 2:有更新
    fun getResVerState(resId: String): Int {
        // The method also returns 0 when resId has no record, and only the first matching record
        // is read. For example, localVer "3" with svrVer "4" gives 2.
        val json =
            MmkvStore.getUserStore().decodeString("KEY_SPECIFIC_VER", "")
        if (TextUtils.isEmpty(json)) {
            return 0
        }
        val lsLocal: List<ResVerInfo> =
            JsonUtils.fromJsonType(json, ResVerInfoTypeForQuery().type)
        var result: Int = 0
        for (localResVer in lsLocal) {
            if (TextUtils.equals(resId, localResVer.resId)) {
                result = if (TextUtils.isEmpty(localResVer.svrVer)) {
                    1
                } else if (TextUtils.equals(localResVer.localVer, localResVer.svrVer)) {
                    0
                } else {
                    2
                }
                break
            }
        }
        return result
    }

    /**
     * The method copies svrVer into localVer for the first record with this resId and rewrites the
     * whole list. After that, getResVerState returns 0 for the resource until a later merge
     * changes svrVer. It does nothing when the store is empty or resId is absent.
     */
    fun markLocalVer(resId: String) {
        val json =
            MmkvStore.getUserStore().decodeString("KEY_SPECIFIC_VER", "")
        if (TextUtils.isEmpty(json)) {
            return
        }
        val lsLocal: List<ResVerInfo> =
            JsonUtils.fromJsonType(json, ResVerInfoTypeForUpdate().type)
        for (localResVer in lsLocal) {
            if (TextUtils.equals(resId, localResVer.resId)) {
                localResVer.localVer = localResVer.svrVer
                MmkvStore.getUserStore().encode(
                    "KEY_SPECIFIC_VER",
                    JsonUtils.toJson(lsLocal)
                )
                break
            }
        }
    }

    /**
     * These three identical TypeToken subclasses each capture the List<ResVerInfo?> type for
     * JsonUtils.fromJsonType, one for each read path.
     */
    internal class ResVerInfoTypeForUpdate : TypeToken<List<ResVerInfo?>?>()

    internal class ResVerInfoTypeForQuery : TypeToken<List<ResVerInfo?>?>()

    internal class ResVerInfoTypeForMerge : TypeToken<List<ResVerInfo?>?>()
}
