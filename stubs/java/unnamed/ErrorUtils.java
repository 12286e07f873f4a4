// Stand-in for gms/kotlin error helpers: a failed binder call as a runtime error, a null argument
// as a NullPointerException naming it.
package unnamed;

import android.os.RemoteException;

public final class ErrorUtils {
    public static void propagate(RemoteException e) {
        throw new IllegalStateException(e);
    }

    public static void throwNullParameter(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
