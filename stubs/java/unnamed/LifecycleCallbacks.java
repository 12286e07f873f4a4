// Stand-in for androidx ActivityRecreator.LifecycleCheckCallbacks: watches the activity being
// recreated until the new instance is up.
package unnamed;

import android.app.Activity;

public final class LifecycleCallbacks extends ActivityLifecycleAdapter {
    public Activity activity;

    public LifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            activity = null;
        }
    }
}
