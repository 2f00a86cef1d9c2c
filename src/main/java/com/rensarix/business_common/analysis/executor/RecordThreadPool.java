/*
 * Lazily created, process-wide pool for record tasks, with both core and maximum threads set to
 * the CPU count plus one and a 64-slot bounded queue. getInstance uses double-checked locking on
 * the volatile instance field, so only one pool is built. Tasks beyond the queue and thread limits
 * are rejected with a log line and otherwise dropped. afterExecute logs any failure, from a plain
 * runnable or a submitted future, with the thread name, the message and the stack trace.
 */
package com.rensarix.business_common.analysis.executor;

import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RecordThreadPool extends ThreadPoolExecutor {

    private static volatile RecordThreadPool instance = null;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device this gives 5 threads; with core equal to maximum, extra tasks wait in the
     * queue instead of growing the pool.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE;

    public static RecordThreadPool getInstance() {
        if (null == instance) {
            synchronized (RecordThreadPool.class) {
                if (null == instance) {
                    instance = new RecordThreadPool(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE,
                            30L,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(64),
                            new RecordThreadFactory());
                }
            }
        }
        return instance;
    }

    private RecordThreadPool(int corePoolSize,
                             int maximumPoolSize,
                             long keepAliveTime,
                             TimeUnit unit,
                             BlockingQueue<Runnable> workQueue,
                             ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, threadFactory, new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // The rejected task is neither run nor retried; this log entry is its only
                        // trace.
                        Log.e("analysis", "record task rejected:");
                    }
                });
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A task passed through submit is wrapped in a Future that catches its exception, so t is
        // null here; calling get on the finished future recovers it.
        if (t == null && r instanceof Future) {
            try {
                ((Future) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt(); // restore the interrupt flag
            }
        }
        if (t != null) {
            String thread = Thread.currentThread().getName();
            String reason = t.getMessage();
            Log.e("analysis", "Running task appeared exception! Thread [" + thread + "], because [" + reason + "]\n" + TextUtils.formatStackTrace(t.getStackTrace()));
        }
    }
}
