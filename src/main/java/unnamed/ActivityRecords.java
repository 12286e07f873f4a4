package unnamed;

import java.util.HashSet;

/**
 * The set of activity names BPoinApp reads; nothing is recorded in it in this build.
 */
public final class ActivityRecords {
    public static final HashSet<String> records = new HashSet<>();
}
