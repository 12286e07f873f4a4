// Stand-in for FontsContractCompat.FontInfo: a font file a font provider returned, and the
// provider's result code for it (0 ok, 1 not found, 2 unavailable, 3 malformed query).
package unnamed;

import android.net.Uri;

public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
