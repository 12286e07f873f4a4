// Stand-in for a library sheet and the container view its content sits in.
package unnamed;

import android.view.View;

public final class SheetHolder {
    public final View container;

    public SheetHolder(View container) {
        this.container = container;
    }
}
