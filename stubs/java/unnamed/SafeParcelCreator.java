// Stand-in for the gms SafeParcelable creators, merged by number: 18 reads an ActivityResult
// (1 result code, 2 request code, 3 intent), 27 an IntentParcel (1 intent), from the safe-parcel
// layout: an object header (id 20293 and size), then each field as a header (id and size) and its
// data. Unknown fields are skipped.
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
public class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : parcel.readInt();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        int objectSize = size(parcel, header);
        int end = parcel.dataPosition() + objectSize;
        // A bad object header throws IllegalArgumentException here; the library throws
        // SafeParcelReader.ParseException.
        if ((header & 0xFFFF) != 20293) throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(header));
        int resultCode = 0;
        int requestCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int fieldSize = size(parcel, field);
            int start = parcel.dataPosition();
            int id = field & 0xFFFF;
            if (kind == 18 && id == 1) {
                resultCode = parcel.readInt();
            } else if (kind == 18 && id == 2) {
                requestCode = parcel.readInt();
            } else if ((kind == 18 && id == 3) || (kind != 18 && id == 1)) {
                intent = fieldSize == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
            }
            parcel.setDataPosition(start + fieldSize);
        }
        // This jumps to end even after reading past it, where the library throws.
        parcel.setDataPosition(end);
        return kind == 18 ? new ActivityResult(resultCode, requestCode, intent) : new IntentParcel(intent);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 18 ? new ActivityResult[size] : new IntentParcel[size];
    }
}
