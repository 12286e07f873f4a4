// Stand-in for datatransport CreationContextFactory: the application context and the clocks
// source a backend is made with.
package unnamed;

import android.content.Context;

public final class ContextFactory {
    public ContextFactory(Context context, Object clocks) {
    }
}
