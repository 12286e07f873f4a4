// Stand-in for appcompat Toolbar: the platform Toolbar with the two members the menu code reaches,
// f (the action menu view and its presenter y) and L (the menu host and its listeners i).
package androidx.appcompat.widget;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionMenuHelper;

public class Toolbar extends android.widget.Toolbar {
    public final MenuView f = new MenuView();
    public final MenuHost L = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    /** ActionMenuView: y is its presenter, null while no menu is shown. */
    public static final class MenuView {
        public ActionMenuHelper y;
    }

    /** MenuHostHelper: i holds the menu listeners. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList i = new CopyOnWriteArrayList();
    }
}
