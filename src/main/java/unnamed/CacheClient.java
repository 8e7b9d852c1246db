package unnamed;

import android.content.Context;

/**
 * A cache client for a context and its settings.
 */
public final class CacheClient {
    public final Context context;
    public final CacheSettings settings;

    /**
     * Both values are stored as given, without checks.
     */
    public CacheClient(Context context, CacheSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
