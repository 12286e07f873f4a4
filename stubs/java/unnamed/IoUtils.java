// Stand-in for okhttp's closeQuietly: closes and ignores the failure.
package unnamed;

import java.io.Closeable;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
            // a failed close has nothing left to release
        }
    }
}
