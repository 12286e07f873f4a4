// Stand-in for RecyclerView.LayoutParams: margins plus the insets item decorations add around a row.
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
