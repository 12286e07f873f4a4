// Stand-in for the gms parcel writer's bundle write: a presence flag, then the bundle.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class BundleParcels {
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }
}
