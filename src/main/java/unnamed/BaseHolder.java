/*
 * Immutable wrapper around one object of any type.
 */
package unnamed;

/**
 * Holds one value.
 */
public class BaseHolder {
    public final Object value;

    public BaseHolder(Object value) {
        this.value = value;
    }
}
