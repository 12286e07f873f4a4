// Stand-in for kotlinx.coroutines.android's HandlerContext (Dispatchers.Main): runs blocks on the
// main thread. delegate is the immediate form, which runs a block at once when already there.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainDispatcher extends DispatcherBase {
    public final MainDispatcher delegate;

    public MainDispatcher() {
        this(false);
    }

    private MainDispatcher(boolean immediate) {
        super(new Handler(Looper.getMainLooper())::post);
        this.delegate = immediate ? this : new MainDispatcher(true);
    }
}
