// Stand-in for androidx SavedStateRegistry: restored state, handed out once per key.
package unnamed;

import android.os.Bundle;

public final class SavedStateOwner {
    public Bundle restored;

    public void restore(Bundle state) {
        restored = state;
    }

    public Bundle consumeRestoredState(String key) {
        // Before any restore this gives null, where androidx throws IllegalStateException.
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        return state;
    }
}
