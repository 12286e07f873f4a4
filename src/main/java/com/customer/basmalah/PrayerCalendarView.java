/*
 * Draws a Sunday-first month grid with Indonesian day names. Each date shows its Gregorian number
 * large and its Hijri day, computed by ToastUtils.toHijri, small above it. Dates found in
 * PrayerTimeCache.entries under a "yyyy-MM-dd" key are drawn red and get a dot underneath, which
 * is orange when the entry is highlighted. Both displayedMonth and today start at the current
 * time; getMonthTitle and getShownMonth read displayedMonth.
 */
package com.customer.basmalah;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import unnamed.PrayerTime;
import unnamed.PrayerTimeCache;
import unnamed.ToastUtils;

public class PrayerCalendarView extends View {

    /**
     * One Paint is shared by every draw call, so each element sets its own size, colour, style and
     * bold state before drawing.
     */
    public final Paint paint;
    public final Calendar displayedMonth;
    public final Calendar today;
    public final String[] dayNames;
    public PrayerCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.displayedMonth = Calendar.getInstance();
        this.today = Calendar.getInstance();
        // Sunday comes first to match the DAY_OF_WEEK - 1 column offset in onDraw.
        this.dayNames = new String[]{
                "Ahad",
                "Senin",
                "Selasa",
                "Rabu",
                "Kamis",
                "Jum'at",
                "Sabtu"
        };

        paint.setTypeface(Typeface.create("sans", Typeface.NORMAL));
        setMinimumHeight(dpToPx(360));
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel; 24dp at density 2.75 is 66 plus 0.5, which gives
        // 67.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getMonthTitle() {
        // Indonesian month names; the zero-based Calendar.MONTH indexes the array directly.
        String[] months = new DateFormatSymbols(new Locale("id", "ID")).getMonths();
        return months[displayedMonth.get(Calendar.MONTH)] + " " + displayedMonth.get(Calendar.YEAR);
    }

    public Calendar getShownMonth() {
        // Returns a clone set to day 1, so callers cannot change displayedMonth.
        Calendar calendar = (Calendar) displayedMonth.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cellW = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);

        for (int day = 0; day < 7; day++) {
            // Column 0 (Ahad) is red, column 5 (Jum'at) is green, and the rest are grey.
            paint.setColor(day == 0
                    ? 0xFFD32F2F
                    : (day == 5 ? 0xFF16823B : 0xFF444444));
            canvas.drawText(dayNames[day], (day + 0.5f) * cellW, dpToPx(24), paint);
        }

        Calendar shown = displayedMonth;
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);

        // With Sunday as 1, a month that starts on Wednesday (4) gets startDay 3, so the 1st falls
        // in column 3 and the 10th in cell 12, which is column 5, row 1.
        int startDay = first.get(Calendar.DAY_OF_WEEK) - 1;
        int daysInMonth = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        float top = dpToPx(48);
        float rowH = dpToPx(54);

        for (int date = 1; date <= daysInMonth; date++) {
            int cell = startDay + date - 1;
            int col = cell % 7;
            int row = cell / 7;
            float cx = (col + 0.5f) * cellW;
            // cy is each row's reference line: rows start 48dp down and are 54dp apart.
            float cy = top + row * rowH;

            Calendar cellDate = (Calendar) shown.clone();
            cellDate.set(Calendar.DAY_OF_MONTH, date);
            // Checking year and day-of-year together marks exactly one date.
            boolean isToday = cellDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && cellDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            if (isToday) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dpToPx(2));
                paint.setColor(0xFF9E9E9E);
                float dx = cellW * 0.35f;
                // The outline for today spans 35% of the cell width on each side of centre, from
                // 18dp above cy to 22dp below it.
                canvas.drawRoundRect(new RectF(cx - dx, cy - dpToPx(18), cx + dx, cy + dpToPx(22)),
                        dpToPx(10), dpToPx(10), paint);
                // The style goes back to FILL so the text and dot that follow are solid.
                paint.setStyle(Paint.Style.FILL);
            }

            // Calendar months are zero-based, hence +1; only the day element hijri[2] is shown.
            int[] hijri = ToastUtils.toHijri(cellDate.get(Calendar.YEAR), cellDate.get(Calendar.MONTH) + 1, date);
            // Locale.US keeps the digits ASCII so the key matches the cache format.
            String key = String.format(java.util.Locale.US, "%04d-%02d-%02d",
                    cellDate.get(Calendar.YEAR),
                    cellDate.get(Calendar.MONTH) + 1,
                    cellDate.get(Calendar.DAY_OF_MONTH));
            PrayerTime pt = PrayerTimeCache.entries.get(key);

            // Cached dates and Sundays are red and Fridays are green; other dates are near-black,
            // with a lighter grey Hijri label.
            int mainColor = (pt != null || col == 0) ? 0xFFD32F2F : (col == 5 ? 0xFF16823B : 0xFF111111);
            paint.setTextSize(9f * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor((pt != null || col == 0) ? 0xFFD32F2F : (col == 5 ? 0xFF16823B : 0xFF777777));
            canvas.drawText(String.valueOf(hijri[2]), cx, cy - dpToPx(7), paint);

            paint.setTextSize(20f * getResources().getDisplayMetrics().scaledDensity);
            paint.setFakeBoldText(true);
            paint.setColor(mainColor);
            canvas.drawText(String.valueOf(date), cx, cy + dpToPx(15), paint);
            // Bold is cleared so the next cell's Hijri label is not bold.
            paint.setFakeBoldText(false);

            if (pt != null) {
                paint.setColor(pt.highlighted ? 0xFFEF6C00 : 0xFFD32F2F);
                // The dot sits 24dp below cy with a 2.5dp radius.
                canvas.drawCircle(cx, cy + dpToPx(24), dpToPx(2.5f), paint);
            }
        }
    }
}
