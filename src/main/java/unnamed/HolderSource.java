package unnamed;

/**
 * The source a SharedHolderBridge is made from.
 */
public final class HolderSource {
}
