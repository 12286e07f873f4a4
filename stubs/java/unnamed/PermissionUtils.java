// Stand-in for androidx ContextCompat.checkSelfPermission.
package unnamed;

import android.content.Context;

public final class PermissionUtils {
    public static int check(Context context, String permission) {
        // No null check on permission, unlike ContextCompat, which throws NullPointerException.
        return context.checkSelfPermission(permission);
    }
}
