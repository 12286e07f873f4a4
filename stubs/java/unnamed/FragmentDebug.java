// Stand-in for androidx FragmentManager.isLoggingEnabled.
package unnamed;

import android.util.Log;

public final class FragmentDebug {
    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
