/*
 * Runs audio tasks on a shared pool of daemon threads that is built on first use and rebuilt on
 * the next use after close. Both submit and the Executor view go through current(), so a task sent
 * after close starts a new pool instead of meeting a shut-down one.
 */
package gg.galvitro.etched.client.sound;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AudioExecutor {

    private static final int MAX_WORKERS = 16;
    private static final AtomicInteger THREAD_IDS = new AtomicInteger();
    private static ThreadPoolExecutor executor;

    private AudioExecutor() {
    }

    public static Future<?> submit(Runnable task) {
        return current().submit(task);
    }

    public static Executor executor() {
        // Returns a method reference rather than the pool, so a caller holding this Executor keeps
        // reaching whichever pool is current after close and rebuild.
        return AudioExecutor::execute;
    }

    private static void execute(Runnable task) {
        current().execute(task);
    }

    private static synchronized ThreadPoolExecutor current() {
        if (executor == null || executor.isShutdown()) {
            ThreadFactory factory = task -> {
                Thread thread = new Thread(task, "Etched Audio " + THREAD_IDS.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            // With zero core threads and a SynchronousQueue, each task goes straight to an idle
            // thread or a new one, up to 16. A seventeenth concurrent task is rejected with
            // RejectedExecutionException, and idle threads exit after 30 seconds.
            executor = new ThreadPoolExecutor(0, MAX_WORKERS, 30L, TimeUnit.SECONDS, new SynchronousQueue<>(), factory, new ThreadPoolExecutor.AbortPolicy());
        }
        return executor;
    }

    public static synchronized void close() {
        if (executor == null)
            return;
        // shutdownNow interrupts running tasks; clearing the field lets current() build a fresh
        // pool later.
        executor.shutdownNow();
        executor = null;
    }
}
