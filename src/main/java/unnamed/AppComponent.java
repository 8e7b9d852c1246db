package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * The interstitial shown before a recipe opens: getDispatcher() runs a task after a loaded ad, or at once.
 */
public final class AppComponent {
    private static AppComponent instance;
    private InterstitialLoader loader;

    private AppComponent() {
    }

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    /** Starts loading an interstitial for this activity. */
    public void init(Activity activity) {
        // Each call replaces the loader, and later ads are shown only from the newest one.
        loader = InterstitialLoader.create(activity).setCount(1);
        loader.load();
    }

    /** Runs each task after a loaded interstitial, or at once when none is loaded. */
    public static Executor getDispatcher() {
        // The instance is looked up for each task, so a loader set by a later init() is used.
        return task -> getInstance().showAdThen(task);
    }

    /** Shows a loaded interstitial, then runs the task; without one, runs it at once. */
    public void showAdThen(Runnable task) {
        if (loader == null) {
            task.run();
        } else {
            loader.showThen(task);
        }
    }
}
