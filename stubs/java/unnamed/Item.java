// Stand-in for a library list item: the view that shows it.
package unnamed;

import android.view.View;

public final class Item {
    public final View view;

    public Item(View view) {
        this.view = view;
    }
}
