/*
 * Screen that lists promotions for a chosen day. On create it sets up insets and views. Then, for
 * today's date taken from the device clock as yyyy-MM-dd, it asks the API for calendar dates and
 * for that day's promos, and only after that attaches the calendar's date-change listener.
 * showPromosForDate resets the list to a loading empty state before each request, and
 * PromoDateCallback and TaskFuture receive the responses. showEmptyState and firstNonEmptyString
 * are static helpers that take the activity or a JSON object.
 */
package com.customer.basmalah;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.ClickListener;
import unnamed.DateChangeListener;
import unnamed.DispatchHost;
import unnamed.HostListAdapter;
import unnamed.InsetsPaddingListener;
import unnamed.JsonNull;
import unnamed.JsonObjectWrapper;
import unnamed.JsonPrimitive;
import unnamed.AppUtils;
import unnamed.PromoDateCallback;
import unnamed.SystemBarsListener;
import unnamed.TaskFuture;
import unnamed.ViewCompatHelper;

public class CalendarPromoActivity extends DispatchHost {

    /**
     * Locale.US keeps the digits ASCII in request dates whatever the device locale is.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public final ArrayList promoItems = new ArrayList<>();
    public final HostListAdapter promoAdapter = new HostListAdapter(0, this);

    public TextView selectedDateText;
    public View emptyLayout;
    public TextView emptyTitleText;
    public TextView emptyDescText;
    public RecyclerView promoRecycler;
    public ApiService promoService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unnamed.AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_calendar_promo);

        // Apply window insets to the header and the root view.
        View header = findViewById(R.id.headerCalendarPromo);
        if (header != null) {
            int paddingTop = header.getPaddingTop();
            InsetsPaddingListener headerInsets = new InsetsPaddingListener(paddingTop, 0);
            ViewCompatHelper.setOnApplyWindowInsetsListener(header, headerInsets);
        }
        View root = findViewById(R.id.rootCalendarPromo);
        if (root != null) {
            SystemBarsListener rootInsets = new SystemBarsListener(6);
            ViewCompatHelper.setOnApplyWindowInsetsListener(root, rootInsets);
        }

        findViewById(R.id.btnBack).setOnClickListener(new ClickListener(0, this));

        // promoService must be assigned before loadCalendarDates and showPromosForDate run below,
        // because both enqueue through it.
        promoService = ApiClient.get(this);
        promoRecycler = findViewById(R.id.recyclerPromo);
        selectedDateText = findViewById(R.id.txtSelectedDate);
        emptyLayout = findViewById(R.id.layoutEmpty);
        emptyTitleText = findViewById(R.id.txtEmptyTitle);
        emptyDescText = findViewById(R.id.txtEmptyDesc);

        promoRecycler.setLayoutManager(new LinearLayoutManager(this));
        promoRecycler.setAdapter(promoAdapter);

        CalendarView calendarView = findViewById(R.id.calendarPromo);
        String todayStr = dateFormat.format(new Date());
        loadCalendarDates(todayStr);
        // Both requests start from today's date, but only showPromosForDate changes the visible
        // list state.
        showPromosForDate(todayStr);

        // The listener is attached after the initial load, so the first request does not wait for
        // a calendar callback.
        calendarView.setOnDateChangeListener(new DateChangeListener(this));
    }

    public final void showPromosForDate(String requestedDate) {
        selectedDateText.setText("Promo " + formatSelectedDate(requestedDate));
        promoItems.clear();
        promoAdapter.clear();
        // The list is hidden and the empty layout doubles as a loading indicator until a callback
        // replaces it.
        promoRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitleText.setText("Memuat Promo...");
        emptyDescText.setText("Sedang mengambil daftar promo untuk tanggal yang dipilih.");

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("selectedDate", requestedDate);
        promoService.fetchPromosForDate(body).enqueue(new PromoDateCallback(6, this));
    }

    public final void loadCalendarDates(String currentDate) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("page", 1);
        body.put("limit", 50);
        body.put("currentDate", currentDate);
        promoService.fetchCalendarDates(body).enqueue(new TaskFuture(8, this));
    }

    private String formatSelectedDate(String requestedDate) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Unparseable input makes parse throw. That case and a null result both fall through
            // to returning the raw string unchanged.
            Date date = parser.parse(requestedDate);
            if (date != null) {
                // The id/ID locale yields Indonesian weekday and month names: full weekday,
                // two-digit day, full month name and four-digit year.
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("id", "ID"));
                return formatter.format(date);
            }
        } catch (Exception ignored) {
        }
        return requestedDate;
    }

    /**
     * Performs the same reset as the start of showPromosForDate, but with caller-supplied title
     * and message, and leaves the recycler hidden.
     */
    public static void showEmptyState(CalendarPromoActivity activity, String title, String message) {
        activity.promoItems.clear();
        activity.promoAdapter.clear();
        activity.promoRecycler.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyTitleText.setText(title);
        activity.emptyDescText.setText(message);
    }

    /**
     * Returns the trimmed value of the first key that is present, not JSON null, a primitive, and
     * non-blank after trimming. Otherwise it returns an empty string. Example: keys {title, name}
     * with title "  " and name "Promo A" return "Promo A".
     */
    public static String firstNonEmptyString(JsonObjectWrapper object, String[] keys) {
        for (String key : keys) {
            if (object.members.containsKey(key) && !(object.get(key) instanceof JsonNull)
                    && (object.get(key) instanceof JsonPrimitive)) {
                String value = object.get(key).getAsString().trim();
                if (!value.isEmpty()) {
                    return value;
                }
            }
        }
        return "";
    }
}
