// Stand-in for appcompat's CascadingMenuPopup: the layout listener it keeps on its anchor's view
// tree while shown, removed when the anchor detaches (AttachStateListener type 0).
package unnamed;

import android.view.ViewTreeObserver;

public final class CascadingPopup {
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewTreeObserver treeObserver;

    public CascadingPopup(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        this.globalLayoutListener = globalLayoutListener;
    }
}
