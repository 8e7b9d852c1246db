/*
 * Each get wraps the static ExecutorsHolder.executor in a new ExecutorHolder, so that field must
 * be set before the first call or checkNotNull throws NullPointerException.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class SingletonProvider implements Provider {
    public final DependencyProvider source;

    public SingletonProvider(DependencyProvider dependencyProvider) {
        this.source = dependencyProvider;
    }

    @Override
    public final Object get() {
        ListeningExecutor listeningExecutor = ExecutorsHolder.executor;
        Preconditions.checkNotNull(listeningExecutor);
        return new ExecutorHolder(listeningExecutor);
    }
}
