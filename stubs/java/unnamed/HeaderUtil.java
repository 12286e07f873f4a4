// Stand-in for androidx's ResourcesCompat.FontCallback: told when a requested font is ready or
// could not be loaded (reason is a FontsContract status).
package unnamed;

import android.graphics.Typeface;

public abstract class HeaderUtil {
    public abstract void onFontRetrieved(Typeface typeface, boolean immediate);

    public abstract void onFontRetrievalFailed(int reason);
}
