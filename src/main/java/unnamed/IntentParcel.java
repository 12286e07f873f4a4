/*
 * Wraps one Intent as a Parcelable. writeToParcel writes the intent as field 1 between the header
 * opened and closed by ComponentBase, and CREATOR rebuilds the object on the other side.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcel extends ParcelBase {
    public static final Parcelable.Creator<IntentParcel> CREATOR = new ParcelCreator(27);
    public final Intent intent;
    public IntentParcel(Intent intent) {
        super();
        this.intent = intent;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ComponentBase.beginObjectHeader(parcel, 20293);
        // The header value is kept so that finishObjectHeader can close the same object after this
        // field.
        ComponentBase.writeParcelable(parcel, 1, this.intent, flags);
        ComponentBase.finishObjectHeader(parcel, header);
    }
}
