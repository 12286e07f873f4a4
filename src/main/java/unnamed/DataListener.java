package unnamed;

/**
 * Profile store listener of the history tab (kind 0): when the point balance changes the list
 * reloads quietly.
 */
public final class DataListener implements Runnable {
    public final HistoryFragment fragment;
    public String lastBalance;

    public DataListener(int kind, HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (ActivityUtils.profile == null) return;
        String balance = HistoryFragment.firstStringValue(ActivityUtils.profile, "point", "poin", "points");
        boolean changed = lastBalance != null && !lastBalance.equals(balance);
        lastBalance = balance;
        if (changed && fragment.mView != null) fragment.loadHistory(false, true);
    }
}
