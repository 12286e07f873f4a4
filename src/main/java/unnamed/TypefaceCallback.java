/*
 * Applies a fetched font to the text layout helper held in behavior.target, and falls back to the
 * stored typeface when retrieval fails. Either way the helper recalculates only if setTypeface
 * reports a change, and setting suppressed to true turns both callbacks into no-ops.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends HeaderUtil {
    public final Typeface typeface;
    public final ActionHandler behavior;
    public boolean suppressed;

    public TypefaceCallback(ActionHandler behavior, Typeface typeface) {
        this.typeface = typeface;
        this.behavior = behavior;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean immediate) {
        if (!this.suppressed) {
            TextLayoutHelper helper = (TextLayoutHelper) this.behavior.target;
            if (helper.setTypeface(typeface)) {
                helper.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.suppressed) {
            TextLayoutHelper helper = (TextLayoutHelper) this.behavior.target;
            if (helper.setTypeface(this.typeface)) {
                helper.recalculate(false);
            }
        }
    }
}
