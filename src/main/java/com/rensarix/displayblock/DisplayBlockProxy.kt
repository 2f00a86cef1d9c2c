/*
 * Static entry point for the display-block library: init prepares the database and user config and
 * stores the host listener, and later calls hand work to BlockCache and UserConfig.
 * updateDisplayBlocks records user settings and, when an mbid is given, copies old cached entries
 * into new beans that carry that mbid. getDisplayBlockDemo returns a cached demo or fetches one
 * through DisplayModel, which reads request headers from the listener stored here.
 */
package com.rensarix.displayblock

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.rensarix.displayblock.network.DisplayModel
import com.rensarix.displayblock.bean.DisplayBlockBean
import com.rensarix.displayblock.bean.DisplayBlockDemoBean
import com.rensarix.displayblock.cache.BlockCache
import com.rensarix.displayblock.cache.UserConfig
import com.rensarix.displayblock.room.DisplayBlockDataBase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class DisplayBlockProxy {

    companion object {

        /**
         * Shared process-wide; DisplayModel reads headers from it, so requests made while it is
         * null send no host headers.
         */
        private var listener: Listener? = null

        fun getListener(): Listener? = listener

        fun setListener(listener: Listener?) {
            this.listener = listener
        }

        /**
         * Initialises the database and user config before storing the listener.
         */
        fun init(context: Context, listener: Listener) {
            DisplayBlockDataBase.init(context)
            UserConfig.init(context)
            this.listener = listener
        }

        /**
         * 更新用例
         */
        fun updateDisplayBlocks(uid: String, zttlj: String?, bjtlj: String?, mbid: String?) {
            UserConfig.setUid(uid)
            UserConfig.setZttlj(zttlj ?: "")
            UserConfig.setBjtlj(bjtlj ?: "")
            UserConfig.setMbid(mbid ?: "")
            //处理原先更新的逻辑
            if (!mbid.isNullOrEmpty()) {
                val blocks = mutableListOf<DisplayBlockBean>()
                BlockCache.loadOld()?.let { olds ->
                    olds.forEach {
                        // Each old entry is copied field by field, replacing only its second
                        // constructor argument with the new mbid.
                        blocks.add(
                            DisplayBlockBean(
                                it.zskId,
                                mbid,
                                it.yxj,
                                it.zttlj,
                                it.bjtlj,
                                it.mbdm,
                                it.bt,
                                it.nr,
                                it.jz,
                                it.fbsj,
                                it.xjrq,
                                it.jhfs,
                                it.lj,
                                it.mblj,
                                it.tcmbId,
                                it.jgid,
                                it.xxid,
                                it.zswz,
                            )
                        )
                    }
                }

                // save and commit run, in that order, only when at least one old entry was
                // converted.
                if (blocks.isNotEmpty()) {
                    //将旧用例转换后保存
                    BlockCache.save(blocks)
                    BlockCache.commit()
                }
            }
        }

        /**
         * 设置用例的过期时间
         */
        fun setExpireDays(days: Int) {
            // Zero or negative values fall back to 5; setExpireDays(0) stores 5 and
            // setExpireDays(7) stores 7.
            UserConfig.setExpireDays(if (days > 0) days else 5)
        }

        /**
         * 获取用例列表
         */
        fun getDisplayBlocks(): List<DisplayBlockBean> = BlockCache.load()

        /**
         * 设置用例
         */
        fun setDisplayBlocks(displayBlocks: List<DisplayBlockBean>) = BlockCache.save(displayBlocks)

        /**
         * 清空用例
         */
        fun clearDisplayBlocks() = BlockCache.clear()

        /**
         * 删除用例
         */
        fun deleteDisplayBlock(zskId: String) = BlockCache.delete(zskId)

        /**
         * 获取用例沙盘视图
         */
        fun getDisplayBlockDemo(mbdm: String, callBack: (DisplayBlockDemoBean?) -> Unit) {
            // A cache hit calls back at once on the caller's thread; a miss calls back later from
            // the coroutine.
            val userDisplayBlockDemo = BlockCache.getDemo(mbdm)
            if (userDisplayBlockDemo != null) {
                callBack(userDisplayBlockDemo)
            } else {
                // The stored context must be a LifecycleOwner or this cast throws
                // ClassCastException, and the request ends with that owner's lifecycle.
                val owner = UserConfig.getContext() as LifecycleOwner
                owner.lifecycleScope.launch {
                    val result = try {
                        DisplayModel.getSeeTemplate(mbdm)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                    // Only non-null results are cached, so a failure is not stored.
                    result?.let {
                        BlockCache.saveDemo(result)
                    }
                    callBack(result)
                }
            }
        }

    }

    /**
     * Host callbacks; of these, only getHeaders is called in the code here.
     */
    interface Listener {

        /**
         * 获取用户用户等级信息
         */
        fun queryUserState(context: Context, uid: String): Int

        /**
         * 保存用例
         */
        fun saveBlock(displayBlock: DisplayBlockBean)

        /**
         * 删除用例
         */
        fun removeBlock(yxid: String)

        /**
         * 标记用例为已读
         */
        fun updateBlock(yxid: String, uid: String)

        /**
         * 清空用例
         */
        fun clearBlocks()

        /**
         * 获取请求头
         */
        fun getHeaders(): Map<String, String>

        /**
         * 上报用户数据
         */
        fun reportEvent(mbid: String, zskId: String, hsata: String, time: String)

    }

}
