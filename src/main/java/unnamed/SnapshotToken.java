package unnamed;

/**
 * The token a ConfigSnapshot is made with.
 */
public final class SnapshotToken {
}
