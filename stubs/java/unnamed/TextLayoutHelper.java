// Stand-in for material's CollapsingTextHelper: the typeface of a text field's floating label.
// setTypeface reports whether it changed; recalculate applies it and lays the label out again.
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextLayoutHelper {
    public final TextView label;
    public Typeface typeface;

    public TextLayoutHelper(TextView label) {
        this.label = label;
    }

    public boolean setTypeface(Typeface typeface) {
        if (typeface == null || typeface.equals(this.typeface)) return false;
        this.typeface = typeface;
        return true;
    }

    /** force lays out even when nothing changed. */
    public void recalculate(boolean force) {
        if (label.getTypeface() != typeface || force) {
            label.setTypeface(typeface);
            label.requestLayout();
        }
    }
}
