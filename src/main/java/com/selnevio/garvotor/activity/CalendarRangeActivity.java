/*
 * Lets the user pick a start day and an end day with two DatePickers. Both are preset from the
 * "startTime" and "endTime" extras when each one parses as yyyy-MM-dd. RangeCalendarView returns
 * the two chosen days in order, earliest first, with the time of day cleared. The cancel, clear
 * and confirm buttons each hand this activity to their listener, which reads the view through
 * getCalendarView and turns dates into text with formatDate.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.garvotor.listeners.CalendarCancelClickListener;
import app.garvotor.listeners.CalendarClearListener;
import app.garvotor.listeners.CalendarConfirmClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 搜索的时间段：从搜索页带来 "startTime"/"endTime"（yyyy-MM-dd），选好起止日期后以同名 extra 返回；
 * “清除”返回空串，“取消”不带结果关掉。
 */
public class CalendarRangeActivity extends Activity {

    /**
     * One pattern serves both parse and formatDate, so incoming and outgoing text share the same
     * form.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private RangeCalendarView calendarView;

    /** 起止两个日期的选择器；getSelectedDates 按先后给出两天。 */
    public static class RangeCalendarView extends LinearLayout {
        private final DatePicker startPicker;
        private final DatePicker endPicker;

        public RangeCalendarView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            TextView from = new TextView(context);
            from.setText("开始日期");
            addView(from);
            startPicker = new DatePicker(context);
            addView(startPicker);
            TextView to = new TextView(context);
            to.setText("结束日期");
            addView(to);
            endPicker = new DatePicker(context);
            addView(endPicker);
        }

        void setDates(Date start, Date end) {
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            // DatePicker months and Calendar.MONTH are both zero-based, so values pass through
            // without any shift.
            startPicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            c.setTime(end);
            endPicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        public List<Date> getSelectedDates() {
            Date start = toDate(startPicker);
            Date end = toDate(endPicker);
            List<Date> dates = new ArrayList<>();
            // An end day before the start day is swapped. If the start picker reads the 10th and
            // the end picker the 2nd of the same month, the list is [2nd, 10th]. Equal days keep
            // start first.
            if (start.after(end)) {
                dates.add(end);
                dates.add(start);
            } else {
                dates.add(start);
                dates.add(end);
            }
            return dates;
        }

        private static Date toDate(DatePicker picker) {
            Calendar c = Calendar.getInstance();
            // clear() zeroes the time fields, so the two days compare by date alone and format
            // back to the same text.
            c.clear();
            c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            return c.getTime();
        }
    }

    /**
     * Static accessor that the button listeners use to reach the picker view.
     */
    public static RangeCalendarView getCalendarView(CalendarRangeActivity activity) {
        return activity.calendarView;
    }

    public static String formatDate(CalendarRangeActivity activity, Date date) {
        // Builds a new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        calendarView = new RangeCalendarView(this);
        Date start = parse(getIntent().getStringExtra("startTime"));
        Date end = parse(getIntent().getStringExtra("endTime"));
        // Both extras must parse; otherwise the pickers keep their initial dates.
        if (start != null && end != null) {
            calendarView.setDates(start, end);
        }
        root.addView(calendarView);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(newButton("取消", new CalendarCancelClickListener(this)));
        bar.addView(newButton("清除", new CalendarClearListener(this)));
        bar.addView(newButton("确定", new CalendarConfirmClickListener(this)));
        root.addView(bar);
        setContentView(root);
    }

    private static Date parse(String text) {
        // A null or empty extra gives null, and so does text that does not match the pattern.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
