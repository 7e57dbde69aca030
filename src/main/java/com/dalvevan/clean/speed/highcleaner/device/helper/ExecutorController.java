/*
 * Runs background work for the cleaner tasks on one process-wide fixed thread pool. The first
 * getInstance call builds the singleton and its pool, and each execute call queues a Runnable
 * there. The pool's threads come from the nested factory, which numbers their names and lowers
 * their priority.
 */
package com.dalvevan.clean.speed.highcleaner.device.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorController {
    private static ExecutorController instance;
    private ExecutorService executorService;
    private static int NUMBER_OF_CORES;

    static {
        // Pool size is two fewer than the processor count but at least one: 8 cores give 6
        // threads, and 2 cores give max(0, 1) = 1.
        NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        NUMBER_OF_CORES = Math.max(NUMBER_OF_CORES - 2, 1);
    }

    public static synchronized ExecutorController getInstance() {
        if (instance == null) {
            instance = new ExecutorController();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executorService.execute(task);
    }

    private ExecutorController() {
        executorService = Executors.newFixedThreadPool(NUMBER_OF_CORES, new ProcessPriorityThreadFactory(2));
    }

    private static final class ProcessPriorityThreadFactory implements ThreadFactory {
        private static volatile int num = 0;
        private final int threadPriority;

        public ProcessPriorityThreadFactory(int threadPriority) {
            this.threadPriority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("WorkThread - " + (++num));
            thread.setPriority(threadPriority);
            return thread;
        }

    }
}
