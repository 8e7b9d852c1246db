package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * An executor whose submits return TaskFutures.
 */
public interface ListeningExecutor extends ExecutorService {
    /**
     * Raw Callable and TaskFuture, so the result type is not checked at compile time.
     */
    TaskFuture submitCallable(Callable callable);

    TaskFuture submitRunnable(Runnable runnable);
}
