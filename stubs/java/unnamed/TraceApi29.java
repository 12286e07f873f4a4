// Stand-in for androidx.tracing's TraceApi29Impl: whether app tracing is on (API 29+).
package unnamed;

import android.os.Trace;

public final class TraceApi29 {

    public static boolean isTagEnabled() {
        return Trace.isEnabled();
    }
}
