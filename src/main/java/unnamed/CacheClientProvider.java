/*
 * Assembles a CacheManager from four injected providers. Each get asks every provider once, in the
 * order settings, executor, context, config, casts the results and builds new CacheClient and
 * CacheManager objects.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CacheClientProvider implements Provider {
    public final DependencyProvider settingsProvider;
    public final DependencyProvider executorProvider;
    public final DependencyProvider contextProvider;
    public final DependencyProvider configProvider;

    public CacheClientProvider(DependencyProvider settingsProvider, DependencyProvider executorProvider, DependencyProvider contextProvider, DependencyProvider configProvider) {
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // A provider returning a value of another type fails at these casts with
        // ClassCastException.
        CacheSettings settings = (CacheSettings) this.settingsProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        Context context = (Context) this.contextProvider.get();
        CacheConfig config = (CacheConfig) this.configProvider.get();
        // The CacheClient takes only the context and settings; the executor and config go to the
        // CacheManager that wraps it.
        return (new CacheManager(executor,
                new CacheClient(context, settings),
                config));
    }
}
