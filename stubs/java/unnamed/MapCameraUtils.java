// Stand-in for several library pieces merged under one name: the maps CameraUpdateFactory and
// bundle-copy statics, okhttp's quoted-string writer, and a callback base shared by the font
// (ResourcesCompat.FontCallback), emoji metadata and side-sheet delegate roles; the callbacks do
// nothing unless a subclass overrides them.
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapCameraUtils {

    public static CameraUpdateHandle newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdateHandle(null, Float.NaN, bounds, padding);
    }

    public static CameraUpdateHandle newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdateHandle(latLng, zoom, null, 0);
    }

    /** Copies every entry of from into to; either may be null. */
    public static void copyBundle(Bundle from, Bundle to) {
        if (from != null && to != null) to.putAll(from);
    }

    /** Appends the text in double quotes, with line breaks and quotes percent-escaped. */
    public static void appendQuoted(StringBuilder sb, String text) {
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                sb.append("%0A");
            } else if (c == '\r') {
                sb.append("%0D");
            } else if (c == '"') {
                sb.append("%22");
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }

    /** A font arrived (posted to the caller's handler): passed on as a retrieved font. */
    public void applyTypeface(Typeface typeface) {
        onFontRetrieved(typeface, false);
    }

    public void onFontRetrieved(Typeface typeface, boolean z) {
    }

    public void onFailed(int reason) {
    }

    public void onLoaded(EmojiMetadata metadata) {
    }

    public void onFailed(Throwable error) {
    }

    public void onLoadFailed(Throwable error) {
    }

    /** Side-sheet delegate: the sheet's right edge margin. */
    public void updateMargin(ViewGroup.MarginLayoutParams params, int margin) {
        params.rightMargin = margin;
    }
}
