package unnamed;

import java.util.concurrent.Future;

/**
 * The future that AbstractListeningExecutor's submits return.
 */
public interface TaskFuture<V> extends Future<V> {
}
