// Stand-in for gms LocationRequest: how often and how precisely to report the location, and for
// how long. Priority 100 is high accuracy (GPS), 102 balanced, 104 low power, 105 passive.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    public final int priority;
    public final long intervalMillis;
    public final long minUpdateIntervalMillis;
    public final long durationMillis;
    public final int granularity;
    public final long maxUpdateAgeMillis;
    public final int throttleBehavior;
    public final boolean waitForAccurateLocation;
    public final boolean bypass;

    /**
     * workSource is dropped, unlike the gms request, which keeps it.
     */
    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long durationMillis,
            int granularity, long maxUpdateAgeMillis, int throttleBehavior, boolean waitForAccurateLocation,
            boolean bypass, WorkSource workSource) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.durationMillis = durationMillis;
        this.granularity = granularity;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.throttleBehavior = throttleBehavior;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.bypass = bypass;
    }
}
