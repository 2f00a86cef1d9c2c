package com.rensarix.business_common.analysis.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 埋点记录线程工厂
 */
public class RecordThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "analysis-record-" + threadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
