/*
 * Lays out an OK button above a row of five WheelViews (year, month, day, hour, minute) inside a
 * bottom-aligned Dialog, and hides the wheels the Type leaves out. Wheel indexes map to calendar
 * values by offset: year index 0 is START_YEAR, the month index is the zero-based Calendar month,
 * the day index is the day minus one, and hour and minute are used as they are. Year and month
 * changes rebuild the day wheel through updateDays. OK reads the wheels with getTime, passes on
 * the view given to show, then dismisses, which also fires the dismiss callback.
 */
package com.elnoren.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.common.picker.adapter.NumericWheelAdapter;
import app.common.picker.listener.WheelItemSelectListener;
import app.util.callback.ResultCallback;

import com.elnoren.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date or time picker at the bottom of the screen: wheels for the fields its type names, a
 * button that hands the picked time to the select listener, and a dismiss listener told when it
 * closes.
 */
public class TimePickerView {

    /** Which fields the wheels show. */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    /** Told the picked time, with the view the picker was shown for. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog dialog;
    private final Type type;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private OnTimeSelectListener onTimeSelectListener;
    private ResultCallback onDismissListener;
    private View shownFor;

    public TimePickerView(Context context, Type type) {
        this.type = type;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200)));
        // Per type: ALL shows all five; YEAR_MONTH_DAY shows year, month and day; HOURS_MINS shows
        // hour and minute; MONTH_DAY_HOUR_MIN shows all but year; YEAR_MONTH shows year and month.
        // Hidden wheels are still built and still hold values.
        boolean date = type != Type.HOURS_MINS;
        boolean time = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        yearWheel = addWheel(context, wheels, new NumericWheelAdapter(START_YEAR, END_YEAR),
                date && type != Type.MONTH_DAY_HOUR_MIN);
        monthWheel = addWheel(context, wheels, new NumericWheelAdapter(1, 12), date);
        dayWheel = addWheel(context, wheels, new NumericWheelAdapter(1, 31), date && type != Type.YEAR_MONTH);
        hourWheel = addWheel(context, wheels, new NumericWheelAdapter(0, 23), time);
        minuteWheel = addWheel(context, wheels, new NumericWheelAdapter(0, 59), time);
        // A year change matters too, since February's length depends on leap years.
        WheelItemSelectListener daysFollow = new WheelItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        yearWheel.setOnItemSelectedListener(daysFollow);
        monthWheel.setOnItemSelectedListener(daysFollow);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(getTime(), shownFor);
                }
                dismiss();
            }
        });
        dialog.setContentView(root);
        // Runs on every close of the dialog, including the dismiss() after OK, and hands the
        // picker itself to the callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onResult(TimePickerView.this);
                }
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // The wheels start at the current time; updateDays runs inside setTime, so the day wheel
        // is sized for this month from the start.
        setTime(new Date());
    }

    /**
     * Converts dp to pixels by screen density; at 2.0 the 200dp wheel row is 400px.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private static WheelView addWheel(Context context, LinearLayout parent, NumericWheelAdapter adapter, boolean shown) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        wheel.setCyclic(false);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Zero width with weight 1 shares the row equally among the visible wheels; GONE wheels
        // take no space.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    /** The day wheel holds the days of the month picked. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, and day 1 keeps a lenient Calendar from rolling
        // into the next month before the maximum is read.
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the picked day inside the new month: index 30 (day 31) in a leap-year February of
        // 29 days becomes index 28, day 29.
        int day = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setAdapter(new NumericWheelAdapter(1, days));
        dayWheel.setCurrentItem(day);
    }

    public Type getType() {
        return type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    public void setOnDismissListener(ResultCallback listener) {
        this.onDismissListener = listener;
    }

    /** The wheels show the given time. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A year outside START_YEAR to END_YEAR is clamped into the wheel's range by
        // setCurrentItem.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Sizes the day wheel for the new month before the day is set, because setCurrentItem
        // clamps to the adapter loaded now and does not fire the listener: with a 28-day month
        // still loaded, day 31 would clamp to index 27.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /** The time the wheels show (fields the type hides keep the time set last). */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result always falls on a whole minute in
        // the default time zone.
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1,
                hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
        return calendar.getTime();
    }

    public void show(View v) {
        // Kept only to be passed back with the picked time.
        shownFor = v;
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
