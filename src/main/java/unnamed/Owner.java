package unnamed;

/**
 * Owns a lock and, while someone listens, the callback that results are handed to.
 */
public final class Owner {
    private final Object lock = new Object();
    private Callback callback;

    /**
     * setCallback writes under this lock, so readers that also hold it see the latest callback.
     */
    public static Object getLock(Owner owner) {
        return owner.lock;
    }

    public static Callback getCallback(Owner owner) {
        return owner.callback;
    }

    public void setCallback(Callback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
    }

    public interface Callback {
        void onResult(Result result);
    }
}
