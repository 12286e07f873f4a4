// Stand-in for the maps remote-call error helpers: a failed map call becomes a runtime error, or
// is only logged.
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class Completer {
    public static void handleRemoteException(RemoteException e) {
        throw new IllegalStateException("Map call failed", e);
    }

    public static void logError(RemoteException e) {
        Log.e("MapView", "Map call failed", e);
    }
}
