// Stand-in for androidx ActivityRecreator's handles on the hidden ActivityThread API, looked up
// only below API 28 (where recreate() needs them); each is null when it cannot be found.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final boolean legacy = Build.VERSION.SDK_INT < 28;
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopMethodCompat = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up on any API below 28 here; ActivityRecreator looks it up only on API 26 and 27.
     */
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    public static Field field(String name) {
        try {
            Field field = legacy ? Activity.class.getDeclaredField(name) : null;
            if (field != null) {
                field.setAccessible(true);
            }
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method method = legacy ? Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes) : null;
            if (method != null) {
                method.setAccessible(true);
            }
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
