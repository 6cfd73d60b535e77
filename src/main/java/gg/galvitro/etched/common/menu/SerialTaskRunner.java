/*
 * Runs at most one job at a time per runner and keeps only the newest waiting job, so a job
 * submitted while another runs replaces any job already waiting. By default every runner shares
 * one pool of two daemon threads with a queue of sixteen; when that queue is full the pool rejects
 * the job, and the rejection is passed to the job's completion as its error. When the running job
 * ends, its completion is called and the waiting job, if any, is started. close drops the waiting
 * job and cancels the running one, and its completion is not called.
 */
package gg.galvitro.etched.common.menu;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class SerialTaskRunner<T> implements AutoCloseable {

    static final int SHARED_WORKERS = 2;
    static final int SHARED_QUEUE_CAPACITY = 16;
    private static final AtomicInteger THREAD_IDS = new AtomicInteger();
    private static final ThreadPoolExecutor SHARED_EXECUTOR = new ThreadPoolExecutor(
            SHARED_WORKERS,
            SHARED_WORKERS,
            0L,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(SHARED_QUEUE_CAPACITY),
            runnable -> {
                Thread thread = new Thread(runnable, "Etched-Etching-" + THREAD_IDS.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            },
            new ThreadPoolExecutor.AbortPolicy()
    );

    private final Executor executor;
    /**
     * Job handed to the executor; null while idle. Guarded by this runner's monitor, like pending
     * and closed.
     */
    private Running<T> active;
    /**
     * Single waiting slot: a later submit overwrites it, so the job it held is never run and its
     * completion never called.
     */
    private Task<T> pending;
    private boolean closed;

    SerialTaskRunner() {
        this(SHARED_EXECUTOR);
    }

    SerialTaskRunner(Executor executor) {
        this.executor = executor;
    }

    void submit(Supplier<T> work, Consumer<T> completion) {
        // Only successful values reach completion; rejection, cancellation and exceptions from
        // work are dropped.
        this.submitWithError(work, (value, error) -> {
            if (error == null) {
                completion.accept(value);
            }
        });
    }

    void submitWithError(Supplier<T> work, BiConsumer<T, Throwable> completion) {
        Task<T> task = new Task<>(work, completion);
        Throwable rejection = null;
        synchronized (this) {
            if (this.closed) {
                return;
            }
            if (this.active == null) {
                rejection = this.start(task);
            } else {
                this.pending = task;
            }
        }
        // The rejection callback runs outside the lock, so it does not run while this runner's
        // monitor is held.
        if (rejection != null) {
            task.completion.accept(null, rejection);
        }
    }

    synchronized void discardPending() {
        this.pending = null;
    }

    private Throwable start(Task<T> task) {
        // done() runs whether the work returns, throws or is cancelled, so each started future
        // leads to one complete call.
        FutureTask<T> future = new FutureTask<T>(task.work::get) {
            @Override
            protected void done() {
                SerialTaskRunner.this.complete(this, task);
            }
        };
        this.active = new Running<>(future);
        try {
            this.executor.execute(future);
            return null;
        } catch (RejectedExecutionException exception) {
            // active is cleared before cancel because cancel runs done() at once on this thread;
            // complete then sees a future that is not active and returns without calling the
            // completion.
            this.active = null;
            future.cancel(false);
            return exception;
        }
    }

    private void complete(FutureTask<T> future, Task<T> task) {
        T value = null;
        Throwable error = null;
        try {
            // done() runs only after the future has finished, so get returns at once instead of
            // waiting.
            value = future.get();
        } catch (CancellationException exception) {
            error = exception;
        } catch (ExecutionException exception) {
            // The cause is unwrapped so the completion receives the exception thrown by the
            // supplier itself.
            error = exception.getCause();
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
            error = exception;
        }

        Task<T> rejectedTask = null;
        Throwable rejection = null;
        synchronized (this) {
            // A future that is no longer the active one, or any future once the runner is closed,
            // is ignored and its completion is never called.
            if (this.active == null || this.active.future != future || this.closed) {
                return;
            }
            this.active = null;
            if (this.pending != null) {
                Task<T> next = this.pending;
                this.pending = null;
                // For example, submit A, then B, then C while A runs: C replaces B, and when A
                // finishes, C is started before A's completion is called.
                rejection = this.start(next);
                if (rejection != null) {
                    rejectedTask = next;
                }
            }
        }

        // Both callbacks run outside the lock, on the thread that finished the future.
        task.completion.accept(value, error);
        if (rejectedTask != null) {
            rejectedTask.completion.accept(null, rejection);
        }
    }

    @Override
    public void close() {
        Running<T> running;
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            this.pending = null;
            running = this.active;
            this.active = null;
        }
        if (running != null) {
            // cancel(false) does not interrupt work already running; removing the future from a
            // pool queue stops a job that has not started yet.
            running.future.cancel(false);
            if (this.executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) this.executor).remove(running.future);
            }
        }
    }

    private static final class Task<T> {
        private final Supplier<T> work;
        private final BiConsumer<T, Throwable> completion;

        private Task(Supplier<T> work, BiConsumer<T, Throwable> completion) {
            this.work = work;
            this.completion = completion;
        }
    }

    private static final class Running<T> {
        private final FutureTask<T> future;

        private Running(FutureTask<T> future) {
            this.future = future;
        }
    }
}
