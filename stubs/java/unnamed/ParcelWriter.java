// Stand-in for the location parcel writers: the requests and registrations written field by field
// (binders as binders), and read back by the in-process location service.
package unnamed;

import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

/**
 * Fields are written bare, in a fixed order, with no safe-parcel header or field ids, unlike the
 * gms writers, so only readLocationRequest's exact order reads them back.
 */
public final class ParcelWriter {
    public static void writeParcelable(Parcel parcel, LocationRequest request) {
        parcel.writeInt(request.priority);
        parcel.writeLong(request.intervalMillis);
        parcel.writeLong(request.minUpdateIntervalMillis);
        parcel.writeLong(request.durationMillis);
        parcel.writeInt(request.granularity);
        parcel.writeLong(request.maxUpdateAgeMillis);
        parcel.writeInt(request.throttleBehavior);
        parcel.writeInt(request.waitForAccurateLocation ? 1 : 0);
        parcel.writeInt(request.bypass ? 1 : 0);
    }

    public static LocationRequest readLocationRequest(Parcel parcel) {
        return new LocationRequest(parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readLong(),
                parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, null);
    }

    public static void writeParcelable(Parcel parcel, CurrentLocationParams params) {
        parcel.writeInt(params.priority);
        parcel.writeLong(params.durationMillis);
        parcel.writeInt(params.granularity);
        parcel.writeLong(params.maxUpdateAgeMillis);
        parcel.writeInt(params.throttleBehavior);
        parcel.writeInt(params.bypass ? 1 : 0);
    }

    public static void writeParcelable(Parcel parcel, ListenerRegistration registration) {
        parcel.writeInt(registration.kind);
        parcel.writeStrongBinder(registration.previous);
        parcel.writeStrongBinder(registration.listener);
        parcel.writeString(registration.tag);
    }

    public static void writeParcelable(Parcel parcel, UpdateRegistration registration) {
        parcel.writeInt(registration.kind);
        parcel.writeInt(registration.envelope == null ? 0 : 1);
        if (registration.envelope != null) writeParcelable(parcel, registration.envelope.request);
        parcel.writeStrongBinder(registration.transport);
        parcel.writeStrongBinder(registration.removalStub);
        parcel.writeString(registration.tag);
    }
}
