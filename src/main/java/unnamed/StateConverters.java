package unnamed;

/**
 * The state converters.
 */
public final class StateConverters {
    /** Gives the state's cached holder. */
    public static final StateConverter DEFAULT = SharedState::getCachedHolder;

    /**
     * Private constructor, because the class only holds converter constants.
     */
    private StateConverters() {
    }
}
