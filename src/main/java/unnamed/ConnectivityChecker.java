/*
 * Wraps the private "app_settings" preferences file and the system connectivity service. It stores
 * a night-mode flag and string values by key, and reports whether an active network is connected.
 * Writes use apply, so they are saved in the background rather than before the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's preferences (night mode and string values such as "grid"), and the network state.
 */
public class ConnectivityChecker {
    public static final String PREFERENCES = "app_settings";
    public static final String KEY_NIGHT_MODE = "night_mode";

    private final Context context;
    private final SharedPreferences preferences;

    public ConnectivityChecker(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        // Gives false when the flag was never written.
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        preferences.edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /** The stored value, or "" when none is stored. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as offline
        // rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
