// Stand-in for gms AbstractSafeParcelable: a Parcelable that writes itself as a safe parcel.
package unnamed;

import android.os.Parcelable;

public abstract class ParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
