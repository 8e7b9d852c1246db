package unnamed;

/**
 * Supplies an object on each get.
 */
public interface Provider {
    Object get();
}
