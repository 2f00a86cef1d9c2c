/*
 * On a failed folder upload, counts the optional latch down once, then returns false from
 * isReportable.
 */
package com.rensarix.business_common.analysis

import com.quaravel.libs.common.support.ThrowableConsumer
import java.util.concurrent.CountDownLatch

/** 文件夹上传失败的静默错误处理器 */
class FolderErrorCallback(private val latch: CountDownLatch?) : ThrowableConsumer() {
    override fun isReportable(throwable: Throwable): Boolean {
        latch?.countDown()
        return false
    }
}
