/*
 * Tasks run on a single daemon thread named "network-io", so it does not keep the process alive,
 * and a slow task delays every task queued after it.
 */
package com.syrelia.net.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs network work off the main thread, one request after another.
 */
public class AppExecutors {
    private static final Executor networkIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
