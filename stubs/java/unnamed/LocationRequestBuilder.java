// Stand-in for gms LocationRequest.Builder.
package unnamed;

import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestBuilder {
    public final int priority;
    public final long intervalMillis;
    public long minUpdateIntervalMillis = -1L;
    public long durationMillis = Long.MAX_VALUE;
    public int granularity;
    public long maxUpdateAgeMillis = -1L;
    public int throttleBehavior;
    public boolean waitForAccurateLocation;
    public boolean bypass;
    public WorkSource workSource;

    /**
     * Takes any values, where gms's builder throws IllegalArgumentException for a negative
     * interval or an unknown priority.
     */
    public LocationRequestBuilder(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public LocationRequestBuilder setGranularity(int granularity) {
        this.granularity = granularity;
        return this;
    }

    public LocationRequestBuilder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        return this;
    }

    public LocationRequest build() {
        long minInterval = minUpdateIntervalMillis < 0 ? intervalMillis : minUpdateIntervalMillis;
        long maxAge = maxUpdateAgeMillis < 0 ? intervalMillis : maxUpdateAgeMillis;
        return new LocationRequest(priority, intervalMillis, minInterval, durationMillis, granularity, maxAge,
                throttleBehavior, waitForAccurateLocation, bypass, workSource);
    }
}
