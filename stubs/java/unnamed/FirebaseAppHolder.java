// Stand-in for FirebaseApp.getInstance(): the default app. The library's init provider is not in
// the manifest, so the app is made on first use from the running application.
package unnamed;

import android.content.Context;

public final class FirebaseAppHolder {
    private static AppInstance app;

    public static synchronized AppInstance getApp() {
        if (app == null) {
            Context context;
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
            if (context == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            app = new AppInstance(context, "DEFAULT");
        }
        return app;
    }
}
