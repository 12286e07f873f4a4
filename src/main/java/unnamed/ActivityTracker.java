package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Activity lifecycle callbacks of the app: records each created activity and keeps a weak
 * reference to the one in front.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static WeakReference<Activity> resumed;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityRecords.records.add(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) resumed = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
