package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Activity lifecycle callbacks of the app. MainActivity keeps a weak reference to itself in
 * resumed while it is in front.
 */
public final class ActivityTracker extends ActivityLifecycleAdapter {
    /**
     * Weak so a finished activity is not kept alive by this static field.
     */
    public static WeakReference<Activity> resumed;
}
