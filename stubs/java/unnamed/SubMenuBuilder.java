// Stand-in for appcompat's SubMenuBuilder: a menu opened from an item of its parent menu.
package unnamed;

import android.content.Context;

public class SubMenuBuilder extends MenuBuilder {
    public SubMenuBuilder(Context context, MenuBuilder parentMenu) {
        // parentMenu is dropped, unlike appcompat, which keeps it as the parent.
        super(context);
    }
}
