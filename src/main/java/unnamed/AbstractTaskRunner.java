/*
 * Base for tasks whose execute body is wrapped in a RunnerTask bound to this runner; toFuture
 * submits that runnable to the shared task executor and returns the TaskFuture.
 */
package unnamed;

public abstract class AbstractTaskRunner {
    public volatile Thread runningThread;
    public final Runnable runnable = new RunnerTask(this);

    public AbstractTaskRunner() {
    }

    public static void setRunningThread(AbstractTaskRunner runner, Thread runningThread) {
        runner.runningThread = runningThread;
    }

    public abstract void execute();

    public TaskFuture toFuture() {
        return SharedExecutors.TASK_EXECUTOR.submitRunnable(this.runnable);
    }
}
