package unnamed;

/**
 * The settings a cache client is built with.
 */
public final class CacheSettings {
}
