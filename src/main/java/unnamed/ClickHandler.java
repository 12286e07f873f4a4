/*
 * Dispatches the feature screen's clicks by the kind fixed at construction. Clicks toggle the
 * prayer list's expanded state, or move the month shown by the prayer calendar and then redraw it.
 */
package unnamed;

import android.view.View;

import com.customer.basmalah.FeatureActivity;

import java.util.Calendar;

/**
 * FeatureActivity clicks: 0 back, 1 shows or hides the full prayer list, 2 and 3 move the calendar
 * a month back or forward, 4 returns it to this month.
 */
public final class ClickHandler implements View.OnClickListener {
    public final FeatureActivity activity;
    public final int kind;

    public ClickHandler(FeatureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FeatureActivity a = activity;
        switch (kind) {
            case 0:
                a.finish();
                return;
            case 1: {
                // The flag flips first, so the visibility and the icon's angle both follow the new
                // state. Each view is skipped when null.
                a.expanded = !a.expanded;
                int visibility = a.expanded ? View.VISIBLE : View.GONE;
                if (a.prayerTimesContainer != null) {
                    a.prayerTimesContainer.setVisibility(visibility);
                }
                if (a.prayerExpandDivider != null) {
                    a.prayerExpandDivider.setVisibility(visibility);
                }
                if (a.expandToggleIcon != null) {
                    // The arrow turns to 180° when open and back to 0° when closed, over 200 ms.
                    a.expandToggleIcon.animate().rotation(a.expanded ? 180f : 0f).setDuration(200L).start();
                }
                return;
            }
            default: {
                // The calendar's own Calendar is changed in place, so it must be redrawn and the
                // header refreshed. For example, adding -1 month to January gives December of the
                // year before.
                Calendar month = a.prayerCalendar.displayedMonth;
                if (kind == 2) {
                    month.add(Calendar.MONTH, -1);
                } else if (kind == 3) {
                    month.add(Calendar.MONTH, 1);
                } else {
                    // Any other kind, 4 included, resets the month to the current time.
                    month.setTimeInMillis(System.currentTimeMillis());
                }
                a.prayerCalendar.invalidate();
                a.updateMonthHeader();
                return;
            }
        }
    }
}
