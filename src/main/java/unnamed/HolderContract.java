package unnamed;

/**
 * What SharedHolderBridge offers.
 */
public interface HolderContract {
}
