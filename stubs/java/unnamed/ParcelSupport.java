// Stand-in for the gms parcel helper class (zzc); initMarker is read to initialise it.
package unnamed;

public final class ParcelSupport {
    public static int initMarker;
}
