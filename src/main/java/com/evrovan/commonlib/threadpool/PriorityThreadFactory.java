package com.evrovan.commonlib.threadpool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 以给定的Android线程优先级(如Process.THREAD_PRIORITY_BACKGROUND)运行任务的线程工厂
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mThreadPriority;

    public PriorityThreadFactory(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(mThreadPriority);
                runnable.run();
            }
        });
    }
}
