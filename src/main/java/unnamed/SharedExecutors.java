/*
 * Two shared executors live here: TASK_EXECUTOR runs commands on a cached thread pool whose
 * threads are daemons named task-executor, and LISTENER_EXECUTOR is a ListenerExecutor for
 * listener calls. TaskExecutor hands each call straight to the wrapped pool, so shutting it down
 * stops the shared pool for all of its users.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The executors shared by the helper classes: one for tasks, one for listener calls.
 */
public final class SharedExecutors {
    /**
     * Daemon threads do not keep the JVM alive. A cached pool reuses idle threads and starts a new
     * one when none is free, so concurrent tasks do not queue behind each other.
     */
    public static final ListeningExecutor TASK_EXECUTOR = new TaskExecutor(Executors.newCachedThreadPool(task -> {
        Thread t = new Thread(task, "task-executor");
        t.setDaemon(true);
        return t;
    }));
    public static final ListenerExecutor LISTENER_EXECUTOR = new ListenerExecutor();

    private SharedExecutors() {
    }

    /** A listening executor over a thread pool. */
    private static final class TaskExecutor extends AbstractListeningExecutor {
        /**
         * The pool that every executor method below delegates to.
         */
        private final ExecutorService pool;

        TaskExecutor(ExecutorService pool) {
            this.pool = pool;
        }

        @Override
        public void execute(Runnable command) {
            pool.execute(command);
        }

        @Override
        public void shutdown() {
            pool.shutdown();
        }

        @Override
        public java.util.List<Runnable> shutdownNow() {
            return pool.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return pool.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return pool.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return pool.awaitTermination(timeout, unit);
        }
    }
}
