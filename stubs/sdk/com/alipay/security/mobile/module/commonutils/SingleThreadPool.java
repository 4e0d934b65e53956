// Stand-in for the security module's shared single thread: tasks run one after another on it.
package com.alipay.security.mobile.module.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPool {

    private static final SingleThreadPool INSTANCE = new SingleThreadPool();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SingleThreadPool");
        t.setDaemon(true);
        return t;
    });

    public static SingleThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
