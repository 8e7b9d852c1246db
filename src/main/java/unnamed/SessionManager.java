package unnamed;

import android.app.Activity;

/**
 * The interstitial shown before the favourites screen opens.
 */
public final class SessionManager {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static SessionManager instance;
    private InterstitialLoader loader;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Starts loading an interstitial for this activity. */
    public void init(Activity activity) {
        // A later init replaces the loader, so the ads follow the most recent activity.
        loader = InterstitialLoader.create(activity).setCount(1);
        loader.load();
    }

    /** Shows a loaded interstitial, then runs the task; without one, runs it at once. */
    public void showAdThen(Runnable task) {
        // Before init there is no loader, so the task runs at once with no ad.
        if (loader == null) {
            task.run();
        } else {
            loader.showThen(task);
        }
    }
}
