// Stand-in for the location request parcelable a remote call sends: the request's fields.
package unnamed;

import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

public final class RequestData extends ParcelBase {
    public final LocationRequest request;

    public RequestData(LocationRequest request) {
        this.request = request;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter.writeParcelable(dest, request);
    }
}
