package unnamed;

import java.util.List;

/**
 * Runs the target at an index of its list.
 */
public final class Dispatcher {
    private final List<Runnable> targets;

    public Dispatcher(List<Runnable> targets) {
        this.targets = targets;
    }

    public static void dispatch(Dispatcher owner, int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        owner.targets.get(index).run();
    }
}
