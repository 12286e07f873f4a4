package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

/**
 * Two helpers MiscUtils calls: the app's info notification channel (id bpoin_info, the one push
 * messages are posted on) and the lookup of an API interface's default method.
 */
public final class SupportHelper {

    public static NotificationChannel createChannel() {
        // The id must match the one push messages are posted on. IMPORTANCE_HIGH allows heads-up
        // display, and the constructor needs API 26.
        return new NotificationChannel("bpoin_info", "Info Bpoin", NotificationManager.IMPORTANCE_HIGH);
    }

    /** A handle that calls the interface's own body of a default method. */
    public static MethodHandle findDefaultMethod(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
        Class<?> owner = method.getDeclaringClass();
        // Narrowing the lookup to the interface lets unreflectSpecial bind to its own body rather
        // than dispatch to an implementation. It throws IllegalAccessException when the lookup
        // lacks private access.
        return lookup.in(owner).unreflectSpecial(method, owner);
    }
}
