/*
 * init builds a header row and six rows of seven cells, and showMonth then fills the cells from
 * the field shown, which stays on day 1 of the displayed month. turnMonth moves that field,
 * redraws, and only then reports to the listener. Every date comes from Calendar.getInstance(), so
 * the default time zone and the device clock decide what counts as today and as this month.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A month calendar: a title with the year and month between "previous" and "next", and the days of
 * the month in weeks, today marked. The change listener is
 * told each month turned to (0-11), each new year (years from 1900) and whether the month shown is
 * before (-1), the same as (0) or after (1) this month.
 */
public class CalendarPicker extends LinearLayout {

    public interface OnCalendarChangeListener {
        void onMonthSelected(int monthPosition);

        void onYearSelected(int yearPosition);

        void onMonthStatusChanged(int monthStatus);
    }

    private static final int MARK_COLOR = 0xff0099ff;

    /**
     * Held at day 1 of the displayed month; its weekday gives the offset of the first cell.
     */
    private final Calendar shown = Calendar.getInstance();
    private TextView titleView;
    /**
     * 42 cells, six weeks of seven, are enough for any month. Day 1 falls at offset 0 to 6 and a
     * month has at most 31 days, and 6 + 31 = 37 is within 42.
     */
    private final TextView[] dayViews = new TextView[42];
    private OnCalendarChangeListener listener;

    public CalendarPicker(Context context) {
        super(context);
        init(context);
    }

    public CalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // This must happen before showMonth and any turnMonth, so that both the offset and the
        // month arithmetic start from day 1.
        shown.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = newCell(context, "<");
        titleView = newCell(context, "");
        TextView next = newCell(context, ">");
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(1);
            }
        });
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView day = newCell(context, "");
                // Cells are stored row by row, so the index is week * 7 + column, which is the
                // index that showMonth turns into a day number.
                dayViews[week * 7 + d] = day;
                row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        showMonth();
    }

    private static TextView newCell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        return view;
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.listener = listener;
    }

    /** Turns the calendar by the given number of months and tells the listener. */
    public void turnMonth(int months) {
        // The year is read before the move so that a change of year can be detected afterwards.
        // For example, December turned by 1 becomes January of the next year, and onYearSelected
        // is also called.
        int year = shown.get(Calendar.YEAR);
        shown.add(Calendar.MONTH, months);
        showMonth();
        if (listener == null) {
            return;
        }
        listener.onMonthSelected(shown.get(Calendar.MONTH));
        if (year != shown.get(Calendar.YEAR)) {
            listener.onYearSelected(shown.get(Calendar.YEAR) - 1900);
        }
        Calendar now = Calendar.getInstance();
        // Counts whole months from now to the shown month. For example, shown March of next year
        // and now November give 1 * 12 + 2 - 10 = 4, which is status 1.
        int diff = (shown.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + shown.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        listener.onMonthStatusChanged(diff < 0 ? -1 : (diff == 0 ? 0 : 1));
    }

    private void showMonth() {
        titleView.setText(shown.get(Calendar.YEAR) + "年" + (shown.get(Calendar.MONTH) + 1) + "月");
        // The number of blank cells before day 1, with weeks starting on Sunday. For example, a
        // month that starts on Wednesday (4) gives offset 3, so cell 3 shows 1.
        int offset = shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar day = (Calendar) shown.clone();
        for (int i = 0; i < dayViews.length; i++) {
            // Cell i shows day i - offset + 1. Values under 1 or past the month's length are
            // blanked and their color reset, because the same cells are reused for every month.
            int dayOfMonth = i - offset + 1;
            TextView view = dayViews[i];
            if (dayOfMonth < 1 || dayOfMonth > days) {
                view.setText("");
                view.setTextColor(Color.BLACK);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            view.setText(String.valueOf(dayOfMonth));
            view.setTextColor(isToday(day) ? MARK_COLOR : Color.BLACK);
        }
    }

    private static boolean isToday(Calendar day) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
