// Stand-in for the location listener registration parcelable: 2 registers the listener binder
// (replacing previous when given), 4 a one-shot result binder; tag names the request.
package unnamed;

import android.os.IBinder;

public final class ListenerRegistration {
    public final int kind;
    public final IBinder previous;
    public final IBinder listener;
    public final String tag;

    public ListenerRegistration(int kind, IBinder previous, IBinder listener, Object extra, String tag) {
        this.kind = kind;
        this.previous = previous;
        this.listener = listener;
        this.tag = tag;
    }
}
