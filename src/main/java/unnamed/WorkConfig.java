package unnamed;

/**
 * The work settings of a RemoteConfig.
 */
public final class WorkConfig {
}
