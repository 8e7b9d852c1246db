package unnamed;

/**
 * The app's settings. The recipe server's address is read from the system property
 * "recipes.server.url" and points at this machine by default, where the stand-in recipe server of
 * stubs/ listens.
 */
public final class AppConfig {
    public static final String DEFAULT_SERVER_URL = "http://localhost:8089";

    /** The recipe server, without a trailing "/". */
    public static String serverUrl = System.getProperty("recipes.server.url", DEFAULT_SERVER_URL);
    /** The recipe server, ending in "/". */
    public static String baseAddress = serverUrl + "/";
    public static String apiKey = System.getProperty("recipes.api.key", "recetas-app");

    public static boolean adsDisabled = false;
    public static boolean bannerEnabled = true;
    /** An ad is shown after the splash when a roll of 1..50 is at most this. */
    public static int adShowChance = 10;
    public static boolean isSamsung = false;
    public static boolean isAmazon = false;
    /** Recipe rows at multiples of this ask for a native ad. */
    public static int adInterval = 4;
    /** Every adClickLimit-th tap on a recipe goes through an interstitial. */
    public static int adClickLimit = 3;

    private AppConfig() {
    }
}
