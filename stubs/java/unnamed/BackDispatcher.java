// Stand-in for androidx OnBackPressedDispatcher: a back press goes to the newest enabled
// callback; with none, the activity finishes.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class BackDispatcher {
    public final Activity activity;
    public final ArrayList<BackHandler> callbacks = new ArrayList<>();

    public BackDispatcher(Activity activity) {
        this.activity = activity;
    }

    // The owner is the host activity; its callbacks are dropped when it is destroyed.
    public void addCallback(Activity owner, BackHandler callback) {
        if (!owner.isDestroyed()) {
            // Never removed later; androidx drops it on the owner's destruction.
            callbacks.add(callback);
        }
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackHandler callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        activity.finish();
    }
}
