/*
 * A View that shows one month. setMonth rebuilds calendarModels as 42 CalendarModel cells, flags
 * each cell against today's date and the selected day, then invalidates the view. onDraw lays the
 * cells out row by row and calls the three abstract draw hooks for each one. Touches go first to a
 * GestureDetector driven by CalendarGestureListener, which is given this view; the listener and
 * mode fields are also exposed through static getters.
 */
package com.elnoren.mobile.wifi.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import widget.calendar.CalendarGestureListener;

/**
 * A month as a grid of 7 columns by 6 rows (calendarModels, 42 days from the Sunday on or before
 * the 1st); subclasses draw each cell. A tap on a day tells the OnCalendarClickListener.
 */
public abstract class BaseCalendarView extends View {

    public interface OnCalendarClickListener {
        void onCalendarClick(int year, int month, int day, int calendarMode, boolean byUser, boolean isBefore);
    }

    public final List<CalendarModel> calendarModels = new ArrayList<CalendarModel>();
    public OnCalendarClickListener onCalendarClickListener;
    public int calendarMode;
    public final GestureDetector gestureDetector;

    public BaseCalendarView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new CalendarGestureListener(this));
    }

    public static OnCalendarClickListener getOnCalendarClickListener(BaseCalendarView view) {
        return view.onCalendarClickListener;
    }

    public static int getCalendarMode(BaseCalendarView view) {
        return view.calendarMode;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.onCalendarClickListener = listener;
    }

    public void setCalendarMode(int calendarMode) {
        this.calendarMode = calendarMode;
    }

    /**
     * Fills the grid with the month (1-12) of year, marking today and the selected day (0: none).
     */
    public void setMonth(int year, int month, int selectedDay) {
        calendarModels.clear();
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        // Calendar months run 0-11, hence month - 1; the month + 1 below turns them back into
        // 1-12.
        day.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so this steps back DAY_OF_WEEK - 1
        // days; a 1st falling on a Wednesday (4) moves back 3 days to the Sunday.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            CalendarModel model = new CalendarModel(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH));
            // The year is checked too, because the grid can spill into December or January of a
            // neighbouring year.
            boolean inMonth = model.getMonth() == month && model.getYear() == year;
            int compare = compareDay(day, today);
            model.setCurMonth(inMonth);
            model.setToady(compare == 0);
            model.setBefore(compare < 0);
            model.setFuture(compare > 0);
            // Only in-month cells can be selected, so the same day number in a neighbouring month
            // stays plain; a selectedDay of 0 matches nothing.
            model.setSelect(inMonth && model.getDay() == selectedDay);
            calendarModels.add(model);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /**
     * Builds a sortable key year*10000 + month*100 + day from the 0-based month and returns -1, 0
     * or 1. For example, month index 2 and day 5 add 205 to year*10000. Time of day is ignored.
     */
    private static int compareDay(Calendar a, Calendar b) {
        int ka = a.get(Calendar.YEAR) * 10000 + a.get(Calendar.MONTH) * 100 + a.get(Calendar.DAY_OF_MONTH);
        int kb = b.get(Calendar.YEAR) * 10000 + b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH);
        return ka < kb ? -1 : (ka == kb ? 0 : 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() / 7;
        int h = getHeight() / 6;
        for (int i = 0; i < calendarModels.size(); i++) {
            CalendarModel model = calendarModels.get(i);
            // Index i maps to column i % 7 and row i / 7, so i = 9 is column 2 of row 1. For each
            // cell the selection is drawn first, then the text over it, then the marks on top.
            int left = (i % 7) * w;
            int top = (i / 7) * h;
            onDrawSelected(canvas, model, w, h, left + w / 2, top + h / 2);
            onDrawText(canvas, model, w, h, left + w / 2, top + h / 2);
            onDrawScheme(canvas, model, left, top, w, h);
        }
    }

    public abstract void onDrawSelected(Canvas canvas, CalendarModel calendar, int w, int h, int x, int y);

    public abstract void onDrawScheme(Canvas canvas, CalendarModel calendar, int x, int y, int w, int h);

    public abstract void onDrawText(Canvas canvas, CalendarModel calendar, int w, int h, int x, int y);
}
