package unnamed;

/**
 * A target or listener that ViewTarget binds to an executor.
 */
public interface EventListener {
}
