// Stand-in for appcompat Toolbar: the platform Toolbar with the two members the menu code reaches,
// menuView (the action menu view and its presenter) and menuHostHelper (the menu host and its
// menu providers).
package androidx.appcompat.widget;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionMenuHelper;

public class Toolbar extends android.widget.Toolbar {
    /**
     * Never null here; appcompat creates it lazily.
     */
    public final MenuView menuView = new MenuView();
    public final MenuHost menuHostHelper = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    /** ActionMenuView: presenter is null while no menu is shown. */
    public static final class MenuView {
        public ActionMenuHelper presenter;
    }

    /** MenuHostHelper: menuProviders holds the menu listeners. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    }
}
