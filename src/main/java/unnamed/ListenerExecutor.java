package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs listener calls in the order they are handed in, one at a time, on one background thread.
 */
public final class ListenerExecutor implements Executor {
    private final Executor thread = java.util.concurrent.Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "listener-executor");
        // A daemon thread, so queued listener calls never keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
