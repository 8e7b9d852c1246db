package unnamed;

/**
 * Holds a SharedState and an optional token.
 */
public final class StateHolder {
    public final SharedState state;
    /**
     * Optional, as the class comment says, so it may be null.
     */
    public final StateToken token;

    public StateHolder(SharedState state, StateToken token) {
        this.state = state;
        this.token = token;
    }
}
