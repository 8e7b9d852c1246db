/*
 * Immutable wrapper holding one ListeningExecutor.
 */
package unnamed;

/**
 * Holds a listening executor.
 */
public final class ExecutorHolder {
    public final ListeningExecutor executor;

    public ExecutorHolder(ListeningExecutor executor) {
        this.executor = executor;
    }
}
