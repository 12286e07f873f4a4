package unnamed;

import android.widget.CalendarView;

import com.customer.basmalah.CalendarPromoActivity;

import java.util.Locale;

/**
 * A picked calendar day loads the promos for that date.
 */
public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final CalendarPromoActivity activity;

    public DateChangeListener(CalendarPromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months start at 0; the API takes yyyy-MM-dd.
        activity.showPromosForDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
