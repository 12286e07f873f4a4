package unnamed;

import java.util.HashSet;

/**
 * The names of the activities created in this process, as ActivityTracker records them.
 */
public final class ActivityRecords {
    public static final HashSet<String> records = new HashSet<>();
}
