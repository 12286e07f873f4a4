// Stand-in for FirebaseApp: the default app over the application context.
package unnamed;

import android.content.Context;

public final class AppInstance {
    public final Context applicationContext;
    public final String name;

    public AppInstance(Context context, String name) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    /** The default app is never deleted, so it is always active. */
    public void ensureActive() {
    }

    /** Key naming this app's persisted files. */
    public String getPersistenceKey() {
        // Just the name; FirebaseApp also encodes the app id.
        return name;
    }
}
