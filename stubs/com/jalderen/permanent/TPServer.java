// Stand-in for the game server framework: the server's timer pool.
package com.jalderen.permanent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class TPServer {
    private static final TPServer ME = new TPServer();

    private final ScheduledExecutorService timerPool = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "timer");
            t.setDaemon(true);
            return t;
        }
    });

    public static TPServer me() {
        return ME;
    }

    public ScheduledExecutorService getTimerPool() {
        return timerPool;
    }
}
