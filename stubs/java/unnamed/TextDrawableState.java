// Stand-in for material's TextDrawableHelper: the drawable whose text it measures (held weakly)
// and whether the measured text width is stale.
package unnamed;

import java.lang.ref.WeakReference;

public final class TextDrawableState {
    public final WeakReference<ChipBackgroundDrawable> delegate;
    public boolean textWidthDirty = true;

    public TextDrawableState(ChipBackgroundDrawable drawable) {
        this.delegate = new WeakReference<>(drawable);
    }
}
