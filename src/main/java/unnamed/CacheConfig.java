package unnamed;

/**
 * The configuration a cache manager is built with.
 */
public final class CacheConfig {
}
