// Stand-in for a library container whose layout a posted task refreshes.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class LayoutContainer extends FrameLayout {
    public LayoutContainer(Context context) {
        super(context);
    }

    public static void refresh(LayoutContainer container) {
        container.requestLayout();
        container.invalidate();
    }
}
