/*
 * Holds an activity's result code, request code and returned Intent, and writes them into a Parcel
 * inside an object header. The two ints are written as fields 1 and 2, each after a header of size
 * 4, and the Intent is written as field 3.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult extends ParcelBase {
  public final int resultCode;
  public final int requestCode;
  public final Intent data;

  public static final Parcelable.Creator<ActivityResult> CREATOR = new SafeParcelCreator(18);

  public ActivityResult(int resultCode, int requestCode, Intent intent) {
    this.resultCode = resultCode;
    this.requestCode = requestCode;
    this.data = intent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // finishObjectHeader needs the position returned here to close the frame around fields 1 to 3.
    int iBeginObjectHeader = ComponentBase.beginObjectHeader(dest, 20293);
    ComponentBase.writeHeader(dest, 1, 4);
    dest.writeInt(this.resultCode);
    ComponentBase.writeHeader(dest, 2, 4);
    dest.writeInt(this.requestCode);
    ComponentBase.writeParcelable(dest, 3, this.data, flags);
    ComponentBase.finishObjectHeader(dest, iBeginObjectHeader);
  }
}
