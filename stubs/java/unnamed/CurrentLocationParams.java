// Stand-in for gms CurrentLocationRequest: one fix, how precise and how old it may be, and how
// long to wait for it.
package unnamed;

import android.os.WorkSource;

public final class CurrentLocationParams {
    public final int priority;
    public final long durationMillis;
    public final int granularity;
    public final long maxUpdateAgeMillis;
    public final int throttleBehavior;
    public final boolean bypass;
    public final WorkSource workSource;

    public CurrentLocationParams(int priority, long durationMillis, int granularity, long maxUpdateAgeMillis,
            int throttleBehavior, boolean bypass, WorkSource workSource) {
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.granularity = granularity;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.throttleBehavior = throttleBehavior;
        this.bypass = bypass;
        this.workSource = workSource;
    }
}
