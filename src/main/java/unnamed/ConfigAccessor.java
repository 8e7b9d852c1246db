/*
 * Reads flags and the work config from the RemoteConfig given at construction, while isDefault,
 * getTag and getJsonParams return fixed results unless a subclass overrides them.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigAccessor {
    public final RemoteConfig config;

    public ConfigAccessor(RemoteConfig config) {
        this.config = config;
    }

    public boolean isDefault() {
        return false;
    }

    public String getTag() {
        return "";
    }

    public JSONObject getJsonParams() {
        // Throwing null raises a NullPointerException on every call.
        throw null;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    public boolean isAllowed() {
        return config.allowed;
    }

    public boolean isActive() {
        return config.active;
    }

    public WorkConfig getWorkConfig() {
        return config.work;
    }

}
