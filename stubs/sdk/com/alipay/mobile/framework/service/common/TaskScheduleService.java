// Stand-in for the mobile platform framework's task scheduling service: thread pools per kind of
// work and ordered (per key) queues over them.
package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduleService {

    public enum ScheduleType { URGENT, NORMAL }

    private final Map<ScheduleType, ThreadPoolExecutor> mExecutors = new EnumMap<>(ScheduleType.class);

    public synchronized ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        ThreadPoolExecutor executor = mExecutors.get(type);
        if (executor == null) {
            int threads = type == ScheduleType.URGENT ? 4 : 2;
            executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    r -> {
                        Thread t = new Thread(r, "TaskSchedule-" + type);
                        t.setDaemon(true);
                        return t;
                    });
            executor.allowCoreThreadTimeOut(true);
            mExecutors.put(type, executor);
        }
        return executor;
    }

    public OrderedExecutor acquireOrderedExecutor() {
        return new OrderedExecutor(acquireExecutor(ScheduleType.NORMAL));
    }
}
