// Stand-in for the location request envelope (LocationRequestInternal): the request and its
// options, with the time it expires at.
package unnamed;

import com.google.android.gms.location.LocationRequest;

public final class RequestEnvelope {
    public final LocationRequest request;
    public final Object clients;
    public final boolean hideFromAppOps;
    public final boolean forceCoarseLocation;
    public final boolean exemptFromBackgroundThrottle;
    public final boolean locationSettingsIgnored;
    public final long expireAtMillis;

    public RequestEnvelope(LocationRequest request, Object clients, boolean hideFromAppOps, boolean forceCoarseLocation,
            boolean exemptFromBackgroundThrottle, boolean locationSettingsIgnored, long expireAtMillis) {
        this.request = request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.locationSettingsIgnored = locationSettingsIgnored;
        this.expireAtMillis = expireAtMillis;
    }
}
