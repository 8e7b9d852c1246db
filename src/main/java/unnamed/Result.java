package unnamed;

/**
 * A result handed to an Owner's callback.
 */
public final class Result {
    /**
     * Set once here; the value may be null or of any type.
     */
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
