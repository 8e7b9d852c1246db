/*
 * Defers a call to Dispatcher.dispatch with a fixed owner and index until run, so it can be posted
 * to any executor.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final Dispatcher owner;
    public final int index;

    public DispatchRunnable(Dispatcher owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        Dispatcher.dispatch(this.owner, this.index);
    }
}
