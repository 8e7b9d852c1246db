/*
 * Value type in which every instance equals every other, with a constant hash code to match, plus
 * five short string keys and a default converter. getCachedHolder creates a StateHolder for this
 * instance on its first call and returns that same holder on every later call.
 */
package unnamed;

public final class SharedState{
    public static final SharedState DEFAULT
            = new SharedState(0, 0, 1, 1, 0, null);
    /**
     * Base 36 of 0 through 4 gives the one-character keys "0" to "4".
     */
    public static final String KEY_0 = Integer.toString(0, 36);
    public static final String KEY_1 = Integer.toString(1, 36);
    public static final String KEY_2 = Integer.toString(2, 36);
    public static final String KEY_3 = Integer.toString(3, 36);
    public static final String KEY_4 = Integer.toString(4, 36);
    public static final StateConverter DEFAULT_CONVERTER = StateConverters.DEFAULT;

    public StateHolder cachedHolder;

    public final StateHolder getCachedHolder() {
        if (cachedHolder == null) {
            cachedHolder = new StateHolder(this, null);
        }
        return cachedHolder;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Comparing exact classes, with null already excluded, treats any other SharedState as
            // equal regardless of its constructor arguments.
            if (SharedState.class == o.getClass()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A fixed value keeps hashCode consistent with equals, since all instances compare equal.
        return 486696559;
    }

    // The values are not kept, so all instances are equal.
    public SharedState(
            final int unusedFun,
            final int unusedCrossProfileDefault,
            final int unusedAllowedAction,
            final int unusedDisallowedAction,
            final int unusedDisabledReason,
            final StateToken unused) {

    }
}
