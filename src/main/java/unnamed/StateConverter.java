package unnamed;

/**
 * Turns a SharedState into its holder.
 */
public interface StateConverter {
    /**
     * Implementations may return a cached holder, as StateConverters.DEFAULT does.
     */
    StateHolder convert(SharedState state);
}
