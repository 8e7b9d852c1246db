package unnamed;

/**
 * A value that MediaEventListener's callbacks are given.
 */
public final class MediaLoadInfo {
}
