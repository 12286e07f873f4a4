package unnamed;

import com.customer.basmalah.MainActivity;

/**
 * Selects a tab of MainActivity's bottom navigation once it is laid out ("extra_open_tab").
 */
public final class TabSelectRunnable implements Runnable {
    public final MainActivity activity;
    public final int tab;

    public TabSelectRunnable(MainActivity activity, int tab, int kind) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && activity.bottomNav != null) {
            activity.bottomNav.selectTab(tab, true);
        }
    }
}
