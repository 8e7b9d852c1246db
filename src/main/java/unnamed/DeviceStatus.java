package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * State read from the device's settings.
 */
public final class DeviceStatus {
    private DeviceStatus() {
    }

    /** Whether the developer options are switched on on this device. */
    public static boolean isDeveloperModeEnabled(Context context) {
        // A missing setting counts as 0, which means the developer options are off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
