/*
 * Runs tasks on one shared cached pool, which reuses idle threads and adds new ones on demand. Its
 * daemon threads do not keep the process alive.
 */
package com.lanmerel.tv.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局后台线程池: execute 把任务放到后台线程执行, 结果需要上屏时由任务自己切回主线程
 * (MainLooper.runOnUiThread).
 */
public final class ExecutorPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ExecutorPool");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
