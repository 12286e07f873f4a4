package unnamed;

import android.os.Trace;

// Stand-in for androidx.tracing's TraceApi29Impl: whether app tracing is on (API 29+).
public final class TraceApi29 {

    public static boolean isTagEnabled() {
        return Trace.isEnabled();
    }
}
