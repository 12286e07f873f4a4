package unnamed;

import android.view.View;

/**
 * Row holder of the store list; the adapter binds it, and a click on it focuses that store.
 */
public class ListItemBase extends ViewHolderBase {
    /**
     * This holder has no fields, because the adapter finds the row's views by id when it binds.
     */
    public ListItemBase(View itemView) {
        super(itemView);
    }
}
