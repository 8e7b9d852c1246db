/*
 * Builds a BaseHolder from the value of l0.M() and exposes it through HolderContract.
 */
package unnamed;

public final class SharedHolderBridge extends BaseHolder implements HolderContract {
    public SharedHolderBridge(HolderSource source) {
        super(com.google.android.gms.internal.ads.l0.M());
    }
}
