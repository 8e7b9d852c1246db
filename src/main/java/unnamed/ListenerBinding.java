package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener with the executor its calls run on.
 */
public final class ListenerBinding {
    /**
     * Held as Object, so callers cast it back to their own listener type.
     */
    public final Object listener;
    public final Executor executor;

    public ListenerBinding(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
