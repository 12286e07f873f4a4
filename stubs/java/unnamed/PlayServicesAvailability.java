// Stand-in for gms GoogleApiAvailability: Play services are not on this build, the in-process
// stand-ins answer instead.
package unnamed;

public final class PlayServicesAvailability {
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();
}
