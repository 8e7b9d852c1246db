package unnamed;

/**
 * The detail of a ConfigSnapshot.
 */
public final class SnapshotDetail {
}
