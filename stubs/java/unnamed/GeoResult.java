/*
 * Stand-in (stubs/) for the result type of the geo lookup library's callback, whose public name is
 * not known here; the app's callback returns none.
 */
package unnamed;

public final class GeoResult {
    private GeoResult() {
    }
}
