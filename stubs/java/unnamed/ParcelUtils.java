// Stand-in for the maps parcel helpers: a LatLng is written as a presence flag and its two
// coordinates, a CameraUpdate as its binder.
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

public final class ParcelUtils {
    public static void writeParcelable(Parcel parcel, LatLng latLng) {
        if (latLng == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeDouble(latLng.latitude);
        parcel.writeDouble(latLng.longitude);
    }

    public static LatLng readLatLng(Parcel parcel) {
        return parcel.readInt() == 0 ? null : new LatLng(parcel.readDouble(), parcel.readDouble());
    }

    public static void writeBinder(Parcel parcel, CameraUpdateHandle update) {
        parcel.writeStrongBinder(update);
    }
}
