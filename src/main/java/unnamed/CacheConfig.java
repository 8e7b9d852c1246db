package unnamed;

/**
 * The configuration a cache manager is built with.
 */
public final class CacheConfig {
    public final long maxSizeBytes;

    public CacheConfig(long maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }
}
