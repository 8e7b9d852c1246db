package unnamed;

/**
 * The flags and work settings that ConfigAccessor reads.
 */
public final class RemoteConfig {
    /**
     * All fields keep Java defaults until assigned: the flags are false and work is null.
     */
    public boolean enabled;
    public boolean allowed;
    public boolean active;
    public WorkConfig work;
}
