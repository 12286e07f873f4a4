/*
 * Handles the points reply for the home header. onResponse drops replies that arrive after the
 * view is gone or that are unsuccessful, saves the points to the shared profile store, and writes
 * them into the header. It then updates the notification badge when the reply carries an unread
 * count. Failures are ignored. showPoints is shared with the profile listener.
 */
package unnamed;

import java.text.NumberFormat;

/**
 * Points reply of the home tab (kind 21): balance, spend, level and the unread notification
 * count; the profile store hears about it too.
 */
public final class IndexedCallback implements Callback {
    public final HomeFragment fragment;

    public IndexedCallback(int kind, HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        if (!fragment.isAdded() || fragment.mView == null) return;
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (!ToastUtils.isSuccess(body)) return;
        JsonElement data = ToastUtils.extractData(body);
        // Prefers a nested data object and falls back to the top-level body when data is missing
        // or not an object.
        JsonObjectWrapper points = data instanceof JsonObjectWrapper ? data.getAsJsonObject() : body;
        // Stored before display, so the profile store holds the newest values.
        ActivityUtils.store(points);
        showPoints(fragment, points);
        // A null count leaves the badge as it is.
        Integer unread = HomeFragment.findUnreadCount(points);
        if (unread != null) HomeFragment.updateNotifBadge(fragment, unread);
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
    }

    /** Writes balance, spend and level into the home header; missing values leave a view as is. */
    public static void showPoints(HomeFragment fragment, JsonObjectWrapper points) {
        // Uses an integer format, so fractions are rounded. For example, "12500.6" shows as
        // "12.501" with Indonesian dot grouping.
        NumberFormat format = NumberFormat.getIntegerInstance(HistoryFragment.INDONESIA_LOCALE);
        // Each field accepts several key spellings; an empty result keeps the current text.
        String balance = HistoryFragment.firstStringValue(points, "poin", "point", "points", "saldo", "balance");
        String spend = HistoryFragment.firstStringValue(points, "belanja", "spend", "total_belanja", "total_spend");
        String level = HistoryFragment.firstStringValue(points, "level", "tier");
        if (fragment.pointView != null && !balance.isEmpty()) fragment.pointView.setText(formatNumber(format, balance));
        if (fragment.spendView != null && !spend.isEmpty()) fragment.spendView.setText("Rp " + formatNumber(format, spend));
        if (fragment.levelView != null && !level.isEmpty()) fragment.levelView.setText(level.toUpperCase(HistoryFragment.INDONESIA_LOCALE));
        String name = HistoryFragment.firstStringValue(points, "cu_name", "fullname", "nama", "name");
        if (fragment.nameView != null && !name.isEmpty()) fragment.nameView.setText(name);
    }

    public static String formatNumber(NumberFormat format, String raw) {
        try {
            // Text that is not a number, such as "n/a", is shown as it came.
            return format.format(Double.parseDouble(raw));
        } catch (NumberFormatException e) {
            return raw;
        }
    }
}
