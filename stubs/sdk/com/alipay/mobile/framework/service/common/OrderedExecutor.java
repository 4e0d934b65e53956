// Stand-in for the mobile platform framework's ordered executor: tasks under one key run one at a
// time in the order given; different keys run side by side.
package com.alipay.mobile.framework.service.common;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class OrderedExecutor {

    private final Executor mExecutor;
    /** Key to its queue; the head is the task running now. */
    private final Map<String, ArrayDeque<Runnable>> mQueues = new HashMap<>();

    public OrderedExecutor(Executor executor) {
        mExecutor = executor;
    }

    public void submit(final String key, Runnable task) {
        synchronized (mQueues) {
            ArrayDeque<Runnable> queue = mQueues.get(key);
            if (queue != null) {
                queue.add(task);
                return;
            }
            queue = new ArrayDeque<>();
            queue.add(task);
            mQueues.put(key, queue);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                drain(key);
            }
        });
    }

    private void drain(String key) {
        Runnable task;
        synchronized (mQueues) {
            task = mQueues.get(key).peek();
        }
        while (task != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("OrderedExecutor", key, e);
            }
            synchronized (mQueues) {
                ArrayDeque<Runnable> queue = mQueues.get(key);
                queue.poll();
                task = queue.peek();
                if (task == null) {
                    mQueues.remove(key);
                }
            }
        }
    }
}
