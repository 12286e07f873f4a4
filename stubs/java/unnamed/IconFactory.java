// Stand-in for maps BitmapDescriptorFactory: a marker icon from a drawable resource.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class IconFactory {
    public static Drawable fromResource(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
