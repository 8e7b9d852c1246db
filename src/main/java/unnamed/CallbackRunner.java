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
        // The owner's lock is held while calling back, so the callback runs under that lock and
        // must not wait on work that needs it.
        Object lock = Owner.getLock(this.owner);
        synchronized (lock) {
            Owner owner = this.owner;
            // A null callback means nobody is listening, and the result is dropped.
            if (Owner.getCallback(owner) != null) {
                Owner.getCallback(owner).onResult(this.callback);
            }
        }

    }

}
