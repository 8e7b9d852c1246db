/*
 * Passes the stored callback value to the owner's callback under the owner's lock; the null check
 * and the call share one synchronized block, so code holding that lock cannot clear the callback
 * between them.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final Owner owner;
    public final Result callback;

    public CallbackRunner(Owner owner, Result callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object lock = Owner.getLock(this.owner);
        synchronized (lock) {
            if (Owner.getCallback(this.owner) != null) {
                Owner.getCallback(this.owner).onResult(this.callback);
            }
        }

    }

}
