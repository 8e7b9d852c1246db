package unnamed;

/**
 * The settings a cache client is built with.
 */
public final class CacheSettings {
    public final String name;

    public CacheSettings(String name) {
        this.name = name;
    }
}
