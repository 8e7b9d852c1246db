package unnamed;

/**
 * A token that a SharedState or StateHolder may carry.
 */
public final class StateToken {
}
