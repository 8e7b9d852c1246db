/*
 * Holds a snapshot's item list, detail, numeric code and timestamp in final fields, read through
 * static accessors that take the snapshot as their argument.
 */
package unnamed;

import java.util.List;

public final class ConfigSnapshot {
    public final List items;
    public final SnapshotDetail detail;
    public final int code;
    public final long timestamp;

    /**
     * The list is stored by reference, so later changes to it by the caller show through items.
     */
    public ConfigSnapshot(List items, SnapshotDetail detail, int code, long timestamp, SnapshotToken token) {
        this.items = items;
        this.detail = detail;
        this.code = code;
        this.timestamp = timestamp;
    }

    public static int getCode(ConfigSnapshot snapshot) {
        return snapshot.code;
    }

    public static long getTimestamp(ConfigSnapshot snapshot) {
        return snapshot.timestamp;
    }

    public static List getItems(ConfigSnapshot snapshot) {
        return snapshot.items;
    }

    public static SnapshotDetail getDetail(ConfigSnapshot snapshot) {
        return snapshot.detail;
    }
}
