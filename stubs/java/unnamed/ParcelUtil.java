// Stand-in for a second gms parcel helper class; initMarker is read to initialise it.
package unnamed;

public final class ParcelUtil {
    public static int initMarker;
}
