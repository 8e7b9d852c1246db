package unnamed;

/**
 * The listening executor that SingletonProvider hands out: the shared task executor.
 */
public final class ExecutorsHolder {
    /**
     * Read when this class loads, so it holds the same object as SharedExecutors.TASK_EXECUTOR.
     */
    public static final ListeningExecutor executor = SharedExecutors.TASK_EXECUTOR;

    private ExecutorsHolder() {
    }
}
