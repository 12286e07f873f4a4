// Stand-in for appcompat's StandardMenuPopup: the layout listener it keeps on its anchor's view
// tree while shown, removed when the anchor detaches (AttachStateListener default type).
package unnamed;

import android.view.ViewTreeObserver;

public final class StandardPopup {
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewTreeObserver treeObserver;

    public StandardPopup(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        this.globalLayoutListener = globalLayoutListener;
    }
}
