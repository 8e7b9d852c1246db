package unnamed;

/**
 * The listening executor that SingletonProvider hands out; unset until someone sets it.
 */
public final class ExecutorsHolder {
    public static ListeningExecutor executor;

    private ExecutorsHolder() {
    }
}
