// Stand-in for androidx ContextCompat.getColorStateList.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ContextColors {
    public static ColorStateList getColorStateList(Context context, int id) {
        // Needs API 23 here; ContextCompat also serves older levels.
        return context.getColorStateList(id);
    }
}
