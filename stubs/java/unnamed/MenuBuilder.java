// Stand-in for appcompat's MenuBuilder: a menu, and the callback told when an item is picked or
// the menu's menus should close.
package unnamed;

import android.content.Context;
import android.view.MenuItem;

public class MenuBuilder {
    public MenuBuilder(Context context) {
    }

    /** Stand-in for MenuBuilder.Callback. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem);

        void dismissMenus(MenuBuilder menu);
    }
}
