/*
 * Creates one fixed-size executor the first time getInstance is called and runs each submitted
 * task on it; null tasks are dropped.
 */
package com.zalrelor.user.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work, sized to the processor count.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        // At least two threads, e.g. two on a single-core device; otherwise one per processor.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
