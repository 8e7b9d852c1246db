package unnamed;

/**
 * Supplies one dependency of a provider.
 */
public interface DependencyProvider {
    /**
     * This can be called more than once. Whether it returns the same object each time depends on
     * the implementation.
     */
    Object get();
}
