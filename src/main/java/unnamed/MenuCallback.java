/*
 * Callbacks a menu presenter receives: setup with a context and MenuBuilder, view refreshes,
 * per-item action-view expand and collapse, submenu selection, action-item flagging, and a close
 * notice that says whether all menus are closing.
 */
package unnamed;

import android.content.Context;

public interface MenuCallback {
    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    boolean collapseItemActionView(MenuItemData item);

    void setCallback(MenuItemImpl callback);

    boolean expandItemActionView(MenuItemData item);

    void updateMenuView();

    void initForMenu(Context context, MenuBuilder menuBuilder);

    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    boolean flagActionItems();
}
