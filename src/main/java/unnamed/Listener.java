package unnamed;

/**
 * The listener a ListenerGate holds.
 */
public interface Listener {
}
