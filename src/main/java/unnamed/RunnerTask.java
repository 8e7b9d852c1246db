package unnamed;

/**
 * Runs a task runner's execute on the current thread, recording that thread while it runs.
 */
public final class RunnerTask implements Runnable {
    private final AbstractTaskRunner runner;

    public RunnerTask(AbstractTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        AbstractTaskRunner.setRunningThread(runner, Thread.currentThread());
        try {
            runner.execute();
        } finally {
            // Cleared in finally, so the runner is never left marked as running after execute
            // throws.
            AbstractTaskRunner.setRunningThread(runner, null);
        }
    }
}
