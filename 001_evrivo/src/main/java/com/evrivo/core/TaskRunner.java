package com.evrivo.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the controller's tasks (articles, searches, sounds) one at a time, in the order posted, on
 * its own thread.
 */
final class TaskRunner {

    private ExecutorService worker;

    TaskRunner(MainController controller) {
        worker = Executors.newSingleThreadExecutor();
    }

    final synchronized void post(Runnable task) {
        worker.execute(task);
    }

    /**
     * Drops the tasks still waiting, which belong to the engine that was replaced, and takes new
     * ones on a fresh thread.
     */
    final synchronized void restart() {
        worker.shutdownNow();
        worker = Executors.newSingleThreadExecutor();
    }

    final synchronized void stop() {
        worker.shutdownNow();
    }
}
