package unnamed;

/**
 * The recovered code read its server address and API key through this helper, which hid them. No
 * decoder is written here: decode hands its argument on unchanged, and AppConfig holds the plain
 * settings.
 */
public final class ApiKeyHelper {
    private ApiKeyHelper() {
    }

    /**
     * Returns the value exactly as given. Callers pass AppConfig.serverUrl through it.
     */
    public static String decode(String value) {
        return value;
    }
}
