package unnamed;

import android.view.View;

// Stand-in for a library sheet and the container view its content sits in.
public final class SheetHolder {
    public final View container;

    public SheetHolder(View container) {
        this.container = container;
    }
}
