package unnamed;

import android.app.Activity;

/**
 * Keeps the activity that registered, the one that asked to be scheduled, and the supported
 * version range that MainActivity sets.
 */
public final class AppUtils {
    /**
     * Each setter replaces the stored activity, and nothing here clears them.
     */
    public static Activity registeredActivity;
    public static Activity scheduledActivity;
    public static VersionRange versionRange;

    private AppUtils() {
    }

    public static void register(Activity activity) {
        registeredActivity = activity;
    }

    public static void schedule(Activity activity) {
        scheduledActivity = activity;
    }

    /**
     * Set by MainActivity, and null until then.
     */
    public static void setVersionRange(VersionRange range) {
        versionRange = range;
    }

    /** A range of Android API levels, both ends included. */
    public static final class VersionRange {
        public final int min;
        public final int max;

        public VersionRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }
}
