// Stand-in for the location request envelope (LocationRequestInternal): the request and its
// options, with the time it expires at.
package unnamed;

import com.google.android.gms.location.LocationRequest;

public final class RequestEnvelope {
    public final LocationRequest request;

    public RequestEnvelope(LocationRequest request, Object clients, boolean hideFromAppOps, boolean forceCoarseLocation,
            boolean exemptFromBackgroundThrottle, boolean locationSettingsIgnored, long expireAtMillis) {
        // Only request is kept; the library envelope also keeps the clients, flags and expiry
        // time.
        this.request = request;
    }
}
