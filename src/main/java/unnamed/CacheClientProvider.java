package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CacheClientProvider implements Provider {
    public final DependencyProvider clientProvider;
    public final DependencyProvider executorProvider;
    public final DependencyProvider contextProvider;
    public final DependencyProvider settingsProvider;

    public CacheClientProvider(DependencyProvider clientProvider, DependencyProvider executorProvider, DependencyProvider contextProvider, DependencyProvider settingsProvider) {
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The field names do not match the cast types: clientProvider supplies the CacheSettings
        // and settingsProvider supplies the CacheConfig.
        CacheSettings settings = (CacheSettings) this.clientProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        Context context = (Context) this.contextProvider.get();
        CacheConfig config = (CacheConfig) this.settingsProvider.get();
        // Each call builds a new CacheManager and CacheClient; nothing is cached here, so callers
        // get a fresh instance every time.
        return (new CacheManager(executor,
                new CacheClient(context, settings),
                config));
    }
}
