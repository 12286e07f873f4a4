package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * App helpers: edge-to-edge windows, the per-member stores dropped on log-out, the seen point
 * keys of the local "points received" notification, and small null-safe checks.
 */
public final class AppUtils {

    /** Lets the content draw behind the system bars (fits false) or not. */
    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        // This Window method needs API level 30 or later.
        window.setDecorFitsSystemWindows(fits);
    }

    /** Drops the member's local stores: seen point keys and the cached avatar. */
    public static void clearSession(Context context) {
        Context app = context.getApplicationContext();
        // clear() removes every key of this store, the seen point keys included.
        app.getSharedPreferences("bpoin_local_notif", Context.MODE_PRIVATE).edit().clear().apply();
        File[] avatars = new File(app.getFilesDir(), "avatar").listFiles();
        // listFiles gives null when the avatar directory does not exist; a failed delete is not
        // retried.
        if (avatars != null) for (File f : avatars) f.delete();
    }

    /** An abandoned PIN reset: the member's stores and the fingerprint PIN, now stale, go. */
    public static void resetAppData(Context context) {
        clearSession(context);
        ToastUtils.clearFingerprintKey(context.getApplicationContext());
    }

    /** The keys of the point entries already notified, or null when none were stored. */
    public static Set<String> getSeenPointKeys(Context context) {
        String text = context.getApplicationContext().getSharedPreferences("bpoin_local_notif", Context.MODE_PRIVATE)
                .getString("seen_point_keys", null);
        // null, not an empty set, means nothing stored yet (also after clearSession).
        if (text == null) return null;
        Set<String> keys = new LinkedHashSet<>();
        try {
            for (JsonElement e : JsonElement.parse(text).getAsJsonArray().elements) keys.add(e.getAsString());
        } catch (RuntimeException e) {
            // Text that is not a JSON array of strings counts as nothing stored.
            return null;
        }
        return keys;
    }

    public static boolean areEqual(Bundle a, Bundle b) {
        // Two nulls are equal; a null and a Bundle are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean containsText(String text, String part) {
        // A null text gives false; a null part with non-null text throws.
        return text != null && text.contains(part);
    }
}
