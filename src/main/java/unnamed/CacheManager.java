package unnamed;

import java.util.concurrent.Executor;

/**
 * A cache client with the executor it works on and its configuration.
 */
public final class CacheManager {
    public final Executor executor;
    public final CacheClient client;
    public final CacheConfig config;

    /**
     * Keeps the three parts exactly as given. None of them is checked or copied.
     */
    public CacheManager(Executor executor, CacheClient client, CacheConfig config) {
        this.executor = executor;
        this.client = client;
        this.config = config;
    }
}
