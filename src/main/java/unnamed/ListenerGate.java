package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a listener and a one-way flag; the flag starts false and only open() changes it.
 */
public final class ListenerGate {
    public Listener listener;

    public final AtomicBoolean opened = new AtomicBoolean(false);

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    // The argument is ignored: the gate can only be opened, never closed again.
    public final void open(boolean value) {
        // Setting true atomically means concurrent callers all see the gate opened once any of
        // them opens it.
        opened.set(true);
    }

    public final boolean isOpened() {
        return opened.get();
    }
}
